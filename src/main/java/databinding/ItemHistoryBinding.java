/*
 * Holds one history row's views as final fields that the constructor fills once. The undo strip is
 * nested as its own ViewUndoSwipeBinding rather than a bare view, so its button is reached as
 * viewUndoSwipe.buttonUndo through the row.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of item_history, one history entry row.
 */
public final class ItemHistoryBinding {
   public final RelativeLayout rootView;
   public final TextView answer;
   public final TextView dateHeader;
   public final TextView expression;
   public final LinearLayout viewMain;
   public final ViewUndoSwipeBinding viewUndoSwipe;

   public ItemHistoryBinding(RelativeLayout rootView, TextView answer, TextView dateHeader, TextView expression,
                             LinearLayout viewMain, ViewUndoSwipeBinding viewUndoSwipe) {
      this.rootView = rootView;
      this.answer = answer;
      this.dateHeader = dateHeader;
      this.expression = expression;
      this.viewMain = viewMain;
      this.viewUndoSwipe = viewUndoSwipe;
   }
}
