/*
 * A shared zero-argument factory for the rate view model's input field; its live data starts
 * empty, which formatRate answers with "0".
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateInputInitializer extends Lambda implements Function0 {
    public static final RateInputInitializer instance = new RateInputInitializer();

    public RateInputInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
