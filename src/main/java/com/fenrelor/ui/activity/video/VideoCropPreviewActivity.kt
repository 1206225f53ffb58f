package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cache.CacheCleaner
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.p_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.VideoViewModel
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.ConfigUtils
import com.fenrelor.utils.LogUtils
import com.fenrelor.utils.PermissionUtils
import com.fenrelor.utils.ToastUtils2
import databinding.ActivityVideoCropPreviewBinding
import extensions.ViewUtils
import files.GifChecker
import files.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoCropPreviewActivity :
    BaseViewModelActivity<ActivityVideoCropPreviewBinding, VideoViewModel>(), View.OnClickListener {
    private var player: ExoPlayer? = null
    private var audioPath: String = ""

    // 开始保存时来自于那个页面
    private var enterActivityFlag: Int = 1
    override fun initView(savedInstanceState: Bundle?) {
        // This extra carries whatever file path start() was given. Without one, nothing plays and
        // the save button stays hidden.
        audioPath = intent.getStringExtra("audioPath") ?: ""
        // 1 marks the crop page. Any other value is logged as a watermark save.
        enterActivityFlag = intent.getIntExtra("enterActivityFlag", 1)
        g_2.f(mBinding.saveBtn, this)
        if (audioPath.isNotEmpty()) {
            startPlayer(audioPath)
            ViewUtils.visible(mBinding.saveBtn)
        }
    }

    override fun createBinding(): ActivityVideoCropPreviewBinding {
        return ActivityVideoCropPreviewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): VideoViewModel {
        return ViewModelProvider(this)[VideoViewModel::class.java]
    }

    private fun startPlayer(path: String) {
        LogUtils.debug("播放地址：$path")
        // Releasing first keeps only one player alive and bound to the view when a new path is
        // started.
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

    private fun releasePlayer() {
        if (player != null) {
            player!!.playWhenReady = false
            player!!.release()
            player = null
            // The view is detached so it does not keep referencing the released player.
            mBinding.playerView.player = null
        }
    }

    private fun save() {
        lifecycleScope.launch {
            if (enterActivityFlag == 1) {
                AnalyticsHelper.onEvent("videoCropSave")
            } else {
                AnalyticsHelper.onEvent("videoWatermarkSave")
            }
            // The saved copy keeps the source file name, so saving twice targets the same output
            // path.
            val fileName = GifChecker.getFileName(audioPath)
            val outputFile = StoragePaths.getSaveDir() + "/" + fileName
            // File work runs on the IO dispatcher. The refresh runs whether or not the copy
            // succeeded. The toast and finish happen back on the main thread.
            val isSuccess = withContext(Dispatchers.IO) {
                GifChecker.prepareFile(outputFile)
                val result = p_2.b(audioPath, outputFile)
                CacheCleaner.refresh(outputFile)
                result
            }
            if (isSuccess) {
                ToastUtils2.showMessage(AnalyticsHelper.getResString(R.string.save_success) + "，" + outputFile)
                // The page closes only on success. On failure it stays open so the user can retry.
                finish()
            } else {
                ToastUtils2.showMessageRes(R.string.save_failure)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.save_btn) {
            // The explanation dialog shows only when config asks for it and permission is missing.
            // Saving then waits for the grant, and declining does nothing.
            if (ConfigUtils.needPermissionHint() && !PermissionUtils.hasStoragePermission()) {
                HintDialog.create(this)
                    .setMessage(R.string.video_permission_crop_hint)
                    .setPositiveText(R.string.login_agree)
                    .setNegativeText(R.string.login_no_agree)
                    .setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                        override fun onConfirm(dialog: BaseAlertDialog<*>) {
                            PermissionUtils.requestStoragePermission(this@VideoCropPreviewActivity,
                                object : PermissionUtils.PermissionCallback {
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

    override val navigationBarColorRes: Int
        get() = R.color.black_00_color

    override val statusBarColorRes: Int
        get() = R.color.black_00_color

    override fun isBackPressEnabled(): Boolean {
        // Inverts the base class setting.
        return !super.isBackPressEnabled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the page is destroyed, even if playback never started.
        releasePlayer()
    }

    companion object {
        /**
         * flag defaults to 1, the crop page.
         */
        fun start(context: Context, path: String, flag: Int = 1) {
            val intent = Intent(context, VideoCropPreviewActivity::class.java)
            intent.putExtra("audioPath", path)
            intent.putExtra("enterActivityFlag", flag)
            context.startActivity(intent)
        }
    }
}
