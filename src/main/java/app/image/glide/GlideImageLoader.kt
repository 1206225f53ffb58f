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
import e.f.a.a.a
import e.g.a.b_2
import e.o.a.a.a1.h_2
import e.o.a.a.b1.g.e_2
import e.o.a.a.o0.c_2
import e.o.a.a.s0.f_2

/**
 * Description:　图片加载类
 *
 */
class GlideImageLoader : c_2 {

    /**
     * Unlike the other loaders here, this one does not check a.n(context) before loading.
     */
    override fun a(context: Context, url: String, imageView: ImageView) {
        b_2.t(context).l().B0(url).y0(imageView)
    }

    override fun b(context: Context, url: String, imageView: ImageView) {
        // When a.n(context) returns false nothing is loaded and the ImageView keeps its current
        // content.
        if (a.n(context)) {
            b_2.t(context).f().B0(url).X(180, 180).d().g0(0.5f).Y(R.drawable.picture_image_placeholder)
                .v0(object : e.g.a.s.l.b_2(imageView) {
                    override fun o(resource: Bitmap?) {
                        // The bitmap is wrapped with an 8-pixel corner radius before display, so
                        // the corners are rounded on the drawable rather than on the view.
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                        circularBitmapDrawable.cornerRadius = 8f //设置圆角半径
                        imageView.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }
    }

    override fun c(context: Context, url: String, imageView: ImageView) {
        if (!a.n(context)) return
        b_2.t(context).r(url).y0(imageView)
    }

    override fun d(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        listener: f_2?
    ) {
        // The listener is optional; when it is null, loading still runs but no callbacks fire.
        if (!a.n(context)) return
        b_2.t(context).f().B0(url).v0(object : e.g.a.s.l.c_2<Bitmap>() {
            override fun i(placeholder: Drawable?) {
            }

            // listener.a() is called here, while listener.b() is called both on error and on
            // success.
            override fun g(placeholder: Drawable?) {
                super.g(placeholder)
                if (listener != null) {
                    listener.a()
                }
            }

            override fun e(errorDrawable: Drawable?) {
                super.e(errorDrawable)
                if (listener != null) {
                    listener.b()
                }
            }

            override fun b(resource: Bitmap, transition: e.g.a.s.m.b_2<in Bitmap>?) {
                if (listener != null) {
                    // On success the listener is notified before either view is made visible or
                    // given the bitmap.
                    listener.b()
                }
                // Exactly one of the two views is left visible, chosen by h_2.k on the bitmap's
                // width and height, and only that view receives the bitmap.
                val eqLongImage = h_2.k(resource.width, resource.height)
                longImageView.visibility = if (eqLongImage) View.VISIBLE else View.GONE
                imageView.visibility = if (eqLongImage) View.GONE else View.VISIBLE
                if (eqLongImage) {
                    longImageView.setQuickScaleEnabled(true)
                    longImageView.setZoomEnabled(true)
                    longImageView.setDoubleTapZoomDuration(100)
                    longImageView.setMinimumScaleType(
                        SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
                    )
                    longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                    longImageView.E0(
                        e_2.c(resource),
                        e.o.a.a.b1.g.f_2(0f, PointF(0f, 0f), 0)
                    )
                } else {
                    imageView.setImageBitmap(resource)
                }
            }
        })
    }

    override fun e(context: Context, url: String, imageView: ImageView) {
        if (!a.n(context)) return
        b_2.t(context).r(url).X(200, 200).d().Y(R.drawable.picture_image_placeholder).y0(imageView)
    }

    companion object {
        private var instance: GlideImageLoader? = null
        /**
         * Created on the first call and reused by later calls.
         */
        fun getInstance(): GlideImageLoader? {
            if (instance == null) {
                instance = GlideImageLoader()
            }
            return instance
        }
    }
}
