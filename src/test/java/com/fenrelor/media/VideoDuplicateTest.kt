/*
 * Runs the video de-duplication flow against the local test server and clips made by ffmpeg. Each
 * test picks or imports a video on VideoDuplicateActivity and follows the intent it starts into
 * VideoDuplicateProcessActivity. It then waits for that page's title to show the complete string.
 * Outcomes are read from the process list adapter's items: status, progress, duplicatePath,
 * networkUrl and localMedia. Which login is used decides whether a reward dialog holds processing
 * back.
 */
package com.fenrelor.media

import android.Manifest
import android.app.Application
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.RewardAdPointRepository
import app.util.KvStore
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.entities.VideoDuplicateProcessEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.video.VideoDuplicateActivity
import com.fenrelor.ui.activity.video.VideoDuplicateProcessActivity
import com.fenrelor.ui.adapter.VideoDuplicateProcessAdapter
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.fenrelor.media.Ffmpeg.galleryVideo
import com.fenrelor.media.Ffmpeg.probe
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.security.MessageDigest

/** The video de-duplication screens, started by name, on videos made with Debian's ffmpeg. */
@RunWith(RobolectricTestRunner::class)
class VideoDuplicateTest {
    private lateinit var app: Application
    /**
     * A test may replace this with a larger clip before pickAndStart, which always reads this
     * field.
     */
    private lateinit var video: File

    @Before
    fun setUp() {
        app = TestHost.prepare()
        TestHost.startServer()
        // The agreement flag is stored before any screen is built.
        KvStore.put("userAgreementPrivacy", true)
        // Clears a listener left by an earlier test, so the wait in pickAndStart sees only the one
        // this screen registers.
        PictureSelectionConfig.listener = null
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the blur background needs a frame of at least 240 pixels a side
        video = galleryVideo("dup.mp4", "testsrc=size=320x240:rate=10")
    }

    /** The de-duplication screen started by name, as a launcher would. */
    private fun openScreen() = Robolectric.buildActivity(VideoDuplicateActivity::class.java).setup().get()

    /** Picks [video] in the gallery the screen opens, taps start; returns the processing screen it opens. */
    private fun pickAndStart(): VideoDuplicateProcessActivity {
        val screen = openScreen()
        screen.findViewById<View>(R.id.select_video_btn).performClick()
        // Waits for the selector to register its static listener. The assert then consumes the
        // selector intent, so process() reads the transition intent next.
        TestHost.settle(2) { PictureSelectionConfig.listener != null }
        assertEquals(com.luck.picture.lib.PictureSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // probe drops blank lines, such as those from the audio stream, so the first two values
        // are the video width and height, in that order.
        val (w, h) = probe(video.path, "stream=width,height").map { it.toInt() }
        val media = LocalMedia().apply {
            path = video.path; realPath = video.path; mimeType = "video/mp4"; fileName = video.name
            // ffprobe reports seconds, so 3.000000 becomes 3000 ms.
            width = w; height = h; duration = (probe(video.path, "format=duration")[0].toDouble() * 1000).toLong()
        }
        // Unlike the QR pick helper, the listener is called directly and not cleared.
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        // One picked video must give exactly one child in container.
        assertEquals(1, screen.findViewById<android.view.ViewGroup>(R.id.container).childCount)
        screen.findViewById<View>(R.id.transition_btn).performClick()
        return process(screen)
    }

    private fun process(screen: VideoDuplicateActivity): VideoDuplicateProcessActivity {
        // Consumes the next started intent, and the process screen is built with that same intent.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(VideoDuplicateProcessActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(VideoDuplicateProcessActivity::class.java, started).setup().get()
    }

    private fun items(screen: VideoDuplicateProcessActivity): List<VideoDuplicateProcessEntity> =
        (screen.findViewById<RecyclerView>(R.id.video_rv).adapter as VideoDuplicateProcessAdapter).items

    private fun title(screen: VideoDuplicateProcessActivity) = screen.findViewById<TextView>(R.id.page_title_tv).text.toString()

    /**
     * Processing counts as done only when the title switches to the complete string; the link test
     * shows that a failed item still reaches it.
     */
    private fun waitDone(screen: VideoDuplicateProcessActivity) =
        TestHost.settle(90) { title(screen) == app.getString(R.string.video_duplicate_process_complete) }

    /**
     * Confirms the newest dialog, which must be a BaseAlertDialog.
     */
    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as BaseAlertDialog).findViewById<View>(R.id.dialog_confirm_btn).performClick()

