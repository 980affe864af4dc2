/*
 * Watches the second currency field. After each edit, valid text is normalised and stored as the
 * rate view model's result label. While that label is non-empty, a rate string is built from it
 * and the to and from rates, then published as the rate label. Invalid text changes nothing.
 */
package app.calculator.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import app.util.ViewUtils;
import app.viewmodel.RateViewModel;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ResultTextWatcher implements TextWatcher {
   public final CurrencyFragment calculator;

   public ResultTextWatcher(CurrencyFragment calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // A null Editable becomes the text "null" here rather than throwing.
      String text = String.valueOf(editable);
      if (ViewUtils.isValidInput(text)) {
         int index = CurrencyFragment.DEFAULT_INDEX;
         RateViewModel viewModel = calculator.getConverterViewModel();
         String input = ViewUtils.normalizeInput(text);
         Intrinsics.checkNotNullParameter(input, "string");
         Lazy resultLabel = viewModel.resultLabel;
         ((MutableLiveData) resultLabel.getValue()).setValue(input);
         CharSequence current = (CharSequence) ((MutableLiveData) resultLabel.getValue()).getValue();
         if (current != null && current.length() != 0) {
            // formatRate is given the three LiveData holders themselves, not their current values.
            String rate = RateViewModel.formatRate((MutableLiveData) resultLabel.getValue(),
                    (MutableLiveData) viewModel.toRate.getValue(),
                    (MutableLiveData) viewModel.fromRate.getValue());
            // Drop a trailing ".0" from whole numbers
            if (rate.endsWith(".0")) {
               // For example "12.0" becomes "12", while "12.50" keeps its text because only a
               // final ".0" is cut.
               rate = rate.substring(0, rate.length() - 2);
               Intrinsics.checkNotNullExpressionValue(rate, "this as java.lang.String…ing(startIndex, endIndex)");
            }

            ((MutableLiveData) viewModel.rateLabel.getValue()).setValue(rate);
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
