/*
 * Tests the wallpaper tool from the home screen against the test server's in-memory store. Each
 * test opens tool 1004 from the main screen, optionally logged in. It then moves between screens
 * by taking each recorded intent and building that activity, and checks both the views and the
 * store's records. Helpers flatten fragments, find views by class and lay lists out so their rows
 * exist. They also seed wallpapers and reports straight into the store, make new device pictures
 * and walk the upload form. KeptWallpaperShadow stands in for WallpaperManager.setBitmap so the
 * set bitmap can be inspected. Tests i1–i12 follow the user flows, and the four after them check
 * the refusals and the end of paging.
 */
package com.fenrelor.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.db.repo.ToolListRepository
import app.util.KvStore
import app.util.OssImageUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.WallpaperInformDialog
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.wallpaper.CheckWallpaperActivity
import com.fenrelor.ui.activity.wallpaper.CheckWallpaperListActivity
import com.fenrelor.ui.activity.wallpaper.HDWallPaperActivity
import com.fenrelor.ui.activity.wallpaper.InformDetailActivity
import com.fenrelor.ui.activity.wallpaper.MyInformActivity
import com.fenrelor.ui.activity.wallpaper.MyWpActivity
import com.fenrelor.ui.activity.wallpaper.UploadWallpaperActivity
import com.fenrelor.ui.activity.wallpaper.WallpaperPreviewActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.ui.fragment.wallPaper.BaseWallPaperFragment
import com.fenrelor.ui.fragment.wallPaper.CheckWallpaperFragment
import com.fenrelor.ui.fragment.wallPaper.HDWallpaperFragment
import com.fenrelor.ui.fragment.wallPaper.HDWpTabFragment
import com.fenrelor.ui.fragment.wallPaper.MyWpTabFragment
import com.fenrelor.view.TabLayoutView
import com.fenrelor.view.WallpaperFunNavView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store
import java.io.File
import java.net.URL

/**
 * Robolectric's own wallpaper shadow here names a class of a newer SDK than the android-all it runs on, so it cannot load;
 * this one keeps the bitmap the app sets, by target.
 */
@Implements(WallpaperManager::class)
class KeptWallpaperShadow {
    /**
     * Replaces the four-argument setBitmap. Each call overwrites the bitmap kept for its which
     * flags, and 1 is returned as the call's result.
     */
    @Implementation
    protected fun setBitmap(fullImage: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        kept[which] = fullImage
        return 1
    }

    /**
     * kept lives in a companion object, so it is shared by every test in the JVM; i3 clears it
     * before use.
     */
    companion object { val kept = mutableMapOf<Int, Bitmap?>() }
}

