// Drag handle of V2GiftSelectorTimeView: moves sideways inside its parent and reports when released.
package com.fenrelor.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * On DOWN the handle works out how far it may go from the parent's width and the neighbouring
 * handles. On MOVE it shifts within that range. On UP or CANCEL it reports its final position.
 */
open class V2GiftSelectorTimeSliderView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    interface OnSliderUpListener {
        fun onSliderUp(slider: ImageView)
    }

    private var sliderUpListener: OnSliderUpListener? = null
    /**
     * Screen x that matches the handle's current left. Raw coordinates are used because the view
     * moves under the finger, which would shift view-relative x.
     */
    private var lastRawX = 0f
    /**
     * Valid only during a drag, because each DOWN recomputes them.
     */
    private var minLeft = 0
    private var maxLeft = 0

    fun setOnSliderUpListener(listener: OnSliderUpListener) {
        sliderUpListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parentView = parent as? ViewGroup ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                // The handle stays inside the parent and does not pass another handle.
                minLeft = 0
                // Example: with a parent 600 wide and a handle 40 wide, maxLeft is 560. A handle
                // to the right whose left is 300 lowers it to 260. A handle to the left whose
                // right is 100 raises minLeft to 100. Handles that overlap this one match neither
                // branch and are ignored.
                maxLeft = parentView.width - width
                for (i in 0 until parentView.childCount) {
                    val other = parentView.getChildAt(i)
                    if (other === this || other !is V2GiftSelectorTimeSliderView) continue
                    if (other.left >= right) {
                        maxLeft = minOf(maxLeft, other.left - width)
                    } else if (other.right <= left) {
                        minLeft = maxOf(minLeft, other.right)
                    }
                }
                // Keeps the parent from taking over the gesture while the handle is dragged.
                parentView.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.rawX - lastRawX).toInt()
                // coerceIn throws when the lower bound exceeds the upper one. Lifting the upper
                // bound to minLeft avoids that when the neighbours leave less room than the
                // handle's width.
                val newLeft = (left + dx).coerceIn(minLeft, maxOf(minLeft, maxLeft))
                // Advances only by the distance actually moved. With left 250, maxLeft 260 and dx
                // 30, the handle moves 10 and lastRawX moves 10, so the finger must come back past
                // the limit before the handle moves back.
                lastRawX += (newLeft - left)
                moveTo(newLeft)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parentView.requestDisallowInterceptTouchEvent(false)
                sliderUpListener?.onSliderUp(this)
                return true
            }
        }
        // Any other action, such as a second pointer, gets the default handling.
        return super.onTouchEvent(event)
    }

    /**
     * Moves at once, so left/right are current for the listener, and keeps the place in the
     * layout params for the next layout pass.
     */
    private fun moveTo(newLeft: Int) {
        offsetLeftAndRight(newLeft - left)
        val params = layoutParams
        if (params is FrameLayout.LayoutParams) {
            // START gravity makes leftMargin count from the parent's left edge, matching the
            // offset applied above.
            params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            params.leftMargin = newLeft
            params.rightMargin = 0
            layoutParams = params
        } else if (params is ViewGroup.MarginLayoutParams) {
            params.leftMargin = newLeft
            layoutParams = params
        }
    }
}
