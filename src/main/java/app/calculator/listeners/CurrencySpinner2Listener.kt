package app.calculator.listeners

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.history.RateSpinnerAdapter
import currency.CurrencyRate

/**
 * A listener for the second currency spinner to handle item selection.
 *
 * @param fragment The CurrencyFragment that hosts the spinner.
 */
class CurrencySpinner2Listener(private val fragment: CurrencyFragment) : AdapterView.OnItemSelectedListener {
    /**
     * Stores the selected rate, publishes it and recomputes the conversion.
     *
     * @param parent The AdapterView where the selection occurred.
     * @param view The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id The row id of the selected item.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.converterViewModel
        // The adapter must be a RateSpinnerAdapter, and a null parent also throws here because the
        // cast is non-nullable.
        val item = (parent?.adapter as RateSpinnerAdapter).getItem(position)
        val editor = viewModel.historyRepository.preferences.edit()
        // The chosen code is stored under "currency_spinner_2", a separate key from the first
        // spinner.
        editor.putString("currency_spinner_2", item.code)
        editor.apply()
        // This listener does nothing else, and onNothingSelected leaves the stored choice and
        // rates unchanged.
        (viewModel.toRate.value as MutableLiveData<CurrencyRate>).value = item
        viewModel.update()
    }

    /**
     * Called when no item is selected.
     *
     * @param parent The AdapterView where no selection occurred.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
