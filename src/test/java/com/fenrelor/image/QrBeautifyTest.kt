/*
 * Exercises the QR beautify screen and the HMS scan screen, each started directly by component
 * name. The beautify tests pick point and eye styles from a popup and a colour from
 * ColorPickerDialog, then tap apply. They put the returned QrStyleEntity back into the view model
 * and call saveQr on a preview ImageView; the saved path is read from the latest toast. The scan
 * test sends a ZXing-made code through the picker and expects its text to be copied. The GIF test
 * gates saving behind a reward dialog whose text comes from the reward-ad settings MainActivity
 * loads.
 */
package com.fenrelor.image

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.RewardAdPointRepository
import app.util.KvStore
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.QrStyleEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.qr.QrBeautifyActivity
import com.fenrelor.ui.activity.qr.ScanQrHmsActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The QR beautify and the HMS scan screens, started by name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class QrBeautifyTest {

    /**
     * setup() takes the activity through create, start and resume, with an ACTION_MAIN intent
     * naming the class in this app's package.
     */
    private fun <T : Activity> byName(cls: Class<T>): T {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName(app.packageName, cls.name))
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Taps the row named [name] in the style popup the screen just opened. */
    private fun chooseInPopup(name: String) {
        // The popup is the latest PopupWindow the application shadow tracked; its list is laid out
        // by hand at 480 x 2400 so its rows exist as children.
        val popup = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.point_rv).apply { measure(0, 0); layout(0, 0, 480, 2400) }
        // Rows are matched by their name text; first() throws if no row shows [name].
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_name_tv).text == name }
        row.performClick()
        // Choosing a row must also close the popup.
        assertFalse(popup.isShowing)
    }

    /** The page that would have opened the beautify screen and shows the code; absent from this version. */
    private lateinit var caller: Activity

    /**
     * The ImageView is built on caller, so caller must be set before this runs; it is sized to
     * exactly 600 x 600.
     */
    private fun preview(screen: QrBeautifyActivity, text: String) = ImageView(caller).apply {
        setImageDrawable(screen.viewModel.generateQrDrawable(text))
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 600)
    }

    /** The style the screen hands back on apply, drawn by its view model around [text] and saved as its caller would. */
    private fun applyAndSave(screen: QrBeautifyActivity, text: String): QrStyleEntity {
        screen.findViewById<View>(R.id.apply_btn).performClick()
        // Apply must finish with RESULT_OK and the style under the extra "entity".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val style = shadowOf(screen).resultIntent.getParcelableExtra<QrStyleEntity>("entity")!!
        // The returned style goes back into the view model before saving.
        screen.viewModel.styleEntity = style
        // A plain Activity gives the preview ImageView a context.
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        screen.viewModel.saveQr(preview(screen, text))
        return style
    }

    /**
     * The path is the toast text after the first full-width comma, kept only if it starts with
     * '/'; a toast without that comma gives the empty default and so null.
     */
    private fun savedPath(): String? = ShadowToast.getTextOfLatestToast()?.substringAfter("，", "")?.takeIf { it.startsWith("/") }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // TRY_HARDER makes the reader search more thoroughly; decode throws NotFoundException when
        // no code is found.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
    }

    @Test
    fun styledCodeIsSavedAndReadsBackToItsText() {
        prepareWithStorage()
        val screen = byName(QrBeautifyActivity::class.java)
        screen.findViewById<View>(R.id.point_style_iv).performClick()
        chooseInPopup(screen.getString(R.string.create_qr_da_yuan_dian))
        assertEquals(screen.getString(R.string.create_qr_da_yuan_dian), screen.findViewById<TextView>(R.id.point_name_tv).text.toString())
        screen.findViewById<View>(R.id.eye_name_tv).performClick()
        chooseInPopup(screen.getString(R.string.create_qr_cu_yuan_jiao))
        screen.findViewById<View>(R.id.point_color_tv).performClick()
        val picker = latestDialog() as ColorPickerDialog
        // Red 0, green 0, blue 160 gives the point colour Color.rgb(0, 0, 160) checked after
        // apply.
        picker.findViewById<SeekBar>(R.id.color_red_sb).progress = 0
        picker.findViewById<SeekBar>(R.id.color_green_sb).progress = 0
        picker.findViewById<SeekBar>(R.id.color_blue_sb).progress = 160
        confirm(picker)

        val style = applyAndSave(screen, "styled hello")
        // The chosen point and eye styles must come back as ids 7 and 1, along with the picked
        // colour.
        assertEquals(listOf(7, 1, Color.rgb(0, 0, 160)), listOf(style.pointStyleId, style.eyeStyleId, style.pointColor))
        // The saved path arrives in a toast, so the test waits for it.
        TestHost.settle(5) { savedPath() != null }
        val saved = BitmapFactory.decodeFile(savedPath()!!)
        assertEquals("styled hello", decode(saved))
        // the dots are drawn in the chosen colour (JPEG shifts it a little)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // Any pixel with red and green below 40 and blue in 130..190, a band of ±30 around 160,
        // counts as a dot.
        assertTrue(pixels.any { Color.red(it) < 40 && Color.green(it) < 40 && Color.blue(it) in 130..190 })
    }

    @Test
    fun pickedPictureIsReadThroughTheScanKitAndCopied() {
        prepareWithStorage()
        // A plain black-on-white 300 x 300 QR drawn by ZXing; matrix.get(x, y) true marks a dark
        // module.
        val matrix = QRCodeWriter().encode("scan kit reads me", BarcodeFormat.QR_CODE, 300, 300)
        val code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (y in 0 until 300) for (x in 0 until 300) code.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        val picture = saveToGallery("hms-code.png", code)

        val scan = byName(ScanQrHmsActivity::class.java)
        scan.findViewById<View>(R.id.photo_iv).performClick()
        TestHost.settle(1)
        pick(picture)
        // The wait ends when a dialog shows; assertResultCopied then checks the text.
        TestHost.settle(3) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertResultCopied("scan kit reads me")
    }

    @Test
    fun gifBackgroundIsSavedOnlyAfterTheRewardVideo() {
        prepareWithStorage()
        // The reward flow needs the local server, a logged-in user and the accepted agreement
        // before MainActivity starts.
        TestHost.startServer()
        TestHost.login()
        KvStore.put("userAgreementPrivacy", true)
        // the app's start fetches the reward-ad settings
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.settle(10) { RewardAdPointRepository.loadAll().isNotEmpty() }
        // saveQrGifRewardAd starts at 0; the last check expects a time within the last 60 000 ms.
        KvStore.put("saveQrGifRewardAd", 0L)
        val gif = File(PathUtil.getCameraDir(), "bg.gif").apply { parentFile!!.mkdirs() }
        // ffmpeg writes a 240 x 240, 0.6 s solid clip at 5 frames per second, so three frames; its
        // exit code must be 0, which requires /usr/bin/ffmpeg.
        val made = ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=0xF0C040:s=240x240:d=0.6", "-r", "5", gif.absolutePath)
            .redirectErrorStream(true).start().waitFor()
        assertEquals(0, made)

        val screen = byName(QrBeautifyActivity::class.java)
        screen.findViewById<View>(R.id.select_gif_bg_tv).performClick()
        TestHost.settle(1)
        pick(gif)
        // Animated codes are looked for in the toolbox folder.
        fun gifs() = File(PathUtil.getToolboxDir()).listFiles { f -> f.name.endsWith(".gif") }.orEmpty().toList()
        applyAndSave(screen, "animated hello")
        // not VIP and no reward yet: the reward offer shows; declined, nothing is saved
        val points = RewardAdPointRepository.loadAll()
        // The offer text is the toastContent of the point named getVideoRequstSucess, or of the
        // first point when no point has that name.
        val offerText = (points.firstOrNull { it.name == "getVideoRequstSucess" } ?: points[0]).toastContent
        fun offers() = ShadowDialog.getShownDialogs().filterIsInstance<HintDialog>().filter { it.message == offerText }
        TestHost.settle(5) { offers().any { it.isShowing } }
        // single() demands exactly one matching offer dialog at this point.
        val offer = offers().single()
        offer.findViewById<View>(R.id.dialog_cancel_btn).performClick()
        TestHost.settle(2)
        assertTrue(gifs().isEmpty())
        // After declining, no GIF is written and no path toast is shown.
        assertNull(savedPath())

        // accepted: the reward video plays to its end and the animated code is saved
        screen.viewModel.saveQr(preview(screen, "animated hello"))
        // The second offer makes two matching dialogs, and the last one is accepted.
        TestHost.settle(5) { offers().size == 2 }
        confirm(offers().last())
        // Allows up to 20 settle rounds for the GIF to be written and its path toasted.
        TestHost.settle(20) { gifs().isNotEmpty() && savedPath()?.endsWith(".gif") == true }
        assertEquals(gifs().single().absolutePath, savedPath())
        // its frames show the code: the app's own reader finds the text
        assertEquals("animated hello", app.qr.QrDecoder.decode(BitmapFactory.decodeFile(savedPath())))
        // The reward time must have been stamped within the last minute.
        assertTrue(System.currentTimeMillis() - KvStore.getLong("saveQrGifRewardAd") < 60_000)
    }
}
