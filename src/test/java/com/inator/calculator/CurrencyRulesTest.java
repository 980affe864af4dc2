/*
 * Checks the currency rules without a page. It covers how RatesDeserializer turns the service's
 * JSON into an ExchangeRateResponse, and how HistoryEntryComparator orders stored rates. It also
 * covers which texts ViewUtils accepts as an amount and how RateViewModel.formatRate converts one.
 * It extends AppTest for the singleton reset, but starts no activity.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data.HistoryEntryComparator;
import app.json.RatesDeserializer;
import app.util.ViewUtils;
import app.viewmodel.RateViewModel;
import currency.CurrencyRate;
import currency.ExchangeRateResponse;

public class CurrencyRulesTest extends AppTest {
    /**
     * The deserializer is registered only for ExchangeRateResponse. Results are compared with
     * equals against whole expected objects, so every field and the order of the rate list count.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ExchangeRateResponse.class, new RatesDeserializer()).create();

    @Test
    public void ratesDeserializerReadsTheAnswerAndLeavesMissingFieldsNull() throws Exception {
        ExchangeRateResponse rates = gson.fromJson(
                "{\"success\":true,\"base\":\"EUR\",\"date\":\"2026-12-15\",\"rates\":{\"USD\":1.5,\"GBP\":0.85}}",
                ExchangeRateResponse.class);
        // The expected Date is parsed with the yyyy-MM-dd pattern. The rates come out as float
        // CurrencyRate entries in the JSON's order, USD before GBP.
        assertEquals(new ExchangeRateResponse(true, "EUR",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-15"),
                Arrays.asList(new CurrencyRate("USD", 1.5f), new CurrencyRate("GBP", 0.85f))), rates);

        // A refusal carrying only success false and an error object still parses, with base, date
        // and rates null rather than an exception.
        ExchangeRateResponse refused = gson.fromJson("{\"success\":false,\"error\":{\"code\":101}}", ExchangeRateResponse.class);
        assertEquals(new ExchangeRateResponse(false, null, null, null), refused);
        // A date in another format is reported as Gson's JsonParseException.
        assertThrows(JsonParseException.class, () -> gson.fromJson("{\"date\":\"15 December\"}", ExchangeRateResponse.class));
    }

    @Test
    public void storedRatesAreOrderedByCode() {
        // The comparator takes entries mapping a key to any value, as stored preferences do, and
        // orders them by key alone, so USD 2, EUR 1, GBP 0.5 sort to EUR, GBP, USD.
        List<Map.Entry<String, ?>> entries = new ArrayList<>(Arrays.asList(
                new SimpleEntry<>("USD", 2f), new SimpleEntry<>("EUR", 1f), new SimpleEntry<>("GBP", 0.5f)));
        entries.sort(new HistoryEntryComparator());
        assertEquals("EUR GBP USD", entries.get(0).getKey() + " " + entries.get(1).getKey() + " " + entries.get(2).getKey());
    }

    @Test
    public void anAmountIsDigitsWithAtMostOneDecimalSeparator() {
        // Valid means digits with at most one '.' or ',', where either side of it may be empty but
        // not both. Empty text, a lone separator, two separators, a sign, an exponent and letters
        // are rejected.
        for (String valid : new String[] {"12", "12.5", "12,5", ".5", "12."}) {
            assertTrue(valid, ViewUtils.isValidInput(valid));
        }
        for (String invalid : new String[] {"", ".", "1.2.3", "-1", "1e3", "abc"}) {
            assertFalse(invalid, ViewUtils.isValidInput(invalid));
        }
        // normalizeInput makes "12,5" readable by Double.parseDouble as 12.5.
        assertEquals(12.5, Double.parseDouble(ViewUtils.normalizeInput("12,5")), 0);
    }

    @Test
    public void formatRateConvertsWithTwoDecimalsOnceBothRatesAreSet() {
        MutableLiveData<String> amount = new MutableLiveData<>("10");
        MutableLiveData<CurrencyRate> from = new MutableLiveData<>(new CurrencyRate("EUR", 2f));
        MutableLiveData<CurrencyRate> to = new MutableLiveData<>(new CurrencyRate("USD", 3f));
        // The amount is divided by the source rate and multiplied by the target rate: 10 / 2 × 3 =
        // 15, shown with two decimals.
        assertEquals("15.00", RateViewModel.formatRate(amount, from, to));
        // An unset target rate or an empty amount gives "0" instead of a conversion.
        assertEquals("0", RateViewModel.formatRate(amount, from, new MutableLiveData<>()));
        assertEquals("0", RateViewModel.formatRate(new MutableLiveData<>(""), from, to));
        // A zero source rate divides to Infinity, which is returned as that text.
        assertEquals("Infinity", RateViewModel.formatRate(amount, new MutableLiveData<>(new CurrencyRate("XXX", 0f)), to));
    }
}
