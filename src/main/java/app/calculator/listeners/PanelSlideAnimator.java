/*
 * Animates the calculator's panel view as a sliding pane moves. Any running animation is cleared
 * while the pane slides, rotate_first starts when the pane opens and move starts when it closes.
 * Both animations are loaded once, from the fragment's context, when the animator is built.
 */
package app.calculator.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.inator.calculator.R;

import kotlin.jvm.internal.Intrinsics;

public final class PanelSlideAnimator implements SlidingPaneLayout.PanelSlideListener {
   public final CalculatorFragment.CalculatorViews views;
   public final Animation enterAnimation;
   public final Animation exitAnimation;

   public PanelSlideAnimator(CalculatorFragment.CalculatorViews views, CalculatorFragment fragment) {
      this.views = views;
      // getContext is null once the fragment is detached, so the animator has to be built while
      // the fragment is attached.
      this.enterAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.move);
      this.exitAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_first);
   }

   @Override
   public final void onPanelSlide(View panel, float slideOffset) {
      Intrinsics.checkNotNullParameter(panel, "panel");
      // Runs on every slide step, so no open or close animation keeps playing while the pane is
      // moving.
      this.views.panelView.clearAnimation();
   }

   @Override
   public final void onPanelOpened(View panel) {
      Intrinsics.checkNotNullParameter(panel, "panel");
      CalculatorFragment.CalculatorViews views = this.views;
      // Clearing first stops a close animation that may still be running before the open one
      // starts.
      views.panelView.clearAnimation();
      views.panelView.startAnimation(this.exitAnimation);
   }

   @Override
   public final void onPanelClosed(View panel) {
      Intrinsics.checkNotNullParameter(panel, "panel");
      this.views.panelView.startAnimation(this.enterAnimation);
   }
}
