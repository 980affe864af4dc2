/*
 * Shows a chosen history entry in the calculator as a Function1 callback taking a HistoryEntry. It
 * first calls a() on the history panel, then writes the entry's expression into the expression
 * input and its answer into the result text.
 */
package app.calculator.listeners;

import currency.HistoryEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryEntryBinder extends Lambda
        implements Function1 {
   public final CalculatorFragment.CalculatorViews views;

   public HistoryEntryBinder(CalculatorFragment.CalculatorViews views) {
      super(1);
      this.views = views;
   }

   @Override
   public final Object invoke(Object value) {
      HistoryEntry entry = (HistoryEntry) value;
      CalculatorFragment.CalculatorViews views = this.views;
      views.historyPanel.a();
      String expr = entry.expr;
      views.expressionInput.setText(expr);
      views.resultText.setText(entry.answer);
      return Unit.INSTANCE;
   }
}
