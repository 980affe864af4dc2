/*
 * Reacts to a DraggablePanel's expand, collapse and slide events by changing the LinearLayout
 * weights of the calculator's input group and output area and by switching the activity's
 * toolbars. During a slide, the weights follow the offset directly. On expand or collapse they are
 * animated to end values, and the expanded target depends on whether the expression input is
 * empty. Expanding sets the expanded toolbar, turns off ViewPager swiping and adds the fragment's
 * menu provider; collapsing switches back to the collapsed toolbar, calls the activity's
 * onPanelCollapsed and removes the menu provider.
 */
package app.calculator.listeners

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import app.animation.helpers.animateGroupSize
import app.animation.helpers.fadeInToolbar
import app.animation.helpers.fadeOutToolbar
import app.animation.helpers.setWeight
import com.inator.calculator.activities.MainActivity
import com.inator.calculator.views.DraggablePanel

/**
 * A custom implementation of the [DraggablePanel] sliding panel listener, responsible
 * for managing listener events on a collapsing or raising sliding panel.
 */
class SlidingPanelListener(
    private val holder: CalculatorFragment.CalculatorViews,
    private val fragment: CalculatorFragment
) : DraggablePanel.PanelSlideListener {

    override fun onPanelExpanded(p: View) {
        holder.apply {
            val topWeight = (inputGroup.layoutParams as LinearLayout.LayoutParams).weight
            // The expanded target for the input group is 0 when the expression is empty and 0.3
            // otherwise, and in the second case the preview is shown; out always gets the rest, so
            // 0.3 leaves out at 0.7.
            ValueAnimator.ofFloat(topWeight, if (inputExpression.text.isNullOrEmpty()) 0f else {
                outPreview.visibility = View.VISIBLE
                0.3f
            }).apply {
                addUpdateListener {
                    val animVal = it.animatedValue as Float
                    inputGroup.setWeight(animVal)
                    out.setWeight(1 - animVal)
                }
            }.start()
        }

        val activity = fragment.activity as MainActivity
        activity.setSupportActionBar(activity.expandedToolbar)
        // The fade runs only when the expanded toolbar is not yet visible, so a repeated expand
        // event does not fade it in again.
        if (activity.expandedToolbar.visibility != View.VISIBLE) {
            fadeInToolbar(activity.expandedToolbar, null)
            fadeOutToolbar(activity.collapsedToolbar) {
                activity.expandedToolbar.visibility = View.VISIBLE
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Swiping between pages is turned off while the panel is expanded.
        activity.binding.viewPager.isUserInputEnabled = false
        activity.addMenuProvider(fragment.menuProvider)
    }

    override fun onPanelCollapsed(p: View) {
        holder.apply {
            val topWeight = (inputGroup.layoutParams as LinearLayout.LayoutParams).weight
            // Collapse always animates back to 1 for the input group and 0 for out, whatever the
            // expression holds.
            inputGroup.animateGroupSize(topWeight, 1f)

            val bottomWeight = (out.layoutParams as LinearLayout.LayoutParams).weight
            out.animateGroupSize(bottomWeight, 0f)
            outPreview.visibility = View.GONE
        }

        val activity = fragment.activity as MainActivity
        activity.setSupportActionBar(activity.collapsedToolbar)
        fadeOutToolbar(activity.expandedToolbar, null)
        // expandedToolbar is hidden and the up button turned off only after the collapsed toolbar
        // has finished fading in.
        fadeInToolbar(activity.collapsedToolbar) {
            activity.expandedToolbar.visibility = View.GONE
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        activity.onPanelCollapsed()
        activity.removeMenuProvider(fragment.menuProvider)
    }

    override fun onPanelSlide(p: View, slideOffset: Float) {
        holder.apply {
            // With an empty expression, the input weight goes from 0.3 at offset 0 to 0 at offset
            // 1 while out goes from 0 to 1. Otherwise, offset 0.5 gives the input 0.45 and out
            // 0.35, and offset 1 gives 0.3 and 0.7, which matches the expanded target.
            if (inputExpression.text.isNullOrEmpty()) {
                inputGroup.setWeight((1 - slideOffset) * 0.3f)
                out.setWeight(slideOffset)
            } else {
                inputGroup.setWeight((1 - slideOffset) * 0.3f + 0.3f)
                out.setWeight(slideOffset * 0.7f)
            }
        }
    }
}
