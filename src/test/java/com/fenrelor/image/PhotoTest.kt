/*
 * Walks the ID-photo tool through Robolectric: the home screen's quota and sizes, and searching
 * for a size. It also covers cutting a portrait out, recolouring its background and saving it at a
 * fixed pixel size, running out of free saves, cutting a nine-grid and cropping to a chosen size.
 * Every test goes through home, which clears the static state CropActivity and LoadingDialog keep
 * between tests, logs in and waits for the home data. Screens are chained by launching each
 * started activity's intent in turn, and crop screens go through launchCrop so the uCrop decode
 * runs only after layout. Results are read from DCIM/Camera and from
 * CertificatePhotoActivity.remainCountDesc.
 */
package com.fenrelor.image

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.ui.activity.photo.CertificatePhotoActivity
import com.fenrelor.ui.activity.photo.CropActivity
import com.fenrelor.ui.activity.photo.GridImgPreviewActivity
import com.fenrelor.ui.activity.photo.PhotoBackgroundActivity
import com.fenrelor.ui.activity.photo.PhotoDescribeActivity
import com.fenrelor.ui.activity.photo.PhotoShareActivity
import com.fenrelor.ui.activity.photo.PhotoSizeActivity
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.dialog.BuyBeanDialog
import com.fenrelor.dialog.GridBottomDialog
import android.view.ViewGroup
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import com.fenrelor.ui.activity.photo.PhotoCropActivity
import com.fenrelor.dialog.LoadingDialog
import com.yalantis.ucrop.view.OverlayView
import android.os.AsyncTask
import java.util.concurrent.Future
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Depth-first search that checks v itself, then each child in index order; returns the first view
 * of type cls, or null when no view in the tree matches.
 */
internal fun <V : View> find(v: View, cls: Class<V>): V? =
    if (cls.isInstance(v)) cls.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls) } }

/**
 * Starts a uCrop screen and lets uCrop's picture decode (an AsyncTask) run once the screen is laid out, as on a
 * device, where the first frame comes before the decode ends. Here a warm JVM decodes first, and the fork's
 * OverlayView then animates its crop frame out of the still empty one into an inverted frame ("width must be > 0").
 */
internal fun <T : android.app.Activity> launchCrop(cls: Class<T>, intent: android.content.Intent, decodes: Boolean = true): T {
    // Runnables that AsyncTask submits while the screen starts are collected here instead of
    // running.
    val held = mutableListOf<Runnable>()
    ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
    val screen = launch(cls, intent)
    val overlay = find(screen.window.decorView, OverlayView::class.java)!!
    // The queued decode stays held until the overlay has been laid out with a width.
    TestHost.settle(5) { overlay.width > 0 }
    // The default executor is restored before the held tasks are released, so later AsyncTasks are
    // not captured.
    ShadowPausedAsyncTask.overrideExecutor(null)
    // Held tasks run on the real thread pool, off the main looper.
    held.forEach { AsyncTask.THREAD_POOL_EXECUTOR.execute(it) }
    // AsyncTask hands its executor a FutureTask, so each held runnable can be cast to Future;
    // isDone means its background part has finished.
    TestHost.settle(10) { held.all { (it as Future<*>).isDone } }
    // With decodes false this wait passes at once; otherwise it waits until the crop frame has a
    // positive width.
    TestHost.settle(5) { !decodes || overlay.cropViewRect.width() > 0 }
    return screen
}

