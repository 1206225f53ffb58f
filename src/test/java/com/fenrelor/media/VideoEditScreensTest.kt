/*
 * Exercises the crop, watermark, GIF preview and frames preview screens, each built directly by
 * class on a 360x640 dp xhdpi screen. ffmpeg makes the clips in the gallery, and they are
 * registered with the shadow MediaMetadataRetriever. Picks are delivered through PictureSelector's
 * static listener, and some taps and drags go through real touch gestures in the window. The crop
 * and watermark flows share transitionAndSave, which waits for VideoCropPreviewActivity, saves
 * there and returns the copy in the toolbox folder. That copy is then measured with ffprobe or by
 * counting bright pixels. The error-path test checks that bad input gives a toast and starts
 * nothing.
 */
package com.fenrelor.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.blankj.utilcode.util.FileUtils
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.ui.activity.video.VideoCropActivity
import com.fenrelor.ui.activity.video.VideoCropPreviewActivity
import com.fenrelor.ui.activity.video.VideoToGifPreviewActivity
import com.fenrelor.ui.activity.video.VideoToImgPreviewActivity
import com.fenrelor.ui.activity.video.VideoWatermarkActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.fenrelor.media.Ffmpeg.galleryVideo
import com.fenrelor.media.Ffmpeg.probe
import com.fenrelor.media.Ffmpeg.probeMs
import com.fenrelor.media.Ffmpeg.run
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Other-version screens: video crop, text watermark, GIF and frames previews, each started by name, on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoEditScreensTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = TestHost.prepare()
        // Clears a listener from an earlier test, so each pick waits for the one its own screen
        // registers.
        PictureSelectionConfig.listener = null
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A 3 s, 160x120 video of [source] in the gallery, known to the platform decoder as the app asks for it. */
    private fun video(source: String = "testsrc=rate=10"): File {
        // size=160x120 is appended to the source filter, so "color=c=black:rate=10" becomes
        // "color=c=black:rate=10:size=160x120". The name is always clip.mp4, so a later call
        // overwrites the file.
        val f = galleryVideo("clip.mp4", "$source:size=160x120")
        // Keyed by the URI that FileUtil.getFileUri gives for the path, so the shadow answers
        // queries made with that URI.
        val data = DataSource.toDataSource(app, FileUtil.getFileUri(f.path)!!)
        val ms = probeMs(f.path)
        // Frame times are in microseconds. For 3000 ms they are 3,000,000 / 8 = 375,000 µs apart:
        // 0, 375,000 and so on up to 2,625,000.
        ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
        // the eight thumbnails of the time selector
        for (i in 0 until 8) ShadowMediaMetadataRetriever.addFrame(data, ms * 1000L / 8 * i, Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888))
        return f
    }

    /** What PictureSelector (opened by [screen]) hands back when the user picks [file]. */
    private fun pick(screen: Activity, file: File) {
        TestHost.settle(1) { PictureSelectionConfig.listener != null }
        // The assert consumes the picker intent, so the next started activity a test reads is
        // whatever the screen starts afterwards.
        assertEquals(com.luck.picture.lib.PictureSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val (w, h) = probe(file.path, "stream=width,height").map { it.toInt() }
        val media = LocalMedia().apply {
            path = file.path; realPath = file.path; mimeType = "video/mp4"; fileName = file.name
            // Duration is in milliseconds, from ffprobe's seconds.
            duration = probeMs(file.path).toLong(); width = w; height = h
        }
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        // bottom_ll turning visible shows that the screen has taken the pick; the fields are
        // edited only after that.
        TestHost.settle(5) { screen.findViewById<View>(R.id.bottom_ll).visibility == View.VISIBLE }
    }

    private fun <T : Activity> start(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    /** Drags the page up as a finger does until [view] lies inside the window, and returns where it lies. */
    private fun scrollTo(screen: Activity, view: View): android.graphics.Rect {
        val decor = screen.window.decorView
        // At most six drags. The inWindow check returns from scrollTo as soon as the view is in
        // the window, before any further drag.
        repeat(6) {
            TestHost.inWindow(screen, view)?.let { return it }
            // Drags along the middle from 80% to 40% of the decor height. On a 1280-pixel decor
            // (640 dp at xhdpi) that is from y 1024 to 512, moving the page up by 512 px.
            TestHost.gesture(screen, decor.width / 2f to decor.height * 0.8f, decor.width / 2f to decor.height * 0.4f)
        }
        // One last check after the sixth drag; if the view is still outside the window, this fails
        // and names its resource entry.
        return TestHost.inWindow(screen, view) ?: throw AssertionError("${view.resources.getResourceEntryName(view.id)} is not brought into the window")
    }

    /** Taps [view] where it shows in the window, as a finger does. */
    private fun tap(screen: Activity, view: View) {
        // Scrolls first, because tapInWindow taps the view where it shows in the window.
        scrollTo(screen, view)
        TestHost.tapInWindow(screen, view)
    }

    /** Runs the screen's transition and saves the result from the preview it opens; returns the saved file. */
    private fun transitionAndSave(screen: Activity): File {
        // Lets the values typed into the fields settle before the tap.
        TestHost.settle(1)
        tap(screen, screen.findViewById(R.id.transition_btn))
        // peek does not consume the intent, so the following line can still take it off the queue.
        TestHost.settle(30) { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(VideoCropPreviewActivity::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(VideoCropPreviewActivity::class.java, intent).setup().get()
        preview.findViewById<View>(R.id.save_btn).performClick()
        TestHost.settle(5) { preview.isFinishing }
        // Only the file name of the audioPath extra is used, and it is looked up in the toolbox
        // folder.
        return File(PathUtil.getToolboxDir(), File(intent.getStringExtra("audioPath")!!).name)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun cropAVideoToTheChosenBox() {
        val screen = start(VideoCropActivity::class.java)
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, video())
        // The width field is prefilled from the picked clip's 160-pixel width.
        assertEquals("160", screen.findViewById<EditText>(R.id.size_width_et).text.toString())
        // A box at x 20, y 10 of 100x80 fits inside 160x120, since 20+100=120 ≤ 160 and 10+80=90 ≤
        // 120.
        screen.findViewById<EditText>(R.id.position_x_et).setText("20")
        screen.findViewById<EditText>(R.id.position_y_et).setText("10")
        screen.findViewById<EditText>(R.id.size_width_et).setText("100")
        screen.findViewById<EditText>(R.id.size_height_et).setText("80")
        // the right time handle dragged to the middle where the page shows it: the first half is kept
        val bar = screen.findViewById<View>(R.id.selector_time_view)
        // A width above 0 means the bar has been laid out, so its size can be used for the drag.
        TestHost.settle(2) { bar.width > 0 }
        scrollTo(screen, bar)
        val handle = scrollTo(screen, screen.findViewById(R.id.selector_time_right_iv))
        // Drags the right handle left by half the bar's width, so it ends near the middle and
        // about half of the 3 s clip is kept.
        TestHost.gesture(screen, handle.exactCenterX() to handle.exactCenterY(), handle.exactCenterX() - bar.width / 2f to handle.exactCenterY())
        val saved = transitionAndSave(screen)
        assertEquals(listOf("100", "80"), probe(saved.path, "stream=width,height"))
        // 1.5 s is expected, with a tolerance of 0.3 s.
        assertEquals(1.5, probe(saved.path, "format=duration")[0].toDouble(), 0.3)
    }

    /** Number of bright pixels in the first frame of [video], as 8-bit grey. */
    private fun brightPixels(video: File): Int {
        val raw = File(app.cacheDir, "frame.gray")
        // Raw 8-bit grey is one byte per pixel, so a 160x120 frame gives 19,200 bytes.
        run("ffmpeg", "-y", "-loglevel", "error", "-i", video.path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", raw.path)
        // Kotlin bytes are signed, so each is masked with 0xFF before the comparison with 200; the
        // byte -6, for example, counts as 250.
        return raw.readBytes().count { (it.toInt() and 0xFF) > 200 }
    }

    /** The app's first start on a new install, which puts the shipped watermark font where the text option looks. */
    private fun firstStart() {
        TestHost.startServer()
        Robolectric.buildActivity(com.fenrelor.ui.activity.MainActivity::class.java).setup()
        // Only the lengths of the app's font file and the system DejaVuSans file are compared.
        TestHost.settle(5) { File(FFmpegCropper.getFontPath()).length() == File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length() }
    }

    @Test
    fun addATextWatermarkToAVideo() {
        firstStart()
        val screen = start(VideoWatermarkActivity::class.java)
        // A black clip means any bright pixels in the output come from the watermark.
        val clip = video("color=c=black:rate=10")
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, clip)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txt_rb).visibility)
        screen.findViewById<View>(R.id.txt_rb).performClick()
        screen.findViewById<EditText>(R.id.watermark_txt_content_et).setText("Hi")
        val saved = transitionAndSave(screen)
        assertEquals(listOf("160", "120"), probe(saved.path, "stream=width,height"))
        // The source frame has no bright pixels, so more than 100 in the saved frame must come
        // from the text.
        assertEquals(0, brightPixels(clip))
        assertTrue(brightPixels(saved) > 100)
    }

    @Test
    fun addAnImageWatermarkToAVideo() {
        val screen = start(VideoWatermarkActivity::class.java)
        val clip = video("color=c=black:rate=10")
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, clip)
        // the image option is the default: a white 40x40 picture from the album
        val logo = File(app.externalCacheDir, "logo.png")
        // The logo is a single 40x40 white PNG frame in the external cache.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=white:size=40x40", "-frames:v", "1", logo.path)
        // Cleared so the wait below sees the listener registered by this second pick.
        PictureSelectionConfig.listener = null
        // a user's second pick comes later than the picker's 0.8 s double-tap guard
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        screen.findViewById<View>(R.id.select_watermark_img_btn).performClick()
        TestHost.settle(1) { PictureSelectionConfig.listener != null }
        assertEquals(com.luck.picture.lib.PictureSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply {
            path = logo.path; realPath = logo.path; mimeType = "image/png"; fileName = logo.name; width = 40; height = 40
        }))
        val saved = transitionAndSave(screen)
        assertEquals(listOf("160", "120"), probe(saved.path, "stream=width,height"))
        // At least half of the logo's 1,600 pixels, that is 800, must be bright in the first
        // frame.
        assertTrue(brightPixels(saved) >= 40 * 40 / 2)
    }

    @Test
    fun theGifPreviewSavesTheGif() {
        val gif = File(app.externalCacheDir, "clip.gif")
        // One second at 5 fps gives a GIF of five 80x60 frames.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=80x60:rate=5", "-t", "1", gif.path)
        val host = start(Activity::class.java)
        // The static starter runs on the host, whose shadow records the intent used to build the
        // preview.
        VideoToGifPreviewActivity.start(host, gif.path)
        val screen = Robolectric.buildActivity(VideoToGifPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        screen.findViewById<View>(R.id.save_btn).performClick()
        TestHost.settle(5) { screen.isFinishing }
        val saved = File(PathUtil.getToolboxDir(), "clip.gif")
        // The saved file must be a byte-for-byte copy, and its first six bytes must spell the
        // GIF89a header.
        assertTrue(saved.readBytes().contentEquals(gif.readBytes()))
        assertEquals("GIF89a", saved.readBytes().copyOf(6).toString(Charsets.US_ASCII))
    }

    @Test
    fun theFramesPreviewSavesTheSelectedFrames() {
        // the frames the video-to-pictures tool leaves in its folder
        val clip = video()
        // Two frames per second over the 3 s clip make ffmpeg write JPEGs numbered from 00001.jpg
        // into the frames folder that the screen lists.
        run("ffmpeg", "-y", "-loglevel", "error", "-i", clip.path, "-r", "2", "-f", "image2", PathUtil.getVideoFramesDir() + "/%05d.jpg")
        val frames = File(PathUtil.getVideoFramesDir()).listFiles()!!
        val screen = start(VideoToImgPreviewActivity::class.java)
        val rv = screen.findViewById<RecyclerView>(R.id.img_rv)
        // Waits until the adapter lists as many items as there are files in the folder.
        TestHost.settle(2) { rv.adapter!!.itemCount == frames.size }
        // The list is measured and laid out by hand in a 1080x8000 box, so view holders exist for
        // positions 0 and 2.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 8000)
        for (i in listOf(0, 2)) rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.selector_iv).performClick()
        val save = screen.findViewById<TextView>(R.id.save_btn)
        // The save button text ends with the number of selected frames in brackets.
        assertTrue(save.text.endsWith("(2)"))
        save.performClick()
        TestHost.settle(5) { toast() == app.getString(R.string.save_success) }
        // Compared as sets of contents, so the order does not matter, but any other file in the
        // toolbox folder makes the sets differ.
        val saved = File(PathUtil.getToolboxDir()).listFiles()!!.map { it.readBytes().toList() }.toSet()
        val listed = FileUtils.listFilesInDir(PathUtil.getVideoFramesDir())
        // The expected files are entries 0 and 2 of listFilesInDir, the same indices as the tapped
        // positions.
        assertEquals(setOf(listed[0], listed[2]).map { it.readBytes().toList() }.toSet(), saved)
    }

    // ---- error paths ----

    @Test
    fun aBoxPastTheEdgeOrAnEmptyTextStartsNothing() {
        // firstStart puts the font in place, so the watermark check below fails only because the
        // text is empty.
        firstStart()
        val clip = video()
        val crop = start(VideoCropActivity::class.java)
        crop.findViewById<View>(R.id.select_video_tv).performClick()
        pick(crop, clip)
        // x 100 plus width 100 ends at 200, past the 160-pixel clip width, so the toast shows
        // video_crop_w_hint with 160.
        crop.findViewById<EditText>(R.id.position_x_et).setText("100")
        crop.findViewById<EditText>(R.id.size_width_et).setText("100")
        TestHost.settle(1)
        // Clicked directly instead of tapped in the window, since only the check on the input
        // matters here.
        crop.findViewById<View>(R.id.transition_btn).performClick()
        assertEquals(crop.getString(R.string.video_crop_w_hint, 160), toast())
        val watermark = start(VideoWatermarkActivity::class.java)
        watermark.findViewById<View>(R.id.select_video_tv).performClick()
        pick(watermark, clip)
        // The text option is chosen with no text typed.
        watermark.findViewById<View>(R.id.txt_rb).performClick()
        TestHost.settle(1)
        watermark.findViewById<View>(R.id.transition_btn).performClick()
        assertEquals(app.getString(R.string.watermark_input_txt_hint), toast())
        TestHost.settle(2)
        // pick consumed each picker intent, so null here means neither transition started a
        // screen.
        assertNull(shadowOf(crop).nextStartedActivity)
        assertNull(shadowOf(watermark).nextStartedActivity)
    }
}
