// View animation extension: the scale-in played on list items when they are bound.
package app.common.view

import android.view.View
import android.view.animation.ScaleAnimation

/**
 * Grows the view from 80% to full size around its centre.
 */
fun View.scaleAnim(duration: Long = 300L) {
    val animation = ScaleAnimation(
        0.8f, 1f, 0.8f, 1f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f
    )
    animation.duration = duration
    startAnimation(animation)
}
