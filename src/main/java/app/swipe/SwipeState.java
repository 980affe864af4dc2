/*
 * Pairs a swipe view, cast to View, with a selection flag and an integer state.
 */
package app.swipe;

import android.view.View;

public final class SwipeState {
  public final View view;

  public boolean selected = false;
  public int state = 0;

  public SwipeState(SwipeView swipeView) {
    this.view = (View) swipeView;
  }

}
