/*
 * A shared zero-argument factory that creates the converter's result live data, which starts empty
 * and is replaced by each string convert() computes.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class ResultInitializer extends Lambda implements Function0 {
    public static final ResultInitializer instance = new ResultInitializer();

    public ResultInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("");
    }
}
