/*
 * Holds the main screen's pager in a final field; tests switch pages through
 * activity.binding.viewPager.
 */
package databinding;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The views of activity_main that the pages reach through MainActivity.
 */
public final class ActivityMainBinding {
   public final ViewPager2 viewPager;

   public ActivityMainBinding(ViewPager2 viewPager) {
      this.viewPager = viewPager;
   }
}
