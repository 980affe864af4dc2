/*
 * Converts a number between units of one category for the converter screen, keeping every screen
 * value in lazily created live data. The constructor attaches the shared history and unit
 * repositories, then registers one lazy factory per field, so each field's live data is built on
 * first read. convert() gathers the current input, category and both spinner positions and stores
 * calculate()'s string in the result. calculate() takes Temperature through Celsius with fixed
 * formulas and every other category through a rate table loaded from string-array resources.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.inator.calculator.R;

import org.mariuszgromada.math.mxparser.Expression;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

import repository.HistoryRepository;
import repository.UnitRepository;

import app.util.ViewUtils;

public final class ConverterViewModel extends AndroidViewModel {
    public final HistoryRepository historyRepository;
    public final UnitRepository unitRepository;

    /**
     * Each Lazy yields a MutableLiveData on its first getValue(), with the starting value set by
     * the initializer named in the constructor; for example, category begins at "Length" and both
     * positions begin at 0.
     */
    public final Lazy category;

    public final Lazy fromPosition;

    public final Lazy toPosition;

    public final Lazy inputValue;

    public final Lazy result;

    public final Lazy unitLabel;

    public final Lazy unitHint;

    public ConverterViewModel(Application application) {
        super(application);

        // The repositories are held in static fields, so this view model and any other that reads
        // the same field reuse one instance once it exists.
        if (HistoryRepository.instance == null) {
            synchronized (HistoryRepository.class) {
                HistoryRepository.instance = new HistoryRepository(application);
                Unit unit = Unit.INSTANCE;
            }
        }
        HistoryRepository historyRepository = HistoryRepository.instance;
        this.historyRepository = historyRepository;

        if (UnitRepository.instance == null) {
            synchronized (UnitRepository.class) {
                UnitRepository.instance = new UnitRepository(application);
                Unit unit = Unit.INSTANCE;
            }
        }
        UnitRepository unitRepository = UnitRepository.instance;
        this.unitRepository = unitRepository;

        // No live data exists yet at this point; each field is created on first access.
        this.category = LazyKt.lazy(CategoryInitializer.instance);
        this.result = LazyKt.lazy(ResultInitializer.instance);
        this.unitHint = LazyKt.lazy(UnitHintInitializer.instance);
        this.inputValue = LazyKt.lazy(InputInitializer.instance);
        this.unitLabel = LazyKt.lazy(UnitLabelInitializer.instance);
        this.fromPosition = LazyKt.lazy(FromPositionInitializer.instance);
        this.toPosition = LazyKt.lazy(ToPositionInitializer.instance);
    }

    public final MutableLiveData<String> getUnitLabel() {
        return (MutableLiveData) this.unitLabel.getValue();
    }

    /**
     * Publishes the conversion to result's observers; LiveData.setValue must run on the main
     * thread, so call this from it.
     */
    public final void convert() {
        CharSequence inputText = (CharSequence) ((MutableLiveData) this.inputValue.getValue()).getValue();
        // An empty or unset input leaves the previous result untouched rather than showing 0.
        if (inputText == null || inputText.length() == 0) {
            return;
        }
        // A lone minus sign, typed before any digits, would fail Double.parseDouble, so it is
        // skipped too.
        if ("-".equals(((MutableLiveData) this.inputValue.getValue()).getValue())) {
            return;
        }
        MutableLiveData input = (MutableLiveData) this.inputValue.getValue();
        MutableLiveData resultData = (MutableLiveData) this.result.getValue();
        MutableLiveData from = (MutableLiveData) this.fromPosition.getValue();
        MutableLiveData to = (MutableLiveData) this.toPosition.getValue();
        MutableLiveData categoryData = (MutableLiveData) this.category.getValue();
        resultData.setValue(this.calculate(input, from, to, categoryData));
    }

    /**
     * Returns "0" for empty input; otherwise the input is parsed as a double and converted, with
     * the positions used as indexes into the category's unit or rate array. The positions must
     * hold Numbers within the array bounds and the input must parse, or an exception is thrown.
     */
    public final String calculate(MutableLiveData input, MutableLiveData fromSpinnerPosition, MutableLiveData toSpinnerPosition, MutableLiveData categoryData) {
        String converted;
        CharSequence inputText = (CharSequence) input.getValue();
        if (inputText == null || inputText.length() == 0) {
            converted = "0";
        } else {
            // Temperature scales have offsets, so a plain rate ratio cannot convert them and they
            // get their own branch.
            boolean isTemperature = "Temperature".equals(categoryData.getValue());
            UnitRepository unitRepository = this.unitRepository;
            if (isTemperature) {
                unitRepository.getClass();
                double parseDouble = Double.parseDouble((String) input.getValue());
                // The source position indexes temperature_units, and the unit name found there
                // picks the formula.
                String[] stringArray = unitRepository.mResources.getStringArray(R.array.temperature_units);
                Object fromIndex = fromSpinnerPosition.getValue();
                String fromUnit = stringArray[((Number) fromIndex).intValue()];
                // first bring the value to Celsius
                if (fromUnit != null) {
                    int hashCode = fromUnit.hashCode();
                    // The hashCode tests followed by equals are plain string matching. A null
                    // entry or any name other than Fahrenheit, Celsius or Kelvin sets the value to
                    // 0, and Celsius passes through unchanged.
                    if (hashCode != -2051171159) {
                        if (hashCode != -1966947682) {
                            if (hashCode == 1855715958 && fromUnit.equals("Fahrenheit")) {
                                // Example: 212 Fahrenheit gives (212 - 32) * 5/9 = 100 Celsius.
                                parseDouble = (parseDouble - 32d) * 0.5555555555555556d;
                            } else {
                                parseDouble = 0.0d;
                            }
                        } else if (!fromUnit.equals("Celsius")) {
                            parseDouble = 0.0d;
                        }
                    } else if (fromUnit.equals("Kelvin")) {
                        parseDouble -= 273.15d;
                    } else {
                        parseDouble = 0.0d;
                    }
                } else {
                    parseDouble = 0.0d;
                }
                // then from Celsius to the target unit
                String[] stringArray2 = unitRepository.mResources.getStringArray(R.array.temperature_units);
                Object toIndex = toSpinnerPosition.getValue();
                String toUnit = stringArray2[((Number) toIndex).intValue()];
                // Celsius keeps the value and Fahrenheit uses C * 1.8 + 32. Any other name, Kelvin
                // included, adds 273.15, so 100 Celsius becomes 373.15.
                if (!"Celsius".equals(toUnit)) {
                    if ("Fahrenheit".equals(toUnit)) {
                        parseDouble = (parseDouble * 1.8d) + 32d;
                    } else {
                        parseDouble += 273.15d;
                    }
                }
                converted = ViewUtils.formatNumber(parseDouble);
            } else {
                Object categoryValue = categoryData.getValue();
                String categoryName = (String) categoryValue;
                unitRepository.getClass();
                int resValues;
                // Picks the rate array for the category. A name that is not listed, or one whose
                // hash matches but whose text differs, falls back to length_rates.
                switch (categoryName.hashCode()) {
                    case -2022496506:
                        categoryName.equals("Length");
                        resValues = R.array.length_rates;
                        break;
                    case -1727016134:
                        resValues = categoryName.equals("Volume") ? R.array.volume_rates : R.array.length_rates;
                        break;
                    case -1211598235:
                        resValues = categoryName.equals("Pressure") ? R.array.pressure_rates : R.array.length_rates;
                        break;
                    case 2049197:
                        resValues = categoryName.equals("Area") ? R.array.area_rates : R.array.length_rates;
                        break;
                    case 2122698:
                        resValues = categoryName.equals("Data") ? R.array.storage_rates : R.array.length_rates;
                        break;
                    case 2390804:
                        resValues = categoryName.equals("Mass") ? R.array.mass_rates : R.array.length_rates;
                        break;
                    case 2606829:
                        resValues = categoryName.equals("Time") ? R.array.time_rates : R.array.length_rates;
                        break;
                    case 63408307:
                        resValues = categoryName.equals("Angle") ? R.array.angle_rates : R.array.length_rates;
                        break;
                    case 80089127:
                        resValues = categoryName.equals("Speed") ? R.array.speed_rates : R.array.length_rates;
                        break;
                    default:
                        resValues = R.array.length_rates;
                        break;
                }
                String[] rates = unitRepository.mResources.getStringArray(resValues);
                // Parses every rate into a Double list whose order matches the spinner positions.
                ArrayList rateValues = new ArrayList(rates.length);
                int length = rates.length;
                int index = 0;
                while (index < length) {
                    String rate = rates[index];
                    // rates containing '*' or '/' are evaluated as expressions
                    rateValues.add(Double.valueOf((rate.indexOf('*') >= 0 || rate.indexOf('/') >= 0) ? new Expression(rate).calculate() : Double.parseDouble(rate)));
                    index++;
                }
                Object fromIndex = fromSpinnerPosition.getValue();
                // An index outside the rate list throws IndexOutOfBoundsException.
                double doubleValue = ((Number) rateValues.get(((Number) fromIndex).intValue())).doubleValue();
                Object toIndex = toSpinnerPosition.getValue();
                double doubleValue2 = ((Number) rateValues.get(((Number) toIndex).intValue())).doubleValue();
                String inputString = (String) input.getValue();
                Double inputNumber = inputString != null ? Double.valueOf(Double.parseDouble(inputString)) : null;
                // Computes input * targetRate / sourceRate. Example: input 2 with source rate 1
                // and target rate 100 gives "200.0".
                converted = String.valueOf((doubleValue2 * inputNumber.doubleValue()) / doubleValue);
            }
        }
        return converted;
    }
}
