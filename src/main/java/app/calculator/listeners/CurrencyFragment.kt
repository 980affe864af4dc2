/*
 * Shows a two-currency converter. On view creation it binds the layout's views by ID and fetches
 * new rates when no rate date is saved or the saved one is at least a day old. It then fills both
 * spinners from the rate history that HistoryViewModel loads. Spinner picks and typed text go to
 * listener and watcher classes that receive the fragment itself, while values coming back from
 * RateViewModel are written into the inputs with their watchers detached. fetchRates sets the
 * shared PrefsHistoryStore's LiveData to true and starts an asynchronous request whose
 * RatesCallback hands the outcome to a PreferenceSaveListener.
 */
package app.calculator.listeners

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBindings
import app.data.PrefsHistoryStore
import app.databinding.DisplayBinding
import app.history.RateSpinnerAdapter
import app.json.RatesDeserializer
import app.network.RatesCallback
import app.viewmodel.HistoryViewModel
import app.viewmodel.PreferenceSaveListener
import app.viewmodel.RateViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.inator.calculator.R
import com.inator.calculator.views.SearchableSpinner
import currency.ExchangeRateResponse
import currency.RatesApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The [Fragment] implementation for the currency mode in the calculator.
 * Retrieves exchange rates from exchangerate.host and converts values between
 * the selected currencies.
 */
class CurrencyFragment : Fragment(R.layout.fragment_currency) {

