/*
 * Applies each frame's float value to the target: kind 0 treats it as a ScaleTarget and sets its
 * view's scaleX and scaleY to the same value, while any other kind passes it to setWeight on a
 * View.
 */
package animations

import android.animation.ValueAnimator
import android.view.View
import app.animation.helpers.setWeight

internal class AnimationUpdateListener(val kind:Int, val target:Any):ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator:ValueAnimator?) {
        when(kind) {
            0-> {
                val animatedValue = valueAnimator!!.animatedValue as Float
                (target as ScaleTarget).view.apply {
                    scaleX = animatedValue
                    scaleY = animatedValue
                }
            }
            else-> {
                (target as View).setWeight((valueAnimator!!.animatedValue as Float))
            }
        }
    }
}
