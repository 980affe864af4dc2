package app.history;

import currency.HistoryEntry;

/**
 * Implemented by the host. Section rows have no click handling, so only entry rows fire this.
 */
public interface HistoryClickListener {

  /**
   * Fired when the given history item is clicked.
   */
  void onHistoryClick(HistoryEntry historyItem);

}
