package currency;

import d5.b_2;
import f5.f_2;

public interface RatesApi {
    /**
     * The single endpoint here, keyed "latest", returning ExchangeRateResponse wrapped in b_2.
     */
    @f_2("latest")
    b_2<ExchangeRateResponse> fetchLatest();
}
