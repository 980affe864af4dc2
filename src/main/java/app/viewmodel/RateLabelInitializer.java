/*
 * A shared zero-argument factory that the rate view model's lazy rateLabel field calls once,
 * creating live data that holds an empty string.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateLabelInitializer extends Lambda implements Function0 {
    public static final RateLabelInitializer instance = new RateLabelInitializer();

    public RateLabelInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
