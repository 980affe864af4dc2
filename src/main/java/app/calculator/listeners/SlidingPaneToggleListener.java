package app.calculator.listeners;

import android.view.View;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the sliding pane and attaches a slide animator.
 */
public final class SlidingPaneToggleListener implements View.OnClickListener {
   public final CalculatorFragment.CalculatorViews views;
   public final CalculatorFragment fragment;
   /**
    * The animator that the last click added to the pane; the next click replaces it.
    */
   public PanelSlideAnimator animator;

   @Override
   public final void onClick(View view) {
      int index = CalculatorFragment.INDEX;
      CalculatorFragment.CalculatorViews views = this.views;
      Intrinsics.checkNotNullParameter(views, "$this_addListeners");
      CalculatorFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      SlidingPaneLayout pane = views.slidingPane;
      // Close the pane when it is open, otherwise open it
      if (pane.isOpen()) {
         pane.closePane();
      } else {
         pane.openPane();
      }

      // A new PanelSlideAnimator, with freshly loaded animations, is created on every click.
      PanelSlideAnimator animator = new PanelSlideAnimator(views, fragment);
      // It replaces the previous click's animator, so one animator runs for each slide.
      if (this.animator != null) pane.removePanelSlideListener(this.animator);
      this.animator = animator;
      pane.addPanelSlideListener(animator);
   }

   public SlidingPaneToggleListener(CalculatorFragment.CalculatorViews views, CalculatorFragment fragment) {
      this.views = views;
      this.fragment = fragment;
   }
}
