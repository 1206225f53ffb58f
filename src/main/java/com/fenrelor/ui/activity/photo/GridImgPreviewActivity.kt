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

import e.f.a.a.a
import e.f.a.a.p
import e.f.a.a.r

class GridImgPreviewActivity : BasePhotoActivity<ActivityGridPreviewBinding>() {

    companion object {
        /**
         * Takes no extras; the image to show comes from CropActivity.croppedBitmap, which has to
         * be set before this screen starts.
         */
        fun start(context: Context) {
            val intent = Intent(context, GridImgPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityGridPreviewBinding {
        return ActivityGridPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Only a successful save goes past the toast; a failed save shows its own toast and leaves the
     * screen open.
     */
    private fun onSaveClick(bitmap: Bitmap, view: View) {
        val newImgPath = PathUtil.getCameraDir() + "/" + PathUtil.getAppFileName("jpg")
        val isSave = r.j(bitmap, newImgPath, Bitmap.CompressFormat.JPEG)
        if (isSave) {
            ToastUtil.showResToast(R.string.save_success)
            p.J(newImgPath)
            a.f(CertificatePhotoActivity::class.java, false)
        } else {
            ToastUtil.showResToast(R.string.save_failure)
        }
    }

    private fun onBackClick(view: View) {
        a.f(CertificatePhotoActivity::class.java, false)
    }

    /**
     * This screen inverts the base class's setting.
     */
    override fun isBackButtonHidden(): Boolean {
        return !super.isBackButtonHidden()
    }

    override fun initAfterViews() {
        val bitmap = CropActivity.croppedBitmap

        // With no cropped bitmap, the image stays empty and the save button gets no listener here.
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
        // The back key is still passed to super below, so the default back handling runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            a.f(CertificatePhotoActivity::class.java, false)
        }
        return super.onKeyDown(keyCode, event)
    }
}
