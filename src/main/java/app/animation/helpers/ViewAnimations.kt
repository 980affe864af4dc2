package app.animation.helpers

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import animations.AnimationUpdateListener
import app.animation.AnimationCallback
import com.google.android.material.appbar.MaterialToolbar

/**
 * Runs a float animation on a ViewGroup.
 *
 * @param from The starting value.
 * @param to The ending value.
 */
fun ViewGroup.animateGroupSize(from: Float, to: Float) {
    val animator = ValueAnimator.ofFloat(from, to).apply {
        // The listener gets mode 1 and this group, and receives every frame of the 300 ms run.
        addUpdateListener(AnimationUpdateListener(
            1, this@animateGroupSize)
        )
        duration = 300L
    }
    animator.start()
}

/**
 * Fades out a MaterialToolbar.
 *
 * @param view The MaterialToolbar to fade out.
 * @param onAnimationEnd A callback handed to the animator's listener.
 */
fun fadeOutToolbar(view: MaterialToolbar, onAnimationEnd: AnimationCallback) {
    val fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
        duration = 250
        // this@apply passes the animator itself to the listener along with the callback. The alpha
        // stays at 0 afterwards, but the view keeps its space in the layout.
        addListener(FadeOutListener(onAnimationEnd, this@apply))
    }
    fadeOutAnimator.start()
}

/**
 * Fades in a MaterialToolbar.
 *
 * @param view The MaterialToolbar to fade in.
 * @param onAnimationEnd A callback handed to the animator's listener.
 */
fun fadeInToolbar(view: MaterialToolbar, onAnimationEnd: AnimationCallback) {
    // The fade always starts from alpha 0, so a toolbar that is already visible drops out before
    // fading back in.
    val fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
        duration = 250
        addListener(FadeInListener(onAnimationEnd, this@apply))
    }
    fadeInAnimator.start()
}

/**
 * Sets the weight of a View within a LinearLayout.
 *
 * @param weight The weight to set.
 */
fun View.setWeight(weight: Float) {
    // The view must sit in a LinearLayout or this cast throws. Reassigning the params on the next
    // lines requests a layout, so the new weight takes effect.
    val params = layoutParams as LinearLayout.LayoutParams
    params.weight = weight
    layoutParams = params
}
