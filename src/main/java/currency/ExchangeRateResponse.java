/*
 * Holds one parsed exchange-rate response: a success flag, a base code, a date and a list of
 * CurrencyRate entries, with JSON keys named by Gson SerializedName annotations. Equality and
 * hashing combine all four fields null-safely, and they depend on CurrencyRate's own equals and
 * hashCode.
 */
package currency;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class ExchangeRateResponse {
    /**
     * A boxed Boolean, so a response without this key can hold null instead of being forced to
     * false.
     */
    @SerializedName("success")
    public final Boolean success;

    @SerializedName("base")
    public final String base;

    @SerializedName("date")
    public final Date date;

    @SerializedName("rates")
    public final List<CurrencyRate> rates;

    public ExchangeRateResponse(Boolean success, String base, Date date, List<CurrencyRate> rates) {
        this.success = success;
        this.base = base;
        this.date = date;
        this.rates = rates;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExchangeRateResponse)) {
            return false;
        }
        ExchangeRateResponse other = (ExchangeRateResponse) o;
        Boolean otherSuccess = other.success;
        if (!Objects.equals(this.success, otherSuccess)) {
            return false;
        }
        if (!Objects.equals(base, other.base)) {
            return false;
        }
        if (!Objects.equals(date, other.date)) {
            return false;
        }
        // List equality is order-sensitive, so the same rates in a different order make two
        // responses unequal.
        if (!Objects.equals(rates, other.rates)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean success = this.success;
        // Each null field contributes 0 before the running total is multiplied by 31.
        int successHash = (success == null ? 0 : success.hashCode()) * 31;
        String base = this.base;
        int baseHash = (successHash + (base == null ? 0 : base.hashCode())) * 31;
        Date date = this.date;
        int dateHash = (baseHash + (date == null ? 0 : date.hashCode())) * 31;
        List<CurrencyRate> rates = this.rates;
        return dateHash + (rates != null ? rates.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Currency(success=" + success + ", base=" + base + ", date=" + date + ", rates=" + rates + ")";
    }
}
