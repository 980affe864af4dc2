/*
 * Converts an amount between two currency rates for a rate screen, keeping the input, both rates
 * and the result in lazily created live data. The constructor attaches the shared history
 * repository and registers one factory per field. update() reads the input and the two
 * CurrencyRate values, lets formatRate compute the amount, and writes the text to result.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import currency.CurrencyRate;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

import repository.HistoryRepository;

public final class RateViewModel extends AndroidViewModel {
    public final HistoryRepository historyRepository;

    public final Lazy result;
    public final Lazy rateLabel;
    public final Lazy fromRate;
    public final Lazy toRate;
    public final Lazy inputValue;
    public final Lazy resultLabel;

    public RateViewModel(Application application) {
        super(application);

        // Shares the static HistoryRepository instance with any other view model that reads the
        // same field.
        if (HistoryRepository.instance == null) {
            synchronized (HistoryRepository.class) {
                HistoryRepository.instance = new HistoryRepository(application);
                Unit unit = Unit.INSTANCE;
            }
        }
        HistoryRepository historyRepository = HistoryRepository.instance;
        this.historyRepository = historyRepository;

        this.result = LazyKt.lazy(RateResultInitializer.instance);
        this.rateLabel = LazyKt.lazy(RateLabelInitializer.instance);
        this.inputValue = LazyKt.lazy(RateInputInitializer.instance);
        this.resultLabel = LazyKt.lazy(RateHintInitializer.instance);
        this.fromRate = LazyKt.lazy(RateFromInitializer.instance);
        this.toRate = LazyKt.lazy(RateToInitializer.instance);
    }

    public final void update() {
        MutableLiveData input = (MutableLiveData) this.inputValue.getValue();
        MutableLiveData from = (MutableLiveData) this.fromRate.getValue();
        MutableLiveData to = (MutableLiveData) this.toRate.getValue();
        String formatted = formatRate(input, from, to);
        if (formatted.endsWith(".0")) {
            String substring = formatted.substring(0, formatted.length() - 2);
            formatted = substring;
        }
        ((MutableLiveData) this.result.getValue()).setValue(formatted);
    }

    /**
     * Returns "0" until both rates and a non-empty input exist. Otherwise it computes input *
     * to.value / from.value and formats the result with two decimals, using the default locale's
     * decimal separator. Example: input "10" with source 2.0 and target 3.0 gives "15.00". The
     * input must parse as a double.
     */
    public static String formatRate(MutableLiveData input, MutableLiveData from, MutableLiveData to) {
        Float toValue = null;
        Float fromValue = ((CurrencyRate) from.getValue()) != null ? ((CurrencyRate) from.getValue()).value : null;
        if (((CurrencyRate) to.getValue()) != null) {
            toValue = ((CurrencyRate) to.getValue()).value;
        }
        if (fromValue == null || toValue == null || ((CharSequence) input.getValue()) == null || ((CharSequence) input.getValue()).length() == 0) {
            return "0";
        }
        Object[] args = new Object[1];
        String inputString = (String) input.getValue();
        Double inputNumber = inputString != null ? Double.valueOf(Double.parseDouble(inputString)) : null;
        args[0] = Double.valueOf(inputNumber.doubleValue() * toValue.floatValue() / fromValue.floatValue());
        String format = String.format("%.2f", Arrays.copyOf(args, 1));
        return format;
    }
}
