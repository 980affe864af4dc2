/*
 * Resets the calculator on a long press of the clear control. It reaches the view model through
 * the held fragment and empties the expression, the result and the cursor state in a single pass.
 */
package app.calculator.listeners;

import android.view.View;

import app.viewmodel.CalculatorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ClearLongClickListener implements View.OnLongClickListener {
   public final CalculatorFragment fragment;

   @Override
   public final boolean onLongClick(View view) {
      int index = CalculatorFragment.INDEX;
      CalculatorFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      CalculatorViewModel viewModel = fragment.getViewModel();
      // Clearing the decimal flag together with the text lets a fresh expression take a decimal
      // point again.
      viewModel.decimalEntered = false;
      viewModel.expression.setValue("");
      viewModel.result.setValue("");
      viewModel.cursorPosition.setValue(0);
      // Returning true consumes the long press, so the view does not also treat it as a click.
      return true;
   }

   public ClearLongClickListener(CalculatorFragment fragment) {
      this.fragment = fragment;
   }
}
