/*
 * A shared zero-argument factory for the target-rate field; its live data starts with no value, so
 * formatRate returns "0" until one is set.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateToInitializer extends Lambda implements Function0 {
    public static final RateToInitializer instance = new RateToInitializer();

    public RateToInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
