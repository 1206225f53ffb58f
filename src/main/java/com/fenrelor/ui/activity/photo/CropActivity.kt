/*
 * Crops a picked image with UCrop in one of two modes, chosen by the "enterActivityFlag" extra.
 * Mode 1 locks the ratio to PhotoSizeActivity.selectedSize and scales the crop to that size on an
 * IO coroutine. It then saves a JPEG and sends it to PhotoApi.removeBackground, putting the
 * returned img in cropImagePath before opening PhotoBackgroundActivity. Any other flag allows free
 * cropping, draws a white three-by-three grid into croppedBitmap and opens GridImgPreviewActivity.
 * Results pass to the next screen through companion fields, which onDestroy clears.
 */
package com.fenrelor.ui.activity.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.fenrelor.R
import com.fenrelor.databinding.ActivityCropBinding
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.PhotoClearBgEntity
import com.fenrelor.entities.PhotoSizeEntity
import app.net.api.PhotoApi
import app.net.callback.EntityCallback
import app.util.LogUtil
import app.utils.file.PathUtil
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 裁剪页面
 */
class CropActivity : BasePhotoActivity<ActivityCropBinding>() {

    override fun createBinding(): ActivityCropBinding {
        return ActivityCropBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to 1 when the extra is missing.
     */
    private var enterFlag = 1

    /**
     * 1->证件照裁剪，2->证件照宫格照
     */
    private fun readIntentExtras() {
        enterFlag = intent.getIntExtra("enterActivityFlag", 1)
        intent.getStringExtra("imgPath")?.also { imagePath ->
            val options = com.yalantis.ucrop.UCrop.Options()

            //设置保存图片为jpeg形式
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            //设置图片压缩质量
            options.setCompressionQuality(100)

            val imgName = PathUtil.getAppFileName("jpg")
            // UCrop writes its cropped output to this app-named JPEG in the external cache.
            val rebuildPath = PathUtil.getExternalCachePath() + "/" + imgName

            val uCrop = com.yalantis.ucrop.UCrop.of(
                Uri.parse(imagePath),
                Uri.parse("file://$rebuildPath")
            )

            // Flag 1 needs selectedSize to be set beforehand. For example, w 300 and h 400 locks
            // the crop to a 3:4 ratio.
            if (enterFlag == 1) {
                val requestEntity: PhotoSizeEntity = PhotoSizeActivity.selectedSize
                //为证件照裁剪设置，去除网格
                options.setShowCropGrid(false)
                options.setFreeStyleCropEnabled(false)
                uCrop.withAspectRatio(
                    requestEntity.w.toFloat(),
                    requestEntity.h.toFloat()
                )
            } else {
                //为宫格照裁剪设置，开启可操作网格
                options.setShowCropGrid(true)
                options.setFreeStyleCropEnabled(true)
                // The crop starts at 1:1, and free-style cropping lets the user change it.
                uCrop.withAspectRatio(1f, 1f)
            }
            uCrop.withOptions(options)

            // The built UCrop intent is passed to the embedded crop view rather than started with
            // startActivity.
            binding.imageCropView.setImageData(uCrop.getIntent(this))
        }
    }

    override fun initAfterViews() {
        readIntentExtras()
        bindCompleteClick()
    }

    private fun bindCompleteClick() {
        binding.bottomButtonView.setOnRightClickListener(this::onCompleteClick)
    }

    /**
     * 完成点击
     */
    private fun onCompleteClick(view: View) {
        // The loading dialog is dismissed on crop failure, on save failure, after drawing the
        // grid, and when the background request finishes.
        LoadingDialog.show(this)

        binding.imageCropView.saveCroppedImage(object : com.yalantis.ucrop.callback.BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                resultUri.path?.also { imgPath ->
                    if (enterFlag == 1) {
                        // Decoding, scaling and saving run off the main thread. The failure toast
                        // is therefore posted back with runOnUiThread.
                        CoroutineScope(Dispatchers.IO).launch {
                            val selectedSize: PhotoSizeEntity = PhotoSizeActivity.selectedSize
                            // Scales to exactly w by h pixels. For example, a 600 by 800 crop with
                            // a 300 by 400 size becomes 300 by 400.
                            val bitmap = ImageUtils.compressByScale(BitmapFactory.decodeFile(resultUri.path), selectedSize.w, selectedSize.h)

                            val rebuildPath: String = PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName("jpg")
                            val saveSuccess = ImageUtils.save(bitmap, rebuildPath, Bitmap.CompressFormat.JPEG)
                            if (saveSuccess) {
                                // The unscaled crop is deleted once the scaled copy is saved, and
                                // the upload then uses the scaled file.
                                FileUtils.delete(resultUri.path)
                                requestClearBackground(rebuildPath)
                            } else {
                                runOnUiThread {
                                    LoadingDialog.dismissShowing()
                                    ToastUtils.showShort(R.string.save_failure)
                                }
                            }
                        }
                    } else {
                        // Grid mode keeps the cropped file only until drawGrid has decoded it.
                        drawGrid(imgPath)
                        //销毁dialog
                        LoadingDialog.dismissShowing()
                    }
                }
            }

            override fun onCropFailure(t: Throwable) {
                // A crop failure only closes the loading dialog; the user stays on this screen.
                LoadingDialog.dismissShowing()
            }
        })
    }

    private fun drawGrid(path: String) {
        //网格线宽度
        val lineWidth = SizeUtils.dp2px(6f)
        // Each line is stroked centred on its coordinate, so subtracting half the width moves it
        // onto the cell edge. For example, on a 900 px side with an 18 px line, partitions are 300
        // px, lines sit at 291 and 591, and the strokes cover 282–300 and 582–600.
        val betweenSpace = lineWidth.toFloat() / 2

        //原图
        val originalBitmap = BitmapFactory.decodeFile(path)
        //结果图bitmap
        val outputBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

        val bitmapWidth = outputBitmap.width
        val bitmapHeight = outputBitmap.height
        // Integer division happens before the conversion, so a width of 1000 gives 333, not
        // 333.33.
        val partitionWidth: Float = (bitmapWidth / 3).toFloat()
        val partitionHeight: Float = (bitmapHeight / 3).toFloat()

        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ColorUtils.getColor(R.color.white_ff_color)
        paint.strokeWidth = lineWidth.toFloat()
        paint.style = Paint.Style.FILL


        //绘制横线
        for (i in 1..2) {
            val h = i * partitionHeight - betweenSpace
            canvas.drawLine(0f, h, bitmapWidth.toFloat(), h, paint)
        }

        //绘制竖线
        for (i in 1..2) {
            val w = i * partitionWidth - betweenSpace
            canvas.drawLine(w, 0f, w, bitmapHeight.toFloat(), paint)
        }
        // Stored in the companion for GridImgPreviewActivity to read, because a bitmap is not
        // passed in the intent.
        croppedBitmap = outputBitmap
        GridImgPreviewActivity.start(this)

        //删除原图
        FileUtils.delete(path)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logInfo("CropActivity", "销毁  onDestroy")
        // Clears both shared results so they are not kept after this screen is destroyed.
        cropImagePath = null
        croppedBitmap = null
    }

    override fun onPause() {
        super.onPause()
        LogUtil.logInfo("CropActivity", "暂停  onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.logInfo("CropActivity", "停止  onStop")
    }

    /**
     * 请求抠图接口
     *
     * @param path 图片路径
     */
    private fun requestClearBackground(path: String) {
        // path is the scaled JPEG saved in onCompleteClick.
        PhotoApi
            .removeBackground(path)
            .subscribe(ClearBackgroundCallback(path, this))
    }

    /**
     * A nested class rather than an inner one, so it gets the activity as a parameter. It writes
     * the companion's cropImagePath directly.
     */
    class ClearBackgroundCallback(private val path: String, private val activity: CropActivity) : EntityCallback<PhotoClearBgEntity>() {
        override fun onSuccess(entity: PhotoClearBgEntity?) {
            LoadingDialog.dismissShowing()
            // A null entity only closes the dialog: nothing is stored, deleted or opened.
            entity?.also { data ->
                cropImagePath = data.img
                //删除剪裁得到的原图
                FileUtils.delete(path)
                activity.startActivity(Intent(activity, PhotoBackgroundActivity::class.java))
            }
        }

        override fun onFailure(code: Int, message: String?) {
            LoadingDialog.dismissShowing()
            // On failure the server message is shown, and the scaled file is not deleted.
            ToastUtils.showShort(message)
        }
    }

    companion object {

        //抠图后的图片路径
        var cropImagePath: String? = null

        //画好网格的图
        var croppedBitmap: Bitmap? = null

        /**
         * flag 1 selects certificate cropping; any other value selects grid mode.
         */
        fun start(context: Context, imgPath: String, flag: Int) {
            val intent = Intent(context, CropActivity::class.java)
            intent.putExtra("imgPath", imgPath)
            intent.putExtra("enterActivityFlag", flag)
            context.startActivity(intent)
        }
    }
}
