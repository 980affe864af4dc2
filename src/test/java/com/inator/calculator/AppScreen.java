/*
 * Renders the running app as text. It builds MainActivity through Robolectric's full lifecycle and
 * records the action bar title. For each of the pager's three pages, it jumps there without
 * animation, drains the main looper for a while, and walks that page's view tree into one report.
 * The walk keeps only views that are visible and actually intersect the window, so text on hidden
 * or off-screen views does not appear.
 */
package com.inator.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.inator.calculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command's runner, not part of the test suite: it starts MainActivity, shows each page
 * of its pager and writes the id and text of each view that is shown on screen to target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreen {
    @Test
    public void show() throws IOException, InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder screen = new StringBuilder();
        screen.append("== toolbar: ").append(activity.getSupportActionBar().getTitle()).append('\n');
        // Assumes exactly three pages: a fourth would be skipped, and a missing one would leave
        // the fragment lookup below empty.
        for (int page = 0; page < 3; page++) {
            activity.binding.viewPager.setCurrentItem(page, false);
            // The currency page fetches its rates on a background thread first.
            for (int wait = 0; wait < 100; wait++) {
                // The full 100 × 50 ms, about five seconds per page, is always waited. Real
                // sleeping lets the background thread work, while idle() runs the main-thread
                // callbacks it posts.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen.append("== page ").append(page).append('\n');
            // "f" plus the position is the tag ViewPager2's FragmentStateAdapter gives the
            // fragments it adds under default item ids.
            print(activity.getSupportFragmentManager().findFragmentByTag("f" + page).requireView(), screen);
        }
        // The target directory must already exist or Files.write throws. An earlier screen.txt is
        // replaced.
        Files.write(Paths.get("target", "screen.txt"), screen.toString().getBytes());
    }

    private static void print(View view, StringBuilder screen) {
        // getGlobalVisibleRect is false when no part of the view lies in the window. Returning
        // here skips the whole subtree of a hidden group.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only views with an id are named. Text views print their text, and others fall back to
        // their content description, so icon-only buttons still appear. Views with neither are not
        // printed, but their children are still visited.
        if (view.getId() != View.NO_ID && view instanceof TextView) {
            screen.append(view.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view.getId() != View.NO_ID && view.getContentDescription() != null) {
            screen.append(view.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
