package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import b4.Intrinsics;
import b4.Reflection;

import currency.CurrencyRate;

import java.util.Arrays;

import r3.Unit;
import r3.e_2;

import repository.HistoryRepository;

/**
 * currency converter state; converts the input amount between two chosen currency rates.
 */
public final class RateViewModel extends AndroidViewModel {
    public final HistoryRepository historyRepository;

    public final e_2 result;
    public final e_2 rateLabel;
    public final e_2 fromRate;
    public final e_2 toRate;
    public final e_2 inputValue;
    public final e_2 resultLabel;

    public RateViewModel(Application application) {
        super(application);

        Intrinsics.f(application, "application");

        // the first view model built creates the shared history repository; later ones reuse it.
        if (HistoryRepository.instance == null) {
            synchronized (Reflection.a(HistoryRepository.class)) {
                HistoryRepository.instance = new HistoryRepository(application);
                Unit unit = Unit.INSTANCE;
            }
        }
        HistoryRepository historyRepository = HistoryRepository.instance;
        Intrinsics.c(historyRepository);
        this.historyRepository = historyRepository;

        this.result = new e_2(RateResultInitializer.instance);
        this.rateLabel = new e_2(RateLabelInitializer.instance);
        this.inputValue = new e_2(RateInputInitializer.instance);
        this.resultLabel = new e_2(RateHintInitializer.instance);
        this.fromRate = new e_2(RateFromInitializer.instance);
        this.toRate = new e_2(RateToInitializer.instance);
    }

    /**
     * computes the converted amount and posts the resulting text to result.
     */
    public final void update() {
        MutableLiveData input = (MutableLiveData) this.inputValue.a();
        MutableLiveData from = (MutableLiveData) this.fromRate.a();
        MutableLiveData to = (MutableLiveData) this.toRate.a();
        String formatted = formatRate(input, from, to);
        if (formatted.endsWith(".0")) {
            String substring = formatted.substring(0, formatted.length() - 2);
            Intrinsics.e(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            formatted = substring;
        }
        ((MutableLiveData) this.result.a()).k(formatted);
    }

    /**
     * returns "0" until both rates are set and the input is non-empty; otherwise input * to / from
     * with two decimals. Example: 10 at rates 2.0 and 3.0 gives 15.00.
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
        Intrinsics.c(inputNumber);
        // multiplies before dividing; a zero from-rate yields Infinity rather than throwing an
        // exception.
        args[0] = Double.valueOf(inputNumber.doubleValue() * toValue.floatValue() / fromValue.floatValue());
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma.
        String format = String.format("%.2f", Arrays.copyOf(args, 1));
        Intrinsics.e(format, "format(format, *args)");
        return format;
    }
}
