/*
 * Suspending extension passing the id to deleteById on historyHelper as HistoryDao.
 */
@file:JvmName("DeleteHistoryByIdCoroutine")

package app.viewmodel

import app.data.HistoryDao

suspend fun HistoryViewModel2.deleteHistoryById(id: Int) {
    (historyHelper as HistoryDao).deleteById(id)
}
