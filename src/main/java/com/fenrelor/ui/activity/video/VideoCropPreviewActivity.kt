/*
 * Plays one video file in an ExoPlayer view and, when the save button is pressed, copies it into
 * the toolbox directory. start passes the path and a source flag as intent extras. initView reads
 * them, starts playback and shows the save button only for a non-empty path. Saving checks storage
 * permission, then copies and scans the file on the IO dispatcher and reports the outcome by
 * toast. The player is released in onDestroy.
 */
package com.fenrelor.ui.activity.video

import app.media.PauseOnStopObserver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.picture.select.MediaScanner
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.FFmpegVideoViewModel
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.ToastUtil
import com.fenrelor.databinding.ActivityVideoCropPreviewBinding
import app.media.show
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoCropPreviewActivity :
    BaseViewModelActivity<ActivityVideoCropPreviewBinding, FFmpegVideoViewModel>(), View.OnClickListener {
    private var player: ExoPlayer? = null
    /**
     * The lambda reads the player field each time it runs, so the observer follows a replaced or
     * released player.
     */
    init {
        // The video pauses while the screen is stopped and plays again when it comes back.
        lifecycle.addObserver(PauseOnStopObserver { player })
    }
    /**
     * Holds a video path despite its name. When it is empty, initView neither plays nor shows the
     * save button.
     */
    private var audioPath: String = ""

    // 开始保存时来自于那个页面
    private var enterActivityFlag: Int = 1
    override fun initView(savedInstanceState: Bundle?) {
        audioPath = intent.getStringExtra("audioPath") ?: ""
        enterActivityFlag = intent.getIntExtra("enterActivityFlag", 1)
        ClickUtils.applySingleDebouncing(mBinding.saveBtn, this)
        if (audioPath.isNotEmpty()) {
            startPlayer(audioPath)
            mBinding.saveBtn.show()
        }
    }

    override fun createBinding(): ActivityVideoCropPreviewBinding {
        return ActivityVideoCropPreviewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): FFmpegVideoViewModel {
        return ViewModelProvider(this)[FFmpegVideoViewModel::class.java]
    }

    /**
     * Releasing any earlier player first keeps a single player bound to the view.
     */
    private fun startPlayer(path: String) {
        LogUtil.logInfoDefault("播放地址：$path")
        releasePlayer()
        val p = ExoPlayer.Builder(this).build()
        player = p
        mBinding.playerView.player = player
        val mediaItem = MediaItem.fromUri(path)
        p.setMediaItem(mediaItem)
        p.prepare()
        p.playWhenReady = true
        p.play()
    }

    /**
     * Clearing both the field and the view's reference makes later calls, such as the one in
     * onDestroy, do nothing.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.playWhenReady = false
            player!!.release()
            player = null
            mBinding.playerView.player = null
        }
    }

    private fun save() {
        lifecycleScope.launch {
            // Flag 1, the default of start, logs the crop event; any other value logs the
            // watermark event.
            if (enterActivityFlag == 1) {
                AppUtil.onEventKey("videoCropSave")
            } else {
                AppUtil.onEventKey("videoWatermarkSave")
            }
            val fileName = FileUtil.getFileName(audioPath)
            // The copy keeps the source file name.
            val outputFile = PathUtil.getToolboxDir() + "/" + fileName
            // Only the copy's result decides success; the media scan runs whatever that result
            // was.
            val isSuccess = withContext(Dispatchers.IO) {
                FileUtil.createFileIfNeeded(outputFile)
                val result = FileUtils.copy(audioPath, outputFile)
                MediaScanner.scanFile(outputFile)
                result
            }
            // On success the saved path is shown and the screen closes; on failure the screen
            // stays open.
            if (isSuccess) {
                ToastUtil.showToast(AppUtil.getString2(R.string.save_success) + "，" + outputFile)
                finish()
            } else {
                ToastUtil.showResToast(R.string.save_failure)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.save_btn) {
            // Saving goes ahead directly when the stored permissionRead flag is set or storage
            // access is granted. Otherwise the dialog explains the need, and only a granted
            // request from its confirm button leads to save.
            if (!KvStore.getBoolean("permissionRead") && !PermissionHelper.isStorageGranted()) {
                HintDialog.create(this)
                    .setMessageRes(R.string.video_permission_crop_hint)
                    .setConfirmTextRes(R.string.login_agree)
                    .setCancelTextRes(R.string.login_no_agree)
                    .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                        override fun onButtonClick(dialog: BaseAlertDialog) {
                            PermissionHelper.requestStorageWrite(this@VideoCropPreviewActivity,
                                object : PermissionListener {
                                    override fun onSuccess() {
                                        save()
                                    }
                                })
                        }
                    })
                    .show()
            } else {
                save()
            }
        }
    }

    override val navigationBarColor: Int
        get() = R.color.black_00_color

    override val statusBarColor: Int
        get() = R.color.black_00_color

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    companion object {
        /**
         * flag defaults to 1, the crop source; VideoCropActivity passes only the path.
         */
        fun start(context: Context, path: String, flag: Int = 1) {
            val intent = Intent(context, VideoCropPreviewActivity::class.java)
            intent.putExtra("audioPath", path)
            intent.putExtra("enterActivityFlag", flag)
            context.startActivity(intent)
        }
    }
}
