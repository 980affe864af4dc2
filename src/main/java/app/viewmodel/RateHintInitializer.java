/*
 * A shared zero-argument factory that the rate view model's lazy resultLabel field calls once,
 * producing live data that starts as an empty string.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateHintInitializer extends Lambda implements Function0 {
    public static final RateHintInitializer instance = new RateHintInitializer();

    public RateHintInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
