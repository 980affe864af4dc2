/*
 * On a long press of the expression field, copies the field's selection start into the view
 * model's cursor position, so the model keeps the cursor where the user placed it.
 */
package app.calculator.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.CalculatorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CursorLongClickListener implements View.OnLongClickListener {
   public final CalculatorFragment fragment;
   public final TextInputEditText input;

   @Override
   public final boolean onLongClick(View view) {
      int index = CalculatorFragment.INDEX;
      CalculatorFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      TextView input = this.input;
      Intrinsics.checkNotNullParameter(input, "$this_apply");
      CalculatorViewModel viewModel = fragment.getViewModel();
      // TextView.getSelectionStart gives -1 when the field has no cursor, and that value is passed
      // on unchanged.
      int selectionStart = input.getSelectionStart();
      viewModel.cursorPosition.setValue(selectionStart);
      // Returning false leaves the long press unconsumed, so the field's own long-press handling
      // still runs.
      return false;
   }

   public CursorLongClickListener(CalculatorFragment fragment, TextInputEditText input) {
      this.fragment = fragment;
      this.input = input;
   }
}
