/*
 * Static helpers with no state; the amount checks come in pairs, validating first and normalizing
 * after.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Number formatting, amount input rules and theme colours shared by the pages.
 */
public final class ViewUtils {
   private ViewUtils() {
   }

   /**
    * Rounds to fifteen significant digits and drops trailing zeros, so 0.49999999999999994 shows as
    * "0.5" and 14.0 as "14". NaN and infinities throw NumberFormatException.
    */
   public static String formatNumber(double value) {
      // new BigDecimal(double) keeps the exact binary value, 0.1000000000000000055... for 0.1, and
      // rounding to 15 digits gives back "0.1". toPlainString writes 1e20 without an exponent.
      return new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
   }

   /**
    * An amount is digits with at most one decimal point or comma, and at least one digit.
    */
   public static boolean isValidInput(String text) {
      // The whole text must match: "12", "12.", "12,5" and ".5" pass, while "", ".", "-3" and
      // "1.2.3" fail.
      return text.matches("\\d+([.,]\\d*)?|[.,]\\d+");
   }

   /**
    * Makes a valid amount readable by Double.parseDouble: a decimal comma becomes a point.
    */
   public static String normalizeInput(String text) {
      return text.replace(',', '.');
   }

   /**
    * Resolves a colour attribute of the context's theme.
    */
   public static int resolveColor(Context context, int attr) {
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(attr, value, true);
      return value.data;
   }
}
