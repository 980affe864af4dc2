/*
 * Retrofit calls it when a rate request finishes; either outcome ends in exactly one handler call.
 */
package app.network;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.data.PrefsHistoryStore;
import app.viewmodel.PreferenceSaveListener;
import currency.CurrencyRate;
import currency.ExchangeRateResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores a successful answer of the rate server in the "Exchange-Rates" preferences, each rate as
 * a Float under its code beside "_base" and "_date", then tells the handler whether it did.
 */
public final class RatesCallback implements Callback<ExchangeRateResponse> {
   public final PrefsHistoryStore repository;
   public final PreferenceSaveListener handler;

   public RatesCallback(PrefsHistoryStore repository, PreferenceSaveListener handler) {
      this.repository = repository;
      this.handler = handler;
   }

   @Override
   public void onResponse(Call<ExchangeRateResponse> call, Response<ExchangeRateResponse> response) {
      ExchangeRateResponse body = response.body();
      // Saves only when the body exists, success is true, and rates and date are present. A
      // missing base still saves, and putString with null removes "_base".
      boolean saved = body != null && Boolean.TRUE.equals(body.success) && body.rates != null && body.date != null;
      if (saved) {
         SharedPreferences.Editor editor = repository.prefs.edit();
         for (CurrencyRate rate : body.rates) {
            // The editor is not cleared, so codes absent from a new answer keep their old values.
            editor.putFloat(rate.code, rate.value);
         }
         editor.putString("_base", body.base);
         editor.putString("_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(body.date));
         // apply updates the in-memory preferences at once and writes to disk in the background.
         editor.apply();
      }
      handler.invoke(saved);
   }

   @Override
   public void onFailure(Call<ExchangeRateResponse> call, Throwable error) {
      handler.invoke(false);
   }
}
