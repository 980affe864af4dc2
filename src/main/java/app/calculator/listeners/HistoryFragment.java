package app.calculator.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.m0_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inator.calculator.R;

import app.history.HistoryAdapter;
import app.history.HistoryClickListener;
import app.swipe.HistorySwipeCallback;
import app.util.ViewModelUtils;
import app.util.ViewUtils;
import app.viewmodel.HistoryViewModel2;
import currency.HistoryEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

/**
 * Shows saved history entries as a swipeable list, with an empty-state view.
 */
public final class HistoryFragment extends Fragment implements HistoryClickListener {
   public e0_2 binding;
   public HistoryAdapter adapter;
   /**
    * The adapter receives this same list instance.
    */
   public final ArrayList<HistoryEntry> history = new ArrayList<>();
   /**
    * The view model comes from the activity's store, so it is shared with every fragment of that
    * activity that asks for HistoryViewModel2.
    */
   public final ViewModelLazy viewModel$delegate = ViewModelUtils.viewModels(this,
           Reflection.getOrCreateKotlinClass(HistoryViewModel2.class),
           new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this));

   public HistoryFragment() {
      super(R.layout.fragment_history);
   }

   @Override
   public final void F() {
      E = true;
      // HistoryListObserver requires a non-null binding and throws if it runs after this point.
      this.binding = null;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      // id always names the view currently being looked up, so the exception below reports the
      // first missing one.
      int id = R.id.historyRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.historyRecyclerView);
      if (recyclerView != null) {
         id = R.id.noHistory;
         LinearLayout noHistory = (LinearLayout) ViewUtils.findView(view, R.id.noHistory);
         if (noHistory != null) {
            FrameLayout root = (FrameLayout) view;
            this.binding = new e0_2(root, recyclerView, noHistory);
            recyclerView.setHasFixedSize(false);
            recyclerView.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(1);
            manager.d(null);
            if (manager.t) {
               manager.t = false;
               manager.p0();
            }

            manager.g1(true);
            recyclerView.setLayoutManager(manager);
            Context context = recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ArrayList<HistoryEntry> entries = this.history;
            ViewModelLazy viewModelLazy = this.viewModel$delegate;
            HistoryViewModel2 viewModel = (HistoryViewModel2) viewModelLazy.getValue();
            // The adapter is kept in a field so HistoryListObserver can reach it.
            recyclerView.setAdapter(this.adapter = new HistoryAdapter(context, entries, this, viewModel));
            HistoryAdapter adapter = this.adapter;
            Intrinsics.checkNotNull(adapter);
            HistorySwipeCallback callback = new HistorySwipeCallback(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);

            // Attach the swipe helper to the list, detaching it from any previous one first
            RecyclerView attached = helper.r;
            // Runs only when the helper is not already attached to this list, so attaching twice
            // to the same list changes nothing.
            if (attached != recyclerView) {
               RecyclerView.OnItemTouchListener touchListener = helper.z;
               if (attached != null) {
                  attached.W(helper);
                  RecyclerView previous = helper.r;
                  previous.q.remove(touchListener);
                  if (previous.r == touchListener) {
                     previous.r = null;
                  }
                  ArrayList attachListeners = helper.r.C;
                  if (attachListeners != null) {
                     attachListeners.remove(helper);
                  }
                  ArrayList recoverAnimations = helper.p;
                  int size = recoverAnimations.size();
                  while (--size >= 0) {
                     ItemTouchHelper.f_2 animation = (ItemTouchHelper.f_2) recoverAnimations.get(0);
                     RecyclerView current = helper.r;
                     RecyclerView.ViewHolder holder = animation.e;
                     helper.m_2.a(current, holder);
                  }
                  recoverAnimations.clear();
                  helper.w = null;
                  VelocityTracker tracker = helper.t;
                  if (tracker != null) {
                     tracker.recycle();
                     helper.t = null;
                  }
                  ItemTouchHelper.e_2 gestureListener = helper.y;
                  if (gestureListener != null) {
                     gestureListener.a = false;
                     helper.y = null;
                  }
                  if (helper.x != null) {
                     helper.x = null;
                  }
               }
               helper.r = recyclerView;
               Resources resources = recyclerView.getResources();
               // The swipe escape velocity limits come from dimension resources, so they scale
               // with screen density.
               helper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
               helper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
               helper.q = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
               helper.r.g(helper);
               helper.r.q.add(touchListener);
               RecyclerView target = helper.r;
               // The listener list is created on first use.
               if (target.C == null) {
                  target.C = new ArrayList<>();
               }
               target.C.add(helper);
               helper.y = helper.new e_2();
               Context helperContext = helper.r.getContext();
               ItemTouchHelper.e_2 listener = helper.y;
               helper.x = new i0.h_2(helperContext, listener);
            }

            // Registered after the adapter exists, so the first delivered list has an adapter to
            // fill.
            HistoryViewModel2 historyViewModel = (HistoryViewModel2) viewModelLazy.getValue();
            m0_2 owner = this.z();
            HistoryListObserver observer = new HistoryListObserver(this);
            ObserverWrapper wrapper = new ObserverWrapper(observer);
            historyViewModel.mutableHistory.observe(owner, wrapper);
            return;
         }
      }

      // A layout without either required view fails fast with its resource name.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }

   @Override
   public final void onHistoryClick(HistoryEntry history) {
      Intrinsics.checkNotNullParameter(history, "history");
      ((HistoryViewModel2) this.viewModel$delegate.getValue()).selectedHistory.k(history);
   }
}
