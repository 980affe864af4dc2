/*
 * Tests the currency page against a local HTTP server that answers every /latest request with
 * three EUR-based rates dated today. The server's address reaches the app through the rates.url
 * system property, set before each test and cleared after. The request count shows when the page
 * actually fetches. Each test opens pager position 1 and waits until the spinners have an adapter
 * and the progress bar is gone. It then picks currencies by code, types amounts, and checks the
 * other field, the stored preferences and the swap.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import app.calculator.listeners.BasicKeypadListener;
import app.calculator.listeners.CurrencyFragment;
import app.history.RateSpinnerAdapter;
import currency.CurrencyRate;

public class CurrencyPageTest extends AppTest {
    private HttpServer server;
    /**
     * volatile because the server thread writes it while the test thread reads it. HttpServer
     * without an executor runs handlers on its one dispatcher thread, so increments never overlap.
     */
    private volatile int requests;

    @Before
    public void serveRates() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress, so runs never
        // clash on a fixed one; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/latest", exchange -> {
            requests++;
            // Rates are relative to EUR at 1: one euro is 2 USD or 0.5 GBP, which the conversion
            // tests below rely on. Dating them today makes the stored copy count as fresh.
            byte[] body = ("{\"success\":true,\"base\":\"EUR\",\"date\":\"" + LocalDate.now()
                    + "\",\"rates\":{\"USD\":2,\"EUR\":1,\"GBP\":0.5}}").getBytes(StandardCharsets.UTF_8);
            // Giving the body length sets Content-Length, and close ends the exchange so the
            // client's read completes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set before any activity starts, so the page's first fetch already goes to this server.
        System.setProperty("rates.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("rates.url");
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private String selected(int id) {
        // Spinner items are CurrencyRate objects, so the code is read from the item rather than
        // from the shown text.
        return ((CurrencyRate) spinner(id).getSelectedItem()).code;
    }

    private void openWithRates() throws InterruptedException {
        start();
        showPage(1);
        // Ready means the spinner has an adapter, which it gets only once rates exist, and the
        // progress bar has been hidden after the fetch ended.
        waitUntil(() -> spinner(R.id.currencySpinner1).getAdapter() != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    private void choose(String first, String second) {
        Spinner spinner1 = spinner(R.id.currencySpinner1);
        Spinner spinner2 = spinner(R.id.currencySpinner2);
        // positionOf turns a code into its index in the adapter, so tests do not depend on list
        // order. Both spinners are set before a single idle.
        spinner1.setSelection(((RateSpinnerAdapter) spinner1.getAdapter()).positionOf(first));
        spinner2.setSelection(((RateSpinnerAdapter) spinner2.getAdapter()).positionOf(second));
        idle();
    }

    @Test
    public void openingThePageFetchesAndStoresTheRates() throws InterruptedException {
        openWithRates();
        // The first opening fetches once and stores each rate as a float under its code, plus the
        // base and date under keys starting with "_".
        assertEquals(1, requests);
        android.content.SharedPreferences rates = activity.getSharedPreferences("Exchange-Rates", Context.MODE_PRIVATE);
        assertEquals(2f, rates.getFloat("USD", 0), 0);
        assertEquals("EUR", rates.getString("_base", null));
        assertEquals(LocalDate.now().toString(), rates.getString("_date", null));

        // Refresh shows the progress bar at once, before any idle, and fetches again even though
        // the stored rates are from today.
        activity.findViewById(R.id.refreshButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(2, requests);

        // A new activity with today's rates stored makes no request. Once the stored date is moved
        // two days back, opening fetches again. commit writes synchronously, so the next opening
        // reads the older date.
        openWithRates();
        assertEquals(2, requests);
        rates.edit().putString("_date", LocalDate.now().minusDays(2).toString()).commit();
        openWithRates();
        assertEquals(3, requests);
    }

    @Test
    public void theSpinnersListTheRatesByCodeAndKeepTheChoice() throws InterruptedException {
        openWithRates();
        Spinner spinner1 = spinner(R.id.currencySpinner1);
        // The server sent USD, EUR, GBP, but the list is ordered by code. With no saved choice,
        // the first item shows as code and name.
        assertEquals(3, spinner1.getAdapter().getCount());
        assertEquals("EUR GBP USD", ((CurrencyRate) spinner1.getItemAtPosition(0)).code + " "
                + ((CurrencyRate) spinner1.getItemAtPosition(1)).code + " " + ((CurrencyRate) spinner1.getItemAtPosition(2)).code);
        assertEquals("EUR - Euro", ((android.widget.TextView) spinner1.getSelectedView()).getText().toString());
        // Each choice is saved at once in the "Settings" file that HistoryRepository opens, under
        // one key per spinner.
        choose("USD", "GBP");
        android.content.SharedPreferences settings = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        assertEquals("USD GBP", settings.getString("currency_spinner_1", null) + " " + settings.getString("currency_spinner_2", null));

        // A fresh activity restores both choices from those keys.
        openWithRates();
        assertEquals("USD GBP", selected(R.id.currencySpinner1) + " " + selected(R.id.currencySpinner2));
    }

    @Test
    public void anAmountIsConvertedEitherWay() throws InterruptedException {
        openWithRates();
        choose("EUR", "USD");
        EditText input1 = activity.findViewById(R.id.input1);
        EditText input2 = activity.findViewById(R.id.input2);
        input1.setText("10");
        idle();
        // EUR to USD at 1:2 turns 10 into 20.00.
        assertEquals("20.00", input2.getText().toString());
        // Changing the pair recomputes the typed amount: 10 GBP at 0.5 per euro is 20 EUR, which
        // is 40.00 USD.
        choose("GBP", "USD");
        assertEquals("40.00", input2.getText().toString());
        // A comma counts as the decimal point: 1.25 GBP is 2.5 EUR, so 5.00 USD.
        input1.setText("1,25");
        idle();
        assertEquals("5.00", input2.getText().toString());
        // Text that is no amount leaves the other field as it was.
        input1.setText("abc");
        idle();
        assertEquals("5.00", input2.getText().toString());

        // Typing in the second field converts back: 3 USD is 1.5 EUR, which is 0.75 GBP.
        input2.setText("3");
        idle();
        assertEquals("0.75", input1.getText().toString());
    }

    @Test
    public void theChangeButtonSwapsTheCurrencies() throws InterruptedException {
        openWithRates();
        choose("GBP", "USD");
        // The change button swaps the two selections.
        activity.findViewById(R.id.change).performClick();
        idle();
        assertEquals("USD GBP", selected(R.id.currencySpinner1) + " " + selected(R.id.currencySpinner2));
        // The fragment is found by ViewPager2's "f" plus position tag. A BasicKeypadListener made
        // with 9 and the page, clicked with a null view, also swaps. It first starts an animation
        // on the second spinner, and the new order shows only after idling.
        CurrencyFragment page = (CurrencyFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        new BasicKeypadListener(9, page).onClick(null);
        assertTrue(spinner(R.id.currencySpinner2).getAnimation() != null);
        idle();
        assertEquals("GBP USD", selected(R.id.currencySpinner1) + " " + selected(R.id.currencySpinner2));
    }

    @Test
    public void withoutTheServerThePageKeepsTheStoredRates() throws InterruptedException, IOException {
        // With the server down and nothing stored yet, the fetch fails, the progress bar still
        // hides, and the spinners get no adapter.
        server.stop(0);
        start();
        showPage(1);
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(spinner(R.id.currencySpinner1).getAdapter());

        // serveRates starts a new server and resets the property. Once rates are stored, a failed
        // refresh keeps the three stored rates in the spinners.
        serveRates();
        openWithRates();
        server.stop(0);
        activity.findViewById(R.id.refreshButton).performClick();
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(3, spinner(R.id.currencySpinner1).getAdapter().getCount());
    }
}
