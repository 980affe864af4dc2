/*
 * Suspending extension that hands newItem to insert on HistoryDao-cast historyHelper.
 */
package app.viewmodel

import app.data.HistoryDao
import currency.HistoryEntry

suspend fun HistoryViewModel2.insertHistory(newItem: HistoryEntry) {
    (historyHelper as HistoryDao).insert(newItem)
}
