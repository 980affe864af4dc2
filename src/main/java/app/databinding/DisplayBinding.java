/*
 * Groups the currency page's views behind final fields filled once by the constructor, so every
 * holder of a binding uses the same views.
 */
package app.databinding;

import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.inator.calculator.views.SearchableSpinner;

/**
 * The views of fragment_currency that CurrencyFragment and its listeners use.
 */
public final class DisplayBinding {
   public final FloatingActionButton change;
   public final SearchableSpinner spinner1;
   public final SearchableSpinner spinner2;
   public final TextInputEditText input1;
   public final TextInputEditText input2;
   public final ProgressBar progressBar;
   public final FloatingActionButton refreshButton;

   /**
    * Arguments go in field order. The two spinners, the two inputs and the two buttons share
    * types, so swapping a pair still compiles but wires the wrong views.
    */
   public DisplayBinding(FloatingActionButton change, SearchableSpinner spinner1, SearchableSpinner spinner2,
                         TextInputEditText input1, TextInputEditText input2, ProgressBar progressBar,
                         FloatingActionButton refreshButton) {
      this.change = change;
      this.spinner1 = spinner1;
      this.spinner2 = spinner2;
      this.input1 = input1;
      this.input2 = input2;
      this.progressBar = progressBar;
      this.refreshButton = refreshButton;
   }
}
