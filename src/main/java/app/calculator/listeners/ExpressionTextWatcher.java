/*
 * Watches the first currency field. After each edit, text that passes ViewUtils.isValidInput is
 * normalised and stored as the rate view model's input value, and update() is called once that
 * stored value is non-empty. Invalid text leaves the stored input as it was.
 */
package app.calculator.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import app.util.ViewUtils;
import app.viewmodel.RateViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ExpressionTextWatcher implements TextWatcher {
   public final CurrencyFragment calculator;

   public ExpressionTextWatcher(CurrencyFragment calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // String.valueOf turns a null Editable into the four-letter text "null" rather than
      // throwing.
      String text = String.valueOf(editable);
      if (ViewUtils.isValidInput(text)) {
         int index = CurrencyFragment.DEFAULT_INDEX;
         RateViewModel viewModel = calculator.getConverterViewModel();
         String input = ViewUtils.normalizeInput(text);
         Intrinsics.checkNotNullParameter(input, "string");
         Lazy inputValue = viewModel.inputValue;
         ((MutableLiveData) inputValue.getValue()).setValue(input);
         // The check reads the value back from the LiveData, so update runs only when what the
         // model now holds is non-empty.
         CharSequence current = (CharSequence) ((MutableLiveData) inputValue.getValue()).getValue();
         if (current != null && current.length() != 0) {
            viewModel.update();
         }
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
