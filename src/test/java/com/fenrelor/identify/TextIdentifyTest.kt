/*
 * Robolectric tests, run with native graphics on a 360 by 800 dp screen, for text recognition
 * (tool 1016) and translation (tool 1017) of a picked picture. Pictures are drawn by printed or
 * galleryPicture, picked through the album picker in pickInto, and cropped in EditImageActivity
 * before its identify button is pressed. Results are found by stepping through the started
 * activities until one of the wanted class appears, and by waiting on result text, toasts or the
 * button's state. Every test calls TestHost.startServer before opening a screen.
 */
package com.fenrelor.identify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.image.galleryPicture
import com.fenrelor.image.launch
import com.fenrelor.image.launchCrop
import com.fenrelor.image.openTool
import com.fenrelor.image.pick
import com.fenrelor.image.prepareWithStorage
import com.fenrelor.ui.activity.identify.EditImageActivity
import com.fenrelor.ui.activity.identify.IdentifyResultActivity
import com.fenrelor.ui.activity.identify.TextIdentifyActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LanguageDialog
import com.fenrelor.ui.activity.translate.TranslateActivity
import com.fenrelor.view.TranslateLanguageView
import com.luck.picture.lib.PictureSelectorActivity
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Text read from a picked picture, a picked picture's text translated. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class TextIdentifyTest {

    /** A 3:4 picture (the crop frame's shape) with [lines] in large black capitals. */
    private fun printed(name: String, vararg lines: String): File = galleryPicture(name, 600, 800) { c ->
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 110f; typeface = Typeface.DEFAULT_BOLD }
        // Each line starts 40 px from the left, the first with its baseline at 300 and each next
        // 160 px lower, so at a 110 px text size the lines do not overlap.
        lines.forEachIndexed { i, line -> c.drawText(line, 40f, 300f + i * 160f, paint) }
    }

    /** The next screen [from] started that is a [cls], skipping those it started before (e.g. the picker). */
    private fun started(from: Activity, cls: Class<*>): Intent? {
        // Consumes started intents in order, so those skipped, such as the picker, are gone for
        // later calls as well; returns null once the queue is empty.
        while (true) { val i = shadowOf(from).nextStartedActivity ?: return null; if (i.component!!.className == cls.name) return i }
    }

    /** Picks [picture] from the album of [screen] (its album view [album]) and returns the crop editor opened with it. */
    private fun pickInto(screen: Activity, album: View, picture: File): EditImageActivity {
        album.performClick()
        TestHost.settle(1)
        // The album view must have started the picture selector for a result before pick supplies
        // the file.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        pick(picture)
        TestHost.settle(1)
        // The pick is expected to have started the crop editor from screen; if it has not, the !!
        // fails the test.
        val edit = launchCrop(EditImageActivity::class.java, started(screen, EditImageActivity::class.java)!!)
        val crop = edit.findViewById<UCropView>(R.id.identify_crop_view)
        // Waits until the crop view holds the image and a crop frame of non-zero width before
        // anything in the editor is pressed.
        TestHost.settle(10) { crop.cropImageView.drawable != null && crop.overlayView.cropViewRect.width() > 0 }
        return edit
    }

    @Test
    fun printedWordsAreReadFromAPickedPicture() {
        prepareWithStorage()
        TestHost.startServer()
        val home = launch(TextIdentifyActivity::class.java, openTool(1016))
        val edit = pickInto(home, home.findViewById(R.id.album_tv), printed("words.jpg", "HELLO", "WORLD"))
        edit.findViewById<View>(R.id.start_identify_btn).performClick()
        var result: Intent? = null
        // The result intent is kept inside the wait condition, because started() consumes it and a
        // later call would no longer find it.
        TestHost.settle(60) { started(edit, IdentifyResultActivity::class.java)?.also { result = it } != null }
        val text = launch(IdentifyResultActivity::class.java, result!!).findViewById<TextView>(R.id.result_tv).text.toString()
        // The recognised text is passed as the assertion message, so a failure shows what was
        // read.
        assertTrue(text, text.contains("HELLO") && text.contains("WORLD"))
    }

    @Test
    fun theCameraHintShowsWhileOnlyStorageIsGranted() {
        // The application returned by prepareWithStorage has its camera permission denied, which
        // leaves storage as the only one granted.
        shadowOf(prepareWithStorage()).denyPermissions(Manifest.permission.CAMERA)
        TestHost.startServer()
        val home = launch(TextIdentifyActivity::class.java, openTool(1016))
        home.findViewById<View>(R.id.camera_tv).performClick()
        val hint = ShadowDialog.getLatestDialog() as HintDialog
        assertEquals(home.getString(R.string.permission_camera_identify_hint), hint.findViewById<TextView>(R.id.dialog_content_tv).text.toString())
    }

    @Test
    fun aBlankPictureIsReportedAndTheEditorStays() {
        prepareWithStorage()
        TestHost.startServer()
        val home = launch(TextIdentifyActivity::class.java, openTool(1016))
        // A 600 by 800 picture with nothing drawn on it.
        val edit = pickInto(home, home.findViewById(R.id.album_tv), galleryPicture("blank.jpg", 600, 800))
        val button = edit.findViewById<View>(R.id.start_identify_btn)
        button.performClick()
        // The button becoming enabled again marks the end of the attempt; the toast and the
        // missing result screen are checked after that.
        TestHost.settle(60) { button.isEnabled }
        assertEquals("no text found in the picture", ShadowToast.getTextOfLatestToast())
        assertNull(started(edit, IdentifyResultActivity::class.java))
    }

    @Test
    fun aPicturesWordsAreTranslatedIntoTheChosenLanguage() {
        prepareWithStorage()
        TestHost.startServer()
        // a new process has no language list yet
        TranslateActivity.setLanguageEntity(null)
        val translate = launch(TranslateActivity::class.java, openTool(1017))
        val target = translate.findViewById<TranslateLanguageView>(R.id.target_language_view)
        // The target language is filled in once the list has loaded; the source language starts as
        // auto.
        TestHost.settle(5) { target.language != null }
        assertEquals("auto", translate.findViewById<TranslateLanguageView>(R.id.current_language_view).language!!.lgId)
        target.performClick()
        val list = (ShadowDialog.getLatestDialog() as LanguageDialog).findViewById<RecyclerView>(R.id.language_rv)
        // The dialog's list is laid out by hand at 400 by 1200 so position 2 has a view holder;
        // that row is expected to be French.
        list.measure(0, 0)
        list.layout(0, 0, 400, 1200)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("fr", target.language!!.lgId)

        val left = translate.findViewById<TextView>(R.id.left_btn)
        assertTrue(left.isShown && left.text.toString() == "Album")
        val edit = pickInto(translate, left, printed("sign.jpg", "HELLO", "FRIEND"))
        // The editor's request intent is kept so its result can be handed back to the translate
        // screen by hand with receiveResult.
        val request = shadowOf(translate).nextStartedActivityForResult.intent
        edit.findViewById<View>(R.id.start_identify_btn).performClick()
        // Here the editor finishes itself after identifying instead of starting a result screen.
        TestHost.settle(10) { edit.isFinishing }
        shadowOf(translate).receiveResult(request, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        val source = translate.findViewById<View>(R.id.current_content_view).findViewById<TextView>(R.id.content_tv)
        val translated = translate.findViewById<View>(R.id.transition_content_view).findViewById<TextView>(R.id.content_tv)
        // The current translated text is recorded so the wait ends when it changes.
        val before = translated.text.toString()
        TestHost.settle(60) { translated.text.toString() != before }
        assertEquals("HELLO\nFRIEND", source.text.toString())
        // The line break in the recognised text is kept in the translation.
        assertEquals("BONJOUR\nAMI", translated.text.toString())
    }
}
