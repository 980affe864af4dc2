package app.swipe;

/**
 * A view whose swipe is followed by a SwipeState; it must be an android.view.View.
 */
public interface SwipeView {
}
