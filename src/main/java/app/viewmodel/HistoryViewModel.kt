/*
 * Rebuilds an ExchangeRateResponse from the shared PrefsHistoryStore preferences and publishes it
 * through a LiveData. Keys starting with "_" hold metadata (base and date), and every other key is
 * read as a currency rate. The companion exposes the store's own Boolean LiveData for the loading
 * state. Both paths create the store lazily from the given context.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.HistoryEntryComparator
import app.data.PrefsHistoryStore
import currency.CurrencyRate
import currency.ExchangeRateResponse
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Holds null when no complete history is stored.
     */
    val history = MutableLiveData<ExchangeRateResponse?>()

    fun loadHistory(context: Context): MutableLiveData<ExchangeRateResponse?> {
        // Create the shared store on first use.
        if (PrefsHistoryStore.instance == null) {
            synchronized(PrefsHistoryStore::class) {
                PrefsHistoryStore.instance = PrefsHistoryStore(context)
            }
        }
        val store = PrefsHistoryStore.instance!!
        // The base and the date must both be present, otherwise no partial response is published.
        if (store.prefs.getString("_base", null) == null
            || store.prefs.getString("_date", null) == null)
            history.value = null
        else {
            history.value = ExchangeRateResponse(
                true,
                store.prefs.getString("_base", null)!!,
                SimpleDateFormat(
                    "yyyy-MM-DD",
                    Locale.getDefault()
                ).parse(store.prefs.getString("_date", null)!!),
                store.prefs.all.entries
                    .filter { entry -> entry.key.startsWith("_").not() }
                    .sortedWith(HistoryEntryComparator())
                    .map { rate -> CurrencyRate(rate.key!!, rate.value as Float) }
                    .toList()
            )
        }
        // Returns the same instance on every call, so observers registered earlier also see the
        // new value.
        return history
    }

    /**
     * Reloads the stored rates into [history].
     */
    fun apply(context: Context) {
        loadHistory(context)
    }

    companion object {

        /**
         * Ends the loading state of the shared store, which hides the progress bar.
         */
        @JvmStatic
        fun update(context: Context) {
            // Sets the value synchronously, so this must run on the main thread.
            getLiveData(context).value = false
        }

        fun getLiveData(context: Context) = run {
            // Create the shared store on first use.
            if (PrefsHistoryStore.instance == null) {
                synchronized(PrefsHistoryStore::class) {
                    PrefsHistoryStore.instance = PrefsHistoryStore(context)
                }
            }
            // The store is created before this line, so the non-null assertion holds once
            // construction has succeeded.
            PrefsHistoryStore.instance!!.liveData
        }
    }
}
