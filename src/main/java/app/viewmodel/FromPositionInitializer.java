/*
 * A zero-argument factory whose shared instance the converter's lazy source-position field calls
 * once, yielding live data that starts at index 0, the first entry.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class FromPositionInitializer extends Lambda implements Function0 {
    public static final FromPositionInitializer instance = new FromPositionInitializer();

    public FromPositionInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData(0);
    }
}
