/*
 * A shared zero-argument factory for the rate screen's source-rate field; its live data starts
 * with no value, so formatRate returns "0".
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateFromInitializer extends Lambda implements Function0 {
    public static final RateFromInitializer instance = new RateFromInitializer();

    public RateFromInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
