/*
 * Keeps its parent from taking horizontal swipes while HomeFragment is on page 0 and a page is
 * still left in the swipe direction. The page comes from setCurrentPosition and is compared with
 * RecommendFragment.getPageCount().
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import app.util.LogUtil
import com.fenrelor.ui.fragment.main.HomeFragment
import com.fenrelor.ui.fragment.main.RecommendFragment

class ToolLinearLayout : LinearLayout {
    /**
     * Changed only through setCurrentPosition, and 0 is the first page.
     */
    private var currentPosition = 0

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private var downX = 0f

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                LogUtil.logInfo("MotionEvent", "dx=$downX")
            }
            MotionEvent.ACTION_MOVE -> {
                LogUtil.logInfo("MotionEvent", "${event.x} - $downX = ${event.x - downX}")
                // A move of more than 5px to the right is blocked unless already on the first
                // page. Any other move is treated as leftward. For example, with 3 pages and
                // currentPosition 2 it is not blocked, so the parent may take it.
                if (event.x - downX > 5) {
                    if (HomeFragment.currentPage == 0 && currentPosition != 0) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    if (HomeFragment.currentPage == 0 && currentPosition < RecommendFragment.getPageCount() - 1) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                //手指离开的时候就不需要再拦截触摸事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always returns the super result, so only the parent's interception is changed.
        return super.dispatchTouchEvent(event)
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }
}
