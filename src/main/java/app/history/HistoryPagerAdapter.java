/*
 * Serves ViewPager2 pages from a fragment list that callers fill: the page count is the list size,
 * and each position returns the fragment stored at that index.
 */
package app.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class HistoryPagerAdapter extends FragmentStateAdapter {

  public final ArrayList fragments = new ArrayList();

  public HistoryPagerAdapter(FragmentActivity fa) {
    super(fa);
  }

  @Override
  public final int getItemCount() {
    return this.fragments.size();
  }

  @Override
  public final Fragment createFragment(int position) {
    return (Fragment) this.fragments.get(position);
  }

}
