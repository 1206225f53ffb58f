/*
 * Gathers static Glide helpers that load avatars, GIFs, WebP and plain or rounded images into a
 * given ImageView, using that view's context. loadAvatar chooses between the GIF loader and the
 * placeholder loader by passing the URL string to PictureMimeType.isGif, and both get the default
 * avatar as placeholder. loadRoundedImage takes its rounding and its error and fallback images
 * from createRequestOptions, which builds a RoundedCornersTransformation on the application
 * instance. loadBitmapSync is the only blocking helper: it waits for the result and turns any
 * exception into null. Most helpers store all variants on disk with DiskCacheStrategy.ALL.
 */
package app.image.glide

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.NonNull
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.config.PictureMimeType

object ImageLoadHelper {

    /**
     * 获取请求图片配置
     */
    fun createRequestOptions(radius: Int, defaultImg: Int): RequestOptions {
        // A new transformation is built on every call, using the application instance only to
        // reach Glide's bitmap pool; its corner flags stay false, so all four corners are rounded.
        val transformation = RoundedCornersTransformation(
            MainApplication.getInstance(),
            radius.toFloat()
        )
        // The same defaultImg is passed to both error and fallback.
        return RequestOptions().transform(transformation).error(defaultImg).fallback(defaultImg)
    }

    /**
     * submit(width, height).get() blocks the calling thread until the circle-cropped bitmap is
     * decoded at that size, so this has to run off the main thread.
     */
    fun loadBitmapSync(url: String, width: Int, height: Int): Bitmap? {
        return try {
            Glide.with(MainApplication.getInstance())
                .asBitmap()
                .load(url)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit(width, height)
                .get()
        } catch (e: Exception) {

            // Any failure, whether a bad URL, interruption or decode error, gives null with
            // nothing logged, so callers must handle a missing bitmap.
            null
        }
    }

    fun loadAvatar(@NonNull url: String, @NonNull displayIV: ImageView) {
        // With an empty URL the method returns without touching the view, so whatever it shows now
        // stays.
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (PictureMimeType.isGif(url)) {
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
        // This uses the ImageView's context, like the other loaders here.
        Glide.with(displayIV.context)
            .asGif()
            .load(url)
            .centerCrop()
            .fitCenter()
            .circleCrop()
            .error(placeholderResId)
            .placeholder(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<GifDrawable> {
                // Returning false lets Glide go on and show the error drawable on the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<GifDrawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The loop count is set to loop forever before returning false, so Glide then
                    // sets the drawable on the view and starts it.
                    resource?.setLoopCount(GifDrawable.LOOP_FOREVER)
                    return false
                }
            })
            .into(displayIV)
    }

    /**
     * 加载有占位的普通图片
     *
     * @param url             资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV       目标 ImageView
     * @param placeholderResId 占位图的资源 id，R.drawable.xxx
     */
    fun loadImageWithPlaceholder(@NonNull url: Any, @NonNull displayIV: ImageView, placeholderResId: Int = R.mipmap.ic_default_avatar) {
        // The image is cropped to a circle, and the same resource id is used for both the
        // placeholder and the error image, with the default avatar as the default.
        Glide.with(displayIV.context)
            .load(url)
            .centerCrop()
            .circleCrop()
            .error(placeholderResId)
            .placeholder(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(displayIV)
    }

    /**
     * 加载无占位的普通图片
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     */
    fun loadImageNoPlaceholder(@NonNull url: Any, @NonNull displayIV: ImageView) {
        // No placeholder, error image or rounding is set here; only center-crop followed by
        // fit-center is applied.
        Glide.with(displayIV.context)
            .load(url)
            .centerCrop()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(displayIV)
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
        // apply merges createRequestOptions into the request, adding the rounded-corner
        // transformation (radius 10 by default) together with defaultImg as the error and fallback
        // image.
        Glide.with(displayIV.context)
            .load(url)
            .centerCrop()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(createRequestOptions(radius, defaultImg))
            .into(displayIV)
    }

    /**
     * Webp加载
     *
     * @param url       资源，数据类型为 string、Uri、drawable、byte[]
     * @param displayIV 目标 ImageView
     */
    fun loadWebp(@NonNull url: Any, @NonNull displayIV: ImageView) {
        // A single instance is given to optionalTransform and is also wrapped for WebpDrawable below.
        val transformation = com.bumptech.glide.load.resource.bitmap.CircleCrop()
        // With optionalTransform, the CircleCrop is applied to both static bitmaps and animated
        // WebpDrawables, while types with no matching transformation load unchanged; no disk cache
        // strategy is set, so Glide's default applies.
        Glide.with(displayIV.context)
            .load(url)
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation)) // WebpDrawable 使用同样的变换
            .into(displayIV)
    }
}
