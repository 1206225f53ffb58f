package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.g_2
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nd.GifChecker
import nd.StoragePaths
import od.ImageLoader
import ub.ActivityVideoToGifPreviewBinding
import yb.ViewUtils

class VideoToGifPreviewActivity : BaseViewModelActivity<ActivityVideoToGifPreviewBinding, VideoViewModel>(),
    View.OnClickListener {

    var audioPath: String = ""

    override fun getStatusBarColor(): Int {
        return R.color.black_00_color
    }

    override fun getNavigationBarColor(): Int {
        return R.color.black_00_color
    }

    override fun createViewModel(): VideoViewModel {
        return ViewModelProvider(this)[VideoViewModel::class.java]
    }

    override fun createBinding(): ActivityVideoToGifPreviewBinding {
        return ActivityVideoToGifPreviewBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves this empty, which skips the preview and never makes saveBtn
        // visible here.
        audioPath = intent.getStringExtra("audioPath") ?: ""
        g_2.f(
            binding.saveBtn,
            this
        )

        if (audioPath.isNotEmpty()) {
            // 获取图片尺寸以设置合适的比例
            try {
                val options = BitmapFactory.Options().apply {
                    // Only the header is read, so no bitmap is allocated. If decoding fails, the
                    // sizes stay non-positive and the check below skips resizing.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(audioPath, options)
                val imageWidth = options.outWidth
                val imageHeight = options.outHeight

                // 根据图片尺寸调整显示比例
                if (imageWidth > 0 && imageHeight > 0) {
                    val maxDimension = 500 // 短边显示尺寸
                    val scaleWidth: Int
                    val scaleHeight: Int

                    // The short side is fixed at 500 and the long side keeps the ratio, truncated
                    // by toInt. For example, 800x400 becomes 1000x500, 300x600 becomes 500x1000,
                    // and a square becomes 500x500.
                    if (imageWidth > imageHeight) {
                        // 横向图片
                        scaleHeight = maxDimension
                        scaleWidth = (maxDimension * (imageWidth.toFloat() / imageHeight)).toInt()
                    } else {
                        // 纵向图片或正方形
                        scaleWidth = maxDimension
                        scaleHeight = (maxDimension * (imageHeight.toFloat() / imageWidth)).toInt()
                    }

                    viewModel.resizePreview(
                        binding.previewGifIv,
                        scaleWidth, scaleHeight,
                        imageWidth, imageHeight
                    )
                }
            } catch (e: Exception) {
                // A size failure is only logged. The image is still loaded and saveBtn still
                // shown.
                LogUtils.d("获取gif图片宽高异常，${e.message}")
            }

            ImageLoader.load(
                audioPath,
                binding.previewGifIv,
                0
            )

            ViewUtils.visible(binding.saveBtn)
        }
    }

    override fun isSwipeEnabled(): Boolean {
        // This inverts the base class setting for this screen.
        return !super.isSwipeEnabled()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.save_btn) {
            // The hint appears only when it is configured and permission is missing. Cancel does
            // nothing. Confirm requests permission, and save runs from PermissionCallback on
            // success.
            if (ConfigUtils.needPermissionHint() && !PermissionUtils.hasPermission()) {
                HintDialog.create(this)
                    .setContent(R.string.video_permission_gif_hint)
                    .setConfirmText(R.string.login_agree)
                    .setCancelText(R.string.login_no_agree)
                    .setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                        override fun onConfirm(dialog: BaseAlertDialog<*>) {
                            PermissionUtils.requestPermission(
                                this@VideoToGifPreviewActivity,
                                PermissionCallback(this@VideoToGifPreviewActivity)
                            )
                        }
                    })
                    .show()
            } else {
                save()
            }
        }
    }

    companion object {
        fun start(context: Context, path: String) {
            val intent = Intent(context, VideoToGifPreviewActivity::class.java)
            intent.putExtra("audioPath", path)
            context.startActivity(intent)
        }
    }

    fun save() {
        lifecycleScope.launch {
            AnalyticsHelper.onEvent("saveGif")
            // The file name comes from the source path, so saving the same source again targets
            // the same file.
            val savePath = StoragePaths.getSaveDir() + "/" + GifChecker.getFileName(audioPath)
            // The copy runs on IO. The result returns to the main thread for the toast and finish.
            val result = withContext(Dispatchers.IO) {
                SaveGifTask(savePath, this@VideoToGifPreviewActivity).run()
            }
            if (result) {
                ToastUtils2.showText("${AnalyticsHelper.getString(R.string.save_success)}，${savePath}")
                // The screen closes only on success, so a failed save can be retried.
                finish()
            } else {
                ToastUtils2.showTextRes(R.string.save_failure)
            }

        }

    }

}
