/*
 * Holds the undo strip's root layout and its button; ItemHistoryBinding nests it, so the strip is
 * reached through a history row.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The undo row of item_history, shown while a swiped entry waits for its second swipe.
 */
public final class ViewUndoSwipeBinding {
   public final LinearLayout rootView;
   public final Button buttonUndo;

   public ViewUndoSwipeBinding(LinearLayout rootView, Button buttonUndo) {
      this.rootView = rootView;
      this.buttonUndo = buttonUndo;
   }
}
