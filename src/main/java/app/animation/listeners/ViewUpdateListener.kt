package app.animation.listeners

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.ui.PanelHost
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.inator.calculator.views.DraggablePanel

/**
 * An animator update listener whose work is selected by [mode].
 *
 * @param target The object to be updated.
 * @param mode 0 invalidates a panel's parent, 1 updates an [AppBarLayout], any other value resizes a [DraggablePanel].
 * @param payload Additional data required for the update (a drawable or a [ValueAnimator]).
 */
class ViewUpdateListener(private val target: Any, private val mode: Int, private val payload: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * - For mode 0, it invalidates the parent of the tracked panel.
     * - For mode 1, it hands the animated value to the drawable in [payload] and to the layout's status bar drawable.
     * - Otherwise, it gives the panel new layout params with its current width and the value of the animator in [payload] as height.
     *
     * @param animation The animation instance triggering the update.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each mode casts target and payload to fixed types, so the caller must pair them
        // correctly or the first frame throws ClassCastException.
        when (mode) {
            0 -> {
                ((target as PanelHost.Tracker).outer.panel.parent as View).invalidate()
            }
            1 -> {
                val layout = target as AppBarLayout
                // animatedValue is read as Float, so mode 1 needs a float animator; an int
                // animator fails this cast.
                val animValue = animation.animatedValue as Float
                (payload as MaterialShapeDrawable).elevation = animValue
                val statusDrawable = layout.statusBarForeground
                // A null or differently typed status drawable is skipped, and only the payload
                // drawable gets the value.
                if (statusDrawable is MaterialShapeDrawable) {
                    statusDrawable.elevation = animValue
                }
            }
            else -> {
                val view = target as DraggablePanel
                val shadowContainer = payload as ValueAnimator
                // Height comes from the animator in payload, not from animation, and width stays
                // at the current width. Plain ViewGroup.LayoutParams carry no margins.
                view.layoutParams = ViewGroup.LayoutParams(view.width, shadowContainer.animatedValue as Int)
            }
        }
    }
}
