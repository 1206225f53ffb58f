/*
 * Shows the bitmap held in CropActivity.croppedBitmap, saves it as a JPEG in the camera directory,
 * and then returns to CertificatePhotoActivity. The bitmap is read from that shared static field
 * once, when the views are set up, and the save button is wired only if the field is non-null.
 * Saving, the back image and the hardware back key all call finishToActivity on
 * CertificatePhotoActivity with false, which closes the screens above it and keeps that activity
 * open.
 */
package com.fenrelor.ui.activity.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View

import com.fenrelor.R
import com.fenrelor.databinding.ActivityGridPreviewBinding

import app.util.ToastUtil
import app.utils.file.PathUtil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

class GridImgPreviewActivity : BasePhotoActivity<ActivityGridPreviewBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GridImgPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityGridPreviewBinding {
        return ActivityGridPreviewBinding.inflate(layoutInflater)
    }

    private fun onSaveClick(bitmap: Bitmap, view: View) {
        // The target path joins the camera directory and a generated .jpg file name.
        val newImgPath = PathUtil.getCameraDir() + "/" + PathUtil.getAppFileName("jpg")
        val isSave = ImageUtils.save(bitmap, newImgPath, Bitmap.CompressFormat.JPEG)
        if (isSave) {
            ToastUtil.showResToast(R.string.save_success)
            // The media scan runs only after a successful write, so galleries list only files that
            // exist.
            FileUtils.notifySystemToScan(newImgPath)
            ActivityUtils.finishToActivity(CertificatePhotoActivity::class.java, false)
        } else {
            ToastUtil.showResToast(R.string.save_failure)
        }
    }

    private fun onBackClick(view: View) {
        ActivityUtils.finishToActivity(CertificatePhotoActivity::class.java, false)
    }

    override val isBackButtonHidden: Boolean get() {
        return !super.isBackButtonHidden
    }

    override fun initAfterViews() {
        // The bitmap is captured in the click lambda below, so a save writes the bitmap read here
        // even if the shared field changes later.
        val bitmap = CropActivity.croppedBitmap

        if (bitmap != null) {
            binding.gridIv.setImageBitmap(bitmap)
            binding.bottomBtnView.setOnRightClickListener { view ->
                onSaveClick(bitmap, view)
            }
        }
        backImageView?.setOnClickListener { view ->
            onBackClick(view)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The unwind runs before super handles the key, so pressing back lands on
        // CertificatePhotoActivity rather than the screen directly behind this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishToActivity(CertificatePhotoActivity::class.java, false)
        }
        return super.onKeyDown(keyCode, event)
    }
}
