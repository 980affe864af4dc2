/*
 * Tests the unit converter through its page at pager position 2 and directly through
 * ConverterViewModel. The page test selects a category, then both units, then types a value,
 * idling between steps. The model tests call calculate with each argument wrapped in LiveData.
 * They then set the model's own input LiveData and call convert, checking what it publishes for
 * empty, lone-minus and negative input.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.viewmodel.ConverterViewModel;

public class ConverterPageTest extends AppTest {
    private void convert(int category, int from, int to, String value) {
        ((Spinner) activity.findViewById(R.id.categorySpinner)).setSelection(category);
        // The idle lets the page react to the new category before the unit positions are set. The
        // value is typed last, so the conversion runs with all three choices in place.
        idle();
        ((Spinner) activity.findViewById(R.id.fromSpinner)).setSelection(from);
        ((Spinner) activity.findViewById(R.id.toSpinner)).setSelection(to);
        idle();
        ((EditText) activity.findViewById(R.id.converterInput)).setText(value);
        idle();
    }

    @Test
    public void thePageConvertsBetweenTheUnitsOfACategory() {
        start();
        showPage(2);
        // Category 0 from position 1 to position 0: 2 kilometres are 2000.0 metres. The label
        // names the target unit and the hint the source unit.
        convert(0, 1, 0, "2");
        assertEquals("2000.0", text(R.id.converterResult));
        assertEquals("Metre", text(R.id.unitLabel));
        assertEquals("Kilometre", ((EditText) activity.findViewById(R.id.converterInput)).getHint().toString());
        // Category 9 from position 1 to Celsius: 212 gives 100, printed without the .0 the length
        // result has.
        convert(9, 1, 0, "212");
        assertEquals("100", text(R.id.converterResult));
        assertEquals("Celsius", text(R.id.unitLabel));
    }

    @SuppressWarnings("unchecked")
    private static String calculate(ConverterViewModel model, String category, int from, int to, String input) {
        return model.calculate(new MutableLiveData<>(input), new MutableLiveData<>(from), new MutableLiveData<>(to),
                new MutableLiveData<>(category));
    }

    @Test
    public void categoryRatesAndInputRules() {
        ConverterViewModel model = new ConverterViewModel(RuntimeEnvironment.getApplication());
        // With the category given as "Furlongs", 2 converts from position 1 to 0 as 2000.0, the
        // same result the page shows for category 0.
        assertEquals("2000.0", calculate(model, "Furlongs", 1, 0, "2"));
        // 1 at position 4 is 1609.344 at position 0, compared with a tolerance since the text may
        // carry rounding.
        assertEquals(1609.344, Double.parseDouble(calculate(model, "Length", 4, 0, "1")), 1e-9);
        // Empty input to calculate gives "0", while convert below publishes an empty string for
        // it.
        assertEquals("0", calculate(model, "Length", 1, 0, ""));

        // result and inputValue hold LiveData inside LiveData, so the inner result is fetched once
        // and read again after each convert.
        MutableLiveData<String> result = (MutableLiveData<String>) model.result.getValue();
        for (String input : new String[] {"", "-"}) {
            ((MutableLiveData<String>) model.inputValue.getValue()).setValue(input);
            model.convert();
            assertEquals("", result.getValue());
        }
        ((MutableLiveData<String>) model.inputValue.getValue()).setValue("-3");
        model.convert();
        assertEquals("-3.0", result.getValue());
    }
}
