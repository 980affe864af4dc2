/*
 * Function1 callback that shows each string it receives in the calculator's result text view, with
 * no other processing.
 */
package app.calculator.listeners;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SecondaryTextBinder extends Lambda
        implements Function1 {
   public final CalculatorFragment.CalculatorViews views;

   public SecondaryTextBinder(CalculatorFragment.CalculatorViews views) {
      super(1);
      this.views = views;
   }

   @Override
   public final Object invoke(Object value) {
      // A value that is not a String fails this cast with ClassCastException.
      String text = (String) value;
      CalculatorFragment.CalculatorViews views = this.views;
      TextView resultText = views.resultText;
      resultText.setText(text);
      return Unit.INSTANCE;
   }
}
