/*
 * Holds a date-section row's root layout and its title text in final fields that the constructor
 * sets once.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of item_section, the date row before each new date of the history.
 */
public final class ItemSectionBinding {
   public final LinearLayout rootView;
   public final TextView titleSection;

   public ItemSectionBinding(LinearLayout rootView, TextView titleSection) {
      this.rootView = rootView;
      this.titleSection = titleSection;
   }
}
