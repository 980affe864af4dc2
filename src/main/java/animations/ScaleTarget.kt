package animations

import android.view.View

/**
 * A view scaled evenly by an [AnimationUpdateListener] of kind 0.
 */
class ScaleTarget(val view: View)
