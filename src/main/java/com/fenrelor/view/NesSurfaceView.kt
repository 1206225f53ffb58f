/*
 * Shows emulator frames on a surface. drawFrame parses a text list of 256x240 pixel values into an
 * opaque bitmap and keeps it in bitmap. drawScaledBitmap then stretches that bitmap to a fixed
 * 800x800 and posts it. surfaceCreated repaints the kept bitmap, so a frame that arrives before
 * the surface exists appears once the surface does.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

import app.util.LogUtil

class NesSurfaceView(context: Context, attributeSet: AttributeSet) :
    SurfaceView(context, attributeSet), SurfaceHolder.Callback {
    var bitmap: Bitmap? = null

    init {
        // 添加回调接口
        holder.addCallback(this)

    }

    // 将图片绘制到Canvas
    fun drawScaledBitmap() {
        bitmap?.let { bitmap ->
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true)
            // lockCanvas gives null while no surface is available; the frame is then skipped here
            // but stays in bitmap.
            val canvas: Canvas? = holder.lockCanvas()
            canvas?.drawBitmap(scaledBitmap, 0f, 0f, null)
            if (canvas != null) holder.unlockCanvasAndPost(canvas)
        }

    }

    /**
     * 显示模拟器传来的一帧：256x240 个像素值（0xBBGGRR），以逗号分隔，可带方括号
     */
    fun drawFrame(data: String) {
        val pixels = data.trim('[', ']', ' ').split(',').map { it.trim().toIntOrNull() ?: 0 }
        // Fewer than 61440 values drop the frame, and values past that count are ignored.
        if (pixels.size < 256 * 240) return
        val colors = IntArray(256 * 240) {
            // Swaps the red and blue bytes and forces alpha to 0xFF: p = 0x0000FF becomes
            // 0xFFFF0000, and an unparsed 0 becomes opaque black.
            val p = pixels[it]
            (0xFF shl 24) or ((p and 0xFF) shl 16) or (p and 0xFF00) or ((p shr 16) and 0xFF)
        }
        bitmap = Bitmap.createBitmap(colors, 256, 240, Bitmap.Config.ARGB_8888)
        drawScaledBitmap()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        LogUtil.logInfoDefault("surfaceChanged,$format,$width,$height,线程->${Thread.currentThread().name}")

    }

    // 在Surface创建后调用此方法
    override fun surfaceCreated(holder: SurfaceHolder) {
        LogUtil.logInfoDefault("surfaceCreated,线程->${Thread.currentThread().name}")
        drawScaledBitmap()

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogUtil.logInfoDefault("surfaceDestroyed,线程->${Thread.currentThread().name}")
        // The last frame is kept, so surfaceCreated draws it again when the surface comes back.
    }
}
