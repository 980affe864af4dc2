/*
 * Function1 callback that moves the expression input's cursor to each position it receives.
 */
package app.calculator.listeners;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionSetter extends Lambda
        implements Function1 {
   public final CalculatorFragment.CalculatorViews views;

   public SelectionSetter(CalculatorFragment.CalculatorViews views) {
      super(1);
      this.views = views;
   }

   @Override
   public final Object invoke(Object value) {
      Integer position = (Integer) value;
      EditText input = this.views.expressionInput;
      // A null position fails here before it is unboxed.
      Intrinsics.checkNotNullExpressionValue(position, "it");
      // EditText.setSelection throws IndexOutOfBoundsException for a position below zero or past
      // the end of the text.
      input.setSelection(position.intValue());
      return Unit.INSTANCE;
   }
}
