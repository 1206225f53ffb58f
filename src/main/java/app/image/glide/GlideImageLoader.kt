/*
 * Implements the picture selector's ImageEngine with Glide: each override builds one Glide request
 * on the given context and sends the result into the supplied view. Most overrides first call
 * ActivityUtils.isActivityAlive and return early when it is false. The full preview path decodes a
 * Bitmap into a CustomTarget, reports loading state to an optional OnImageCompleteCallback, and
 * then shows the bitmap in either the plain ImageView or the SubsamplingScaleImageView. The
 * four-argument loadImage delegates to the five-argument one, and getInstance hands out one lazily
 * created shared loader.
 */
package app.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.fenrelor.R
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback

/**
 * Description:　图片加载类
 *
 */
class GlideImageLoader : ImageEngine {

    /**
     * Unlike the other loaders here, this one does not check ActivityUtils.isActivityAlive(context) before loading.
     */
    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        // The GIF is decoded as an animated drawable and set on the view with no size override,
        // crop or placeholder.
        Glide.with(context).asGif().load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // When ActivityUtils.isActivityAlive(context) returns false nothing is loaded and the ImageView keeps its current
        // content.
        if (ActivityUtils.isActivityAlive(context)) {
            // The folder cover is decoded as a Bitmap at an override of 180x180, and
            // sizeMultiplier(0.5f) halves that, so Glide requests 90x90 pixels, center-cropped,
            // with the placeholder shown while loading.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).placeholder(R.drawable.picture_image_placeholder)
                .into(object : BitmapImageViewTarget(imageView) {
                    // setResource is overridden so the decoded bitmap is wrapped in a
                    // RoundedBitmapDrawable instead of being set on the view as a plain bitmap.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                        circularBitmapDrawable.cornerRadius = 8f //设置圆角半径
                        imageView.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityUtils.isActivityAlive(context)) return
        // This is a plain load with Glide's defaults: the size comes from the view, with no
        // placeholder or transformation.
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        listener: OnImageCompleteCallback?
    ) {
        if (!ActivityUtils.isActivityAlive(context)) return
        // The target is a CustomTarget rather than the view, so the decoded bitmap can be
        // inspected and routed to one of the two views once it is ready.
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            // This is left empty, so neither view is reset when Glide clears the request.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // listener.onShowLoading() is called here, while listener.onHideLoading() is called both on error and on
            // success.
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                if (listener != null) {
                    listener.onShowLoading()
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                if (listener != null) {
                    listener.onHideLoading()
                }
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (listener != null) {
                    listener.onHideLoading()
                }
                // Exactly one of the two views is left visible, chosen by MediaUtils.isLongImg on the bitmap's
                // width and height, and only that view receives the bitmap.
                val eqLongImage = MediaUtils.isLongImg(resource.width, resource.height)
                longImageView.visibility = if (eqLongImage) View.VISIBLE else View.GONE
                imageView.visibility = if (eqLongImage) View.GONE else View.VISIBLE
                if (eqLongImage) {
                    // Long images get pinch and quick-scale zoom, a 100 ms double-tap zoom
                    // animation, and a center-crop minimum scale so the view is always filled.
                    longImageView.setQuickScaleEnabled(true)
                    longImageView.setZoomEnabled(true)
                    longImageView.setDoubleTapZoomDuration(100)
                    longImageView.setMinimumScaleType(
                        SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
                    )
                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                    // The bitmap is wrapped with ImageSource.cachedBitmap and given an explicit
                    // starting state of scale 0, center (0,0) and orientation 0.
                    longImageView.setImage(
                        ImageSource.cachedBitmap(resource),
                        ImageViewState(0f, PointF(0f, 0f), 0)
                    )
                } else {
                    // An ordinary image is set on the ImageView as is, with no crop or rounding.
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        // Passing null means none of the loading callbacks in the five-argument overload run.
        loadImage(context, url, imageView, longImageView, null)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityUtils.isActivityAlive(context)) return
        // Grid thumbnails are requested at 200x200 and center-cropped with the same placeholder as
        // folder covers, but they are not rounded.
        Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.drawable.picture_image_placeholder).into(imageView)
    }

    companion object {
        private var instance: GlideImageLoader? = null
        /**
         * The instance is created on the first call and reused after that; the return type stays
         * nullable even though it is set before being returned.
         */
        fun getInstance(): GlideImageLoader? {
            if (instance == null) {
                instance = GlideImageLoader()
            }
            return instance
        }
    }
}
