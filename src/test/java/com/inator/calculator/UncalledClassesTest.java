/*
 * Tests that build the app's coroutine-context, animator-listener and value classes by hand and
 * call them directly, without starting the activity; they need only the Robolectric application
 * context. The context test pins lookup, removal, printing and order-free equality. The listener
 * test shows which animator each listener reads and what it writes. The value test pins equals and
 * hashCode field by field.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.inator.calculator.views.DraggablePanel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import animations.AnimationUpdateListener;
import animations.ScaleTarget;
import app.animation.listeners.ViewUpdateListener;
import app.history.SwipableHistoryItem;
import app.swipe.SwipeState;
import app.swipe.SwipeView;
import app.ui.PanelHost;
import brariren.PanelResizeListener;
import coroutinecontext.CombinedContext;
import currency.CurrencyRate;
import currency.ExchangeRateResponse;
import currency.HistoryEntry;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonCancellable;

public class UncalledClassesTest extends AppTest {
    @Test
    public void combinedContextFindsFoldsRemovesAndComparesItsElements() {
        CoroutineName name = new CoroutineName("A");
        CoroutineContext.Element job = NonCancellable.INSTANCE;
        CoroutineContext.Element dispatcher = Dispatchers.getUnconfined();
        // Three elements nested two deep: the dispatcher beside an inner context that holds the
        // job and the name.
        CombinedContext context = new CombinedContext(dispatcher, new CombinedContext(job, name));

        // get finds an element by key at any depth and gives null when no element has that key.
        assertSame(job, context.get(Job.Key));
        assertSame(name, context.get(CoroutineName.Key));
        assertNull(context.get(CoroutineExceptionHandler.Key));
        // The text lists the elements in reverse of their order in the constructors, with the name
        // first and the dispatcher last.
        assertEquals("[CoroutineName(A), NonCancellable, Dispatchers.Unconfined]", context.toString());
        // Removing any one key leaves a two-element context of the other two, in their original
        // order.
        assertEquals(new CombinedContext(job, name), context.minusKey(dispatcher.getKey()));
        assertEquals(new CombinedContext(dispatcher, name), context.minusKey(Job.Key));
        assertEquals(new CombinedContext(dispatcher, job), context.minusKey(CoroutineName.Key));
        // Removing a key that is absent gives back the same instance, not a copy.
        assertSame(context, context.minusKey(CoroutineExceptionHandler.Key));
        // Removing the last elements ends in the EmptyCoroutineContext singleton rather than an
        // empty CombinedContext.
        assertSame(EmptyCoroutineContext.INSTANCE, new CombinedContext(job, name).minusKey(Job.Key).minusKey(CoroutineName.Key));

        CombinedContext reordered = new CombinedContext(name, new CombinedContext(dispatcher, job));
        // Equality and hashCode depend on the set of elements, not on how they are nested, but a
        // context missing one of them is unequal.
        assertEquals(context, reordered);
        assertEquals(context.hashCode(), reordered.hashCode());
        assertNotEquals(context, new CombinedContext(job, name));
    }

    @Test
    public void animatorListenersUpdateTheirTargets() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.addView(child);
        // Clears the shadow's invalidated flag so that only the listener's call below can set it.
        shadowOf(parent).clearWasInvalidated();
        ValueAnimator floats = ValueAnimator.ofFloat(0f, 8f);
        // Halfway through 0 to 8, the animated value is 4. Every check below expects that 4 unless
        // the listener reads a different animator.
        floats.setCurrentFraction(0.5f);
        // With 0 and a PanelHost tracker for the child, the update must invalidate the child's
        // parent.
        new ViewUpdateListener(new PanelHost(child).new Tracker(), 0, floats).onAnimationUpdate(floats);
        assertTrue(shadowOf(parent).wasInvalidated());

        AppBarLayout appBar = new AppBarLayout(new ContextThemeWrapper(parent.getContext(), R.style.AppTheme));
        MaterialShapeDrawable statusBar = new MaterialShapeDrawable();
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        appBar.setStatusBarForeground(statusBar);
        // With 1, the value of the animator passed in, 4, becomes the elevation of both the given
        // drawable and the app bar's status bar foreground.
        new ViewUpdateListener(appBar, 1, background).onAnimationUpdate(floats);
        assertEquals(4f, background.getElevation(), 0);
        assertEquals(4f, statusBar.getElevation(), 0);

        LinearLayout row = new LinearLayout(parent.getContext());
        DraggablePanel panel = new DraggablePanel(parent.getContext(), null);
        row.addView(panel, new LinearLayout.LayoutParams(10, 10, 2f));
        ValueAnimator ints = ValueAnimator.ofInt(0, 200);
        ints.setCurrentFraction(0.5f);
        // With 2, the listener reads its own ints animator rather than the argument. Half of 0 to
        // 200 gives a height of 100, while the weight stays 2.
        new ViewUpdateListener(panel, 2, ints).onAnimationUpdate(floats);
        assertEquals(100, panel.getLayoutParams().height);
        assertEquals(2f, ((LinearLayout.LayoutParams) panel.getLayoutParams()).weight, 0);
        ints.setCurrentFraction(1f);
        // PanelResizeListener also reads its own animator, which is now at its end, so the height
        // becomes 200.
        new PanelResizeListener(panel, ints).onAnimationUpdate(floats);
        assertEquals(200, panel.getLayoutParams().height);

        // AnimationUpdateListener reads the animator passed to it. With 0 and a ScaleTarget it
        // sets both scales to 4; with 1 and the panel it sets the panel's layout weight to 4.
        new AnimationUpdateListener(0, new ScaleTarget(child)).onAnimationUpdate(floats);
        assertEquals(4f, child.getScaleX(), 0);
        assertEquals(4f, child.getScaleY(), 0);
        new AnimationUpdateListener(1, panel).onAnimationUpdate(floats);
        assertEquals(4f, ((LinearLayout.LayoutParams) panel.getLayoutParams()).weight, 0);
    }

    @Test
    public void valueClassesCompareByEveryField() {
        // Rates are compared by bit pattern rather than with ==. Two NaN rates are equal and have
        // equal hashes, while 0 and −0 are not equal.
        assertEquals(new CurrencyRate("USD", Float.NaN), new CurrencyRate("USD", Float.NaN));
        assertEquals(new CurrencyRate("USD", Float.NaN).hashCode(), new CurrencyRate("USD", Float.NaN).hashCode());
        assertNotEquals(new CurrencyRate("USD", 0f), new CurrencyRate("USD", -0f));
        assertNotEquals(new CurrencyRate("USD", 1f), new CurrencyRate("EUR", 1f));
        // The hash for this code and rate is pinned, so changing the hash formula or the field
        // order fails here.
        assertEquals(1067967322, new CurrencyRate("USD", 1f).hashCode());
        // Only a known three-letter code in upper case gives a display name; an unknown code or a
        // lower-case one gives null.
        assertEquals("United States Dollar", new CurrencyRate("USD", 1f).getLocalizedName(RuntimeEnvironment.getApplication()));
        assertNull(new CurrencyRate("XYZ", 1f).getLocalizedName(RuntimeEnvironment.getApplication()));
        assertNull(new CurrencyRate("usd", 1f).getLocalizedName(RuntimeEnvironment.getApplication()));

        Date date = new Date(0);
        assertEquals(new ExchangeRateResponse(true, "EUR", date, null), new ExchangeRateResponse(true, "EUR", date, null));
        assertNotEquals(new ExchangeRateResponse(true, "EUR", date, null), new ExchangeRateResponse(true, "USD", date, null));
        // A response with every field null hashes to 0, and its text opens with the prefix shown.
        assertEquals(0, new ExchangeRateResponse(null, null, null, null).hashCode());
        assertTrue(new ExchangeRateResponse(null, null, null, null).toString().startsWith("Currency(success=null"));

        HistoryEntry entry = new HistoryEntry("1+1", "2", "2026-12-15");
        SwipableHistoryItem item = new SwipableHistoryItem(entry);
        SwipableHistoryItem swiped = new SwipableHistoryItem(entry);
        assertEquals(item, swiped);
        // The swiped flag takes part in equals, and setting it adds exactly 1 to the hash.
        swiped.swiped = true;
        assertNotEquals(item, swiped);
        assertEquals(item.hashCode() + 1, swiped.hashCode());

        // SwipeView declares nothing this class must implement, as the empty anonymous class below
        // also shows.
        class SwipeButton extends View implements SwipeView {
            SwipeButton() {
                super(RuntimeEnvironment.getApplication());
            }
        }
        SwipeButton button = new SwipeButton();
        // SwipeState keeps the view it is given. A SwipeView that is not a View makes its
        // constructor throw ClassCastException.
        assertSame(button, new SwipeState(button).view);
        assertThrows(ClassCastException.class, () -> new SwipeState(new SwipeView() { }));
    }
}
