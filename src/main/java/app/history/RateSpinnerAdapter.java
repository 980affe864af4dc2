/*
 * Extends ArrayAdapter so the platform layouts build the rows, then replaces each row's text.
 * positionOf finds where a code sits so a spinner can select it.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import currency.CurrencyRate;

/**
 * Lists currency rates in a spinner, each shown as its code and localized name.
 */
public final class RateSpinnerAdapter extends ArrayAdapter<CurrencyRate> {
   public RateSpinnerAdapter(Context context, List<CurrencyRate> rates) {
      // Both platform layouts have a TextView as their root, which the cast in label relies on.
      super(context, android.R.layout.simple_spinner_item, rates);
      setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   }

   /**
    * Returns the position of the rate with the given code, or 0 when there is none.
    */
   public int positionOf(String code) {
      // A linear scan where the first match wins; an unknown code and a code at position 0 both
      // give 0.
      for (int position = 0; position < getCount(); position++) {
         if (getItem(position).code.equals(code)) {
            return position;
         }
      }
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return label(super.getView(position, convertView, parent), position);
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return label(super.getDropDownView(position, convertView, parent), position);
   }

   private View label(View view, int position) {
      CurrencyRate rate = getItem(position);
      String name = rate.getLocalizedName(getContext());
      ((TextView) view).setText(name == null ? rate.code : rate.code + " - " + name);
      return view;
   }
}
