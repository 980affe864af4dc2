/*
 * Supplies, through one shared instance, the zero-argument factory that the converter's lazy
 * category field calls once to create live data starting at "Length".
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

public final class CategoryInitializer extends Lambda implements Function0 {
    public static final CategoryInitializer instance = new CategoryInitializer();

    public CategoryInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData("Length");
    }
}
