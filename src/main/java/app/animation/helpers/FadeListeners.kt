/*
 * Runs an optional callback once when an animator ends: the listener removes itself first, and
 * fade-ins and fade-outs share this one class.
 */
package app.animation.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.animation.AnimationCallback

/**
 * Runs [onAnimationEnd] when the toolbar fade of [animator] ends, then detaches itself.
 */
class FadeInListener(private val onAnimationEnd: AnimationCallback, private val animator: Animator) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Detaching before the callback means a callback that restarts the animator does not come
        // back here when it ends again.
        animator.removeListener(this)
        onAnimationEnd?.invoke()
    }
}

/**
 * A fade-out ends the same way as a fade-in.
 */
typealias FadeOutListener = FadeInListener
