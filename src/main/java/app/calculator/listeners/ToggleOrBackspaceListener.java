/*
 * Handles two calculator keys with one listener class, picked by mode at construction. The toggle
 * flips the global AngleMode.isRadians flag, shows the new unit's label and recalculates.
 * Backspace sends a delete key to the expression input, lets the field remove the character, then
 * copies the field's text and selection end back into the view model.
 */
package app.calculator.listeners;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.inator.calculator.R;

import app.math.AngleMode;
import app.viewmodel.CalculatorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleOrBackspaceListener implements View.OnClickListener {
   // 0 toggles the angle unit, any other value deletes one character
   public final int mode;
   public final CalculatorFragment.CalculatorViews views;
   public final CalculatorFragment fragment;

   @Override
   public final void onClick(View view) {
      CalculatorFragment.CalculatorViews views;
      CalculatorFragment fragment;
      if (mode == 0) {
         views = this.views;
         fragment = this.fragment;
         int index = CalculatorFragment.INDEX;
         Intrinsics.checkNotNullParameter(views, "$this_addListeners");
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         TextView label;
         Resources resources;
         int stringId;
         // The label names the unit now in force: false turns to true with the radian label, and
         // true turns to false with the degree label.
         if (!AngleMode.isRadians) {
            AngleMode.isRadians = true;
            label = views.angleLabel;
            resources = fragment.getResources();
            stringId = R.string.radian;
         } else {
            AngleMode.isRadians = false;
            label = views.angleLabel;
            resources = fragment.getResources();
            stringId = R.string.degree;
         }

         label.setText(resources.getString(stringId));
         // The recalculation reads the flag that was just changed, so the shown result switches
         // unit at once.
         fragment.getViewModel().calculate();
         return;
      }

      views = this.views;
      fragment = this.fragment;
      int index = CalculatorFragment.INDEX;
      Intrinsics.checkNotNullParameter(views, "$this_addListeners");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Action 0 is KeyEvent.ACTION_DOWN; the field handles the delete on key down, so no key-up
      // is sent.
      KeyEvent event = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
      TextInputEditText input = views.expressionInput;
      input.dispatchKeyEvent(event);
      CalculatorViewModel viewModel = fragment.getViewModel();
      // Read after the delete, so text and selectionEnd give the state after the delete.
      String text = String.valueOf(input.getText());
      int selectionEnd = input.getSelectionEnd();
      MutableLiveData<String> expression = viewModel.expression;
      String previous = expression.getValue();
      // The model's expression before the delete must be non-null, or this check throws.
      Intrinsics.checkNotNull(previous);
      // decimalEntered is cleared only when removing text from previous leaves exactly "."; otherwise it
      // keeps its value.
      if (".".equals(previous.replace(text, ""))) {
         // For example previous "3.5" with text "35" leaves ".", so the flag clears; previous
         // "3.5" with text "3." leaves "5" and keeps it.
         viewModel.decimalEntered = false;
      }

      // The expression is stored only after the check, because the check needs the old value.
      expression.setValue(text);
      viewModel.cursorPosition.setValue(selectionEnd);
   }

   public ToggleOrBackspaceListener(CalculatorFragment.CalculatorViews views, CalculatorFragment fragment, int mode) {
      this.mode = mode;
      this.views = views;
      this.fragment = fragment;
   }
}
