/*
 * Writes a new string into the second currency display field, as a Function1 callback that
 * receives the text. The ResultTextWatcher is detached around the write, so a value coming from
 * the view model is shown without being sent back through the rate calculation as if the user had
 * typed it.
 */
package app.calculator.listeners;

import android.widget.TextView;

import app.databinding.DisplayBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecondDisplayUpdater extends Lambda implements Function1 {
    public final CurrencyFragment calculator;
    public final ResultTextWatcher watcher;

    public SecondDisplayUpdater(CurrencyFragment calculator, ResultTextWatcher watcher) {
        super(1);
        this.calculator = calculator;
        this.watcher = watcher;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;

        DisplayBinding binding = calculator.binding;
        // Throws NullPointerException if the fragment's binding is null when the value arrives.
        Intrinsics.checkNotNull(binding);

        // Detach the watcher so that setting the text does not feed back into it
        TextView result = binding.input2;
        ResultTextWatcher watcher = this.watcher;
        result.removeTextChangedListener(watcher);
        result.setText(text);
        result.addTextChangedListener(watcher);
        // Unit.INSTANCE is the Kotlin return for a function with no result.
        return Unit.INSTANCE;
    }
}
