package currency;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RatesApi {
    /**
     * The single endpoint here, keyed "latest", returning ExchangeRateResponse wrapped in Call.
     */
    @GET("latest")
    Call<ExchangeRateResponse> fetchLatest();
}
