/*
 * Base for Robolectric tests of the whole app. A test calls start() to build MainActivity, drives
 * views by id with press(), reads them with text() and switches pages with showPage(). Each helper
 * that touches the UI ends by idling the main looper, because clicks and LiveData updates post
 * work there that Robolectric's paused looper runs only when idled. Static state left by an
 * earlier test is reset before each one.
 */
package com.inator.calculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.inator.calculator.activities.MainActivity;
import com.inator.calculator.repository.AppDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.PrefsHistoryStore;
import app.math.AngleMode;
import repository.HistoryRepository;
import repository.UnitRepository;

/**
 * Starts MainActivity as the app does and drives its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    /**
     * Each test has an app of its own, so the singletons that keep an app are cleared first.
     */
    @Before
    public void clearSingletons() throws ReflectiveOperationException {
        // Reflection clears the private cached factory, so the next ViewModel lookup builds one
        // for this test's application instead of reusing one bound to an earlier app.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The open database is closed before its reference is dropped, so the last test's Room
        // instance does not stay connected.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        HistoryRepository.instance = null;
        UnitRepository.instance = null;
        PrefsHistoryStore.instance = null;
        // Each test starts in degrees; a test that switched to radians would otherwise change
        // trigonometric results in the next one.
        AngleMode.isRadians = false;
    }

    protected MainActivity start() {
        // setup() runs create, start, post-create, resume and visible, so the pager's pages exist
        // before the looper is idled.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets animations run to their end.
     */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles the main looper while background work (Room, the network) goes on, until the condition
     * holds.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds, and stops as soon as the condition
        // holds. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected void press(int... ids) {
        for (int id : ids) {
            // Ids are pressed in order, and the work each click posts runs before the next, so
            // every press sees the state the previous one left.
            activity.findViewById(id).performClick();
            idle();
        }
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void showPage(int page) {
        // Jumping without smooth scrolling means no scroll animation has to be advanced before the
        // page is usable.
        activity.binding.viewPager.setCurrentItem(page, false);
        idle();
    }
}
