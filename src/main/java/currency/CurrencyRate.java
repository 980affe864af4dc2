/*
 * Wraps a currency code and a float rate as an immutable pair and turns the code into a localized
 * display name through a fixed table of string resources. getLocalizedName maps each known code to
 * exactly one resource id and returns null for anything else, so callers must handle a missing
 * name. Equality treats two rates as the same only when both the code text and the float bits
 * agree. hashCode is kept consistent with that rule. toString gives a compact debug form.
 */
package currency;

import android.content.Context;

import java.util.Objects;

import com.inator.calculator.R;

/**
 * Instances are never modified after construction, so they can be shared freely and used as keys
 * or list elements that are compared with equals.
 */
public final class CurrencyRate {
    /**
     * Compared by exact, case-sensitive text in getLocalizedName and equals. hashCode calls
     * code.hashCode(), so hashing needs a non-null code.
     */
    public final String code;
    /**
     * Held as a float, so equality and hashing go through Float.compare and Float.floatToIntBits
     * rather than ==.
     */
    public final float value;

    /**
     * Stores both arguments as given without validation; an unknown or lower-case code is accepted
     * here and only shows up later as a null name.
     */
    public CurrencyRate(String code, float value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Resolves the name in two steps: the switch picks an R.string id for the code, then
     * context.getString loads that id in the context's current locale. The result is null when the
     * code has no case.
     */
    public final String getLocalizedName(Context context) {
        // The switch reads this local copy; the value is the same final field.
        String code = this.code;
        int nameRes;
        // A switch on a String matches with hashCode and equals, so a null code throws
        // NullPointerException here before any case is tried. Any unmatched string, including the
        // empty string, falls to default.
        switch (code) {
            // Each case assigns one resource id and then breaks; without the break, control would
            // fall into the next case and the following currency's name would be returned instead.
            case "AED":
                nameRes = R.string.name_aed;
                break;
            case "AFN":
                nameRes = R.string.name_afn;
                break;
            case "ALL":
                nameRes = R.string.name_all;
                break;
            case "AMD":
                nameRes = R.string.name_amd;
                break;
            case "ANG":
                nameRes = R.string.name_ang;
                break;
            case "AOA":
                nameRes = R.string.name_aoa;
                break;
            case "ARS":
                nameRes = R.string.name_ars;
                break;
            case "AUD":
                nameRes = R.string.name_aud;
                break;
            case "AWG":
                nameRes = R.string.name_awg;
                break;
            case "AZN":
                nameRes = R.string.name_azn;
                break;
            case "BAM":
                nameRes = R.string.name_bam;
                break;
            case "BBD":
                nameRes = R.string.name_bbd;
                break;
            case "BDT":
                nameRes = R.string.name_bdt;
                break;
            case "BGN":
                nameRes = R.string.name_bgn;
                break;
            case "BHD":
                nameRes = R.string.name_bhd;
                break;
            case "BIF":
                nameRes = R.string.name_bif;
                break;
            case "BMD":
                nameRes = R.string.name_bmd;
                break;
            case "BND":
                nameRes = R.string.name_bnd;
                break;
            case "BOB":
                nameRes = R.string.name_bob;
                break;
            case "BRL":
                nameRes = R.string.name_brl;
                break;
            case "BSD":
                nameRes = R.string.name_bsd;
                break;
            // The switch does not separate kinds of code: any string listed as a case, whatever it
            // stands for, resolves the same way as the three-letter codes around it.
            case "BTC":
                nameRes = R.string.name_btc;
                break;
            case "BTN":
                nameRes = R.string.name_btn;
                break;
            case "BWP":
                nameRes = R.string.name_bwp;
                break;
            case "BYN":
                nameRes = R.string.name_byn;
                break;
            case "BZD":
                nameRes = R.string.name_bzd;
                break;
            case "CAD":
                nameRes = R.string.name_cad;
                break;
            case "CDF":
                nameRes = R.string.name_cdf;
                break;
            case "CHF":
                nameRes = R.string.name_chf;
                break;
            case "CLF":
                nameRes = R.string.name_clf;
                break;
            case "CLP":
                nameRes = R.string.name_clp;
                break;
            // CNH and CNY differ by one letter but are separate cases with separate resources, so
            // each gets its own name instead of sharing one.
            case "CNH":
                nameRes = R.string.name_cnh;
                break;
            case "CNY":
                nameRes = R.string.name_cny;
                break;
            case "COP":
                nameRes = R.string.name_cop;
                break;
            case "CRC":
                nameRes = R.string.name_crc;
                break;
            case "CUC":
                nameRes = R.string.name_cuc;
                break;
            case "CUP":
                nameRes = R.string.name_cup;
                break;
            case "CVE":
                nameRes = R.string.name_cve;
                break;
            case "CZK":
                nameRes = R.string.name_czk;
                break;
            case "DJF":
                nameRes = R.string.name_djf;
                break;
            case "DKK":
                nameRes = R.string.name_dkk;
                break;
            case "DOP":
                nameRes = R.string.name_dop;
                break;
            case "DZD":
                nameRes = R.string.name_dzd;
                break;
            case "EGP":
                nameRes = R.string.name_egp;
                break;
            case "ERN":
                nameRes = R.string.name_ern;
                break;
            case "ETB":
                nameRes = R.string.name_etb;
                break;
            // The alphabetical order of the cases has no effect on matching. A duplicate case
            // label would not compile, so each code can appear only once in this switch.
            case "EUR":
                nameRes = R.string.name_eur;
                break;
            case "FJD":
                nameRes = R.string.name_fjd;
                break;
            case "FKP":
                nameRes = R.string.name_fkp;
                break;
            case "GBP":
                nameRes = R.string.name_gbp;
                break;
            case "GEL":
                nameRes = R.string.name_gel;
                break;
            case "GGP":
                nameRes = R.string.name_ggp;
                break;
            case "GHS":
                nameRes = R.string.name_ghs;
                break;
            case "GIP":
                nameRes = R.string.name_gip;
                break;
            case "GMD":
                nameRes = R.string.name_gmd;
                break;
            case "GNF":
                nameRes = R.string.name_gnf;
                break;
            case "GTQ":
                nameRes = R.string.name_gtq;
                break;
            case "GYD":
                nameRes = R.string.name_gyd;
                break;
            case "HKD":
                nameRes = R.string.name_hkd;
                break;
            case "HNL":
                nameRes = R.string.name_hnl;
                break;
            case "HRK":
                nameRes = R.string.name_hrk;
                break;
            case "HTG":
                nameRes = R.string.name_htg;
                break;
            case "HUF":
                nameRes = R.string.name_huf;
                break;
            case "IDR":
                nameRes = R.string.name_idr;
                break;
            case "ILS":
                nameRes = R.string.name_ils;
                break;
            case "IMP":
                nameRes = R.string.name_imp;
                break;
            case "INR":
                nameRes = R.string.name_inr;
                break;
            case "IQD":
                nameRes = R.string.name_iqd;
                break;
            case "IRR":
                nameRes = R.string.name_irr;
                break;
            case "ISK":
                nameRes = R.string.name_isk;
                break;
            case "JEP":
                nameRes = R.string.name_jep;
                break;
            case "JMD":
                nameRes = R.string.name_jmd;
                break;
            case "JOD":
                nameRes = R.string.name_jod;
                break;
            case "JPY":
                nameRes = R.string.name_jpy;
                break;
            case "KES":
                nameRes = R.string.name_kes;
                break;
            case "KGS":
                nameRes = R.string.name_kgs;
                break;
            case "KHR":
                nameRes = R.string.name_khr;
                break;
            case "KMF":
                nameRes = R.string.name_kmf;
                break;
            case "KPW":
                nameRes = R.string.name_kpw;
                break;
            case "KRW":
                nameRes = R.string.name_krw;
                break;
            case "KWD":
                nameRes = R.string.name_kwd;
                break;
            case "KYD":
                nameRes = R.string.name_kyd;
                break;
            case "KZT":
                nameRes = R.string.name_kzt;
                break;
            case "LAK":
                nameRes = R.string.name_lak;
                break;
            case "LBP":
                nameRes = R.string.name_lbp;
                break;
            case "LKR":
                nameRes = R.string.name_lkr;
                break;
            case "LRD":
                nameRes = R.string.name_lrd;
                break;
            case "LSL":
                nameRes = R.string.name_lsl;
                break;
            case "LYD":
                nameRes = R.string.name_lyd;
                break;
            case "MAD":
                nameRes = R.string.name_mad;
                break;
            case "MDL":
                nameRes = R.string.name_mdl;
                break;
            case "MGA":
                nameRes = R.string.name_mga;
                break;
            case "MKD":
                nameRes = R.string.name_mkd;
                break;
            case "MMK":
                nameRes = R.string.name_mmk;
                break;
            case "MNT":
                nameRes = R.string.name_mnt;
                break;
            case "MOP":
                nameRes = R.string.name_mop;
                break;
            // Both MRO and MRU have cases, so a feed that sends either spelling still gets a name.
            // Removing one would make that code return null.
            case "MRO":
                nameRes = R.string.name_mro;
                break;
            case "MRU":
                nameRes = R.string.name_mru;
                break;
            case "MUR":
                nameRes = R.string.name_mur;
                break;
            case "MVR":
                nameRes = R.string.name_mvr;
                break;
            case "MWK":
                nameRes = R.string.name_mwk;
                break;
            case "MXN":
                nameRes = R.string.name_mxn;
                break;
            case "MYR":
                nameRes = R.string.name_myr;
                break;
            case "MZN":
                nameRes = R.string.name_mzn;
                break;
            case "NAD":
                nameRes = R.string.name_nad;
                break;
            case "NGN":
                nameRes = R.string.name_ngn;
                break;
            case "NIO":
                nameRes = R.string.name_nio;
                break;
            case "NOK":
                nameRes = R.string.name_nok;
                break;
            case "NPR":
                nameRes = R.string.name_npr;
                break;
            case "NZD":
                nameRes = R.string.name_nzd;
                break;
            case "OMR":
                nameRes = R.string.name_omr;
                break;
            case "PAB":
                nameRes = R.string.name_pab;
                break;
            case "PEN":
                nameRes = R.string.name_pen;
                break;
            case "PGK":
                nameRes = R.string.name_pgk;
                break;
            case "PHP":
                nameRes = R.string.name_php;
                break;
            case "PKR":
                nameRes = R.string.name_pkr;
                break;
            case "PLN":
                nameRes = R.string.name_pln;
                break;
            case "PYG":
                nameRes = R.string.name_pyg;
                break;
            case "QAR":
                nameRes = R.string.name_qar;
                break;
            case "RON":
                nameRes = R.string.name_ron;
                break;
            case "RSD":
                nameRes = R.string.name_rsd;
                break;
            case "RUB":
                nameRes = R.string.name_rub;
                break;
            case "RWF":
                nameRes = R.string.name_rwf;
                break;
            case "SAR":
                nameRes = R.string.name_sar;
                break;
            case "SBD":
                nameRes = R.string.name_sbd;
                break;
            case "SCR":
                nameRes = R.string.name_scr;
                break;
            case "SDG":
                nameRes = R.string.name_sdg;
                break;
            case "SEK":
                nameRes = R.string.name_sek;
                break;
            case "SGD":
                nameRes = R.string.name_sgd;
                break;
            case "SHP":
                nameRes = R.string.name_shp;
                break;
            case "SLL":
                nameRes = R.string.name_sll;
                break;
            case "SOS":
                nameRes = R.string.name_sos;
                break;
            case "SRD":
                nameRes = R.string.name_srd;
                break;
            case "SSP":
                nameRes = R.string.name_ssp;
                break;
            // As with MRO and MRU, both STD and STN are listed, and each resolves through its own
            // resource.
            case "STD":
                nameRes = R.string.name_std;
                break;
            case "STN":
                nameRes = R.string.name_stn;
                break;
            case "SVC":
                nameRes = R.string.name_svc;
                break;
            case "SYP":
                nameRes = R.string.name_syp;
                break;
            case "SZL":
                nameRes = R.string.name_szl;
                break;
            case "THB":
                nameRes = R.string.name_thb;
                break;
            case "TJS":
                nameRes = R.string.name_tjs;
                break;
            case "TMT":
                nameRes = R.string.name_tmt;
                break;
            case "TND":
                nameRes = R.string.name_tnd;
                break;
            case "TOP":
                nameRes = R.string.name_top;
                break;
            case "TRY":
                nameRes = R.string.name_try;
                break;
            case "TTD":
                nameRes = R.string.name_ttd;
                break;
            case "TWD":
                nameRes = R.string.name_twd;
                break;
            case "TZS":
                nameRes = R.string.name_tzs;
                break;
            case "UAH":
                nameRes = R.string.name_uah;
                break;
            case "UGX":
                nameRes = R.string.name_ugx;
                break;
            // Labels are case-sensitive: "usd" would skip this case and reach default, returning
            // null.
            case "USD":
                nameRes = R.string.name_usd;
                break;
            case "UYU":
                nameRes = R.string.name_uyu;
                break;
            case "UZS":
                nameRes = R.string.name_uzs;
                break;
            case "VEF":
                nameRes = R.string.name_vef;
                break;
            case "VND":
                nameRes = R.string.name_vnd;
                break;
            case "VUV":
                nameRes = R.string.name_vuv;
                break;
            case "WST":
                nameRes = R.string.name_wst;
                break;
            case "XAF":
                nameRes = R.string.name_xaf;
                break;
            // Adding a code needs both a case here and a matching R.string entry. If the resource
            // is missing, the R reference fails to compile instead of failing at runtime.
            case "XAG":
                nameRes = R.string.name_xag;
                break;
            case "XAU":
                nameRes = R.string.name_xau;
                break;
            case "XCD":
                nameRes = R.string.name_xcd;
                break;
            case "XDR":
                nameRes = R.string.name_xdr;
                break;
            case "XOF":
                nameRes = R.string.name_xof;
                break;
            case "XPD":
                nameRes = R.string.name_xpd;
                break;
            case "XPF":
                nameRes = R.string.name_xpf;
                break;
            case "XPT":
                nameRes = R.string.name_xpt;
                break;
            case "YER":
                nameRes = R.string.name_yer;
                break;
            case "ZAR":
                nameRes = R.string.name_zar;
                break;
            case "ZMW":
                nameRes = R.string.name_zmw;
                break;
            case "ZWL":
                nameRes = R.string.name_zwl;
                break;
            // Returning null skips the getString call entirely. A code that is absent from the
            // table therefore yields null rather than an exception or a placeholder.
            default:
                return null;
        }
        // nameRes is definitely assigned here, because every path that reaches this line goes
        // through a case that sets it. getString returns the translation for the active
        // configuration.
        return context.getString(nameRes);
    }

    /**
     * Two rates are equal only if the codes match as text and the values match under
     * Float.compare.
     */
    @Override
    public final boolean equals(Object o) {
        // Same reference means equal, so the field checks below are skipped.
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(o instanceof CurrencyRate)) {
            return false;
        }
        CurrencyRate other = (CurrencyRate) o;
        String otherCode = other.code;
        // Objects.equals tolerates a null code on either side, so two rates whose codes are both
        // null pass this check.
        if (!Objects.equals(this.code, otherCode)) {
            return false;
        }
        // Float.compare differs from ==: NaN equals NaN here, while 0.0f and -0.0f are unequal.
        // For example, two "EUR" rates holding 0.0f and -0.0f are not equal, but two holding NaN
        // are.
        return Float.compare(value, other.value) == 0;
    }

    /**
     * Derived from the code's String hash times 31 plus the float's bit pattern. Worked example
     * for ("USD", 1.0f): "USD".hashCode() is 85*961 + 83*31 + 68 = 84326, times 31 gives 2614106,
     * and floatToIntBits(1.0f) is 1065353216, so the hash is 1067967322.
     */
    @Override
    public final int hashCode() {
        // Calls code.hashCode() directly, so hashing a rate requires a non-null code.
        int codeHash = code.hashCode() * 31;
        // floatToIntBits maps every NaN to one bit pattern and keeps 0.0f and -0.0f distinct. That
        // matches Float.compare in equals, so equal rates always hash alike.
        return Float.floatToIntBits(value) + codeHash;
    }

    /**
     * Produces text such as "Rate(code=USD, value=1.0)", with the float printed by Java's default
     * float-to-string conversion.
     */
    @Override
    public final String toString() {
        return "Rate(code=" + code + ", value=" + value + ")";
    }
}
