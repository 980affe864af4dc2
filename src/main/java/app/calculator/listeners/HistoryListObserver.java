/*
 * Rebuilds the history rows whenever the history LiveData changes. It shows the empty-state view
 * only for an empty list. If the fragment has an adapter, it replaces the adapter's items with
 * SwipableHistoryItem wrappers, in the given order, and redraws every row.
 */
package app.calculator.listeners;

import android.view.View;

import databinding.FragmentHistoryBinding;

import app.history.HistoryAdapter;
import app.history.SwipableHistoryItem;
import currency.HistoryEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
        FragmentHistoryBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        View noHistory = binding.noHistory;
        Intrinsics.checkNotNullExpressionValue(noHistory, "binding.noHistory");
        // 0 and 8 are View.VISIBLE and View.GONE, so the placeholder takes no space while entries
        // exist.
        noHistory.setVisibility(list.isEmpty() ? 0 : 8);
        HistoryAdapter adapter = fragment.adapter;
        // Without an adapter, only the placeholder is updated.
        if (adapter != null) {
            ArrayList items = adapter.items;
            // Clearing first makes each change a full replacement, not an append.
            items.clear();
            ArrayList wrapped = new ArrayList<>(list.size());
            for (HistoryEntry entry : (List<HistoryEntry>) list) {
                Intrinsics.checkNotNullParameter(entry, "history");
                // The first entry of each date comes twice: the adapter shows the first of the two
                // as the date's section row.
                SwipableHistoryItem last = wrapped.isEmpty() ? null : (SwipableHistoryItem) wrapped.get(wrapped.size() - 1);
                // For dates A, A, B the loop yields A, A, A, B, B. A new pair starts whenever an
                // entry's date differs from the last item's, and Objects.equals lets two null
                // dates count as equal.
                if (last == null || !Objects.equals(last.history.date, entry.date)) {
                    wrapped.add(new SwipableHistoryItem(entry));
                }
                wrapped.add(new SwipableHistoryItem(entry));
            }
            items.addAll(wrapped);
            // The whole list was replaced, so every row is redrawn rather than only the changed
            // ones.
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
