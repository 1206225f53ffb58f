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
import com.fenrelor.ui.viewmodel.VideoViewModel
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.ConfigUtils
import com.fenrelor.utils.PermissionUtils
import com.fenrelor.utils.ToastUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.GifChecker
import storage.StoragePaths
import image.ImageLoader
import cache.CacheCleaner
import databinding.ActivityVideoWatermarkImgPreviewBinding
import ext.show

class VideoWatermarkImgPreviewActivity : BaseViewModelActivity<ActivityVideoWatermarkImgPreviewBinding, VideoViewModel>(),
    View.OnClickListener {

    private var audioPath: String = ""


    override fun createViewModel(): VideoViewModel {
        return ViewModelProvider(this)[VideoViewModel::class.java]
    }

    override fun inflateBinding(): ActivityVideoWatermarkImgPreviewBinding {
        return ActivityVideoWatermarkImgPreviewBinding.inflate(layoutInflater)
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so no image is loaded and show() is never
        // reached for the save button.
        audioPath = intent.getStringExtra("audioPath") ?: ""
        // Single debouncing keeps rapid taps from starting overlapping copies to the same target.
        ClickUtils.applySingleDebouncing(mBinding.saveBtn, this)

        if (audioPath.isNotEmpty()) {
            ImageLoader.load(audioPath, mBinding.previewIv)
            mBinding.saveBtn.show()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_btn -> {
                // The hint shows only when config asks for it and permission is missing. Confirm
                // requests permission and saves only on success. Cancel does nothing here.
                if (ConfigUtils.needsPermissionHint() && !PermissionUtils.isGranted()) {
                    HintDialog.create(this)
                        .setContent(R.string.video_permission_img_hint)
                        .setConfirmText(R.string.login_agree)
                        .setCancelText(R.string.login_no_agree)
                        .setOnConfirmListener(object : BaseAlertDialog.OnDialogClickListener {
                            override fun onClick(dialog: BaseAlertDialog<*>) {
                                PermissionUtils.request(this@VideoWatermarkImgPreviewActivity, object : PermissionUtils.PermissionCallback {
                                    override fun onSuccess() = save()

                                })
                            }
                        }).show()
                } else save()
            }
        }
    }


    private fun save() {
        lifecycleScope.launch {
            AnalyticsHelper.track("videoWatermarkSave")
            // The target is the save directory joined with a file name taken from the source path,
            // so saving the same source twice targets the same file.
            val savePath = StoragePaths.getSaveDir() + "/" + GifChecker.getFileName(audioPath)

            // Prepare, copy and clean run off the main thread. Only the copy's boolean is
            // returned, so clean() has no effect on the reported outcome.
            val def = withContext(Dispatchers.IO) {
                GifChecker.prepare(savePath)
                val result = FileUtils.copy(audioPath, savePath)
                CacheCleaner.clean(savePath)
                result
            }

            // lifecycleScope resumes on the main thread for the toast. The screen finishes only on
            // success, so a failed save can be retried.
            if (def) {
                ToastUtils2.showSuccess(AnalyticsHelper.getString(R.string.save_success) + "，$savePath")
                finish()
            } else ToastUtils2.showError(R.string.save_failure)
        }
    }
    /**
     * Returns the opposite of the base class's value.
     */
    override fun isNotImmersive(): Boolean = !super.isNotImmersive()

    override fun getStatusBarColor(): Int {
        return  R.color.black_00_color
    }
    override fun getNavigationBarColor(): Int {
        return  R.color.black_00_color
    }
    companion object {
        /**
         * The extra key must match the one read in initViews().
         */
        fun launch(context: Context, path: String){
            Intent(context, VideoWatermarkImgPreviewActivity::class.java).apply {
                putExtra("audioPath", path)
                context.startActivity(this)
            }
        }
    }

}
