/*
 * Wraps a history entry with a mutable swiped flag that the adapter toggles; equality and hash
 * cover both the entry and the flag.
 */
package app.history;

import currency.HistoryEntry;

import java.util.Objects;

/**
 * HistoryItem wrapper to keep track of the swipe state for undo.
 */
public final class SwipableHistoryItem {

  public final HistoryEntry history;
  public boolean swiped;

  public SwipableHistoryItem(HistoryEntry history) {
    this.history = history;
    this.swiped = false;
  }

  @Override
  public final boolean equals(Object other) {
    // The identity check lets a list remove this same instance even after its swiped flag has
    // changed since it was added.
    if (this == other) {
      return true;
    }
    if (!(other instanceof SwipableHistoryItem)) {
      return false;
    }
    final SwipableHistoryItem otherItem = (SwipableHistoryItem) other;
    return Objects.equals(history, otherItem.history) && (swiped == otherItem.swiped);
  }

  @Override
  public final int hashCode() {
    return history.hashCode() * 31 + (swiped ? 1 : 0);
  }

  @Override
  public final String toString() {
    return "SwippableHistoryItem(history=" + history + ", swiped=" + swiped + ")";
  }

}
