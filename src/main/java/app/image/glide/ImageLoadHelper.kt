package app.image.glide

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.NonNull
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import e.g.a.b_2
import e.g.a.n.a.c.m
import e.g.a.o.o.j_2
import e.g.a.o.o.q
import e.g.a.s.g_2
import e.g.a.s.h_2
import e.o.a.a.n0.a

object ImageLoadHelper {

    /**
     * 获取请求图片配置
     */
    fun createRequestOptions(radius: Int, defaultImg: Int): h_2 {
        val transformation = RoundedCornersTransformation(
            MainApplication.getInstance(),
            radius.toFloat()
        )
        // The same defaultImg is passed to both j and k.
        return h_2().i0(transformation).j(defaultImg).k(defaultImg)
    }

    fun loadBitmapSync(url: String, width: Int, height: Int): Bitmap? {
        // Any exception is swallowed and reported as null, so callers must handle a null bitmap.
        return try {
            b_2.t(MainApplication.getInstance())
                .f()
                .B0(url)
                .e()
                .h(j_2.a_4)
                .E0(width, height)
                .get()
        } catch (e: Exception) {

            null
        }
    }

    fun loadAvatar(@NonNull url: String, @NonNull displayIV: ImageView) {
        // An empty url returns without touching displayIV, so it keeps whatever it showed before.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Both branches fall back to ic_default_avatar as their placeholder resource.
        if (a.i(url)) {
            //gif是否为动图
            loadGif(url, displayIV, R.mipmap.ic_default_avatar)
        } else {
            //普通png/jpg/jpeg
            loadImageWithPlaceholder(url, displayIV, R.mipmap.ic_default_avatar)
        }
    }

    /**
     * 加载动图
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     */
    fun loadGif(@NonNull url: Any, @NonNull displayIV: ImageView, placeholderResId: Int) {
        // This uses the application context, while the other loaders here use the ImageView's
        // context.
        b_2.t(MainApplication.getInstance())
            .l()
            .A0(url)
            .d()
            .l()
            .e()
            .j(placeholderResId)
            .Y(placeholderResId)
            .h(j_2.a_4)
            .n0(object : g_2<GifDrawable> {
                override fun d(
                    e: q?,
                    model: Any?,
                    target: e.g.a.s.l.h_2<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun f(
                    resource: GifDrawable?,
                    model: Any?,
                    target: e.g.a.s.l.h_2<GifDrawable>?,
                    dataSource: e.g.a.o.a?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Sets every delivered GifDrawable to loop forever; a null resource is
                    // skipped.
                    resource?.n(GifDrawable.LOOP_FOREVER)
                    // Both callbacks return false and add no handling of their own.
                    return false
                }
            })
            .y0(displayIV)
    }

    /**
     * 加载有占位的普通图片
     *
     * @param url             资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV       目标 ImageView
     * @param placeholderResId 占位图的资源 id，R.drawable.xxx
     */
    fun loadImageWithPlaceholder(@NonNull url: Any, @NonNull displayIV: ImageView, placeholderResId: Int = R.mipmap.ic_default_avatar) {
        b_2.t(displayIV.context)
            .q(url)
            .d()
            .e()
            .j(placeholderResId)
            .Y(placeholderResId)
            .h(j_2.a_4)
            .y0(displayIV)
    }

    /**
     * 加载无占位的普通图片
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     */
    fun loadImageNoPlaceholder(@NonNull url: Any, @NonNull displayIV: ImageView) {
        b_2.t(displayIV.context)
            .q(url)
            .d()
            .l()
            .h(j_2.a_4)
            .y0(displayIV)
    }


    /**
     * 加载给定圆角的普通图片
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     * @param radius    圆角半径
     * @param defaultImg 错误图、fallback 图的资源 id
     */
    fun loadRoundedImage(@NonNull url: Any, @NonNull displayIV: ImageView, radius: Int = 10, defaultImg: Int = 0) {
        b_2.t(displayIV.context)
            .q(url)
            .d()
            .l()
            .h(j_2.a_4)
            .a(createRequestOptions(radius, defaultImg))
            .y0(displayIV)
    }

    /**
     * Webp加载
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     */
    fun loadWebp(@NonNull url: Any, @NonNull displayIV: ImageView) {
        // A single instance is given to U and is also wrapped for WebpDrawable below.
        val transformation = e.g.a.o.q.d.j_2()
        b_2.t(displayIV.context)
            .q(url)
            .U(transformation)
            .W(WebpDrawable::class.java, m(transformation)) // WebpDrawable 使用同样的变换
            .y0(displayIV)
    }
}
