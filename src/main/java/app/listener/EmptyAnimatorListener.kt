/*
 * No-op AnimatorListener, so subclasses override only the animation callbacks they need.
 */
package app.listener

import android.animation.Animator

/**
 * 动画的监听的简单实现
 *
 */
open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
