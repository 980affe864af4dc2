/*
 * Adds no behaviour to AppCompatSpinner; its single constructor is the one layout inflation calls
 * with the XML attributes.
 */
package com.inator.calculator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The currency chooser of the currency page.
 */
public class SearchableSpinner extends AppCompatSpinner {
   public SearchableSpinner(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
