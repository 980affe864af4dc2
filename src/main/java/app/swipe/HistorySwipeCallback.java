/*
 * ItemTouchHelper asks getMovementFlags for each row, reports finished swipes to the adapter, and
 * tells held and released rows through their own onItemSelected and onItemClear.
 */
package app.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets history entries be swiped sideways; section rows, which are no ItemTouchViewHolder, do not
 * swipe.
 */
public final class HistorySwipeCallback extends ItemTouchHelper.Callback {
   private final ItemTouchAdapter adapter;

   public HistorySwipeCallback(ItemTouchAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // No drag flags are set, matching onMove's false, so rows can be swiped either way but never
      // reordered.
      int swipeFlags = viewHolder instanceof ItemTouchViewHolder ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
      return makeMovementFlags(0, swipeFlags);
   }

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      return false;
   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // The position can be RecyclerView.NO_POSITION, -1, if the data changed during the swipe; it
      // is passed on unchanged.
      adapter.onSwiped(viewHolder.getAdapterPosition());
   }

   @Override
   public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // When the swipe ends the state is idle and viewHolder is null; the instanceof test also
      // skips that case.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
         ((ItemTouchViewHolder) viewHolder).onItemSelected();
      }
      super.onSelectedChanged(viewHolder, actionState);
   }

   @Override
   public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // super resets the row's translation before the row hears that it was released.
      super.clearView(recyclerView, viewHolder);
      if (viewHolder instanceof ItemTouchViewHolder) {
         ((ItemTouchViewHolder) viewHolder).onItemClear();
      }
   }

   /**
    * The adapter told of each swipe.
    */
   public interface ItemTouchAdapter {
      void onSwiped(int position);
   }

   /**
    * A row that shows when it is held and when it is released.
    */
   public interface ItemTouchViewHolder {
      void onItemSelected();

      void onItemClear();
   }
}
