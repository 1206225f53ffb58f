// Drag-down-to-close helper for full-screen previews: moves and shrinks the dragged view, fades the background, closes past a threshold.
package app.core.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps touch state between events, so one instance serves one view pair, and handleEvent must see
 * a whole gesture, from the ACTION_DOWN that resets the flags to the ACTION_UP or ACTION_CANCEL
 * that ends it.
 */
class DragCloseHelper(context: Context) {

    /**
     * During a drag the calls come in order: dragStart once, dragging on every move, then one
     * dragCancel or dragClose; a second finger also ends a running drag with dragCancel.
     */
    interface DragCloseListener {
        /** True while the dragged view handles the touch itself (zoomed or panned), so no drag starts. */
        fun intercept(): Boolean
        fun dragStart()
        fun dragging(progress: Float)
        fun dragCancel()
        /**
         * Receives the current shareElementMode as confirmed; in that mode the views are left
         * where they were dragged.
         */
        fun dragClose(confirmed: Boolean)
    }

    fun interface ClickListener {
        fun onClick(view: View, isLongClick: Boolean)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * A quarter of the screen height, e.g. 500 px on a 2000 px screen; it is both the distance
     * that gives progress 1 and the drop distance that closes.
     */
    private val maxExitY = context.resources.displayMetrics.heightPixels / 4f
    private var shareElementMode = false
    private var parentView: View? = null
    private var childView: View? = null
    private var dragCloseListener: DragCloseListener? = null
    private var clickListener: ClickListener? = null

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var isDragging = false
    private var isIntercepted = false
    /**
     * Set once the finger passes the touch slop in any direction, and it stops the click on
     * release even when no drag started.
     */
    private var moved = false

    fun setShareElementMode(shareElementMode: Boolean) {
        this.shareElementMode = shareElementMode
    }

    fun setDragCloseViews(parentV: View, childV: View) {
        parentView = parentV
        childView = childV
    }

    fun setDragCloseListener(listener: DragCloseListener) {
        dragCloseListener = listener
    }

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    /**
     * Returns true when the event was used for dragging and must not reach the child views.
     */
    fun handleEvent(event: MotionEvent): Boolean {
        val child = childView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                isDragging = false
                moved = false
                // Asked only once per gesture, at the first touch.
                isIntercepted = dragCloseListener?.intercept() ?: false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger means zooming; a running drag is given up.
                if (isDragging) {
                    isDragging = false
                    resetViews()
                    dragCloseListener?.dragCancel()
                }
                isIntercepted = true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) moved = true
                // After a second finger or an intercept, every move goes to the children;
                // isDragging is false here because POINTER_DOWN cleared it.
                if (isIntercepted || event.pointerCount > 1) return isDragging
                // A drag starts only downward, past the slop, and more vertical than horizontal;
                // once started it follows both axes.
                if (!isDragging && dy > touchSlop && abs(dy) > abs(dx)) {
                    isDragging = true
                    dragCloseListener?.dragStart()
                }
                if (isDragging) {
                    // Example: dy 250 with maxExitY 500 gives progress 0.5, scale 0.75 and
                    // background alpha 127; an upward drag gives 0, and 500 px or more clamps to 1
                    // with scale 0.5 and alpha 0.
                    val progress = min(1f, max(0f, dy) / maxExitY)
                    child.translationX = dx
                    child.translationY = dy
                    val scale = 1f - progress * 0.5f
                    child.scaleX = scale
                    child.scaleY = scale
                    // mutate() keeps the alpha change from reaching other views that share this
                    // drawable's state.
                    parentView?.background?.mutate()?.alpha = ((1f - progress) * 255).toInt()
                    dragCloseListener?.dragging(progress)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    // Compares the raw drop distance at release, not the clamped progress, with
                    // the threshold.
                    if (event.rawY - downY >= maxExitY) {
                        if (!shareElementMode) resetViews()
                        dragCloseListener?.dragClose(shareElementMode)
                    } else {
                        resetViews()
                        dragCloseListener?.dragCancel()
                    }
                    return true
                }
                // The click fires only on a clean ACTION_UP; long or short is decided at release
                // by the hold time, so nothing fires while the finger is still down.
                if (event.actionMasked == MotionEvent.ACTION_UP && !moved && !isIntercepted) {
                    clickListener?.onClick(child, event.eventTime - downTime >= longPressTimeout)
                }
            }
        }
        return false
    }

    private fun resetViews() {
        // The view animates back over 200 ms while the background alpha is restored at once.
        childView?.animate()?.translationX(0f)?.translationY(0f)?.scaleX(1f)?.scaleY(1f)?.setDuration(200)?.start()
        parentView?.background?.mutate()?.alpha = 255
    }
}
