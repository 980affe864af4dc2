/*
 * A shared zero-argument factory for the converter's target-position field, which starts at index
 * 0, so source and target first name the same entry.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class ToPositionInitializer extends Lambda implements Function0 {
    public static final ToPositionInitializer instance = new ToPositionInitializer();

    public ToPositionInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData(0);
    }
}
