/*
 * Builds the response by hand so that the rates object, keyed by code, becomes a list of
 * CurrencyRate and the date string becomes a Date.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import currency.CurrencyRate;
import currency.ExchangeRateResponse;

/**
 * Reads the rate server's answer, whose "rates" is an object of code to value, into an
 * ExchangeRateResponse; a field that is missing stays null.
 */
public final class RatesDeserializer implements JsonDeserializer<ExchangeRateResponse> {
   @Override
   public ExchangeRateResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
      // getAsJsonObject throws if the answer is not a JSON object.
      JsonObject object = json.getAsJsonObject();
      Boolean success = object.has("success") ? object.get("success").getAsBoolean() : null;
      String base = object.has("base") ? object.get("base").getAsString() : null;
      Date date = null;
      if (object.has("date")) {
         try {
            // Parsed with a fixed US-locale pattern in the device's time zone; an unparseable date
            // makes the whole answer fail as a JsonParseException.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(object.get("date").getAsString());
         } catch (ParseException e) {
            throw new JsonParseException(e);
         }
      }
      List<CurrencyRate> rates = null;
      if (object.has("rates")) {
         rates = new ArrayList<>();
         // Rates keep the order of the JSON object, and each value is read as a float, so any
         // extra precision is lost.
         for (Map.Entry<String, JsonElement> rate : object.getAsJsonObject("rates").entrySet()) {
            rates.add(new CurrencyRate(rate.getKey(), rate.getValue().getAsFloat()));
         }
      }
      return new ExchangeRateResponse(success, base, date, rates);
   }
}
