/*
 * Provides a base Dialog whose subclasses supply a ViewBinding and wire their views, while callers
 * set window size, gravity, animation, dim, offsets and cancel behaviour through chained setters.
 * The setters only store values in private fields, and onCreate reads them once when the dialog is
 * first created, so they have to be called before the first show. In onCreate the binding is
 * inflated and set as content, initViews runs, and then the window is configured, with 0 in a
 * field meaning "use the default". showIfAlive shows the dialog only while the hosting Activity is
 * not finishing.
 */
package com.fenrelor.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R

abstract class BaseBindingDialog<T : ViewBinding>(
    context: Context,
    style: Int = R.style.DialogStyle
) :
    Dialog(context, style) {
    /**
     * Kept for setTitleRes and showIfAlive; showIfAlive casts it to Activity, so that call needs
     * an Activity context.
     */
    val mContext: Context = context
    /**
     * Assigned in onCreate, so subclasses can read it from initViews onward but not before the
     * first show.
     */
    lateinit var mBinding: T
    /**
     * 0 means default: defaultWidth for width and WRAP_CONTENT for height. MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) are nonzero, so they pass through unchanged.
     */
    private var width = 0
    private var height = 0
    private var animStyle = 0
    private var gravity = 0
    private var noAnimation = false
    private var cancelableOnTouchOutside = false
    /**
     * When true, it disables both back-press cancel and outside-touch cancel, whatever
     * cancelableOnTouchOutside holds.
     */
    private var notCancelable = false
    private var offsetX = 0
    private var offsetY = 0
    private var dimAmount = 0.4f
    /**
     * Only stored here; nothing in this class displays it.
     */
    var title: String = ""
        private set
    abstract fun inflateBinding(): T
    fun wrapHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Used when width is left at 0; the screen width less 76dp.
     */
    fun defaultWidth(): Int {
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(76f)
    }

    abstract fun initViews()
    /**
     * The first show() triggers onCreate. The outside-touch flag is re-applied on every call and
     * is true only when cancelableOnTouchOutside is true and notCancelable is false.
     */
    fun showIfAlive(): BaseBindingDialog<T> {
        if (!(mContext as Activity).isFinishing) {
            show()
            setCanceledOnTouchOutside(cancelableOnTouchOutside && !notCancelable)
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding()
        setContentView(mBinding.root)
        // Runs after setContentView, so mBinding is ready for subclasses.
        initViews()
        window?.setGravity(if (gravity == 0) Gravity.CENTER else gravity)
        // When noAnimation is set, this is skipped entirely and the window keeps the theme's
        // animation.
        if (!noAnimation) window?.setWindowAnimations(if (animStyle == 0) R.style.DialogHintAnim else animStyle)
        // For example, width 0 on a 1080px-wide screen at density 3 gives 1080 - 228 = 852px.
        window?.setLayout(
            if (width == 0) defaultWidth() else width,
            if (height == 0) wrapHeight() else height
        )

        setCancelable(!notCancelable)
        window?.setDimAmount(dimAmount)
        // Offsets are only pushed when one of them is nonzero. The window manager measures x and y
        // relative to the gravity that was set above.
        if (offsetX != 0 || offsetY != 0) {
            val layoutParams = window!!.attributes
            layoutParams.x = offsetX
            layoutParams.y = offsetY
            onWindowAttributesChanged(layoutParams)
        }
    }

    /**
     * Each setter stores its value and returns this for chaining; the change only counts if the
     * dialog has not yet been created.
     */
    fun setHeight(height: Int): BaseBindingDialog<T> {
        this.height = height
        return this
    }

    fun setWidth(width: Int): BaseBindingDialog<T> {
        this.width = width
        return this
    }

    fun setNotCancelable(notCancelable: Boolean): BaseBindingDialog<T> {
        this.notCancelable = notCancelable
        return this
    }

    fun setGravity(gravity: Int): BaseBindingDialog<T> {
        this.gravity = gravity
        return this
    }

    fun setNoAnimation(noAnimation: Boolean): BaseBindingDialog<T> {
        this.noAnimation = noAnimation
        return this
    }

    fun setTitleRes(title: Int): BaseBindingDialog<T> {
        this.title = mContext.getString(title)
        return this
    }

    fun setTitleText(title: String): BaseBindingDialog<T> {
        this.title = title
        return this
    }

    fun setCancelableOnTouchOutside(cancelableOnTouchOutside: Boolean): BaseBindingDialog<T> {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside
        return this
    }

    fun setOffsetX(offsetX: Int): BaseBindingDialog<T> {
        this.offsetX = offsetX
        return this
    }

    fun setOffsetY(offsetY: Int): BaseBindingDialog<T> {
        this.offsetY = offsetY
        return this
    }

    fun setAnimStyle(animStyle: Int): BaseBindingDialog<T> {
        this.animStyle = animStyle
        return this
    }

    fun setDimAmount(dimAmount: Float): BaseBindingDialog<T> {
        this.dimAmount = dimAmount
        return this
    }
}
