/*
 * Runs the app's video tools end to end under Robolectric. Each test opens a tool as the home
 * screen does, hands it a generated clip through the gallery picker's result listener, lets ffmpeg
 * do the work and checks the written files with probe. setUp must run first: it clears the picker
 * listener, grants storage permissions and registers the clip's size and duration with the shadow
 * metadata retriever, which the screens query. The helpers chain the common UI steps (openTool,
 * pick, chooseInDialog, confirmDialog). Tests wait on TestHost.settle with a bound and a condition
 * wherever work ends off the main thread. Uploaded and parsed media come from the local host, so
 * returned addresses are fetched and compared byte for byte.
 */
package com.fenrelor.media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.BaseBottomDialog
import com.google.android.exoplayer2.ExoPlayer
import app.db.repo.RewardAdPointRepository
import app.db.repo.ToolListRepository
import app.util.KvStore
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.convert.FormatConvertActivity
import com.fenrelor.ui.activity.convert.OutputDirActivity
import com.fenrelor.ui.activity.video.VideoExtractActivity
import com.fenrelor.ui.activity.video.VideoToAudioActivity
import com.fenrelor.ui.activity.video.VideoToAudioPreviewActivity
import com.fenrelor.ui.activity.video.VideoToGifActivity
import com.fenrelor.ui.activity.video.VideoToImgActivity
import com.fenrelor.ui.activity.video.VideoToImgSelectorSaveActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.view.BottomBtnView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The video and audio tools on a short video made with Debian's ffmpeg. */
@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    /**
     * The application that TestHost.prepare returns, set again for each test in setUp. It serves
     * as the context for content URIs and as the source of the permission shadow.
     */
    private lateinit var app: Application
    /**
     * The generated clip, made anew in setUp for each test. The GIF, audio, frame and convert
     * tests all read from it.
     */
    private lateinit var video: File

    @Before
    fun setUp() {
        app = TestHost.prepare()
        TestHost.startServer()
        // Stores the privacy-agreement flag as accepted, the same state the upload test assumes
        // when it sets up the SDKs by hand.
        KvStore.put("userAgreementPrivacy", true)
        // The listener is static, so it outlives a test. Clearing it makes pick wait for the
        // listener that the screen under test registers, instead of returning at once on one left
        // over from an earlier test.
        PictureSelectionConfig.listener = null
        // the device: granted storage permissions, a short video in the gallery
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A 160x120 test pattern at 10 frames a second. Later assertions rest on it lasting about
        // three seconds (a total time of 00:03, 3.0 s of audio, 5 to 8 frames at 2 a second) and
        // on its halving to 80x60.
        video = galleryVideo("clip.mp4", "testsrc=size=160x120:rate=10")
        // Without these entries the shadow retriever knows nothing of the clip's URI, so the
        // screens would read no width, height or duration.
        decoderKnows(video)
    }

    /** What the platform decoder reports for [file] when the app asks through its content URI. */
    private fun decoderKnows(file: File) {
        // The key is built from the same content URI the app gets from FileUtil.getFileUri,
        // because the shadow answers only for an exactly matching data source.
        val source = DataSource.toDataSource(app, FileUtil.getFileUri(file.path)!!)
        // Blank entries are dropped before the destructuring, which needs the first two remaining
        // values to be the width and height, e.g. 160 and 120.
        val (w, h) = probe(file.path, "stream=width,height").filter { it.isNotBlank() }.map { it.toInt() }
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$w")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$h")
        // METADATA_KEY_DURATION is in milliseconds, so the value from probeMs goes in unchanged as
        // text.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "${probeMs(file.path)}")
    }

    /** Home → tool [tid]: the screen the tool list opens. */
    private fun <T : Activity> openTool(tid: Int, type: Class<T>): T {
        // setup takes the home screen through create, start and resume before the tool is opened.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the repository holds the row for tid, so that openTool runs against a loaded
        // list rather than an empty one.
        TestHost.settle(5) { ToolListRepository.findByTid(tid) != null }
        ToolListFragment.openTool(main, tid)
        // nextStartedActivity consumes the intent, so each openTool call sees only the screen this
        // opening started.
        val started = shadowOf(main).nextStartedActivity
        // Fails at once if the number opens a different screen than expected, rather than later at
        // a missing view.
        assertEquals(type.name, started.component!!.className)
        // The screen is built from the very intent the home screen sent, so any extras it carries
        // reach the tool.
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** What PictureSelector (opened by [screen]) hands back when the user picks [file]. */
    private fun pick(screen: Activity, file: File) {
        // Waits until the screen has set the picker's static result listener, which setUp cleared.
        TestHost.settle(1) { PictureSelectionConfig.listener != null }
        // Also consumes the picker launch, so the next started activity a test reads is one that
        // comes after the pick.
        assertEquals(com.luck.picture.lib.PictureSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Fills the fields the picker would fill for a local video. path and realPath both point
        // at the file, and the duration is in milliseconds from probeMs.
        val media = LocalMedia().apply {
            path = file.path; realPath = file.path; mimeType = "video/mp4"; fileName = file.name
            duration = probeMs(file.path).toLong()
        }
        // Calls the listener directly with a one-item list, as if the user had picked this single
        // video; the picker screen itself never runs.
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
    }

    /**
     * copyOf(6) pads a shorter file with zero bytes, so a file under six bytes compares unequal
     * instead of throwing.
     */
    private fun isGif(f: File) = f.isFile && f.readBytes().copyOf(6).toString(Charsets.US_ASCII) == "GIF89a"

    @Test
    fun videoToGif() {
        val screen = openTool(1006, VideoToGifActivity::class.java)
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, video)
        TestHost.settle(10) { ShadowDialog.getLatestDialog()?.isShowing == false } // the loading dialog, while the video is read
        screen.findViewById<View>(R.id.next_tv).performClick()
        val info = screen.transitionInfoView
        assertEquals(View.VISIBLE, info.visibility)
        // 80 by 60 is half the clip's 160 by 120, and the saved GIF is later probed for that size.
        info.findViewById<EditText>(R.id.width_et).setText("80")
        info.findViewById<EditText>(R.id.height_et).setText("60")
        info.findViewById<View>(R.id.transition_btn).performClick()
        // Conversion runs off the main thread; the GIF preview becoming visible marks its end,
        // with a bound of thirty.
        TestHost.settle(30) { screen.findViewById<View>(R.id.preview_gif_iv).visibility == View.VISIBLE }
        // The preview takes the player's place, and the player is made invisible rather than gone.
        assertEquals(View.INVISIBLE, screen.playerView.visibility)
        screen.saveBtn.findViewById<Button>(R.id.right_btn).performClick()
        // Saving finishes the screen; the toolbox folder is read only after that.
        TestHost.settle(5) { screen.isFinishing }
        // single fails if the folder holds no GIF or more than one, so the save must write exactly
        // one.
        val saved = File(PathUtil.getToolboxDir()).listFiles()!!.single { it.name.endsWith(".gif") }
        assertTrue(isGif(saved))
        // The written size must match what was typed, not the source's 160x120.
        assertEquals(listOf("80", "60"), probe(saved.path, "stream=width,height").filter { it.isNotBlank() })
    }

    /** Clicks item [position] of the list in the latest bottom dialog. */
    private fun chooseInDialog(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as BaseBottomDialog
        val rv = dialog.findViewById<RecyclerView>(R.id.dialog_recycler_view)
        // A RecyclerView binds view holders only after it is measured and laid out. Without that,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Presses confirm on the latest dialog, which must be a BaseAlertDialog or the cast throws.
     */
    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as BaseAlertDialog).findViewById<View>(R.id.dialog_confirm_btn).performClick()

    /**
     * Null until a toast has been shown, which the bad-link test relies on when it waits.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun videoToAudio() {
        val screen = openTool(1009, VideoToAudioActivity::class.java)
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, video)
        TestHost.settle(10) { ShadowDialog.getLatestDialog()?.isShowing == false }
        screen.findViewById<View>(R.id.next_tv).performClick()
        screen.transitionInfoView.findViewById<View>(R.id.transition_btn).performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        TestHost.settle(30) { shadowOf(screen).peekNextStartedActivity() != null }
        // the converted audio opens in the preview screen
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(VideoToAudioPreviewActivity::class.java.name, preview.component!!.className)
        // The preview screen receives the converted file's path as the audioPath extra, and the
        // file is probed where it lies.
        val audio = File(preview.getStringExtra("audioPath")!!)
        assertEquals(listOf("mp3"), probe(audio.path, "stream=codec_name"))
        // The audio must last as long as the three-second clip, within 0.2 s.
        assertEquals(3.0, probe(audio.path, "format=duration")[0].toDouble(), 0.2)
    }

    /**
     * Makes the preview tests' audio with ffmpeg directly: -y overwrites, -vn drops the video and
     * -f mp3 forces the format. The preview tests therefore do not depend on the conversion
     * screen.
     */
    private fun mp3(): File {
        val f = File(app.externalCacheDir, "audio.mp3")
        run("ffmpeg", "-y", "-loglevel", "error", "-i", video.path, "-vn", "-f", "mp3", f.path)
        return f
    }

    /** The preview screen as the video-to-audio screen opens it. */
    private fun preview(audio: File): VideoToAudioPreviewActivity {
        // ShadowMediaPlayer prepares only sources it knows. The key is the plain path the screen
        // plays, and MediaInfo takes the duration in milliseconds and a preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(probeMs(audio.path), 0))
        // The host exists only so the intent can be captured exactly as
        // VideoToAudioPreviewActivity.start builds it.
        val host = Robolectric.buildActivity(VideoToAudioActivity::class.java).setup().get()
        VideoToAudioPreviewActivity.start(host, audio.path)
        return Robolectric.buildActivity(VideoToAudioPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun playAndSaveTheAudio() {
        val audio = mp3()
        val screen = preview(audio)
        // 00:03 is minutes and seconds for the audio's roughly three seconds, shown once the
        // player has prepared.
        TestHost.settle(2) { screen.findViewById<TextView>(R.id.total_time_tv).text == "00:03" }
        assertEquals("00:03", screen.findViewById<TextView>(R.id.total_time_tv).text)
        val player = screen.findViewById<android.widget.ImageView>(R.id.player_iv)
        // drawable.current is the state-list drawable's current child; after the tap it is
        // compared by identity.
        val pauseSign = player.drawable.current
        player.performClick() // pause
        // The selected state is what switches the drawable.
        assertTrue(player.isSelected)
        // the play sign shows in place of the pause sign
        assertTrue(player.drawable.current !== pauseSign)
        screen.findViewById<View>(R.id.save_local_btn).performClick()
        // Gives the save's posted work a second to run; there is no condition to wait on.
        TestHost.settle(1)
        // single requires exactly one file in the documents folder, and contentEquals then checks
        // it is an unchanged copy of the audio.
        val saved = File(PathUtil.getDocumentsToolboxDir()).listFiles()!!.single()
        assertTrue(saved.name.endsWith(".mp3"))
        assertTrue(saved.readBytes().contentEquals(audio.readBytes()))
        assertEquals(app.getString(R.string.save_success), toast())
    }

    @Test
    fun uploadTheAudioThenShareAndCopyItsAddress() {
        // the user agreed to the privacy terms earlier: the app started with its SDKs set up
        (app as com.fenrelor.app.MainApplication).initSdk()
        val audio = mp3()
        val screen = preview(audio)
        // share to QQ: the audio is uploaded first, then handed to QQ (not installed here)
        screen.findViewById<View>(R.id.shape_audio_btn).performClick()
        // The second entry of the share dialog; the upload comes before the hand-over.
        chooseInDialog(1)
        // The toast is the last step of the share, so waiting on it also waits for the upload.
        TestHost.settle(10) { toast() == "QQ is not installed" }
        assertEquals("QQ is not installed", toast())
        // the address button shows the uploaded address, the second press copies it
        screen.findViewById<View>(R.id.to_network_address_btn).performClick()
        // The address text comes from the upload made during the share.
        val url = screen.findViewById<TextView>(R.id.audio_address_tv).text.toString()
        // The URL doubles as the failure message. The local host serves uploaded audio under
        // /oss/audio/.
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/oss/audio/") && url.endsWith(".mp3"))
        // Fetching the address must return the uploaded bytes unchanged.
        assertTrue(java.net.URL(url).readBytes().contentEquals(audio.readBytes()))
        screen.findViewById<View>(R.id.to_network_address_btn).performClick()
        assertEquals(url, ClipboardUtils.getText().toString())
        assertEquals(app.getString(R.string.copy_success), toast())
    }

    @Test
    fun videoToFramesSelectAndSave() {
        val screen = openTool(1007, VideoToImgActivity::class.java)
        screen.findViewById<View>(R.id.select_video_tv).performClick()
        pick(screen, video)
        // Asserted straight after the pick, with no wait.
        val info = screen.findViewById<View>(R.id.img_info_view)
        assertEquals(View.VISIBLE, info.visibility)
        // Two frames a second over about three seconds gives about six frames.
        info.findViewById<EditText>(R.id.fps_et).setText("2")
        info.findViewById<View>(R.id.transition_btn).performClick()
        // Extraction ends with the selector screen starting; peek keeps the intent so it can be
        // built below.
        TestHost.settle(30) { shadowOf(screen).peekNextStartedActivity() != null }
        val frames = File(PathUtil.getVideoFramesDir()).listFiles()!!
        // The range 5..8 leaves room around the expected six. The message shows the count on
        // failure.
        assertTrue("${frames.size} frames", frames.size in 5..8)
        val selector = Robolectric.buildActivity(VideoToImgSelectorSaveActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Lets the selector load the frames before select-all is pressed.
        TestHost.settle(2)
        selector.findViewById<View>(R.id.all_selector_btn).performClick()
        selector.findViewById<BottomBtnView>(R.id.save_img_btn).findViewById<Button>(R.id.right_btn).performClick()
        // Saving asks for confirmation in an alert dialog.
        confirmDialog()
        TestHost.settle(5) { toast() == app.getString(R.string.save_success) }
        val saved = File(PathUtil.getToolboxDir()).listFiles()!!.filter { it.name.endsWith(".jpg") }
        // Each extracted frame is saved once as a JPEG.
        assertEquals(frames.size, saved.size)
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(saved.all { it.readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()) })
    }

    private fun extractScreen(text: String): VideoExtractActivity {
        // The extract screen pastes the clipboard into its field when it opens, so the text must
        // be copied before openTool.
        ClipboardUtils.copyText(text)
        return openTool(1008, VideoExtractActivity::class.java)
    }

    /**
     * The URI of the player's current item, or null when there is no player or nothing is loaded.
     * The nullable cast allows a missing player.
     */
    private fun playing(screen: VideoExtractActivity) =
        (screen.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.player_view).player as ExoPlayer?)?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun parseAShareLinkIntoAPlayableVideo() {
        // A VIP account parses without the reward-video gate that the last test meets.
        TestHost.login("vipuser", "vip12345")
        val screen = extractScreen("Look at this! https://v.example.com/s/AbC123/ copy and open")
        // the copied share text is pasted into the field
        assertEquals("Look at this! https://v.example.com/s/AbC123/ copy and open", screen.findViewById<EditText>(R.id.input_url_et).text.toString())
        screen.findViewById<View>(R.id.extract_video_btn).performClick()
        // The player receives its item once parsing has ended.
        TestHost.settle(15) { playing(screen) != null }
        val url = playing(screen)!!
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/oss/video/") && url.endsWith(".mp4"))
        // Copied into the cache so probe can read it as a local file.
        val copy = File(app.cacheDir, "parsed.mp4").apply { writeBytes(java.net.URL(url).readBytes()) }
        // The served video lasts 2.0 s, within 0.2.
        assertEquals(2.0, probe(copy.path, "format=duration")[0].toDouble(), 0.2)
        // The parse also fills the picture list with two images.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.picture_rv).adapter!!.itemCount)
    }

    @Test
    fun downloadTheParsedVideoAndImages() {
        TestHost.login("vipuser", "vip12345")
        val screen = extractScreen("https://v.example.com/s/Download1/")
        screen.findViewById<View>(R.id.extract_video_btn).performClick()
        TestHost.settle(15) { playing(screen) != null }
        screen.findViewById<View>(R.id.download_video_btn).performClick()
        val dir = File(PathUtil.getDownloadToolboxDir())
        // Fetched so the downloaded file can be compared with what the host serves.
        val served = java.net.URL(playing(screen)).readBytes()
        // singleOrNull is null while the folder is empty or holds more than one file, so the wait
        // ends only on one complete copy.
        TestHost.settle(10) { dir.listFiles()?.singleOrNull()?.readBytes()?.contentEquals(served) == true }
        assertTrue(dir.listFiles()!!.single().readBytes().contentEquals(served))
        val rv = screen.findViewById<RecyclerView>(R.id.picture_rv)
        // Lays out the list so the second row's holder exists.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Ticks only the second image, so exactly one JPEG is expected.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selector_cb).performClick()
        TestHost.settle(1)
        screen.findViewById<View>(R.id.download_select_picture_btn).performClick()
        TestHost.settle(10) { toast() == app.getString(R.string.download_success) }
        val images = File(PathUtil.getToolboxDir()).listFiles()!!.filter { it.name.endsWith(".jpg") }
        assertEquals(1, images.size)
        assertTrue(images[0].readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()))
    }

    /** Home → format convert: pick a video, choose the output folder, target extension and ratio; returns the screen after the run. */
    private fun convert(format: String, ratio: String): FormatConvertActivity {
        val screen = openTool(1012, FormatConvertActivity::class.java)
        screen.findViewById<View>(R.id.select_file_tv).performClick()
        // The first entry of the file-type dialog leads to the video picker.
        chooseInDialog(0)
        pick(screen, video)
        // The folder must exist on external storage before the folder screen lists it.
        val out = File(Environment.getExternalStorageDirectory(), "Converted").apply { mkdirs() }
        screen.findViewById<View>(R.id.select_dir_tv).performClick()
        // Consumes the folder-screen launch so that screen can be built and its result fed back.
        val dirIntent = shadowOf(screen).nextStartedActivity
        assertEquals(OutputDirActivity::class.java.name, dirIntent.component!!.className)
        val dirs = Robolectric.buildActivity(OutputDirActivity::class.java, dirIntent).setup().get()
        val rv = dirs.findViewById<RecyclerView>(R.id.dir_rv)
        // Rows are looked for only once the adapter has any.
        TestHost.settle(2) { rv.adapter!!.itemCount > 0 }
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Every row is bound, then single picks the one named Converted and fails if none or
        // several match.
        val row = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!! }
            .single { (it as OutputDirActivity.DirViewHolder).nameView.text == "Converted" }
        row.itemView.performClick()
        // Choosing a folder sets the result and finishes the folder screen.
        assertTrue(dirs.isFinishing)
        // The two activities are built separately, so the folder screen's result code and intent
        // are delivered to the convert screen by hand.
        shadowOf(screen).receiveResult(dirIntent, shadowOf(dirs).resultCode, shadowOf(dirs).resultIntent)
        assertEquals(out.path, screen.selectDirView.text.toString())
        screen.targetFormatEdit.setText(format)
        // The ratio is a percentage: 50 halves 160x120 to 80x60.
        screen.comRatioEdit.setText(ratio)
        screen.startConversionButton.performClick()
        // The start button is re-enabled when a run ends, whether it succeeded or failed.
        TestHost.settle(30) { screen.startConversionButton.isEnabled }
        return screen
    }

    @Test
    fun convertTheFormatAtHalfSizeIntoTheChosenFolder() {
        val screen = convert("avi", "50")
        assertEquals(View.VISIBLE, screen.successHintView.visibility)
        val out = File(Environment.getExternalStorageDirectory(), "Converted").listFiles()!!.single()
        assertTrue(out.name.endsWith(".avi"))
        // Half of 160 by 120.
        assertEquals(listOf("80", "60"), probe(out.path, "stream=width,height").filter { it.isNotBlank() })
    }

    // ---- error paths ----

    @Test
    fun anFfmpegFailureIsReportedToTheUser() {
        // An extension ffmpeg does not know makes the run fail.
        val screen = convert("nosuchformat", "50")
        // The failure shows the no-support toast and leaves both the success hint and the progress
        // bar hidden.
        assertEquals(app.getString(R.string.format_convert_no_support), toast())
        assertEquals(View.GONE, screen.successHintView.visibility)
        assertEquals(View.GONE, screen.progressBar.visibility)
    }

    @Test
    fun anEmptyOrBadLinkParsesNothing() {
        TestHost.login("vipuser", "vip12345")
        // An empty clipboard leaves the field empty, and the button starts disabled.
        val screen = extractScreen("")
        val input = screen.findViewById<EditText>(R.id.input_url_et)
        assertFalse(screen.findViewById<View>(R.id.extract_video_btn).isEnabled)
        // Text without a link enables the button but yields the not-found toast and no playback.
        input.setText("just words, no link")
        screen.findViewById<View>(R.id.extract_video_btn).performClick()
        TestHost.settle(10) { toast() != null }
        assertEquals("no video link found in the shared text", toast())
        assertNull(playing(screen))
    }

    @Test
    fun aNonVipMustWatchARewardVideoFirst() {
        // login with no arguments, an account without VIP, as the test's name says.
        TestHost.login()
        // The last reward-video time in milliseconds. Setting it to 0 puts the unlock window long
        // in the past.
        KvStore.put("lookRewardAd", 0L)
        val screen = extractScreen("https://v.example.com/s/Gate42/")
        // The reward points must be loaded before the button is pressed.
        TestHost.settle(5) { RewardAdPointRepository.loadAll().isNotEmpty() }
        screen.findViewById<View>(R.id.extract_video_btn).performClick()
        // The gate dialog comes after the link check, with a bound of fifteen.
        TestHost.settle(15) { ShadowDialog.getLatestDialog() is com.fenrelor.dialog.HintDialog }
        val dialog = ShadowDialog.getLatestDialog() as BaseAlertDialog
        assertEquals("Watch a short video to unlock link parsing for 24 hours", dialog.findViewById<TextView>(R.id.dialog_content_tv).text.toString())
        assertNull(playing(screen))
        // the (stand-in) reward video is watched to the end: the link plays and the next 24 h are free
        confirmDialog()
        // After confirming, the link parses and plays.
        TestHost.settle(5) { playing(screen) != null }
        assertTrue(playing(screen)!!.endsWith(".mp4"))
        // The reward time is written back as the current time, so the 24-hour window starts now. A
        // minute of slack covers the test's run.
        assertTrue(System.currentTimeMillis() - KvStore.getLong("lookRewardAd") < 60_000)
    }
}
