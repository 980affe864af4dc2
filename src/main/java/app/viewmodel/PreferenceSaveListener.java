/*
 * Adapts a Boolean callback for a HistoryViewModel. Each call runs the static
 * HistoryViewModel.update with the stored context, and runs apply on the instance only when the
 * flag is true, then returns Unit.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PreferenceSaveListener extends Lambda implements Function1 {
    public final HistoryViewModel settings;
    public final Context context;

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, or the cast or unboxing fails.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        HistoryViewModel historyViewModel = this.settings;
        historyViewModel.getClass();
        Context ctx = this.context;
        HistoryViewModel.update(ctx);
        if (booleanValue) {
            historyViewModel.apply(ctx);
        }
        return Unit.INSTANCE;
    }

    public PreferenceSaveListener(HistoryViewModel historyViewModel, Context context) {
        super(1);
        this.settings = historyViewModel;
        this.context = context;
    }
}
