/*
 * Shows history entries in a RecyclerView, grouped under date headers, and lets rows be swiped
 * away with an undo step. The constructor wraps each entry in a SwipableHistoryItem.
 * getItemViewType makes a row a section header (type 0) when its date differs from the previous
 * row's; otherwise it is a history row (type 1). A first swipe on a history row only marks it
 * swiped and hides its main view, revealing the undo button. A second swipe on that marked row
 * launches a background delete through the view model and drops the row from the list. The undo
 * button clears the mark, and clicks elsewhere on a row go to the listener.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.inator.calculator.R;

import databinding.ItemHistoryBinding;
import databinding.ItemSectionBinding;
import databinding.ViewUndoSwipeBinding;

import app.swipe.HistorySwipeCallback;
import app.viewmodel.DeleteHistoryByIdCoroutine;
import app.viewmodel.HistoryViewModel2;

import currency.HistoryEntry;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Objects;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HistorySwipeCallback.ItemTouchAdapter {

  public final Context context;
  /**
   * items backs the rows by position. swipedItems tracks the items currently marked swiped: an
   * item is added on the first swipe and removed on undo or delete.
   */
  public final ArrayList<SwipableHistoryItem> items, swipedItems;
  public final HistoryViewModel2 viewModel;
  public final HistoryClickListener listener;
  /**
   * View type for history rows; getItemViewType returns 0 for section headers.
   */
  public final int itemViewType = 1;

  public HistoryAdapter(Context context, ArrayList<HistoryEntry> historyItems, HistoryClickListener listener, HistoryViewModel2 viewModel) {
    this.context = context;
    this.listener = listener;
    this.viewModel = viewModel;
    this.swipedItems = new ArrayList<>();

    ArrayList<SwipableHistoryItem> swippedList = new ArrayList<>(historyItems.size());
    for (HistoryEntry historyEntry : historyItems) {
      swippedList.add(new SwipableHistoryItem(historyEntry));
    }
    this.items = swippedList;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == itemViewType) {
      final View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
      // Id of the first child view that could not be found
      int missingId = R.id.answer;
      // The lookups are nested so that missingId holds the id being checked when a lookup fails.
      // Falling out at any level reaches the single throw below with that id.
      final TextView answer = (TextView) ViewBindings.findChildViewById(view, R.id.answer);
      if (answer != null) {
        missingId = R.id.date_header;
        final TextView dateHeader = (TextView) ViewBindings.findChildViewById(view, R.id.date_header);
        if (dateHeader != null) {
          missingId = R.id.divider;
          // divider and spacer are only checked for presence; the binding does not keep them.
          if (ViewBindings.findChildViewById(view, R.id.divider) != null) {
            missingId = R.id.expression;
            final TextView expression = (TextView) ViewBindings.findChildViewById(view, R.id.expression);
            if (expression != null) {
              missingId = R.id.spacer;
              if (ViewBindings.findChildViewById(view, R.id.spacer) != null) {
                missingId = R.id.view_main;
                final LinearLayout viewMain = (LinearLayout) ViewBindings.findChildViewById(view, R.id.view_main);
                if (viewMain != null) {
                  missingId = R.id.view_undo_swipe;
                  final View undoView = ViewBindings.findChildViewById(view, R.id.view_undo_swipe);
                  if (undoView != null) {
                    // The undo button is looked up inside the undo view rather than the row root,
                    // and has its own throw.
                    final Button buttonUndo = (Button) ViewBindings.findChildViewById(undoView, R.id.button_undo);
                    if (buttonUndo == null) {
                      throw new NullPointerException("Missing required view with ID: "
                          .concat(undoView.getResources().getResourceName(R.id.button_undo)));
                    }
                    final ViewUndoSwipeBinding undoSwipe = new ViewUndoSwipeBinding((LinearLayout) undoView, buttonUndo);
                    final ItemHistoryBinding binding = new ItemHistoryBinding((RelativeLayout) view, answer, dateHeader, expression, viewMain, undoSwipe);
                    return new HistoryViewHolder(binding);
                  }
                }
              }
            }
          }
        }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // Any view type other than itemViewType, which in practice is 0, inflates a section header
    // holding just a title.
    final View view = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false);
    final TextView titleSection = (TextView) ViewBindings.findChildViewById(view, R.id.title_section);
    if (titleSection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_section)));
    }
    final ItemSectionBinding binding = new ItemSectionBinding((LinearLayout) view, titleSection);
    return new SectionViewHolder(binding);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Both holder kinds read the entry at this position; a header shows that entry's date.
    final HistoryEntry historyItem = ((SwipableHistoryItem) items.get(position)).history;

    if (holder instanceof HistoryViewHolder) {
      final ItemHistoryBinding binding = ((HistoryViewHolder) holder).binding;
      // The date header inside a row is always hidden, so dates appear only in section rows.
      binding.dateHeader.setVisibility(View.GONE);
      binding.expression.setText(historyItem.expr);
      binding.answer.setText(historyItem.answer);
      // A swiped row hides its main view so the undo view shows; rebinding after undo makes it
      // visible again.
      binding.viewMain.setVisibility(items.get(position).swiped ? View.GONE : View.VISIBLE);
    } else {
      ((SectionViewHolder) holder).binding.titleSection.setText(historyItem.date);
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Example: dates A, A, B give types 0, 1, 0, because position 0 and each date change start a
    // section.
    return ((position == 0) || !Objects.equals(items.get(position - 1).history.date, items.get(position).history.date)) ? 0 : itemViewType;
  }

  /**
   * Interface to notify an item has been swiped.
   */
  @Override
  public final void onSwiped(int position) {
    // A row already marked swiped is deleted on this second swipe.
    if (items.get(position).swiped) {
      final int historyId = items.get(position).history.position;
      // The delete runs on the IO dispatcher in the view model scope. It uses the entry's own
      // position field as the id, not the adapter position.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
          (scope, continuation) -> DeleteHistoryByIdCoroutine.deleteHistoryById(viewModel, historyId, continuation));

      // swipedItems is updated before the row leaves items, because items.get(position) is needed
      // to find the object to remove.
      swipedItems.remove(items.get(position));
      items.remove(position);
      // Only the single row is reported removed; the rows after it shift down by one.
      notifyItemRangeRemoved(position, 1);
    } else if (getItemViewType(position) != 0) {
      items.get(position).swiped = true;
      swipedItems.add(items.get(position));
      // Reporting the change rebinds the row, and onBindViewHolder then hides viewMain.
      notifyItemRangeChanged(position, 1, null);
    }
  }

  /**
   * Holds the header binding and has no click or swipe handling.
   */
  public static final class SectionViewHolder extends RecyclerView.ViewHolder {

    public final ItemSectionBinding binding;

    public SectionViewHolder(ItemSectionBinding binding) {
      super(binding.rootView);
      this.binding = binding;
    }

  }

  /**
   * An inner class, so it can reach the adapter's items, context and listener.
   */
  public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HistorySwipeCallback.ItemTouchViewHolder {

    public final ItemHistoryBinding binding;

    public HistoryViewHolder(ItemHistoryBinding binding) {
      super(binding.rootView);
      this.binding = binding;

      // The root, answer and expression all share this handler, so a tap anywhere on the row
      // reports the entry.
      binding.rootView.setOnClickListener(this);
      binding.answer.setOnClickListener(this);
      binding.expression.setOnClickListener(this);

      binding.viewUndoSwipe.buttonUndo.setOnClickListener(this);
    }

    /**
     * Interface to draw a different background on the view, indicating the selection.
     */
    @Override
    public final void onItemSelected() {
      final int backgroundColor = ContextCompat.getColor(context, R.color.grey);
      itemView.setBackgroundColor(backgroundColor);
    }

    /**
     * Interface to clear the selection background of the view.
     */
    @Override
    public final void onItemClear() {
      // 0 is a fully transparent color, so this clears the highlight rather than restoring an
      // earlier background.
      itemView.setBackgroundColor(0);
    }

    @Override
    public final void onClick(View v) {
      // The undo button reverses the first swipe: it clears the flag, drops the item from
      // swipedItems and rebinds the row so viewMain shows again.
      if (Objects.equals(v, binding.viewUndoSwipe.buttonUndo)) {
        items.get(getAdapterPosition()).swiped = false;
        swipedItems.remove(items.get(getAdapterPosition()));
        notifyItemRangeChanged(getAdapterPosition(), 1, null);
        return;
      }

      // Any other clicked view passes the row's underlying entry to the listener.
      listener.onHistoryClick(items.get(getAdapterPosition()).history);
    }

  }

}
