/*
 * Plays a local audio file for preview and lets the user save, upload, copy or share it.
 * preparePlayer must run first: it sets audioPath and the MediaPlayer, whose prepared callback
 * starts playback and a Timer that pushes the position to the view on the main thread, while
 * completion stops the timer and rewinds. stage tracks the upload: at 1 the main button uploads
 * the file to object storage, and at 2 it copies text. Sharing reuses uploadedUrl when present and
 * otherwise uploads first. onDestroy releases the player, the timer and pending handler work.
 */
package app.presenter

import android.app.Activity
import android.app.Dialog
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import app.net.OssHelper
import app.net.callback.FileUploadCallback
import app.picture.select.MediaScanner
import app.share.QqShare
import app.share.WeChatShare
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.wallpaper.callback.WallpaperDetailView
import com.fenrelor.R
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.dialog.LoadingDialog
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class VideoToAudioPreviewPresenter(activity: FragmentActivity, view: WallpaperDetailView) :
    BasePresenter<WallpaperDetailView>(activity, view), SeekBar.OnSeekBarChangeListener {
    companion object {}

    private var mediaPlayer: MediaPlayer? = null
    private var timer: Timer? = null
    /**
     * Used only for the delayed progress reset after completion; onDestroy clears it so that
     * callback cannot run after teardown.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var audioPath: String
    /**
     * Stays at 1 until an upload's URL has been shown, then becomes 2; it switches what
     * onButtonClick and showShareDialog do.
     */
    private var stage = 1
    /**
     * Empty means nothing has been uploaded yet; once set, share and the main button reuse it
     * instead of uploading again.
     */
    private var uploadedUrl = ""
    /**
     * Dialog position of the chosen platform: 0 shares to WeChat, 1 to QQ, and anything else is
     * only logged.
     */
    private var shareChoice = -1

    //显示分享dialog
    fun showShareDialog(context: Activity) {
        //stage=1表示第一个按钮  分享
        if (stage == 1) {
            GridBottomDialog.create(context).setItems(GridBottomDialog.getSharedPlatforms())
                .setOnItemSelectedListener { _: Dialog, position: Int ->
                    shareChoice = position
                    AppUtil.onEventKey("sharedAudio")
                    if (uploadedUrl.isNotEmpty()) {
                        share()
                    } else {
                        // Passing isUpload = false makes the upload callback call share() instead
                        // of moving to stage 2.
                        uploadAudio(audioPath, false)
                    }
                }.setTitleRes(R.string.dialog_share_title).showDialog()
        } else {
            MediaScanner.scanMedia()
        }
    }

    private fun share() {
        if (shareChoice == 0) {
            WeChatShare.shareMusic(uploadedUrl)
        } else if (shareChoice == 1) {
            activity?.let { QqShare.shareAudio(it, uploadedUrl) }
        } else {
            LogUtil.logError(
                "VideoToAudioPreviewActivity", "分享没有选择位置"
            )
        }
    }

    fun saveAudio() {
        // Returns silently when no extension can be read; otherwise the copy keeps the same
        // extension under a new generated name, and the toast appears only if the copy succeeded.
        val suffix = FileUtil.getFileExtension(audioPath) ?: return
        val newPath = PathUtil.getDocumentsToolboxDir() + "/" + PathUtil.getAppFileName(suffix)
        if (FileUtils.copy(audioPath, newPath)) {
            FileUtils.notifySystemToScan(newPath)
            ToastUtil.showResToast(R.string.save_success)
        }
    }

    private fun setupPlayback(mediaPlayer: MediaPlayer) {
        LogUtil.logInfo("VideoToAudioPreviewActivity", "总的时长：" + mediaPlayer.duration)
        view.setSpan(mediaPlayer.duration)
        view.setTag(formatTime(mediaPlayer.duration))
        // A new Timer is created on each call, so the caller cancels the previous one first
        // (pauseOrResume), or it was already cancelled on completion.
        timer = Timer()
        // Tick interval in ms is 1000 plus the sub-second remainder spread over the whole seconds.
        // For 65,500 ms this gives 500 / 65 = 7, so 1007; for 800 ms the divisor is raised to 1 to
        // avoid dividing by zero, giving 1800.
        val innerTimer =
            mediaPlayer.duration % 1000 / (mediaPlayer.duration / 1000).coerceAtLeast(1) + (1000).toLong()
        LogUtil.logInfo("VideoToAudioPreviewActivity", "间隔时候：$innerTimer")
        timer?.schedule(PlayerTimerTask(), innerTimer, innerTimer)
    }

    fun onButtonClick(copyText:String) {
        if (stage == 1) {
            // An upload started from the share dialog leaves stage at 1 with a URL set, so the
            // first press here only reveals that URL instead of uploading again.
            if (uploadedUrl.isNotEmpty()) {
                stage = 2
                view.setName(uploadedUrl)
            } else {
                AppUtil.onEventKey("uploadAudio")
                uploadAudio(audioPath)
            }
        } else {
            AppUtil.copyText(copyText)
            ToastUtil.showResToast(R.string.copy_success)
        }
    }

    private fun uploadAudio(audioPath: String, isUpload: Boolean = true) {
        view.setDark(false)
        activity?.let { LoadingDialog.show(it) }
        OssHelper.instance.uploadFile(audioPath, "audio", object : FileUploadCallback() {
            override fun onDownloadSuccess(url: String?) {
                LoadingDialog.dismissShowing()
                uploadedUrl = url ?: ""
                view.setDark(true)
                if (isUpload) {
                    stage = 2
                    view.setName(uploadedUrl)
                } else {
                    share()
                }
            }

            override fun onFail(code: Int, message: String?) {
                // On failure, stage and uploadedUrl are left unchanged, so the same button can
                // retry the upload.
                view.setDark(true)
                LoadingDialog.dismissShowing()
                ToastUtil.showToast(message)
            }
        })
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        LogUtil.logInfo("VideoToAudioPreviewActivity", "播放进度：" + progress + "  " + fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        LogUtil.logInfo("VideoToAudioPreviewActivity", "onStartTrackingTouch 开始触摸")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        LogUtil.logInfo("VideoToAudioPreviewActivity", "onStopTrackingTouch 停止触摸")
        // Progress is used directly as milliseconds, both for seeking and for the time label.
        mediaPlayer?.seekTo(seekBar.progress)
        view.setTag(formatTime(seekBar.progress))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled first so that no further ticks are scheduled against the player
        // being released.
        timer?.cancel()
        timer = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        // Drops the pending 400 ms setColumns(0) posted by the completion listener.
        handler.removeCallbacksAndMessages(null)
    }

    private fun formatTime(time: Int): String {
        // Splits milliseconds into whole seconds and zero-pads each part: 3,725,000 ms gives
        // "01:02:05", 65,000 ms gives "01:05" and 9,000 ms gives "00:09". Below one hour only
        // minutes and seconds are shown, and 100 hours or more print three hour digits.
        val totalSeconds = time / 1000
        return if (totalSeconds >= 3600) {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds - hours * 3600) / 60
            val seconds = totalSeconds % 60
            val sb = StringBuilder()
            if (hours < 10) {
                sb.append("0$hours")
            } else {
                sb.append("$hours")
            }
            if (minutes < 10) {
                sb.append(":0$minutes")
            } else {
                sb.append(":$minutes")
            }
            if (seconds < 10) {
                sb.append(":0$seconds")
            } else {
                sb.append(":$seconds")
            }
            sb.toString()
        } else if (totalSeconds >= 60) {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            val sb = StringBuilder()
            if (minutes < 10) {
                sb.append("0$minutes")
            } else {
                sb.append(minutes.toString() + "")
            }
            if (seconds < 10) {
                sb.append(":0$seconds")
            } else {
                sb.append(":$seconds")
            }
            sb.toString()
        } else {
            val seconds = totalSeconds % 60
            if (seconds < 10) "00:0$seconds" else "00:$seconds"
        }
    }

    /**
     * 准备播放对象
     */
    fun preparePlayer(audioPath: String) {
        this.audioPath = audioPath
        LogUtil.logInfo("VideoToAudioPreviewActivity", "播放路径：" + this.audioPath)
        val player = MediaPlayer()
        player.setDataSource(this.audioPath)
        // prepareAsync returns at once; playback and the timer start later, from the prepared
        // listener.
        player.prepareAsync()
        player.setOnPreparedListener { mediaPlayer: MediaPlayer ->
            setupPlayback(
                mediaPlayer
            )
            mediaPlayer.start()
        }
        player.setOnCompletionListener { mp: MediaPlayer ->
            LogUtil.logInfo("VideoToAudioPreviewActivity", "播放完成")
            // Completion cancels the timer and rewinds to 0, which lets pauseOrResume recognise a
            // finished track and schedule a fresh timer.
            timer?.cancel()
            timer = null
            mp.seekTo(0)
            view.setSelectable(true)
            view.setDesc("00:00")
            handler.postDelayed({ view.setColumns(0) }, 400)
        }
        mediaPlayer = player
    }

    /**
     * 暂停或者恢复播放
     */
    fun pauseOrResume(flag: Boolean) {
        // true pauses; false resumes, and at position 0 (a fresh start or after completion) the
        // timer is rebuilt before playback starts.
        if (flag) {
            mediaPlayer?.pause()
        } else {
            if (mediaPlayer != null) {
                LogUtil.logInfo("VideoToAudioPreviewActivity", "重新播放进度：" + mediaPlayer!!.currentPosition)
                if (mediaPlayer!!.currentPosition == 0) {
                    timer?.cancel()
                    setupPlayback(mediaPlayer!!)
                }
                mediaPlayer!!.start()
            }
        }
    }

    /**
     * 定时器 获取播放位置
     */
    inner class PlayerTimerTask : TimerTask() {
        override fun run() {
            // Runs on the Timer's background thread; it skips ticks while paused or after release,
            // and posts the view updates to the main dispatcher so that the views are touched on
            // the main thread.
            if (mediaPlayer == null || !mediaPlayer!!.isPlaying) return
            val currentPosition = mediaPlayer?.currentPosition ?: 0
            LogUtil.logInfo("VideoToAudioPreviewActivity", "当前播放时间：$currentPosition")
            CoroutineScope(Dispatchers.Main).launch {
                view.setColumns(currentPosition)
                view.setDesc(formatTime(currentPosition))
            }
        }
    }
}
