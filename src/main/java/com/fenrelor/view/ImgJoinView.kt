/*
 * Builds an ImageView that decodes a picked media file, rotates it upright and scales it to a
 * target width or height, all while the constructor runs. The mode value picks the path: 1 fits
 * the width, 2 fits the height, 3 fits the width and then wraps the content, optionally keeping
 * only a bottom strip of maskHeight pixels. Any other mode leaves the view without a bitmap. The
 * companion object exposes the same decode and width-fit arithmetic so callers can size images
 * without creating the view.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.AppUtil
import app.util.LogUtil
import com.blankj.utilcode.util.ImageUtils
import com.luck.picture.lib.entity.LocalMedia

class ImgJoinView public constructor(
    private val context: Context,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val mode: Int,
    private val cropMode: Int,
    private val entity: LocalMedia,
    private val maskHeight: Int
) : AppCompatImageView(context, null) {
    private fun loadBitmap(): Bitmap {
        val pathStr = AppUtil.getUploadPath(entity)
        //旋转角度
        val degree = ImageUtils.getRotateDegree(pathStr)
        var bm = ImageUtils.getBitmap(pathStr)
        // Only a positive EXIF angle triggers a rotation, pivoted at (0, 0); for 90 or 270 degrees
        // the bitmap's width and height swap, which the second log line records.
        if (degree > 0) {
            bm = ImageUtils.rotate(bm, degree, 0f, 0f)
        }
        LogUtil.logInfo("ImageSaveActivity", "旋转角度  $degree  原图宽高imgWidth=" + entity.width + "  imgHeight=" + entity.height + " ")
        LogUtil.logInfo("ImageSaveActivity", "旋转后宽高 imgWidth=" + bm.width + "  imgHeight=" + bm.height + " ")
        return bm
    }

    /**
     * imgWidth and imgHeight are already the fitted pixel sizes; the bitmap is scaled to exactly
     * those dimensions.
     */
    private fun showBitmap(bm: Bitmap, imgWidth: Int, imgHeight: Int) {
        setSize(imgWidth, imgHeight)
        var scaleBm = ImageUtils.scale(bm, imgWidth, imgHeight)
        if (mode == 3) {
            //包裹内容
            setSize()
            if (cropMode != 0) {//截去遮罩高度
                var realHeightMask = maskHeight
                // The mask height is capped at the scaled image height so the clip rectangle stays
                // inside the bitmap.
                if (realHeightMask > imgHeight) {
                    realHeightMask = imgHeight
                }
                // Keeps only the bottom strip; for imgHeight 800 and maskHeight 120 the clip
                // starts at y = 680 and is 120 pixels tall.
                scaleBm = ImageUtils.clip(scaleBm, 0, imgHeight - realHeightMask, imgWidth, realHeightMask)
            }
        } else {
            setSize(imgWidth, imgHeight)
        }
        setImageBitmap(scaleBm)
        LogUtil.logInfo("ImageSaveActivity", "缩放后宽高 imgWidth=" + imgWidth + "  imgHeight=" + imgHeight + "  遮罩高度$maskHeight")
        LogUtil.logInfo("ImageSaveActivity", "-----------------------------------------")
    }

    public companion object {
        public fun decodeEntity(entity: LocalMedia): Bitmap {
            val pathStr = AppUtil.getUploadPath(entity)
            //旋转角度
            val degree = ImageUtils.getRotateDegree(pathStr)
            var bm = ImageUtils.getBitmap(pathStr)
            if (degree > 0) {
                bm = ImageUtils.rotate(bm, degree, 0f, 0f)
            }
            LogUtil.logInfo("ImageSaveActivity", "旋转角度  $degree  原图宽高imgWidth=" + entity.width + "  imgHeight=" + entity.height + " ")
            LogUtil.logInfo("ImageSaveActivity", "旋转后宽高 imgWidth=" + bm.width + "  imgHeight=" + bm.height + " ")
            return bm
        }

        //已知宽适应
        public fun computeFitSize(targetWidth: Int, bm: Bitmap): Array<Int> {
            var imgWidth = bm.width
            var imgHeight = bm.height
            if (imgWidth > targetWidth) {
                //缩放原图
                val ratio = imgWidth.toFloat() / targetWidth
                imgWidth = (imgWidth / ratio).toInt()
                imgHeight = (imgHeight / ratio).toInt()
            } else if (imgWidth < targetWidth) {
                //放大原图
                val ratio = targetWidth.toFloat() / imgWidth
                imgWidth = (imgWidth * ratio).toInt()
                imgHeight = (imgHeight * ratio).toInt()
            }
            return arrayOf(imgWidth, imgHeight)
        }
    }

    init {
        // All layout work runs here in the constructor, so the file is decoded on whichever thread
        // creates the view.
        if (mode == 1) {
            fitToWidth()
        } else if (mode == 2) {
            fitToHeight()
        } else if (mode == 3) {
            fitToWidth()
        }
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the parent is expected to be a
     * LinearLayoutCompat.
     */
    private fun setSize(width: Int = -1, height: Int = -2) {
        val params = LinearLayoutCompat.LayoutParams(width, height)
        layoutParams = params
    }

    //已知宽适应
    private fun fitToWidth() {
        val bm = loadBitmap()
        val (imgWidth, imgHeight) = computeFitSize(targetWidth, bm)
        showBitmap(bm, imgWidth, imgHeight)
    }

    //已知高适应
    private fun fitToHeight() {
        val bm = loadBitmap()
        var imgWidth = bm.width
        var imgHeight = bm.height
        if (imgHeight > targetHeight) {
            //缩放
            val ratio = imgHeight.toFloat() / targetHeight
            imgWidth = (imgWidth / ratio).toInt()
            imgHeight = (imgHeight / ratio).toInt()
        } else if (imgHeight < targetHeight) {
            //放大
            val ratio = targetHeight.toFloat() / imgHeight
            imgWidth = (imgWidth * ratio).toInt()
            imgHeight = (imgHeight * ratio).toInt()
        }
        showBitmap(bm, imgWidth, imgHeight)
    }

}
