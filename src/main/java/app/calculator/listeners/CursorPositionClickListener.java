/*
 * On a tap of the expression field, copies the field's selection start into the view model's
 * cursor position, so the model's cursor follows the tapped field.
 */
package app.calculator.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.CalculatorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CursorPositionClickListener implements View.OnClickListener {
   public final CalculatorFragment fragment;
   public final TextInputEditText input;

   @Override
   public final void onClick(View view) {
      int index = CalculatorFragment.INDEX;
      CalculatorFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      TextView input = this.input;
      Intrinsics.checkNotNullParameter(input, "$this_apply");
      CalculatorViewModel viewModel = fragment.getViewModel();
      // Yields -1 when the field has no cursor; that value goes to the model as is.
      int selectionStart = input.getSelectionStart();
      // LiveData.setValue must run on the main thread, which is where click callbacks are
      // delivered.
      viewModel.cursorPosition.setValue(selectionStart);
   }

   public CursorPositionClickListener(CalculatorFragment fragment, TextInputEditText input) {
      this.fragment = fragment;
      this.input = input;
   }
}
