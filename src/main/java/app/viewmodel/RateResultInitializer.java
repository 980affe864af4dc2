/*
 * A shared zero-argument factory that creates the rate view model's result live data, empty until
 * update() writes the formatted amount into it.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class RateResultInitializer extends Lambda implements Function0 {
    public static final RateResultInitializer instance = new RateResultInitializer();

    public RateResultInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
