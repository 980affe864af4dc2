/*
 * Adapts a Kotlin Function1 to an androidx Observer, handing each onChanged value to the function.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * count as the same observer, for example when LiveData looks one up to remove it.
 */
package app.calculator.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer,
        FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(HistoryListObserver observer) {
        function = observer;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            // Any other Observer that is also a FunctionAdapter compares by its delegate function,
            // whatever its class.
            equal = Intrinsics.areEqual(function, ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return function;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
