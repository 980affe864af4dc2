/*
 * On each frame, reads the captured animator's Int value and sets the panel's layout params to its
 * current width and that height.
 */
package brariren

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.inator.calculator.views.DraggablePanel

internal class PanelResizeListener(val panel: DraggablePanel, val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val newHeight = animator.animatedValue as Int
        panel.layoutParams = ViewGroup.LayoutParams(
            panel.width,
            newHeight
        )
    }
}
