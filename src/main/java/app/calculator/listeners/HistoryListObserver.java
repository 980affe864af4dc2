package app.calculator.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.e0_2;

import app.history.HistoryAdapter;
import app.history.SwipableHistoryItem;
import currency.HistoryEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the observed history list into the adapter and toggles the empty-state view.
 */
public final class HistoryListObserver extends Lambda implements Function1 {
    public final HistoryFragment historyFragment;

    public HistoryListObserver(HistoryFragment historyFragment) {
        super(1);
        this.historyFragment = historyFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        HistoryFragment fragment = historyFragment;
        e0_2 binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        View noHistory = (LinearLayout) binding.c;
        Intrinsics.checkNotNullExpressionValue(noHistory, "binding.noHistory");
        // 0 is View.VISIBLE and 8 is View.GONE, so the placeholder shows only for an empty list.
        noHistory.setVisibility(list.isEmpty() ? 0 : 8);
        HistoryAdapter adapter = fragment.adapter;
        // Without an adapter only the placeholder changes; items are not touched.
        if (adapter != null) {
            ArrayList items = adapter.items;
            // The items are cleared and refilled, so they always match the latest list instead of
            // accumulating.
            items.clear();
            ArrayList wrapped = new ArrayList<>(i4.c.T(list));
            for (HistoryEntry entry : (List<HistoryEntry>) list) {
                // A null entry throws here.
                Intrinsics.checkNotNullParameter(entry, "history");
                wrapped.add(new SwipableHistoryItem(entry));
            }
            items.addAll(wrapped);
            adapter.a.b();
        }
        return Unit.INSTANCE;
    }
}
