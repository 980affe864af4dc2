/*
 * Function1 callback that writes each new string into the expression input and then asks the
 * calculator view model to recalculate.
 */
package app.calculator.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultTextBinder extends Lambda
         implements Function1 {
    public final CalculatorFragment.CalculatorViews views;
    public final CalculatorFragment fragment;

    public ResultTextBinder(CalculatorFragment.CalculatorViews views, CalculatorFragment fragment) {
        super(1);
        this.views = views;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        views.expressionInput.setText(text);
        int index = CalculatorFragment.INDEX;
        // calculate runs for every delivered value, even one equal to the text already shown.
        fragment.getViewModel().calculate();
        return Unit.INSTANCE;
    }
}
