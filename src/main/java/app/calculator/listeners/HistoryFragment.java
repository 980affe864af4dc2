/*
 * Shows the saved calculation history as a list with an empty-state view. onViewCreated binds the
 * views by id, builds a HistoryAdapter over the shared history view model, adds swipe handling and
 * observes the model's history list, which HistoryListObserver turns into rows. Tapping a row
 * stores that entry in the model's mutableHistory. The model comes from the activity's store, so
 * one instance is shared with the activity's other users of HistoryViewModel2.
 */
package app.calculator.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.inator.calculator.R;

import app.history.HistoryAdapter;
import app.history.HistoryClickListener;
import app.swipe.HistorySwipeCallback;
import app.viewmodel.HistoryViewModel2;
import currency.HistoryEntry;
import databinding.FragmentHistoryBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

public final class HistoryFragment extends Fragment implements HistoryClickListener {
   /**
    * Set in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment has no
    * view.
    */
   public FragmentHistoryBinding binding;
   /**
    * Created in onViewCreated; HistoryListObserver reads it and skips the refill while it is null.
    */
   public HistoryAdapter adapter;
   public final ArrayList<HistoryEntry> history = new ArrayList<>();
   /**
    * Resolved lazily on the first getValue, using the activity's ViewModelStore, default factory
    * and creation extras.
    */
   public final ViewModelLazy viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
           Reflection.getOrCreateKotlinClass(HistoryViewModel2.class),
           new ViewModelStoreProducer(this), () -> requireActivity().getDefaultViewModelCreationExtras(),
           new ViewModelFactoryProducer(this));

   public HistoryFragment() {
      super(R.layout.fragment_history);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // The history observer is bound to the view lifecycle owner and is removed when that
      // lifecycle is destroyed.
      this.binding = null;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      // id holds the view being looked up, so the exception at the end names the one that was
      // missing.
      int id = R.id.historyRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.historyRecyclerView);
      if (recyclerView != null) {
         id = R.id.noHistory;
         LinearLayout noHistory = (LinearLayout) ViewBindings.findChildViewById(view, R.id.noHistory);
         if (noHistory != null) {
            FrameLayout root = (FrameLayout) view;
            this.binding = new FragmentHistoryBinding(root, recyclerView, noHistory);
            recyclerView.setHasFixedSize(false);
            recyclerView.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
            // stackFromEnd lays rows out from the bottom edge upward, so a short list sits at the
            // bottom.
            manager.setStackFromEnd(true);
            recyclerView.setLayoutManager(manager);
            Context context = recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ArrayList<HistoryEntry> entries = this.history;
            ViewModelLazy viewModelLazy = this.viewModel$delegate;
            HistoryViewModel2 viewModel = (HistoryViewModel2) viewModelLazy.getValue();
            // The fragment itself is the click listener, so row taps come back to onHistoryClick.
            recyclerView.setAdapter(this.adapter = new HistoryAdapter(context, entries, this, viewModel));
            HistoryAdapter adapter = this.adapter;
            Intrinsics.checkNotNull(adapter);
            HistorySwipeCallback callback = new HistorySwipeCallback(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);

            // Attach the swipe helper to the list, detaching it from any previous one first
            // Runs only when the helper is not already attached to this list, so attaching twice
            // to the same list changes nothing.
            // The swipe escape velocity limits come from dimension resources, so they scale
            // with screen density.
            helper.attachToRecyclerView(recyclerView);

            HistoryViewModel2 historyViewModel = (HistoryViewModel2) viewModelLazy.getValue();
            HistoryListObserver observer = new HistoryListObserver(this);
            ObserverWrapper wrapper = new ObserverWrapper(observer);
            // Observing with the view lifecycle owner delivers the current list to each new view
            // and stops updates once the view is destroyed.
            historyViewModel.historyList.observe(getViewLifecycleOwner(), wrapper);
            return;
         }
      }

      // Reached only when a required child is missing; getResourceName turns the id into its
      // resource name for the message.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }

   @Override
   public final void onHistoryClick(HistoryEntry history) {
      // Throws if history is null; otherwise the entry is set on the shared model's
      // mutableHistory, and that notifies its observers.
      Intrinsics.checkNotNullParameter(history, "history");
      ((HistoryViewModel2) this.viewModel$delegate.getValue()).mutableHistory.setValue(history);
   }
}
