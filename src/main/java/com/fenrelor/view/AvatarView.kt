/*
 * Wraps a network avatar in a frame with a background shape and inserts a centred image child once
 * the frame has been laid out. The child is built in a one-shot global-layout callback, because
 * only then are the frame's width and height known. setAvatarUrl and the layout callback both call
 * loadAvatar, and loading happens only when both the image and the URL exist. Setting the URL
 * before the first layout therefore just stores it, and the callback loads it later.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenrelor.R
import app.image.glide.ImageLoadHelper
import com.blankj.utilcode.util.SizeUtils

class AvatarView(private val context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private val cornerRadius = SizeUtils.dp2px(4f)
    private var avatarImage: ImageView? = null
    private var avatarUrl: String? = null

    init {
        setBackgroundResource(R.drawable.shape_avatar_bg)
        addLayoutListener()
    }

    /**
     * 监听布局的加载
     */
    private fun addLayoutListener() {
        // The listener removes itself on its first call, so the image child is created and added
        // only once.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val width = width
                val height = height
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Each dimension is reduced by the 4dp value and the child is centred, so the
                // background shows as a 2dp band on every side.
                val layoutParams =
                    LayoutParams(width - cornerRadius, height - cornerRadius)
                avatarImage = ImageView(context)
                layoutParams.gravity = Gravity.CENTER
                avatarImage?.layoutParams = layoutParams
                avatarImage?.setImageResource(R.mipmap.ic_default_avatar)
                avatarImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                addView(avatarImage)

                loadAvatar()
            }
        })
    }

    /**
     * Does nothing until both the image child and the URL are set, so it is safe to call before
     * layout or before a URL arrives.
     */
    private fun loadAvatar() {
        avatarImage?.run image@{
            avatarUrl?.run {
                ImageLoadHelper.loadAvatar(this, this@image)
            }
        }
    }

    /**
     * After layout this loads the avatar at once; before layout it only records the URL for the
     * layout callback to use.
     */
    fun setAvatarUrl(url: String) {
        avatarUrl = url
        loadAvatar()
    }
}