    @Test
    fun aVipDeDuplicatesAPickedVideoAndSavesIt() {
        TestHost.login("vipuser", "vip12345")
        val screen = pickAndStart()
        waitDone(screen)
        // single() requires exactly one item.
        val item = items(screen).single()
        assertEquals(5, item.status)
        // blurred background, moving copy and the watermark made a new video of the same size
        val out = File(item.duplicatePath)
        // Differing bytes show the output was newly encoded, and the probe checks that it kept the
        // 320x240 size.
        assertTrue(out.isFile && !out.readBytes().contentEquals(video.readBytes()))
        assertEquals(listOf("320", "240"), probe(out.path, "stream=width,height"))
        screen.findViewById<View>(R.id.save_btn).performClick()
        confirmDialog()
        // The output is saved into the toolbox folder under the same file name. The wait ends once
        // the lengths match, and the bytes are compared after that.
        val saved = File(PathUtil.getToolboxDir(), out.name)
        TestHost.settle(10) { saved.isFile && saved.length() == out.length() }
        assertTrue(saved.readBytes().contentEquals(out.readBytes()))
    }

    @Test
    fun leavingMidProcessMarksTheStoppedVideoFailed() {
        TestHost.login("vipuser", "vip12345")
        // large frames, so the first stage is still running when the user leaves
        video = galleryVideo("large.mp4", "testsrc=size=1280x720:rate=30")
        val screen = pickAndStart()
        // Waits for progress of at least 10, so the back press lands while processing is running
        // rather than before it starts.
        TestHost.settle(30) { items(screen).single().progress >= 10 }
        screen.onBackPressed()
        confirmDialog()
        // Waits until status passes 4, then requires exactly 6, which the test name ties to the
        // stopped video being marked failed.
        TestHost.settle(60) { items(screen).single().status > 4 }
        assertEquals(6, items(screen).single().status)
    }

    @Test
    fun withoutVipTheRewardVideoComesFirst() {
        // login() without a name or password; the test name treats this user as not a VIP.
        TestHost.login()
        // the ad settings come with the home screen
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the ad point rows are stored, because the expected dialog text is read from
        // them.
        TestHost.settle(5) { RewardAdPointRepository.loadAll().isNotEmpty() }
        val screen = pickAndStart()
        TestHost.settle(5) { ShadowDialog.getLatestDialog() is com.fenrelor.dialog.HintDialog }
        // The row is looked up by the name getVideoRequstSucess as stored.
        val point = RewardAdPointRepository.loadAll().first { it.name == "getVideoRequstSucess" }
        assertEquals(point.toastContent, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_content_tv).text.toString())
        TestHost.settle(2)
        // nothing is processed while the reward video is not watched
        assertEquals(0, items(screen).single().status)
        assertTrue(items(screen).single().duplicatePath.isEmpty())
        assertFalse(title(screen) == app.getString(R.string.video_duplicate_process))
        // the (stand-in) reward video is watched to the end: processing starts, and the next 24 h are free
        confirmDialog()
        waitDone(screen)
        assertEquals(5, items(screen).single().status)
        // The reward time is stored as epoch milliseconds and must lie within 120,000 ms, two
        // minutes, of now.
        assertTrue(System.currentTimeMillis() - KvStore.getLong("duplicateLookRewardAd") < 120_000)
    }

    @Test
    fun aPastedLinkIsParsedAndDownloaded() {
        TestHost.login("vipuser", "vip12345")
        val link = "https://v.example.com/s/Dup7/"
        // the served clip as the platform decoder reports it once downloaded
        val id = MessageDigest.getInstance("MD5").digest(link.toByteArray()).joinToString("") { "%02x".format(it) }.take(16)
        // Registered before the screen opens and keyed by the exact path the download will have,
        // so the shadow retriever reports 160x120 and 2000 ms for that file.
        val source = DataSource.toDataSource("${PathUtil.getExternalCachePath()}/download_$id.mp4")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val screen = openScreen()
        screen.findViewById<View>(R.id.page_right_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The link is pasted inside other text, so the screen has to pick it out.
        dialog.findViewById<EditText>(R.id.import_content_et).setText("Look: $link")
        dialog.findViewById<View>(R.id.dialog_confirm_btn).performClick()
        val processScreen = process(screen)
        waitDone(processScreen)
        val item = items(processScreen).single()
        // The served clip is fetched from networkUrl so it can be compared with the downloaded
        // local copy.
        val served = java.net.URL(item.networkUrl).readBytes()
        assertTrue(item.networkUrl, item.networkUrl.endsWith("/oss/video/$id.mp4"))
        assertTrue(File(item.localMedia!!.realPath).readBytes().contentEquals(served))
        // the served clip (160x120) is smaller than the blur radius allows: marked failed, the batch still ends
        assertEquals(6, item.status)
    }
}
