/*
 * Compares map entries by key alone in String's case-sensitive natural order, ignoring values; a
 * null key throws.
 */
package app.data;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders stored rate entries by their currency code.
 */
public final class HistoryEntryComparator implements Comparator<Map.Entry<String, ?>> {
   @Override
   public final int compare(Map.Entry<String, ?> first, Map.Entry<String, ?> second) {
      return first.getKey().compareTo(second.getKey());
   }
}
