/*
 * Robolectric tests for the album password screen (tool 1023) and the private album, run with
 * native graphics on a 360 by 800 dp screen. newInstall clears the stored password, question,
 * answer and hint flag, and setPassword walks a first use: the code typed twice, then the question
 * and its answer, ending with the album's start intent. Codes are typed into the digit boxes one
 * character each, after the boxes are emptied from the last back. The album test imports a
 * picture, a GIF and a video, filters them by tab, then opens, exports and deletes the picture,
 * with MediaStoreStandIn answering the system delete request.
 */
package com.fenrelor.image

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AlbumCipherUtil
import app.util.KvStore
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.ui.activity.album.AlbumPwdActivity
import com.fenrelor.ui.activity.album.EncryptAlbumActivity
import com.fenrelor.ui.activity.album.EncryptAlbumAdapter
import com.fenrelor.ui.activity.common.ImagePreviewActivity
import com.fenrelor.view.TabLayoutView
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Album password (set, unlock, reset, four tries) and the private album (import, tabs, view, export, delete). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AlbumTest {

    private fun newInstall() {
        prepareWithStorage()
        // Removing these keys makes the next launch of tool 1023 take the first-use path.
        listOf("albumPassword", "albumUuidTime", "securityQuestion", "securityAnswer", "albumHint").forEach { KvStore.remove(it) }
    }

    private fun enter(pwd: Activity, digits: String) {
        val boxes = pwd.findViewById<ViewGroup>(R.id.number_view)
        // what was typed before is erased first, from the last box back, as with the delete key
        for (i in boxes.childCount - 1 downTo 0) boxes.getChildAt(i).findViewById<EditText>(R.id.number_et).setText("")
        // Each digit goes into the box at its own index, so a four-digit code fills boxes 0 to 3.
        digits.forEachIndexed { i, c -> boxes.getChildAt(i).findViewById<EditText>(R.id.number_et).setText(c.toString()) }
    }

    private fun answer(pwd: Activity, text: String) {
        pwd.findViewById<EditText>(R.id.question_et).setText(text)
        // The same field and button take the question first and its answer after.
        pwd.findViewById<View>(R.id.confirm_btn).performClick()
    }

    /** Waits for the password page to open the album; the album's intent, or null. */
    private fun openedAlbum(pwd: Activity): android.content.Intent? {
        TestHost.settle(1)
        // Only the next started activity is looked at; if it is anything other than the album, the
        // result is null.
        return shadowOf(pwd).nextStartedActivity?.takeIf { it.component!!.className == EncryptAlbumActivity::class.java.name }
    }

    /** First use of tool 1023: the password twice, then a question and its answer. */
    private fun setPassword(digits: String): android.content.Intent {
        val pwd = launch(AlbumPwdActivity::class.java, openTool(1023))
        enter(pwd, digits)
        // After the first entry the hint asks for the code a second time.
        assertEquals(pwd.getString(R.string.album_pwd_second), pwd.findViewById<TextView>(R.id.pwd_hint_tv).text.toString())
        enter(pwd, digits)
        // A matching second entry shows the question field.
        assertEquals(View.VISIBLE, pwd.findViewById<View>(R.id.question_et).visibility)
        answer(pwd, "First pet?")
        answer(pwd, "Rex")
        return openedAlbum(pwd)!!
    }

    @Test
    fun passwordIsSetUnlocksAndIsResetThroughTheAnswer() {
        newInstall()
        setPassword("1234")
        assertEquals("First pet?", KvStore.getString("securityQuestion"))

        val unlock = launch(AlbumPwdActivity::class.java, openTool(1023))
        enter(unlock, "1234")
        assertTrue(openedAlbum(unlock) != null)

        // forgotten: a wrong answer is refused, the right one lets a new password be set twice
        val reset = launch(AlbumPwdActivity::class.java, openTool(1023))
        reset.findViewById<View>(R.id.reset_pwd_tv).performClick()
        // The reset hint quotes the stored question back to the user.
        assertEquals(reset.getString(R.string.album_pwd_security_answer_find, "First pet?"), reset.findViewById<TextView>(R.id.pwd_hint_tv).text.toString())
        answer(reset, "Max")
        assertEquals(reset.getString(R.string.album_pwd_security_answer_error_hint), ShadowToast.getTextOfLatestToast())
        answer(reset, "Rex")
        enter(reset, "5678")
        enter(reset, "5678")
        assertTrue(openedAlbum(reset) != null)
        // verifyAlbumPassword checks against the stored password, so after the reset only the new
        // code matches.
        assertTrue(AlbumCipherUtil.verifyAlbumPassword("5678"))
        assertFalse(AlbumCipherUtil.verifyAlbumPassword("1234"))
    }

    @Test
    fun fourWrongPasswordsUseUpTheTries() {
        newInstall()
        setPassword("1234")
        val pwd = launch(AlbumPwdActivity::class.java, openTool(1023))
        val error = pwd.findViewById<TextView>(R.id.pwd_error_tv)
        // Each wrong try shows the tries left, counting 3, 2, 1 and 0; the fifth wrong entry gives
        // the overstep toast.
        for (left in 3 downTo 0) {
            enter(pwd, "9999")
            assertEquals(pwd.getString(R.string.album_pwd_error_count, left), error.text.toString())
        }
        enter(pwd, "9999")
        assertEquals(pwd.getString(R.string.album_pwd_error_overstep), ShadowToast.getTextOfLatestToast())
        assertNull(openedAlbum(pwd))
        // the right code is refused too once the tries are used up
        enter(pwd, "1234")
        assertNull(openedAlbum(pwd))
    }

    @Test
    fun photosAreImportedListedByTabViewedExportedAndDeleted() {
        newInstall()
        val album = launch(EncryptAlbumActivity::class.java, setPassword("1234"))
        // The first open shows a dialog; confirming it stores albumHint as true.
        confirm(latestDialog())
        assertTrue(KvStore.getBoolean("albumHint"))

        val photo = galleryPicture("holiday.jpg", 120, 80) { it.drawColor(android.graphics.Color.BLUE) }
        val gif = File(photo.parentFile, "wave.gif").apply { writeBytes(GIF) }
        // The video is 64 counting bytes rather than a playable clip; only names and tabs are
        // checked for it.
        val video = File(photo.parentFile, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        album.findViewById<View>(R.id.right_btn).performClick()
        TestHost.settle(1)
        pick(photo, gif, video)
        // Waits for the video to appear in the photo directory and for the follow-up dialog to
        // show.
        TestHost.settle(3) { File(PathUtil.getPhotoDir(), "clip.mp4").exists() && latestDialog().isShowing }
        assertEquals(listOf("clip.mp4", "holiday.jpg", "wave.gif"), PathUtil.getPhotoDir().list()!!.sorted())
        // on Android R and later the originals go only once the user confirms, in the system's delete request
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        confirm(latestDialog())
        assertTrue(shadowOf(album).lastIntentSenderRequest != null)

        val rv = album.findViewById<com.fenrelor.view.rv.NoDataRecyclerView>(R.id.no_data_rv).recyclerView
        fun shown(): Int = rv.adapter!!.itemCount
        // The names of every item the adapter holds, sorted so the order of import does not
        // matter.
        fun names() = (0 until shown()).map { (rv.adapter as EncryptAlbumAdapter).getItem(it).name }.sorted()
        TestHost.settle(2) { shown() == 3 }
        val tabs = album.findViewById<TabLayoutView>(R.id.tab_layout)
        // Tab 2 is expected to hold only the video and tab 3 only the GIF, while tab 0 shows all
        // three.
        tabs.getTabAt(2)!!.select()
        TestHost.settle(2) { names() == listOf("clip.mp4") }
        tabs.getTabAt(3)!!.select()
        TestHost.settle(2) { names() == listOf("wave.gif") }
        assertEquals(listOf("wave.gif"), names())
        tabs.getTabAt(0)!!.select()
        TestHost.settle(2) { shown() == 3 }

        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1600)
        // The JPEG's position is found by name, since no list order is assumed.
        val jpgAt = (0 until shown()).first { (rv.adapter as EncryptAlbumAdapter).getItem(it).name == "holiday.jpg" }
        rv.findViewHolderForAdapterPosition(jpgAt)!!.itemView.performClick()
        assertEquals(ImagePreviewActivity::class.java.name, shadowOf(album).nextStartedActivity.component!!.className)

        // Long-presses the JPEG's row and taps the given row of the bottom menu, laid out by hand
        // so its holder exists; row 2 exports the file and row 0 deletes it.
        fun menu(which: Int) {
            rv.findViewHolderForAdapterPosition(jpgAt)!!.itemView.performLongClick()
            val list = (latestDialog() as ListBottomDialog).findViewById<RecyclerView>(R.id.dialog_recycler_view)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1200)
            list.findViewHolderForAdapterPosition(which)!!.itemView.performClick()
        }
        menu(2)
        assertTrue(File(PathUtil.getToolboxDir(), "holiday.jpg").exists())
        menu(0)
        confirm(latestDialog())
        // The delete goes through only after the confirmation dialog; then two items remain and
        // the file is gone from the photo directory.
        assertEquals(2, shown())
        assertFalse(File(PathUtil.getPhotoDir(), "holiday.jpg").exists())
    }

    /** The system media store's answer to a delete request: the confirmation screen to start. */
    class MediaStoreStandIn : ContentProvider() {
        /**
         * Answers every call, whatever its method, with a bundle whose result is an immutable
         * pending intent for a delete-media action.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent("delete-media"), PendingIntent.FLAG_IMMUTABLE))
        }
        override fun onCreate() = true
        /**
         * The other operations return null or 0, since only call is used.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Holds the bytes written to wave.gif in the import test.
     */
    private companion object {
        /** A 1x1 GIF. */
        val GIF = byteArrayOf(
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0, 0, 0, 0, -1, -1, -1,
            0x21, 0xF9.toByte(), 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B
        )
    }
}