/** Wallpapers (tool 1004), from the home screen through the screens and presenters to the server; then its rules. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KeptWallpaperShadow::class])
class WallpaperTest {

    /**
     * A getter, so every use reads the current server; this matters after openWallpapers starts
     * the server again.
     */
    private val store get() = TestHost.server!!.store
    /**
     * Added to each kept wallpaper's created time, so ones made in the same millisecond still
     * differ. Two calls at time t get t+1 and t+2, so newest-first order stays fixed.
     */
    private var made = 0L
    private val passwords = mapOf("demo" to "demo123", "auditor" to "audit123", "vipuser" to "vip12345")

    /** Home → tool 1004, logged in as [account] when given. */
    private fun openWallpapers(account: String? = null): HDWallPaperActivity {
        // Unlike Wallet.begin, nothing is reset here and initSdk is not called; login happens
        // before MainActivity is built, so the home screen starts logged in.
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        if (account != null) TestHost.login(account, passwords.getValue(account))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // openTool is only called once the tool list in ToolListRepository holds tool 1004.
        TestHost.settle(5) { ToolListRepository.findByTid(1004) != null }
        ToolListFragment.openTool(main, 1004)
        return start(main)
    }

    /** Builds the activity [from] started last, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> start(from: Activity): T {
        // Takes the last intent started from that activity. The !! fails if nothing was started,
        // and a T that does not match the started class fails at the caller.
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun frags(a: FragmentActivity): List<Fragment> {
        // Goes recursively through child managers, so fragments inside pagers and tab hosts are
        // included.
        fun all(l: List<Fragment>): List<Fragment> = l + l.flatMap { all(it.childFragmentManager.fragments) }
        return all(a.supportFragmentManager.fragments)
    }

    /**
     * Walks the tree preorder, root included, so the order of the result follows the layout.
     */
    private fun <T : View> views(root: View, cls: Class<T>): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (cls.isInstance(v)) out.add(cls.cast(v)!!)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The list of a wallpaper fragment, laid out so its rows exist. */
    private fun list(f: BaseWallPaperFragment): RecyclerView =
        views(f.requireView(), RecyclerView::class.java).first { it.adapter === f.mAdapter }.also { layout(it) }

    private fun layout(v: View) {
        // With a 6000 px tall exact box, many rows are laid out; findViewHolderForAdapterPosition
        // only returns holders for rows that have been laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 6000)
    }

    private fun tabName(t: TabLayoutView, i: Int) = t.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_name_tv).text.toString()

    /**
     * The !! fails when the row at that position was not laid out.
     */
    private fun row(rv: RecyclerView, position: Int): View = rv.findViewHolderForAdapterPosition(position)!!.itemView

    /** The user's own wallpaper rows in "my" tab: 0 uploads, 1 collections, 2 audit, 3 reports. */
    private fun openMyRow(hd: HDWallPaperActivity, position: Int): Activity {
        // The "my" radio button switches the tab. The wait then needs MyWpTabFragment to be
        // resumed before its list is read.
        hd.findViewById<RadioButton>(R.id.my_rb).performClick()
        TestHost.settle(2) { frags(hd).any { it is MyWpTabFragment && it.isResumed } }
        val rv = frags(hd).filterIsInstance<MyWpTabFragment>().first().requireView().findViewById<RecyclerView>(R.id.my_wp_rv)
        layout(rv)
        row(rv, position).performClick()
        return start(hd)
    }

    /**
     * Index into the TextViews of the nav bar. The tests use 0 for save, 1 for preview mode, 2 for
     * collect, 3 for set as wallpaper, and 4 for report or edit.
     */
    private fun nav(preview: WallpaperPreviewActivity, position: Int) =
        views(preview.findViewById<WallpaperFunNavView>(R.id.fun_nav_view), TextView::class.java)[position].performClick()

    /** Opens the detail of [wpId] the way a grid row does. */
    private fun preview(from: FragmentActivity, wpId: String): WallpaperPreviewActivity {
        WallpaperPreviewActivity.start(from, wpId)
        // The nav bar turning visible is the sign that the detail has loaded.
        return start<WallpaperPreviewActivity>(from).also { p -> TestHost.settle(5) { p.findViewById<View>(R.id.fun_nav_view).visibility == View.VISIBLE } }
    }

    /** A wallpaper kept by the server for [owner] (file of a seed image), as an earlier upload would have left it. */
    private fun kept(owner: String, state: Int, name: String, classId: String = "1"): Store.Wallpaper {
        val w = Store.Wallpaper()
        // The md5 is made from the new id, so each kept wallpaper has its own.
        w.wpId = store.nextId("wp"); w.wpName = name; w.userId = owner; w.state = state; w.md5 = Store.md5Hex(w.wpId)
        w.wpUrl = "http://127.0.0.1:8765/oss/wallpaper/seed-rose.png"; w.classList.add(classId)
        // created orders the lists, and the ++made step keeps those made in the same call sequence
        // strictly rising.
        w.created = System.currentTimeMillis() + (++made); w.createTime = stubserver.Server.now(); w.updateTime = w.createTime
        store.wallpapers[w.wpId] = w
        return w
    }

    /** A report by [account] as WallpaperInformDialog leaves it, in [state] (1 pending, 2 failed, 3 upheld). */
    private fun reportOf(w: Store.Wallpaper, account: String, state: Int, explain: String): Store.Report {
        // by is the reporter's user id.
        val by = userId(account)
        return Store.Report().apply {
            reportId = store.nextId("R"); userId = by; wpId = w.wpId; wpUrl = w.wpUrl; contactInfo = ""
            reportReason = "spam"; this.state = state; processExplain = explain
            createTime = stubserver.Server.now(); updateTime = createTime
            store.reports.add(this)
        }
    }

    private fun userId(account: String) = store.users.values.first { it.account == account }.userId

    /** A picture on the device, with pixels of its own (so its md5 is new). */
    private fun picture(seed: Int): String {
        val bmp = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888)
        // Red comes from seed and x, green from seed and y, and blue from seed plus the low byte
        // of nanoTime, so even the same seed gives new pixels each run. For seed 7 at (0, 0), red
        // is 259 % 256 = 3 and green is 77.
        for (x in 0 until 60) for (y in 0 until 100) bmp.setPixel(x, y, Color.rgb((seed * 37 + x) % 256, (seed * 11 + y) % 256, (seed + System.nanoTime().toInt()) and 0xff))
        val f = File.createTempFile("pick", ".png")
        // PNG is lossless, so the bytes written are what upload later compares by md5.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    /** HD wallpaper "upload" → picker returns [path] → upload screen: name, category → upload. */
    private fun upload(hd: HDWallPaperActivity, path: String, name: String, category: Int): UploadWallpaperActivity {
        // Clearing toasts means the wait at the end of upload only ends on a toast raised by this
        // upload.
        ShadowToast.reset()
        hd.findViewById<TextView>(R.id.upload_tv).performClick()
        // The upload tap registers the picker's listener, and calling onResult with one LocalMedia
        // hands path back as the picked picture.
        PictureSelectionConfig.listener!!.onResult(listOf(LocalMedia().apply { realPath = path; this.path = path }))
        val up = start<UploadWallpaperActivity>(hd)
        // Waits for the three category buttons from the server. In these tests, child 0 becomes
        // class "1", child 1 class "2" and child 2 class "3".
        TestHost.settle(5) { up.findViewById<ViewGroup>(R.id.category_fl).childCount == 3 }
        up.findViewById<EditText>(R.id.wallpaper_name_et).setText(name)
        up.findViewById<ViewGroup>(R.id.category_fl).getChildAt(category).performClick()
        up.findViewById<Button>(R.id.upload_btn).performClick()
        // A successful upload finishes the screen and a refused one shows a toast; either ends the
        // wait, and the caller checks which one happened.
        TestHost.settle(8) { up.isFinishing || ShadowToast.getLatestToast() != null }
        return up
    }

    @Test
    fun i1_browseByCategoryWithPagedListsAndResizedThumbnails() {
        val hd = openWallpapers()
        TestHost.settle(5) { frags(hd).any { it is HDWallpaperFragment && it.mAdapter.itemCount > 0 } }
        // one tab per visible category, the first one listing only its passed wallpapers, newest first
        val pager = frags(hd).first { it is HDWpTabFragment }.requireView().findViewById<ViewPager2>(R.id.view_pager)
        // One page per category, three in all.
        assertEquals(3, pager.adapter!!.itemCount)
        val tabs = frags(hd).first { it is HDWpTabFragment }.requireView().findViewById<TabLayoutView>(R.id.tab_layout)
        assertEquals(listOf("Scenery", "Abstract", "Colours"), (0 until tabs.tabCount).map { tabName(tabs, it) })
        val first = frags(hd).filterIsInstance<HDWallpaperFragment>().first()
        assertEquals("1", first.mCategoryId)
        val shown = first.mAdapter.items
        // The expected list is every passed wallpaper (state 3) in class "1", ordered by created
        // time descending, so none that is pending or deleted may show.
        assertEquals(shown.map { it.wpId }, store.wallpapers.values.filter { it.state == 3 && "1" in it.classList }.sortedByDescending { it.created }.map { it.wpId })
        assertTrue(shown.map { it.wpName }.containsAll(listOf("Sea", "Night")))
        // the shown ids are what the next page leaves out
        assertEquals(shown.map { it.wpId }, (0 until first.noWpIdArray.length()).map { first.noWpIdArray.getString(it) })
        // the grid's thumbnail is the server's image resized to the cell
        val rv = list(first)
        // The laid-out grid's adapter holds the same number of items as the fragment's list.
        assertEquals(shown.size, rv.adapter!!.itemCount)
        // Three columns share the screen width less 40 dp; with a 1080 px screen and 40 dp at 120
        // px, for example, w is 320.
        val w = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 3
        val h = SizeUtils.dp2px(210f)
        val url = OssImageUtil.buildResizedUrl(shown[0].wpUrl, w, h)
        assertTrue(url.endsWith("?x-oss-process=image/resize,m_fill,w_${w},h_$h"))
        // The resized URL is fetched from the test server and decoded; its size must be exactly
        // the cell's w by h.
        val thumb = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(w to h, thumb.width to thumb.height)
    }

    @Test
    fun i2_gridRowOpensTheDetailWithItsPreviewMode() {
        val hd = openWallpapers()
        TestHost.settle(5) { frags(hd).any { it is HDWallpaperFragment && it.mAdapter.itemCount > 0 } }
        val first = frags(hd).filterIsInstance<HDWallpaperFragment>().first()
        // Tapping the first grid row starts the preview of its wallpaper.
        row(list(first), 0).performClick()
        val p = start<WallpaperPreviewActivity>(hd)
        TestHost.settle(5) { p.findViewById<View>(R.id.fun_nav_view).visibility == View.VISIBLE }
        // The preview title is the wallpaper's name.
        assertEquals(first.mAdapter.getItem(0).wpName, p.findViewById<TextView>(R.id.page_title_tv).text.toString())
        // preview mode: the fake lock screen icons show and the bar hides; a tap on the picture leaves it
        nav(p, 1)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.preview_time_iv).visibility)
        // All three lock-screen icons have images set.
        for (id in listOf(R.id.preview_time_iv, R.id.preview_torch_iv, R.id.preview_camera_iv)) assertTrue(p.findViewById<android.widget.ImageView>(id).drawable != null)
        assertEquals(View.GONE, p.findViewById<View>(R.id.fun_nav_view).visibility)
        // Tapping the picture leaves preview mode.
        p.findViewById<View>(R.id.preview_iv).performClick()
        assertEquals(View.GONE, p.findViewById<View>(R.id.preview_time_iv).visibility)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.fun_nav_view).visibility)
    }

    /** Native graphics, as on a device: the downloaded file is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun i3_i4_savedToTheDeviceAndSetAsTheSystemWallpaper() {
        // NATIVE graphics decodes real pixels, so both the saved file and the set bitmap can be
        // compared pixel by pixel.
        val hd = openWallpapers()
        val sea = store.wallpapers.values.first { it.wpName == "Sea" }
        // Storage permissions are granted up front, so saving does not stop at a permission
        // request.
        shadowOf(hd.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val p = preview(hd, sea.wpId)
        // The file name comes from the URL and the file is deleted first, so a copy left over from
        // an earlier run cannot pass the byte check.
        val saved = File(PathUtil.getToolboxFilePath(FileUtil.getFileName(sea.wpUrl)))
        saved.delete()
        nav(p, 0)
        // The save toast contains the saved file's path.
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast()?.contains(saved.path) == true }
        // The saved bytes equal the seed image the store serves.
        assertArrayEquals(store.files["wallpaper/seed-sea.png"]!!.bytes, saved.readBytes())

        // Clearing first means the wait below only ends on this test's set-wallpaper call.
        KeptWallpaperShadow.kept.clear()
        nav(p, 3)
        TestHost.settle(5) { KeptWallpaperShadow.kept.isNotEmpty() }
        val set = KeptWallpaperShadow.kept.values.first()!!
        // The bitmap set is 90 × 160, and its pixel at (45, 80), the centre of that size, matches
        // the saved file's pixel at the same spot.
        assertEquals(90 to 160, set.width to set.height)
        val seed = BitmapFactory.decodeFile(saved.path)
        assertEquals(seed.getPixel(45, 80), set.getPixel(45, 80))
        assertEquals(hd.getString(R.string.wallpaper_setting_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun i5_collectAndUncollectFromTheDetail() {
        // vipuser's collections are cleared, so the first tap of item 2 adds and the second
        // removes.
        val hd = openWallpapers("vipuser")
        val night = store.wallpapers.values.first { it.wpName == "Night" }
        store.collections.remove(userId("vipuser"))
        val p = preview(hd, night.wpId)
        nav(p, 2)
        TestHost.settle(5) { store.collections[userId("vipuser")]?.contains(night.wpId) == true }
        assertTrue(store.collections[userId("vipuser")]!!.contains(night.wpId))
        nav(p, 2)
        TestHost.settle(5) { store.collections[userId("vipuser")]?.isEmpty() == true }
        assertTrue(store.collections[userId("vipuser")]!!.isEmpty())
    }

    @Test
    fun i6_reportSomeoneElsesWallpaper() {
        val hd = openWallpapers("vipuser")
        // Forest is not vipuser's own, so item 4 opens the report dialog and not the edit screen.
        val forest = store.wallpapers.values.first { it.wpName == "Forest" }
        val p = preview(hd, forest.wpId)
        nav(p, 4)
        val dialog = ShadowDialog.getLatestDialog() as WallpaperInformDialog
        val reasons = dialog.findViewById<RecyclerView>(R.id.violation_rv)
        // The reasons list must be laid out for row 0 to exist.
        layout(reasons)
        row(reasons, 0).performClick()
        dialog.findViewById<EditText>(R.id.phone_et).setText("13900000009")
        dialog.findViewById<TextView>(R.id.complete_tv).performClick()
        TestHost.settle(5) { !dialog.isShowing }
        // The report is the last one added to the store; its wallpaper, reporter, first listed
        // reason and contact are checked.
        val report = store.reports.last()
        assertEquals(forest.wpId to userId("vipuser"), report.wpId to report.userId)
        assertEquals(p.resources.getStringArray(R.array.violation_array)[0], report.reportReason)
        assertEquals("13900000009", report.contactInfo)
    }

    @Test
    fun i7_uploadAPictureIntoOneCategory() {
        // picture(7) has new pixels, so the md5 is new and the duplicate check lets it through.
        val hd = openWallpapers("demo")
        val path = picture(7)
        // Category child 1 becomes class "2".
        val up = upload(hd, path, "My sky", 1)
        assertTrue(up.isFinishing)
        val w = store.wallpapers.values.last()
        assertEquals("My sky" to listOf("2"), w.wpName to w.classList)
        // a picture passes the machine review, so it is listed under its category at once
        assertEquals(userId("demo") to 3, w.userId to w.state)
        // Tab 1 is the page for class "2"; the new upload must lead its list as the newest.
        frags(hd).first { it is HDWpTabFragment }.requireView().findViewById<TabLayoutView>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        TestHost.settle(5) { frags(hd).any { it is HDWallpaperFragment && it.mCategoryId == "2" && it.mAdapter.itemCount > 0 } }
        assertEquals(w.wpId, frags(hd).filterIsInstance<HDWallpaperFragment>().first { it.mCategoryId == "2" }.mAdapter.getItem(0).wpId)
        // The stored md5 is that of the file's bytes, and the file kept under the URL's path after
        // "/oss/" is byte for byte the picked picture.
        assertEquals(Store.md5Hex(File(path).readBytes()), w.md5)
        assertArrayEquals(File(path).readBytes(), store.files[w.wpUrl.substringAfter("/oss/")]!!.bytes)
    }

    @Test
    fun i8_ownerEditsNameAndCategory() {
        val hd = openWallpapers("demo")
        // Owned by demo, passed, in class "2".
        val mine = kept(userId("demo"), 3, "Old name", "2")
        val p = preview(hd, mine.wpId)
        // for the owner the last item edits instead of reporting
        nav(p, 4)
        // For the owner, item 4 starts UploadWallpaperActivity from the preview screen instead of
        // showing a dialog.
        val up = start<UploadWallpaperActivity>(p)
        TestHost.settle(5) { up.findViewById<ViewGroup>(R.id.category_fl).childCount == 3 }
        assertEquals("Old name", up.findViewById<EditText>(R.id.wallpaper_name_et).text.toString())
        // Child 1 is checked because the wallpaper is in class "2".
        assertTrue((up.findViewById<ViewGroup>(R.id.category_fl).getChildAt(1) as RadioButton).isChecked)
        up.findViewById<EditText>(R.id.wallpaper_name_et).setText("New name")
        // Child 2 moves the wallpaper to class "3".
        up.findViewById<ViewGroup>(R.id.category_fl).getChildAt(2).performClick()
        up.findViewById<Button>(R.id.upload_btn).performClick()
        TestHost.settle(5) { up.isFinishing }
        assertEquals("New name" to listOf("3"), mine.wpName to mine.classList)
        // an edited wallpaper goes back to review
        assertEquals(2, mine.state)
    }

    @Test
    fun i9_myUploadsListedAndOneDeleted() {
        // demo's pending wallpaper, created after the seeds, must show first in the list of demo's
        // uploads.
        val hd = openWallpapers("demo")
        val mine = kept(userId("demo"), 2, "Mine to delete")
        val my = openMyRow(hd, 0) as MyWpActivity
        TestHost.settle(5) { frags(my).any { it is BaseWallPaperFragment && it.mAdapter.itemCount > 0 } }
        val f = frags(my).filterIsInstance<BaseWallPaperFragment>().first()
        // newest first, under review among them; none of another user's
        assertEquals(mine.wpId, f.mAdapter.getItem(0).wpId)
        assertTrue(f.mAdapter.items.all { it.userId == userId("demo") })
        val confirm = my.findViewById<Button>(R.id.confirm_btn)
        // The first tap of the confirm button enters selection mode; after a row is checked, the
        // second tap deletes it.
        confirm.performClick()
        row(list(f), 0).findViewById<CheckBox>(R.id.item_wallpaper_cb).performClick()
        confirm.performClick()
        TestHost.settle(5) { f.mAdapter.items.none { it.wpId == mine.wpId } && f.mAdapter.itemCount > 0 }
        // State 5 is what a deletion leaves on the server's record, and the list no longer shows
        // the wallpaper.
        assertEquals(5, mine.state)
        assertFalse(f.mAdapter.items.any { it.wpId == mine.wpId })
    }

    @Test
    fun i10_myCollectionsListedAndUncollectedTogether() {
        val hd = openWallpapers("vipuser")
        val ids = store.wallpapers.values.filter { it.state == 3 }.take(2).map { it.wpId }
        // LinkedHashSet keeps the two ids in insertion order as vipuser's collections.
        store.collections[userId("vipuser")] = LinkedHashSet(ids)
        val my = openMyRow(hd, 1) as MyWpActivity
        TestHost.settle(5) { frags(my).any { it is BaseWallPaperFragment && it.mAdapter.itemCount == 2 } }
        val f = frags(my).filterIsInstance<BaseWallPaperFragment>().first()
        assertEquals(ids.toSet(), f.mAdapter.items.map { it.wpId }.toSet())
        val confirm = my.findViewById<Button>(R.id.confirm_btn)
        // Same two-tap selection as in i9; both rows are checked, so one confirm uncollects both.
        confirm.performClick()
        val rv = list(f)
        row(rv, 0).findViewById<CheckBox>(R.id.item_wallpaper_cb).performClick()
        row(rv, 1).findViewById<CheckBox>(R.id.item_wallpaper_cb).performClick()
        confirm.performClick()
        TestHost.settle(5) { store.collections[userId("vipuser")]!!.isEmpty() && f.mAdapter.itemCount == 0 }
        assertTrue(store.collections[userId("vipuser")]!!.isEmpty())
        // The store set and the list are both empty.
        assertEquals(0, f.mAdapter.itemCount)
    }

    @Test
    fun i11_myReportsWithTheirStateAndAFailedOneReportedAgain() {
        val hd = openWallpapers("vipuser")
        val sea = store.wallpapers.values.first { it.wpName == "Sea" }
        // Only vipuser's own reports are cleared. The failed one (2) is added first and the
        // pending one (1) last, so the pending one is the newer.
        store.reports.removeIf { it.userId == userId("vipuser") }
        for (state in listOf(2, 1)) reportOf(sea, "vipuser", state, if (state == 2) "nothing wrong found" else "")
        val mine = openMyRow(hd, 3) as MyInformActivity
        // The activity's first RecyclerView is its list of reports.
        val rv = views(mine.window.decorView, RecyclerView::class.java).first()
        TestHost.settle(5) { rv.adapter!!.itemCount == 2 }
        layout(rv)
        // newest first: the pending one, then the failed one
        assertEquals(mine.getString(R.string.wallpaper_inform_status_checking), row(rv, 0).findViewById<TextView>(R.id.item_status_tv).text.toString())
        assertEquals(mine.getString(R.string.wallpaper_inform_status_failure), row(rv, 1).findViewById<TextView>(R.id.item_status_tv).text.toString())
        row(rv, 1).performClick()
        val detail = start<InformDetailActivity>(mine)
        // The detail shows the failure reason string filled in with the report's processExplain.
        assertEquals(mine.getString(R.string.wallpaper_inform_failure_reason, "nothing wrong found"), detail.findViewById<TextView>(R.id.hint_tv).text.toString())
        // Reporting again opens a fresh WallpaperInformDialog.
        detail.findViewById<TextView>(R.id.again_inform_tv).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WallpaperInformDialog)
    }

    @Test
    fun i12_moderatorAuditsUnderTheStateTabs() {
        // auditor is the moderator account. The reported wallpaper is demo's and passed, and
        // vipuser's report on it is pending.
        val hd = openWallpapers("auditor")
        val reported = kept(userId("demo"), 3, "Reported")
        val report = reportOf(reported, "vipuser", 1, "")
        val audit = openMyRow(hd, 2) as CheckWallpaperListActivity
        // One tab per review state, six in all.
        assertEquals(6, audit.mPagerAdapter.itemCount)
        // the third tab holds the passed ones
        assertEquals(audit.getString(R.string.wallpaper_status_pass), tabName(audit.mTabLayout, 2))
        audit.mTabLayout.getTabAt(2)!!.view.performClick()
        // In this list, a fragment's mCategoryId holds the state tab's id, so the passed tab at
        // index 2 is the fragment with "2".
        TestHost.settle(5) { frags(audit).any { it is CheckWallpaperFragment && it.mCategoryId == "2" && it.mAdapter.items.any { w -> w.wpId == reported.wpId } } }
        val tab = frags(audit).filterIsInstance<CheckWallpaperFragment>().first { it.mCategoryId == "2" }
        assertTrue(tab.mAdapter.items.all { it.state == 3 })
        row(list(tab), tab.mAdapter.items.indexOfFirst { it.wpId == reported.wpId }).performClick()
        val check = start<CheckWallpaperActivity>(audit)
        TestHost.settle(5) { check.findViewById<View>(R.id.check_confirm_btn).visibility == View.VISIBLE }
        assertTrue(check.findViewById<TextView>(R.id.check_wp_info_tv).text.contains("Reported"))
        // decision: the fourth state, "not passed", picked on the wheel
        check.findViewById<View>(R.id.check_status_rl).performClick()
        // The status picker is the latest dialog, and its WheelView is found inside it.
        val picker = ShadowDialog.getLatestDialog()
        val wheel = views(picker.window!!.decorView, com.contrarywind.view.WheelView::class.java).first()
        // Exact width and unspecified height let the wheel size itself; it is then laid out at
        // that height so touch positions map to rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        wheel.layout(0, 0, 1080, wheel.measuredHeight)
        // The point sits 3/7 of the height below the centre. With a height of 700, y = 350 + 300 =
        // 650.
        val y = wheel.measuredHeight / 2f + 3 * wheel.measuredHeight / 7f
        // A down and an up at the same point, 10 ms apart, make a tap rather than a drag.
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 540f, y, 0))
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 540f, y, 0))
        picker.findViewById<View>(R.id.dialog_confirm_tv).performClick()
        assertEquals(check.getString(R.string.wallpaper_status_no_pass), check.findViewById<TextView>(R.id.check_status_tv).text.toString())
        check.findViewById<EditText>(R.id.check_reason_et).setText("not allowed here")
        // right_btn submits the decision with the reason typed in.
        check.findViewById<View>(R.id.right_btn).performClick()
        TestHost.settle(5) { check.isFinishing }
        // State 4 is "not passed", and the reason is kept as reviewExplain.
        assertEquals(4 to "not allowed here", reported.state to reported.reviewExplain)
        // the report on it is settled with the same words
        assertEquals(3 to "not allowed here", report.state to report.processExplain)
        // the lists were told to reload: the passed tab no longer holds it
        TestHost.settle(5) { tab.mAdapter.items.none { it.wpId == reported.wpId } }
        assertFalse(tab.mAdapter.items.any { it.wpId == reported.wpId })
        // no action bar stands in the way: the first Back leaves the list
        listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { audit.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
        assertTrue(audit.isFinishing)
    }

    @Test
    fun aPictureAlreadyKeptIsRefused() {
        val hd = openWallpapers("demo")
        // the same picture as the seed "Sea", saved on the device under another name
        val copy = File.createTempFile("copy", ".png").apply { writeBytes(store.files["wallpaper/seed-sea.png"]!!.bytes) }
        val count = store.wallpapers.size
        // Store sizes and file keys are taken before the upload, so any added record or file would
        // show.
        val keys = store.files.keys.toSet()
        val again = upload(hd, copy.path, "Sea again", 0)
        // A refused upload leaves the upload screen open with the "already exists" toast.
        assertFalse(again.isFinishing)
        assertEquals(again.getString(R.string.wallpaper_exist_hint), ShadowToast.getTextOfLatestToast())
        // neither a record nor a file was added
        assertEquals(count, store.wallpapers.size)
        assertEquals(keys, store.files.keys)
    }

    @Test
    fun onlyTheOwnerEditsOrDeletes() {
        val hd = openWallpapers("vipuser")
        // A passed wallpaper owned by demo, seen by vipuser.
        val demos = kept(userId("demo"), 3, "Not yours")
        // someone else's wallpaper offers a report, not an edit
        val p = preview(hd, demos.wpId)
        nav(p, 4)
        assertTrue(ShadowDialog.getLatestDialog() is WallpaperInformDialog)
        // Item 4 opened a dialog and started no activity.
        assertNull(shadowOf(p).nextStartedActivity)
        // and the server keeps it from anyone but its owner
        var edit: String? = null
        var delete: String? = null
        // The app's repository is called directly, past the UI, to see whether the server itself
        // refuses the edit and the delete. Each failure message is captured.
        app.net.api.WallpaperRepository.getInstance().updateUpload(JsonObject().apply { addProperty("wpId", demos.wpId); addProperty("wpName", "Taken"); add("classList", com.google.gson.JsonArray().apply { add("1") }) }.toString())
            .subscribe(object : app.net.callback.EntityCallback<Any>() { override fun onSuccess(data: Any?) {}; override fun onFailure(code: Int, message: String?) { edit = message } })
        app.net.api.WallpaperRepository.getInstance().deleteUpload("{\"wpId\":[\"${demos.wpId}\"]}")
            .subscribe(object : app.net.callback.EntityCallback<Any>() { override fun onSuccess(data: Any?) {}; override fun onFailure(code: Int, message: String?) { delete = message } })
        // Waits until both failure callbacks have run.
        TestHost.settle(5) { edit != null && delete != null }
        assertEquals("not your wallpaper" to "not your wallpaper", edit to delete)
        // The name and state are unchanged.
        assertEquals("Not yours" to 3, demos.wpName to demos.state)
    }

    @Test
    fun aUserWhoIsNoModeratorCannotAudit() {
        val hd = openWallpapers("demo")
        // demo's own pending wallpaper, used later to try an audit decision.
        val waiting = kept(userId("demo"), 2, "Own pending")
        val audit = openMyRow(hd, 2) as CheckWallpaperListActivity
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no permission to audit wallpapers", ShadowToast.getTextOfLatestToast())
        // Each audit fragment's list is empty after the refusal.
        assertTrue(frags(audit).filterIsInstance<CheckWallpaperFragment>().all { it.mAdapter.itemCount == 0 })
        // nor decide on a wallpaper opened directly
        CheckWallpaperActivity.start(audit, waiting.wpId)
        val check = start<CheckWallpaperActivity>(audit)
        TestHost.settle(5) { check.findViewById<View>(R.id.check_confirm_btn).visibility == View.VISIBLE }
        check.findViewById<EditText>(R.id.check_reason_et).setText("mine is fine")
        // Clears earlier toasts, so the wait below only sees the refusal of this submit.
        ShadowToast.reset()
        check.findViewById<View>(R.id.right_btn).performClick()
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no permission to audit wallpapers", ShadowToast.getTextOfLatestToast())
        assertFalse(check.isFinishing)
        // The screen stays open and the wallpaper stays pending (2).
        assertEquals(2, waiting.state)
    }

    @Test
    fun pagingStopsAtTheEnd() {
        val hd = openWallpapers()
        // a category with 17 wallpapers: a page of 15, then 2, then nothing more is asked
        store.wallpaperClasses.add(JsonObject().apply { addProperty("classId", "77"); addProperty("className", "Many"); addProperty("state", 1) })
        try {
            // 17 passed wallpapers, with created times rising in list order.
            val many = (1..17).map { kept(userId("demo"), 3, "Many $it", "77") }
            // The fragment is added by hand into the content view with category "77", and
            // commitNow makes it run at once.
            val f = BaseWallPaperFragment.newInstance(HDWallpaperFragment(), "77") as HDWallpaperFragment
            hd.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
            TestHost.settle(5) { f.mAdapter.itemCount == 15 }
            // Newest first, the first page of 15 is Many 17 down to Many 3, which is takeLast(15)
            // reversed.
            assertEquals(many.takeLast(15).reversed().map { it.wpId }, f.mAdapter.items.map { it.wpId })
            val refresh = f.mRecyclerView.refreshView
            // autoLoadMore returns true while another page may follow, and that page brings Many 2
            // and Many 1.
            assertTrue(refresh.autoLoadMore())
            TestHost.settle(5) { f.mAdapter.itemCount == 17 }
            assertEquals(many.reversed().map { it.wpId }, f.mAdapter.items.map { it.wpId })
            TestHost.settle(2)
            // After the short second page, autoLoadMore returns false.
            assertFalse(refresh.autoLoadMore())
        } finally {
            // store.wallpaperClasses is a JSON array, and removing its last entry drops the "77"
            // category added above.
            store.wallpaperClasses.remove(store.wallpaperClasses.size() - 1)
            store.wallpapers.values.removeIf { "77" in it.classList }
        }
    }
}
