/*
 * A shared zero-argument factory that gives the converter's lazy input field its live data,
 * starting as an empty string so that convert() returns early.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class InputInitializer extends Lambda implements Function0 {
    public static final InputInitializer instance = new InputInitializer();

    public InputInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
