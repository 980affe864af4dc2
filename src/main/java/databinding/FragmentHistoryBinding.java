/*
 * Holds the history page's root frame and its two child views as final references. The constructor
 * sets them once and callers read them directly; the class does no inflation or lookup.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_history: the list and the view shown when it is empty.
 */
public final class FragmentHistoryBinding {
   public final FrameLayout rootView;
   public final RecyclerView historyRecyclerView;
   public final LinearLayout noHistory;

   public FragmentHistoryBinding(FrameLayout rootView, RecyclerView historyRecyclerView, LinearLayout noHistory) {
      this.rootView = rootView;
      this.historyRecyclerView = historyRecyclerView;
      this.noHistory = noHistory;
   }
}
