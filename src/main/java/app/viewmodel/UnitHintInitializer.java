/*
 * A shared zero-argument factory that the converter's lazy unitHint field calls once, producing
 * live data that begins as an empty string.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class UnitHintInitializer extends Lambda implements Function0 {
    public static final UnitHintInitializer instance = new UnitHintInitializer();

    public UnitHintInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
