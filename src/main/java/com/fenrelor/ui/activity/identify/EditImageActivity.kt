/*
 * Lets the user crop and rotate an image picked elsewhere, then either runs text recognition on
 * the crop or hands the cropped file back to the caller. initAfterViews reads imgPath and
 * enterActivityFlag from the intent, and setupCropView configures the uCrop views and loads the
 * image with an output file in the external cache. The start button triggers cropImage, whose
 * callback stores croppedPath. When the flag is 2 it returns that path as a RESULT_OK extra;
 * otherwise identifyText sends it for recognition and opens IdentifyResultActivity with the text.
 * transformListener keeps currentAngle current, and the restore button uses it to undo rotation.
 */
package com.fenrelor.ui.activity.identify

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.TextView
import app.net.api.ImageApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.IdentifyResultEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * 文字识别，编辑图片，调整选择框的位置与大小，调整图片的角度
 */
class EditImageActivity : BaseToolActivity() {
    private lateinit var mCropView: UCropView
    private lateinit var mGestureCropImageView: GestureCropImageView
    private lateinit var mOverlayView: OverlayView
    private lateinit var mStartIdentifyBtn: Button
    /**
     * Source file from the "imgPath" extra; when it is null, setupCropView loads no image.
     */
    private var imagePath: String? = null
    /**
     * Set only after a successful crop; onDestroy deletes this file unless it was handed back to
     * the caller.
     */
    private var croppedPath: String? = null
    /**
     * Rotation last reported by the crop view, stored so that -90 becomes 270.
     */
    private var currentAngle = 0f
    /**
     * Defaults to 1 when the extra is absent; 2 switches the title and makes a finished crop end
     * with setResult instead of recognition.
     */
    private var enterFlag = 1

    companion object EditImageLauncher {
        fun start(context: Context, imgPath: String) {
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("imgPath", imgPath)
            context.startActivity(intent)
        }
    }

    override val titleResId: Int get() {
        return R.string.text_identify_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_image
    }

