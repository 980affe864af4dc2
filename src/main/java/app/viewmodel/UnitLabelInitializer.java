/*
 * A shared zero-argument factory behind the converter's unitLabel field, which getUnitLabel()
 * exposes; its live data begins as an empty string.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class UnitLabelInitializer extends Lambda implements Function0 {
    public static final UnitLabelInitializer instance = new UnitLabelInitializer();

    public UnitLabelInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