/** ID-photo home with its quota and sizes, size search, ID photo made and saved, crop to a size, nine-grid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PhotoTest {

    private fun home(): CertificatePhotoActivity {
        prepareWithStorage()
        // a new process: no cut-out or grid of an earlier test, no loading dialog kept from it
        CropActivity.cropImagePath = null
        CropActivity.croppedBitmap = null
        // The field named instance is private, so it is reached by reflection; set with a null
        // receiver, it is cleared as a static field.
        LoadingDialog::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        TestHost.login()
        val home = launch(CertificatePhotoActivity::class.java, openTool(1024))
        // Home counts as ready only when the third size name is filled in and the quota text is
        // non-empty.
        TestHost.settle(5) { home.findViewById<TextView>(R.id.name_3_tv).text.isNotEmpty() && CertificatePhotoActivity.remainCountDesc.isNotEmpty() }
        return home
    }

    /** Taps the clip or grid entry, picks from the album, and returns the started screen's intent. */
    private fun pickFor(home: CertificatePhotoActivity, entry: Int, picture: File): android.content.Intent {
        home.findViewById<View>(entry).performClick()
        // The entry opens a ListBottomDialog whose list is measured and laid out by hand so its
        // holders exist.
        val list = (latestDialog() as ListBottomDialog).findViewById<RecyclerView>(R.id.dialog_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1200)
        // Row 1 is the album option; row 0 is never tapped here.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestHost.settle(1)
        pick(picture)
        // The screen started after the pick is what callers pass to launchCrop.
        return shadowOf(home).nextStartedActivity
    }

    /** Taps the first size on the home screen, picks [picture] from the album there, and returns the crop screen's intent. */
    private fun pickForSize(home: CertificatePhotoActivity, picture: File): android.content.Intent {
        home.findViewById<View>(R.id.style_1_fl).performClick()
        // Tapping a size opens PhotoDescribeActivity first, and the album choice is made there, so
        // the crop intent comes from describe, not home.
        val describe = launch(PhotoDescribeActivity::class.java, shadowOf(home).nextStartedActivity)
        tap(describe, R.id.left_btn, "Album")
        TestHost.settle(1)
        pick(picture)
        return shadowOf(describe).nextStartedActivity
    }

    /** Taps a bottom button as a user can: it shows and reads [text]. */
    private fun tap(screen: android.app.Activity, id: Int, text: String) = screen.findViewById<TextView>(id).let { assertTrue(it.isShown); assertEquals(text, it.text.toString()); it.performClick() }

    /**
     * A 400 x 600 picture: a near-white ground, a round face of radius 90 centred at (200, 220)
     * and a dark block from y = 330 down.
     */
    private fun portrait() = galleryPicture("portrait.jpg", 400, 600) {
        it.drawColor(Color.rgb(250, 250, 250))
        it.drawCircle(200f, 220f, 90f, Paint().apply { color = Color.rgb(200, 150, 120) })
        it.drawRect(90f, 330f, 310f, 600f, Paint().apply { color = Color.rgb(40, 40, 60) })
    }

    /**
     * Everything in DCIM/Camera except the source portrait counts as output; listFiles() !! throws
     * if the folder does not exist.
     */
    private fun cameraFiles() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles()!!.filter { it.name != "portrait.jpg" }

    @Test
    fun homeShowsTheQuotaAndThreeSizes() {
        val home = home()
        // Each test starts with two free saves on the quota.
        assertEquals("2 free saves left", CertificatePhotoActivity.remainCountDesc)
        assertEquals("One inch", home.findViewById<TextView>(R.id.name_tv).text.toString())
        assertEquals("25x35mm", home.findViewById<TextView>(R.id.photo_size_tv).text.toString())
        assertEquals("Small one inch", home.findViewById<TextView>(R.id.name_3_tv).text.toString())
    }

    @Test
    fun idPhotoIsCutOutPutOnBlueAndSavedSpendingOneUse() {
        // launchCrop waits for the portrait to decode before Next is tapped.
        val crop = launchCrop(CropActivity::class.java, pickForSize(home(), portrait()))
        crop.findViewById<View>(R.id.right_btn).performClick()
        // cropImagePath becoming non-null marks the cut-out as done.
        TestHost.settle(10) { CropActivity.cropImagePath != null }
        // Several screens may have been started, so the queue is drained until the background
        // screen's intent; first() throws if none is found.
        val cutOut = generateSequence { shadowOf(crop).nextStartedActivity }.first { it.component!!.className == PhotoBackgroundActivity::class.java.name }
        val background = launch(PhotoBackgroundActivity::class.java, cutOut)
        val colours = background.findViewById<RecyclerView>(R.id.color_rv)
        // Colours load after launch, and at least two are needed because position 1 is tapped.
        TestHost.settle(5) { (colours.adapter?.itemCount ?: 0) > 1 }
        colours.measure(0, 0)
        colours.layout(0, 0, 1080, 200)
        colours.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestHost.settle(1)
        tap(background, R.id.left_btn, "Photo size")
        // The Photo size button only starts PhotoSizeActivity; that screen is not launched, and
        // the flow continues on the background screen.
        assertEquals(PhotoSizeActivity::class.java.name, shadowOf(background).nextStartedActivity.component!!.className)
        tap(background, R.id.right_btn, "Next step")
        val share = launch(PhotoShareActivity::class.java, shadowOf(background).nextStartedActivity)
        assertEquals("One inch", share.findViewById<TextView>(R.id.size_name_tv).text.toString())
        tap(share, R.id.right_btn, "Save")
        confirm(latestDialog())
        // The wait ends only once a file is saved and the quota has dropped from 2 to 1.
        TestHost.settle(5) { cameraFiles().isNotEmpty() && CertificatePhotoActivity.remainCountDesc == "1 free saves left" }
        val photo = BitmapFactory.decodeFile(cameraFiles().single().absolutePath)
        // 295 x 413 px is the One inch size picked on the home screen.
        assertEquals(295 to 413, photo.width to photo.height)
        // the background the server cut out now shows the chosen blue; the face stays
        val corner = photo.getPixel(5, 5)
        // Pixel (5, 5) must read as background blue: blue above 180 and red below 110. Pixel (147,
        // 150) sits near where the face centre (200, 220) falls if the 400 x 600 portrait is
        // scaled to 295 x 413 (200 × 0.7375 ≈ 147, 220 × 0.688 ≈ 151).
        assertTrue(Color.blue(corner) > 180 && Color.red(corner) < 110)
        assertTrue(Color.red(photo.getPixel(147, 150)) > 150)
        assertEquals("1 free saves left", CertificatePhotoActivity.remainCountDesc)
        tap(share, R.id.left_btn, "Share")
        confirm(latestDialog())
        // Share also asks for confirmation first, then must open a GridBottomDialog.
        TestHost.settle(5) { latestDialog() is GridBottomDialog }
        assertTrue(latestDialog() is GridBottomDialog)
    }

    @Test
    fun anUndecodablePictureIsNeitherCutNorSent() {
        val home = home()
        // A text file named .jpg in the camera folder gives the crop flow a picture that cannot be
        // decoded.
        val broken = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/broken.jpg")
        broken.parentFile!!.mkdirs()
        broken.writeText("not a picture")
        // decodes = false lets launchCrop return without waiting for a crop frame that never gets
        // a width.
        val crop = launchCrop(CropActivity::class.java, pickForSize(home, broken), decodes = false)
        crop.findViewById<View>(R.id.right_btn).performClick()
        // The last dialog must be a LoadingDialog that has closed again, so no later dialog opened
        // after it.
        TestHost.settle(5) { latestDialog() is LoadingDialog && !latestDialog().isShowing }
        assertTrue(latestDialog() is LoadingDialog && !latestDialog().isShowing)
        // No started intent may target the background screen; the cut path stays null and the
        // quota stays at two.
        assertTrue(generateSequence { shadowOf(crop).nextStartedActivity }.none { it.component!!.className == PhotoBackgroundActivity::class.java.name })
        assertEquals(null, CropActivity.cropImagePath)
        assertEquals("2 free saves left", CertificatePhotoActivity.remainCountDesc)
    }

    @Test
    fun sizesAreSearchedAndOneIsChosen() {
        val home = home()
        home.findViewById<View>(R.id.search_fl).performClick()
        val search = launch(PhotoSizeActivity::class.java, shadowOf(home).nextStartedActivity)
        fun list(): RecyclerView {
            // Breadth-first search from photo_size_rv, the start view included, for the first
            // RecyclerView at any depth; error() throws if there is none.
            val all = ArrayDeque<View>(listOf(search.findViewById(R.id.photo_size_rv)))
            while (all.isNotEmpty()) { val v = all.removeFirst(); if (v is RecyclerView) return v; if (v is ViewGroup) for (i in 0 until v.childCount) all.add(v.getChildAt(i)) }
            error("no list")
        }
        // The unfiltered list shows eight sizes; the search action sent through onEditorAction
        // must narrow it to one.
        TestHost.settle(5) { list().adapter?.itemCount == 8 }
        val box = search.findViewById<EditText>(R.id.search_et)
        box.setText("pass")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestHost.settle(5) { list().adapter?.itemCount == 1 }
        val rv = list()
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1600)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val describe = launch(PhotoDescribeActivity::class.java, shadowOf(search).nextStartedActivity)
        // The tap sets the static selectedSize; Passport's 390*567 must appear on the describe
        // screen.
        assertEquals("Passport", PhotoSizeActivity.selectedSize.name)
        assertTrue(describe.findViewById<TextView>(R.id.unit_tv).text.contains("390*567"))
    }

    @Test
    fun savingWithTheQuotaUsedUpOffersBeans() {
        home()
        // Sets the static size directly and starts the share screen with an empty intent, skipping
        // the cut-out flow.
        PhotoSizeActivity.selectedSize = PhotoSizeEntity(1, "295x413px", 413, "One inch", "25x35mm", 295)
        val share = launch(PhotoShareActivity::class.java, android.content.Intent())
        repeat(3) {
            share.findViewById<View>(R.id.right_btn).performClick()
            confirm(latestDialog())
            // Round it expects quota text 1 - it: "1 free" after the first save and "0 free" after
            // the second. The third round would need "-1", which the test does not expect to show,
            // so only BuyBeanDialog can end that wait.
            TestHost.settle(3) { latestDialog() is BuyBeanDialog || CertificatePhotoActivity.remainCountDesc == "${1 - it} free saves left" }
        }
        assertTrue(latestDialog() is BuyBeanDialog)
        // The third save offers beans and leaves the quota at zero rather than negative.
        assertEquals("0 free saves left", CertificatePhotoActivity.remainCountDesc)
    }

    @Test
    fun nineGridIsCutFromAPictureAndSaved() {
        val home = home()
        // grid_tv opens the nine-grid cut, whose result lands in the static croppedBitmap.
        val crop = launchCrop(CropActivity::class.java, pickFor(home, R.id.grid_tv, portrait()))
        crop.findViewById<View>(R.id.right_btn).performClick()
        TestHost.settle(5) { CropActivity.croppedBitmap != null }
        val grid = CropActivity.croppedBitmap!!
        assertEquals(grid.width, grid.height)
        // white lines a third and two thirds of the way across
        assertEquals(Color.WHITE, grid.getPixel(grid.width / 3 - 2, grid.height / 2))
        val preview = launch(GridImgPreviewActivity::class.java, shadowOf(crop).nextStartedActivity)
        preview.findViewById<View>(R.id.right_btn).performClick()
        // No wait is used here: the success toast and exactly one camera file must already be
        // present after the tap.
        assertEquals(preview.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        assertEquals(1, cameraFiles().size)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun cropToAChosenSizeIsSaved() {
        // The xhdpi qualifier makes the 360 x 640 dp screen 720 x 1280 px.
        val home = home()
        val crop = launchCrop(PhotoCropActivity::class.java, pickFor(home, R.id.clip_tv, portrait()))
        val sizes = crop.findViewById<RecyclerView>(R.id.size_rv)
        // the first entry is the free size, then the server's sizes: "One inch" is 295 x 413, tapped where the list shows it
        TestHost.settle(5) { (sizes.adapter?.itemCount ?: 0) > 1 && sizes.findViewHolderForAdapterPosition(1) != null }
        // The row is tapped at its place in the window rather than through performClick.
        TestHost.tapInWindow(crop, sizes.findViewHolderForAdapterPosition(1)!!.itemView)
        val frame = find(crop.window.decorView, OverlayView::class.java)!!.cropViewRect
        // Waits until the crop frame's aspect ratio is within 0.01 of 295 / 413 ≈ 0.714.
        TestHost.settle(5) { Math.abs(frame.width() / frame.height() - 295f / 413) < 0.01f }
        crop.findViewById<View>(R.id.right_btn).performClick()
        confirm(latestDialog())
        // Saving finishes the crop screen, and the toast and file are checked after that.
        TestHost.settle(8) { crop.isFinishing }
        assertEquals(crop.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        val saved = cameraFiles().single()
        // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
        // decoding pixels.
        val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.absolutePath, o)
        assertEquals(295 to 413, o.outWidth to o.outHeight)
    }
}