    override fun initAfterViews() {
        mCropView = findViewById(R.id.identify_crop_view)
        val rotateTextView = findViewById<TextView>(R.id.rotate_tv)
        val restoreTextView = findViewById<TextView>(R.id.restore_tv)
        mStartIdentifyBtn = findViewById(R.id.start_identify_btn)
        rotateTextView.setOnClickListener(this)
        restoreTextView.setOnClickListener(this)
        mStartIdentifyBtn.setOnClickListener(this)
        enterFlag = intent.getIntExtra("enterActivityFlag", 1)
        imagePath = intent.getStringExtra("imgPath")
        if (enterFlag == 2) {
            setPageTitle(AppUtil.getString2(R.string.translate_title))
        }
        setupCropView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rotate_tv -> {// 旋转图片
                mGestureCropImageView.postRotate(90f)
            }
            R.id.restore_tv -> {// 还原图片角度
                if (currentAngle != 0f) {
                    // Rotating by the rest of a full turn brings the image back to upright, e.g.
                    // at 270 it rotates by 90 for a total of 360.
                    mGestureCropImageView.postRotate(360 - currentAngle)
                }
            }
            R.id.start_identify_btn -> {// 开始识别本地图片
                // Disabled so repeated taps cannot start overlapping crops; it is re-enabled when
                // cropping fails or recognition finishes, but not on the flag 2 path, where the
                // activity finishes.
                mStartIdentifyBtn.isEnabled = false
                cropImage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped for flag 2 because the caller received this path in the result and still needs
        // the file.
        if (enterFlag != 2) croppedPath?.let { FileUtils.delete(it) }
    }

    private fun cropImage() {
        // Saves the current crop as JPEG at quality 90 into the output Uri given to setImageUri.
        mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, width: Int, height: Int, offset: Int, sampleImage: Int) {
                croppedPath = resultUri.path
                LogUtil.logInfo("EditImageActivity", "裁剪后的图片路径 = " + resultUri.path)
                croppedPath?.let {
                    if (enterFlag == 2) {
                        val intent = Intent()
                        intent.putExtra("identifyResult", it)
                        this@EditImageActivity.setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        identifyText(it)
                    }
                }
            }

            override fun onCropFailure(t: Throwable) {
                mStartIdentifyBtn.isEnabled = true
                ToastUtil.showResToast(R.string.text_identify_retry)
            }
        })
    }

    /**
     * 初始化相关组件，导入图片
     */
    private fun setupCropView() {
        mGestureCropImageView = mCropView.cropImageView
        mOverlayView = mCropView.overlayView

        //设置参数
        mGestureCropImageView.setRotateEnabled(false)
        mGestureCropImageView.setScaleEnabled(true)
        mGestureCropImageView.setTransformImageListener(transformListener)
        mGestureCropImageView.setMaxBitmapSize(0)
        mGestureCropImageView.setMaxScaleMultiplier(10f)// 图片最大缩放倍数
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500)// 恢复裁剪边界的动画时长
        // 0.75 is width divided by height, so the crop box is held at 3:4.
        mGestureCropImageView.setTargetAspectRatio(0.75f)// 宽:高 3:4

        mOverlayView.setDimmedBorderColor(AppUtil.getColor(R.color.ucrop_color_default_crop_frame))
        mOverlayView.setDimmedStrokeWidth(1)
        mOverlayView.setFreestyleCropMode(2)
        mOverlayView.setDragSmoothToCenter(false)
        mOverlayView.setDragFrame(true)
        mOverlayView.setDimmedColor(AppUtil.getColor(R.color.ucrop_color_default_dimmed))
        mOverlayView.setCircleDimmedLayer(false)
        mOverlayView.setShowCropFrame(true)
        mOverlayView.setCropFrameColor(AppUtil.getColor(R.color.ucrop_color_default_crop_frame))
        mOverlayView.setCropFrameStrokeWidth(SizeUtils.dp2px(1f))
        mOverlayView.setShowCropGrid(true)
        mOverlayView.setCropGridRowCount(2)
        mOverlayView.setCropGridColumnCount(2)
        mOverlayView.setCropGridColor(AppUtil.getColor(R.color.ucrop_color_default_crop_grid))
        mOverlayView.setCropGridStrokeWidth(SizeUtils.dp2px(1f))
        imagePath?.let {
            //导入图片
            val input = Uri.fromFile(File(it))
            //导出裁剪图片到缓存目录
            val output = Uri.fromFile(File(PathUtil.getExternalCachePath().toString() + "/" + PathUtil.getAppFileName("jpg")))
            LogUtil.logInfo("EditImageActivity", "inPath=$input  outPath=$output")
            // The output Uri is where cropAndSaveImage later writes, and its path comes back as
            // croppedPath.
            mGestureCropImageView.setImageUri(input, output)
        }
    }

    /**
     * 图片转文字
     *
     * @param imgPath 图片地址
     */
    private fun identifyText(imgPath: String) {
        LoadingDialog.show(this, AppUtil.getString2(R.string.text_identify_ing))
        // The loading dialog stays up until either callback; both paths dismiss it and re-enable
        // the start button.
        ImageApi.instance.identifyImage(imgPath).subscribe(object : EntityCallback<IdentifyResultEntity>() {
            override fun onSuccess(result: IdentifyResultEntity?) {
                LoadingDialog.dismiss()
                mStartIdentifyBtn.isEnabled = true
                // A null result only clears the dialog and leaves the user on this screen to
                // retry.
                result?.let {
                    IdentifyResultActivity.start(this@EditImageActivity, it.text)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.logInfo("EditImageActivity", "识别图片文字 失败 $code $message")
                LoadingDialog.dismiss()
                mStartIdentifyBtn.isEnabled = true
                ToastUtil.showToast(message)
            }
        })
    }

    private val transformListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {
            // A reported -90 is stored as 270, so the restore button's 360 - currentAngle gives a
            // positive 90 rather than 450.
            this@EditImageActivity.currentAngle = if (currentAngle == -90f) 270f else currentAngle
            LogUtil.logInfo("EditImageActivity", "currentAngle=$currentAngle")
        }

        override fun onScale(currentScale: Float) {
            LogUtil.logInfo("EditImageActivity", "currentScale=$currentScale")
        }

        override fun onLoadComplete() {
            // Fades the crop view in to full opacity over 300 ms once the image has loaded.
            mCropView.animate().alpha(1f).setDuration(300).setInterpolator(AccelerateInterpolator())
        }

        override fun onLoadFailure(e: Exception) {}
    }
}
