/*
 * Drives the QR tools end to end under Robolectric with native graphics. Top-level helpers open a
 * tool through the home list, grant storage access, draw and save gallery pictures, and feed picks
 * back through PictureSelector's static result listener. The tests create a code from text,
 * recolour it through the colour picker and save it. They then open the scan screen, pick the
 * saved file and check the result dialog. The listener is shared global state: prepareWithStorage
 * clears it and pick takes and clears it, so every pick must follow a screen registering a new
 * one.
 */
package com.fenrelor.image

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.qr.CreateQRActivity
import com.fenrelor.ui.activity.qr.ScanQRActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** Opens [tid] the way the home list does and returns the screen it starts. */
internal fun openTool(tid: Int): Intent {
    // A bare Activity serves as host so openTool can call startActivity; the intent is only
    // recorded by the shadow and taken from its queue, not launched.
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    ToolListFragment.openTool(host, tid)
    return shadowOf(host).nextStartedActivity
}

/**
 * setup() runs create, start and resume with the given intent, so any extras openTool put on it
 * reach the screen.
 */
internal fun <T : Activity> launch(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

/**
 * Opens java.io to Robolectric's file-descriptor interceptor, which BitmapFactory.decodeFile reaches under native
 * graphics; stands in for surefire's `--add-opens java.base/java.io=ALL-UNNAMED`, which the build does not pass yet.
 */
private fun openJavaIo() {
    // Unsafe is read reflectively only to fetch the static IMPL_LOOKUP field below without an
    // access check.
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val field = MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
    // IMPL_LOOKUP is the full-privilege lookup, which lets findVirtual reach
    // Module.implAddOpensToAllUnnamed even though that method is not public.
    val lookup = unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as MethodHandles.Lookup
    // Object's module is java.base, so this opens its java.io package to every unnamed module,
    // where Robolectric's classes run.
    lookup.findVirtual(Module::class.java, "implAddOpensToAllUnnamed", MethodType.methodType(Void.TYPE, String::class.java))
        .invokeWithArguments(Any::class.java.module, "java.io")
}

/** A new install (utilcode tracking this run's activities, as in a new process) that may read and write the shared storage. */
internal fun prepareWithStorage(): Application {
    // Runs first, before any picture file is decoded.
    openJavaIo()
    val app = TestHost.prepare()
    // Drops a listener left by an earlier test, so later waits for a listener see only the one
    // registered by this test's screen.
    PictureSelectionConfig.listener = null
    // The grant is made on the shadow application, so permission checks pass without a dialog.
    // Camera is granted as well as storage.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    return app
}

/** A picture in the gallery folder, drawn by [draw] on a white [w] x [h] canvas. */
internal fun galleryPicture(name: String, w: Int, h: Int, draw: (Canvas) -> Unit = {}): File {
    // ARGB_8888 starts fully transparent. The white fill gives an opaque ground, and with the
    // default empty draw the picture holds no code at all.
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return saveToGallery(name, bitmap)
}

internal fun saveToGallery(name: String, bitmap: Bitmap): File {
    // The path is always DCIM/Camera on public external storage. mkdirs creates both folders on a
    // new install.
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/$name")
    file.parentFile!!.mkdirs()
    // The format follows the extension: .png is written as PNG, and any other name is written as
    // JPEG at quality 95.
    file.outputStream().use { bitmap.compress(if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

internal fun media(file: File): LocalMedia = LocalMedia().apply {
    path = android.net.Uri.fromFile(file).toString(); realPath = file.absolutePath; fileName = file.name
    // The extension is checked in order: .png, then .mp4, and anything else is treated as JPEG.
    mimeType = if (file.name.endsWith(".png")) "image/png" else if (file.name.endsWith(".mp4")) "video/mp4" else "image/jpeg"
    // With inJustDecodeBounds only the header is read: outWidth and outHeight are filled, no
    // pixels are allocated, and the null return value is ignored.
    val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, o)
    width = o.outWidth; height = o.outHeight
}

/** What the user picks in the picture selector the screen opened: handed to the screen's own result listener. */
internal fun pick(vararg files: File) {
    // The !! fails if the screen has not registered a listener yet, so callers settle after the
    // click. The listener is cleared before onResult so that a listener registered during the
    // callback is kept.
    val listener = PictureSelectionConfig.listener!!
    PictureSelectionConfig.listener = null
    listener.onResult(files.map { media(it) })
}

internal fun latestDialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

internal fun confirm(dialog: android.app.Dialog) = dialog.findViewById<View>(R.id.dialog_confirm_btn).performClick()

/** The scan result dialog shows [text]; its confirm button copies it to the clipboard. */
internal fun assertResultCopied(text: String) {
    // Only the newest dialog is checked; it must be a HintDialog or the cast fails.
    val dialog = latestDialog() as HintDialog
    assertEquals(text, dialog.findViewById<TextView>(R.id.dialog_content_tv).text.toString())
    confirm(dialog)
    val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // primaryClip is null until something is copied, so the !! also checks that confirm copied
    // anything.
    assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
}

/** QR codes are made from text, coloured, saved, and read back from a picked picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class QrCodeTest {

    private fun createAndSave(text: String): File {
        val create = launch(CreateQRActivity::class.java, openTool(1002))
        create.findViewById<EditText>(R.id.create_qr_content_et).setText(text)
        create.findViewById<Button>(R.id.create_qr_btn).performClick()
        val show = create.findViewById<ImageView>(R.id.create_qr_show_iv)
        // The code is drawn asynchronously, so the test settles until the view holds a bitmap
        // before using it.
        TestHost.settle(5) { show.drawable is BitmapDrawable }
        // the foreground colour chosen in the picker redraws the code
        create.findViewById<View>(R.id.foreground_cb).performClick()
        // Clicking the foreground checkbox leaves the colour picker as the newest dialog.
        val picker = latestDialog() as ColorPickerDialog
        // Red 0, green 0 and blue 160 give the expected colour Color.rgb(0, 0, 160), which packs
        // to 0xFF0000A0.
        picker.findViewById<SeekBar>(R.id.color_red_sb).progress = 0
        picker.findViewById<SeekBar>(R.id.color_green_sb).progress = 0
        picker.findViewById<SeekBar>(R.id.color_blue_sb).progress = 160
        // The old drawable is kept so the wait below ends only when the view gets a new drawable
        // object, compared by reference.
        val first = show.drawable
        confirm(picker)
        TestHost.settle(5) { show.drawable !== first }
        val drawn = (show.drawable as BitmapDrawable).bitmap
        // Only the middle row is scanned; at least one pixel there must equal the picked colour
        // exactly.
        assertTrue((0 until drawn.width).any { drawn.getPixel(it, drawn.height / 2) == Color.rgb(0, 0, 160) })

        create.findViewById<View>(R.id.create_qr_save_btn).performClick()
        TestHost.settle(2)
        // The save toast carries the path. Everything from its first slash on is kept and the
        // slash put back, so "saved /a/b.png" gives "/a/b.png".
        val saved = File(ShadowToast.getTextOfLatestToast().substringAfter("/").let { "/$it" })
        // length() is 0 for a missing file, so this one check covers both that the file exists and
        // that it is not empty.
        assertTrue(saved.length() > 0)
        return saved
    }

    private fun scan(picture: File): ScanQRActivity {
        val scan = launch(ScanQRActivity::class.java, openTool(1001))
        scan.findViewById<View>(R.id.scan_qr_choose_picture).performClick()
        TestHost.settle(1)
        // The assert consumes the for-result intent, so later checks on the scan screen see only
        // what starts after the pick.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(scan).nextStartedActivityForResult.intent.component!!.className)
        pick(picture)
        // The picked picture is decoded after onResult, so the test settles before reading the
        // dialog or toast.
        TestHost.settle(2)
        return scan
    }

    @Test
    fun createdCodeIsSavedAndItsTextCopiedWhenScannedBack() {
        prepareWithStorage()
        val saved = createAndSave("toolbox says hello")

        scan(saved)
        assertResultCopied("toolbox says hello")
    }

    @Test
    fun scannedLinkOpensTheWebPageAndMyQrOpensTheCreator() {
        prepareWithStorage()
        val scan = scan(createAndSave("https://example.org/qr"))
        // For link text, confirming the result dialog opens the page for result, with the URL in
        // the webUrl extra.
        confirm(latestDialog())
        val web = shadowOf(scan).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, web.intent.component!!.className)
        assertEquals("https://example.org/qr", web.intent.getStringExtra("webUrl"))

        scan.findViewById<View>(R.id.scan_qr_my_qr).performClick()
        // "My QR" uses plain startActivity, so it is read from the nextStartedActivity queue
        // rather than the for-result queue.
        assertEquals(CreateQRActivity::class.java.name, shadowOf(scan).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyTextMakesNoCodeAndAPictureWithoutCodeIsReported() {
        prepareWithStorage()
        val create = launch(CreateQRActivity::class.java, openTool(9))
        // No text was typed, so pressing create must leave the save button GONE and the image
        // without a drawable.
        create.findViewById<Button>(R.id.create_qr_btn).performClick()
        TestHost.settle(1)
        assertEquals(View.GONE, create.findViewById<View>(R.id.create_qr_save_btn).visibility)
        assertEquals(null, create.findViewById<ImageView>(R.id.create_qr_show_iv).drawable)

        // The dialog is captured before scanning. The identity check then shows that the plain
        // picture opened no new dialog, only the no_discern toast.
        val dialogBefore = ShadowDialog.getLatestDialog()
        scan(galleryPicture("plain.jpg", 200, 200))
        assertEquals(create.getString(R.string.scan_qr_no_discern), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() === dialogBefore)
    }
}