    /**
     * Static "constants" for the [CurrencyFragment]
     */
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val ratesViewModel: HistoryViewModel by viewModels()
    val converterViewModel: RateViewModel by viewModels()
    @JvmField var binding: DisplayBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        binding = null
    }

    /**
     * Binds the fragment's views, calls [fetchRates] when the stored rates need it,
     * and connects the currency spinners, the inputs and the view model observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // id is reassigned before each lookup so that, if a lookup fails, the thrown exception
        // names that view; for example, a layout without input2 fails with the resource name of
        // R.id.input2.
        var id = R.id.change
        val viewBinding = run {
            val change = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@run null
            id = R.id.currencySpinner1
            val spinner1 = ViewBindings.findChildViewById<SearchableSpinner>(view, id) ?: return@run null
            id = R.id.currencySpinner2
            val spinner2 = ViewBindings.findChildViewById<SearchableSpinner>(view, id) ?: return@run null
            id = R.id.input1
            val input1 = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run null
            id = R.id.input2
            val input2 = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run null
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run null
            id = R.id.refreshButton
            val refreshButton = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@run null
            id = R.id.textInputLayout
            // The two TextInputLayouts are only checked for presence; DisplayBinding is built
            // without them.
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run null
            id = R.id.textInputLayout2
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run null
            DisplayBinding(change, spinner1, spinner2, input1, input2, progressBar, refreshButton)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = viewBinding

        // The last rate date is kept under "_date" in the "Exchange-Rates" preferences, and a
        // missing key reads back as the literal string "null", which leads to a fetch.
        val preferences = context?.getSharedPreferences("Exchange-Rates", Context.MODE_PRIVATE)
        val date = Calendar.getInstance().time
        val exchangeDate = preferences?.getString("_date", "null")
        if (exchangeDate != "null") {
            val result = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                exchangeDate!!
            )
            // The saved date parses to midnight in the default locale, so rates stamped yesterday
            // are fetched again at any time today, while rates stamped today are kept.
            if ((date.time - result!!.time) >= DateUtils.DAY_IN_MILLIS) {
                fetchRates()
            }
        } else {
            fetchRates()
        }

        ratesViewModel.apply {
            HistoryViewModel.getLiveData(requireContext())
                .observe(viewLifecycleOwner) {
                    // The progress bar is shown while this LiveData holds true and hidden
                    // otherwise.
                    binding!!.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                }

            // Each emitted history that has rates rebuilds both spinner adapters and then restores
            // the stored selections, falling back to AED and AFN when nothing has been saved.
            loadHistory(requireContext()).observe(viewLifecycleOwner) { response: ExchangeRateResponse? ->
                if (response?.rates != null) {

                    binding!!.spinner1.apply {
                        adapter = RateSpinnerAdapter(requireContext(), response.rates)
                    }
                    binding!!.spinner2.apply {
                        adapter = RateSpinnerAdapter(requireContext(), response.rates)
                    }

                    // Selections are set only after both adapters are replaced, because positionOf
                    // is looked up on the new adapter.
                    binding!!.spinner1.apply {
                        setSelection(
                            (adapter as RateSpinnerAdapter).positionOf(
                                converterViewModel.historyRepository.preferences.getString("currency_spinner_1", "AED")!!
                            )
                        )
                    }

                    binding!!.spinner2.apply {
                        setSelection(
                            (adapter as RateSpinnerAdapter).positionOf(
                                converterViewModel.historyRepository.preferences.getString("currency_spinner_2", "AFN")!!
                            )
                        )
                    }
                }
            }
        }

        binding!!.apply {
            change.setOnClickListener {
                // Holds spinner1's old position in a local before overwriting it, so the two
                // selections swap.
                val position = spinner1.selectedItemPosition
                spinner1.setSelection(spinner2.selectedItemPosition)
                spinner2.setSelection(position)
            }

            // A manual refresh skips the one-day age check done above.
            refreshButton.setOnClickListener { fetchRates() }

            // Both listeners receive the fragment and not the binding, so they can reach its view
            // models as well as its views.
            spinner1.onItemSelectedListener = CurrencySpinner1Listener(this@CurrencyFragment)
            spinner2.onItemSelectedListener = CurrencySpinner2Listener(this@CurrencyFragment)


            val expWatcher = ExpressionTextWatcher(this@CurrencyFragment)
            val resWatcher = ResultTextWatcher(this@CurrencyFragment)

            input1.apply {
                addTextChangedListener(expWatcher)
            }

            input2.apply {
                addTextChangedListener(resWatcher)
            }

            // Values from the view model are written without triggering the matching watcher
            (converterViewModel.result.value as LiveData<*>).observe(viewLifecycleOwner) { value ->
                binding!!.input2.apply {
                    // Detaching the watcher around setText keeps the converter's own output from
                    // being handled as if the user had typed it.
                    removeTextChangedListener(resWatcher)
                    setText(value.toString())
                    addTextChangedListener(resWatcher)
                }
            }
            (converterViewModel.rateLabel.value as LiveData<*>).observe(viewLifecycleOwner) { value ->
                binding!!.input1.apply {
                    // The rate label goes into input1 the same way, with expWatcher detached for
                    // the write.
                    removeTextChangedListener(expWatcher)
                    setText(value.toString())
                    addTextChangedListener(expWatcher)
                }
            }
        }
    }

    /**
     * Marks the rates as loading and requests the latest exchange rates through
     * [ExchangeRatesApi]; the response is handled by a [RatesCallback].
     */
    fun fetchRates() {
        val viewModel = ratesViewModel
        val context = requireContext()
        // The shared store is created on the first call that finds it missing and is reused after
        // that.
        if (PrefsHistoryStore.instance == null) {
            synchronized(PrefsHistoryStore::class) {
                PrefsHistoryStore.instance = PrefsHistoryStore(context)
            }
        }
        val repository = PrefsHistoryStore.instance!!
        val handler = PreferenceSaveListener(viewModel, context)
        // Assigned through value, which LiveData allows only on the main thread, so fetchRates
        // must be called from there.
        repository.liveData.value = true

        // RatesDeserializer is registered only for ExchangeRateResponse, so Gson uses it just for
        // bodies of that type.
        val gson = GsonBuilder()
            .registerTypeAdapter(ExchangeRateResponse::class.java, RatesDeserializer())
            .create()

        // A new Retrofit client is built on every call. enqueue is asynchronous, so the result
        // arrives later through RatesCallback.
        // Its callbacks run on the main thread. The system property "rates.url", when set, points
        // the client at another server, such as the stand-in in stubs/.
        Retrofit.Builder()
            .baseUrl("https://api.exchangerate.host/")
            .apply { System.getProperty("rates.url")?.let { baseUrl(it) } }
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(RatesApi::class.java)
            .fetchLatest()
            .enqueue(RatesCallback(repository, handler))
    }
}
