/*
 * Checks the activity's first screen after start(): a three-page pager on page 0, the calculator's
 * display, keys and history panel shown, the degree label, the collapsed toolbar state, and a
 * HistoryFragment in the first page's history container.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.calculator.listeners.HistoryFragment;

public class MainActivityTest extends AppTest {
    @Test
    public void startsOnTheCalculatorPageWithItsKeypadDisplayAndHistoryPanel() {
        start();
        assertEquals(3, activity.binding.viewPager.getAdapter().getItemCount());
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        for (int id : new int[] {R.id.expressionInput, R.id.resultText, R.id.button7, R.id.buttonEquals, R.id.historyPanel}) {
            // isShown is true only when the view and every ancestor are visible and attached.
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("DEG", text(R.id.angleLabel));
        assertEquals(View.GONE, activity.expandedToolbar.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager()
                .findFragmentById(R.id.historyContainer) instanceof HistoryFragment);
    }
}
