/*
 * Shows a GIF, passed by file path, as a preview and lets the user save a copy of it. The start
 * helper puts the path into the "audioPath" extra. initView reads that path, reads only the image
 * bounds to size the view through the view model, loads the GIF and shows the save button. A save
 * click either shows a hint dialog that requests storage write permission, with success routed
 * back through PermissionCallback, or calls save directly. save builds a target path, runs
 * SaveGifTask off the main thread and reports the result with a toast.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.FFmpegVideoViewModel
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.permission.PermissionHelper
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.databinding.ActivityVideoToGifPreviewBinding
import app.media.show

class VideoToGifPreviewActivity : BaseViewModelActivity<ActivityVideoToGifPreviewBinding, FFmpegVideoViewModel>(),
    View.OnClickListener {

    /**
     * Source file path from the launching intent; it stays empty when no extra was passed, and
     * SaveGifTask copies from it.
     */
    var audioPath: String = ""

    override val statusBarColor: Int
        get() = R.color.black_00_color

    override val navigationBarColor: Int
        get() = R.color.black_00_color

    override fun createViewModel(): FFmpegVideoViewModel {
        return ViewModelProvider(this)[FFmpegVideoViewModel::class.java]
    }

    override fun createBinding(): ActivityVideoToGifPreviewBinding {
        return ActivityVideoToGifPreviewBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        audioPath = intent.getStringExtra("audioPath") ?: ""
        // Debouncing ignores quick repeated taps on the save button.
        ClickUtils.applySingleDebouncing(
            binding.saveButton,
            this
        )

        if (audioPath.isNotEmpty()) {
            // 获取图片尺寸以设置合适的比例
            try {
                val options = BitmapFactory.Options().apply {
                    // Decodes only the header, so outWidth and outHeight are filled without
                    // allocating a bitmap.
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

                    // The short side is pinned to 500 and the long side keeps the ratio: 1000x500
                    // gives 1000x500, and 300x600 gives 500x1000.
                    if (imageWidth > imageHeight) {
                        // 横向图片
                        scaleHeight = maxDimension
                        scaleWidth = (maxDimension * (imageWidth.toFloat() / imageHeight)).toInt()
                    } else {
                        // 纵向图片或正方形
                        scaleWidth = maxDimension
                        scaleHeight = (maxDimension * (imageHeight.toFloat() / imageWidth)).toInt()
                    }

                    mViewModel.scaleViewToFit(
                        binding.previewGif,
                        scaleWidth, scaleHeight,
                        imageWidth.toFloat(), imageHeight.toFloat()
                    )
                }
            } catch (e: Exception) {
                LogUtil.logInfoDefault("获取gif图片宽高异常，${e.message}")
            }

            ImageLoadHelper.loadGif(
                audioPath,
                binding.previewGif,
                0
            )

            binding.saveButton.show()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.save_btn) {
            // The dialog appears only when the stored flag is false and storage access is not
            // granted; either one alone lets save run at once.
            if (!KvStore.getBoolean("permissionRead") && !PermissionHelper.isStorageGranted()) {
                HintDialog.create(this)
                    .setMessageRes(R.string.video_permission_gif_hint)
                    .setConfirmTextRes(R.string.login_agree)
                    .setCancelTextRes(R.string.login_no_agree)
                    .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                        override fun onButtonClick(dialog: BaseAlertDialog) {
                            // Once this request succeeds, PermissionCallback calls save.
                            PermissionHelper.requestStorageWrite(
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
        // Launching in lifecycleScope cancels the work if the activity is destroyed.
        lifecycleScope.launch {
            AppUtil.onEventKey("saveGif")
            // The target is the toolbox directory plus the name FileUtil.getFileName returns for
            // the source.
            val savePath = PathUtil.getToolboxDir() + "/" + FileUtil.getFileName(audioPath)
            // The copy and media scan block, so they run on the IO dispatcher; the toasts and
            // finish run back on the main thread.
            val result = withContext(Dispatchers.IO) {
                SaveGifTask(savePath, this@VideoToGifPreviewActivity).run()
            }
            if (result) {
                ToastUtil.showToast("${AppUtil.getString2(R.string.save_success)}，${savePath}")
                // The preview closes only after a successful copy; on failure the user stays on it
                // and can retry.
                finish()
            } else {
                ToastUtil.showResToast(R.string.save_failure)
            }

        }

    }

}
