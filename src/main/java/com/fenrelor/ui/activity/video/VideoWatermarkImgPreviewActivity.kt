/*
 * Previews an image whose path arrives in the "audioPath" extra and copies it into the toolbox
 * directory when the save button is tapped. A tap may first pass through a consent dialog and a
 * storage permission request. save() then does the file work on the IO dispatcher and reports the
 * outcome on the main thread. The companion launch() supplies the extra.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.FFmpegVideoViewModel
import app.util.AppUtil
import app.util.KvStore
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.image.glide.ImageLoadHelper
import app.picture.select.MediaScanner
import com.fenrelor.databinding.ActivityVideoWatermarkImgPreviewBinding
import app.media.show

class VideoWatermarkImgPreviewActivity : BaseViewModelActivity<ActivityVideoWatermarkImgPreviewBinding, FFmpegVideoViewModel>(),
    View.OnClickListener {

    /**
     * Empty means no path was passed, so nothing is loaded and the save button is not shown.
     */
    private var audioPath: String = ""


    override fun createViewModel(): FFmpegVideoViewModel {
        return ViewModelProvider(this)[FFmpegVideoViewModel::class.java]
    }

    override fun createBinding(): ActivityVideoWatermarkImgPreviewBinding {
        return ActivityVideoWatermarkImgPreviewBinding.inflate(layoutInflater)
    }


    override fun initView(savedInstanceState: Bundle?) {
        audioPath = intent.getStringExtra("audioPath") ?: ""
        // Single debouncing ignores further taps within the debounce window, so a quick double tap
        // starts one save, not two.
        ClickUtils.applySingleDebouncing(mBinding.saveBtn, this)

        if (audioPath.isNotEmpty()) {
            ImageLoadHelper.loadImageNoPlaceholder(audioPath, mBinding.previewIv)
            // The save button is made visible only here, after a non-empty path has been handed to
            // the loader.
            mBinding.saveBtn.show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_btn -> {
                // The dialog is skipped if the stored "permissionRead" flag is true or storage
                // access is already granted. Otherwise save() runs only after the user confirms
                // and the permission callback reports success.
                if (!KvStore.getBoolean("permissionRead") && !PermissionHelper.isStorageGranted()) {
                    HintDialog.create(this)
                        .setMessageRes(R.string.video_permission_img_hint)
                        .setConfirmTextRes(R.string.login_agree)
                        .setCancelTextRes(R.string.login_no_agree)
                        .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                            override fun onButtonClick(dialog: BaseAlertDialog) {
                                PermissionHelper.requestStorageWrite(this@VideoWatermarkImgPreviewActivity, object : PermissionListener {
                                    override fun onSuccess() = save()

                                })
                            }
                        }).show()
                } else save()
            }
        }
    }


    private fun save() {
        // The coroutine is bound to this activity's lifecycle and is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            AppUtil.onEventKey("videoWatermarkSave")
            // The target name comes from the source path, so two sources with the same file name
            // resolve to the same destination.
            val savePath = PathUtil.getToolboxDir() + "/" + FileUtil.getFileName(audioPath)

            // Prepare, copy and clean run off the main thread. Only the copy's boolean is
            // returned, so the scan has no effect on the reported outcome.
            val def = withContext(Dispatchers.IO) {
                FileUtil.createFileIfNeeded(savePath)
                val result = FileUtils.copy(audioPath, savePath)
                MediaScanner.scanFile(savePath)
                result
            }

            if (def) {
                ToastUtil.showToast(AppUtil.getString2(R.string.save_success) + "，$savePath")
                // The activity closes only on success. On failure it stays open so the user can
                // tap save again.
                finish()
            } else ToastUtil.showResToast(R.string.save_failure)
        }
    }
    override val statusBarColor: Int
        get() = R.color.black_00_color
    override val navigationBarColor: Int
        get() = R.color.black_00_color
    companion object {
        /**
         * The extra key must match the one read in initView().
         */
        fun launch(context: Context, path: String){
            // No new-task flag is added, so callers should pass an Activity context.
            Intent(context, VideoWatermarkImgPreviewActivity::class.java).apply {
                putExtra("audioPath", path)
                context.startActivity(this)
            }
        }
    }

}
