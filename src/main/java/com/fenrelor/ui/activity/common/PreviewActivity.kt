/*
 * Base for full-screen preview screens that can be closed by dragging. A subclass supplies a
 * layout containing main_fl and a drag view. initAfterViews binds main_fl and hands both views to
 * DragCloseHelper, so a subclass must bind its drag view before calling super. Every touch reaches
 * the helper first, and only events it does not consume go on to normal dispatch. The helper's
 * intercept query is answered from currentImageView's zoom and pan state. A confirmed or
 * unconfirmed drag close finishes the activity.
 */
package com.fenrelor.ui.activity.common

import android.annotation.TargetApi
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ScreenUtils
import app.core.drag.DragCloseHelper
import app.util.LogUtil

/** 带关闭动画的预览界面基类，用于实现 ImagePreviewActivity/VideoPreviewActivity 的动画 */

abstract class PreviewActivity : BaseActivity() {

    private lateinit var mMainFLayout: FrameLayout
    private lateinit var mDragHelper: DragCloseHelper
    var dragging = false

    /**
     * A null value, as the video screen returns, makes intercept return false.
     */
    abstract val currentImageView: SubsamplingScaleImageView?

    override val isFitsSystemWindows: Boolean
        get() = !super.isFitsSystemWindows

    /**
     * Inverts whatever the base activity would use.
     */
    override val isStatusBarDarkFont: Boolean
        get() = !super.isStatusBarDarkFont

    abstract fun getDragView(): View

    override fun initAfterViews() {
        mMainFLayout = findViewById(R.id.main_fl)
        initDragHelper()
    }

    /**
     * When the helper handles an event, it is consumed here and child views never receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (mDragHelper.handleEvent(ev)) {
            true
        } else super.dispatchTouchEvent(ev)
    }

    /**
     * Baseline center y of the image being inspected, together with that image, so the baseline is
     * re-recorded when the visible image changes.
     */
    private var dragOffsetY = 0f
    private var dragOffsetView: SubsamplingScaleImageView? = null
    private fun initDragHelper() {
        mDragHelper = DragCloseHelper(this)
        mDragHelper.setShareElementMode(true)
        mDragHelper.setDragCloseViews(
            mMainFLayout,
            getDragView()
        )

        mDragHelper.setDragCloseListener(dragListener)
        mDragHelper.setClickListener(dragStateListener)
    }

    private val dragListener: DragCloseHelper.DragCloseListener =
        object : DragCloseHelper.DragCloseListener {
            override fun dragClose(confirmed: Boolean) {
                LogUtil.logInfo(
                    "PreviewActivity",
                    "dragClose ==$confirmed"
                )
                // Finishes on any drag close, whatever confirmed is.
                finish()
            }

            override fun dragging(progress: Float) {
                LogUtil.logInfo("PreviewActivity", "dragging ==$progress")
            }

            override fun dragStart() {
                LogUtil.logInfo("PreviewActivity", "dragStart")
            }

            override fun dragCancel() {
                LogUtil.logInfo("PreviewActivity", "dragCancel ==")
            }

            override fun intercept(): Boolean {
                // A missing view, or an image with no center yet, returns false.
                if (currentImageView == null || currentImageView!!.center == null) {
                    return false
                }
                // Records the first center y seen for the current image and keeps it while it is nonzero.
                if (dragOffsetY == 0f || dragOffsetView !== currentImageView) {
                    dragOffsetY = currentImageView!!.center!!.y
                    dragOffsetView = currentImageView
                }
                val scale = currentImageView!!.scale
                // If the source is taller than ScreenUtils.getScreenHeight(), this is true once the image is panned away
                // from the recorded center y. Otherwise it is true whenever scale differs from
                // minScale, e.g. scale 2.0 against minScale 1.0.
                return if (currentImageView!!.sHeight > ScreenUtils.getScreenHeight()) {
                    dragOffsetY != currentImageView!!.center!!.y
                } else scale != currentImageView!!.minScale
            }
        }

    private val dragStateListener = DragCloseHelper.ClickListener { view, flag ->
        if (flag) {
            dragging
        }
    }

    /**
     * Back goes through the shared-element exit, the same as tapping to close.
     */
    override fun onBackPressed() {
        super.supportFinishAfterTransition()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun supportFinishAfterTransition() {
        super.supportFinishAfterTransition()
    }

    /**
     * Resource id of a transparent color for the status bar.
     */
    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override val navigationBarColor: Int get() {
        return R.color.black_22_color
    }

    companion object {}
}
