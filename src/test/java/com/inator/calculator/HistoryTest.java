/*
 * Robolectric tests that drive the calculator's history panel through the running activity. They
 * key in expressions or write entries straight into AppDatabase, open the panel, and then check
 * the list rows, the panel's layout weights, the toolbars and the swipe-to-delete flow. Small
 * helpers reach the HistoryFragment nested in the first ViewPager2 page, its RecyclerView and the
 * panel itself. Every test calls start() before touching the activity. Stored entries reach the
 * adapter only later, so the tests wait on the adapter's item count or on a bound row before
 * reading any row.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.inator.calculator.repository.AppDatabase;
import com.inator.calculator.views.DraggablePanel;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.calculator.listeners.HistoryFragment;
import app.history.HistoryAdapter;
import app.swipe.HistorySwipeCallback;
import currency.HistoryEntry;

public class HistoryTest extends AppTest {
    /**
     * Looks up the first pager page by the "f" plus item-id tag that FragmentStateAdapter gives
     * its fragments, then the HistoryFragment in that page's child manager. Before start(), or
     * with the page detached, the first lookup is null and this throws NullPointerException.
     */
    private HistoryFragment history() {
        return (HistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")
                .getChildFragmentManager().findFragmentById(R.id.historyContainer);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.historyRecyclerView);
    }

    /**
     * Runs the inserts on their own thread and joins it, so all entries are written, in argument
     * order, before this returns, and the database calls stay off the test thread.
     */
    private void store(HistoryEntry... entries) throws InterruptedException {
        Thread writer = new Thread(() -> {
            for (HistoryEntry entry : entries) {
                AppDatabase.INSTANCE.historyDao().insert(entry);
            }
        });
        writer.start();
        writer.join();
    }

    private void expand() {
        ((DraggablePanel) activity.findViewById(R.id.historyPanel)).expand();
        settle();
    }

    /**
     * Only works for views whose parent is a LinearLayout; any other layout params throw
     * ClassCastException.
     */
    private static float weight(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    @Test
    public void equalsRecordsTheEntryWithTodaysDateUnlessItIsAPlainNumber() throws InterruptedException {
        start();
        press(R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonEquals);
        // One entry gives two rows: a date heading at position 0 and the entry at position 1,
        // which is why the entry is read from index 1.
        waitUntil(() -> history().adapter.getItemCount() == 2);
        HistoryEntry entry = history().adapter.items.get(1).history;
        assertEquals("2+3 = 5", entry.expr + " = " + entry.answer);
        // The stored date must be the current day, written as year-month-day in the default
        // locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), entry.date);

        start();
        // The entry from before the second start() is still listed, so stored history outlives the
        // restart.
        waitUntil(() -> history().adapter.getItemCount() == 2);
        press(R.id.button7, R.id.buttonDot, R.id.button5, R.id.buttonEquals);
        // A result equal to the typed number (7.5 = 7.5) must not be recorded. There is no change
        // to wait for, so the test sleeps, calls idle() and checks that the count is still two.
        Thread.sleep(200);
        idle();
        assertEquals(2, history().adapter.getItemCount());
    }

    @Test
    public void draggingThePanelOpensTheHistoryAndCollapsingUndoesIt() {
        start();
        press(R.id.button2);
        DraggablePanel panel = activity.findViewById(R.id.historyPanel);
        int height = panel.getHeight();
        long now = SystemClock.uptimeMillis();
        // Presses at y=5 and drags down by a quarter of the panel's height; mid-drag, the panel's
        // height parameter must already be below its laid-out height.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 5 + height / 4f, 0));
        assertTrue(panel.getLayoutParams().height < height);
        // While dragging, the input group's weight follows the output's as 0.6 − 0.3 × out / 0.7.
        // For example, out 0 gives 0.6, out 0.35 gives 0.45, and out 0.7 gives 0.3, which is the
        // expanded value checked below.
        assertEquals(0.6f - 0.3f * weight(activity.findViewById(R.id.out)) / 0.7f, weight(activity.findViewById(R.id.inputGroup)), 0.01f);
        // Dragging a full height and releasing must leave the panel expanded once settled.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 5 + height, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 5 + height, 0));
        settle();

        assertTrue(panel.isExpanded());
        // Expanded, the keypad group and the output split the weight 0.3 to 0.7; collapsed, they
        // go back to 1 and 0 further down.
        assertEquals(0.3f, weight(activity.findViewById(R.id.inputGroup)), 0.001f);
        assertEquals(0.7f, weight(activity.findViewById(R.id.out)), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.outPreview).getVisibility());
        assertEquals(View.VISIBLE, activity.expandedToolbar.getVisibility());
        assertEquals("History", activity.getSupportActionBar().getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Pager swiping is off while the panel is open and is back on once it is collapsed.
        assertFalse(activity.binding.viewPager.isUserInputEnabled());
        // The clear-history action exists only on the expanded toolbar; the collapsed toolbar must
        // not have it.
        assertNotNull(activity.expandedToolbar.getMenu().findItem(R.id.clearHistory));

        panel.a();
        settle();
        assertFalse(panel.isExpanded());
        // Collapsing restores exactly the height measured before the drag.
        assertEquals(height, panel.getHeight());
        assertEquals(1f, weight(activity.findViewById(R.id.inputGroup)), 0.001f);
        assertEquals(0f, weight(activity.findViewById(R.id.out)), 0.001f);
        assertEquals(View.GONE, activity.findViewById(R.id.outPreview).getVisibility());
        assertEquals(View.GONE, activity.expandedToolbar.getVisibility());
        assertEquals("Calculator", activity.getSupportActionBar().getTitle());
        assertTrue(activity.binding.viewPager.isUserInputEnabled());
        assertNull(activity.collapsedToolbar.getMenu().findItem(R.id.clearHistory));
    }

    /**
     * The h800dp qualifier gives a screen tall enough to lay out all five rows, so
     * findViewHolderForAdapterPosition returns a holder for every position.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void theListShowsEachDateBeforeItsEntries() throws InterruptedException {
        start();
        expand();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noHistory).getVisibility());
        store(new HistoryEntry("1+1", "2", "2026-12-14"), new HistoryEntry("2+2", "4", "2026-12-14"),
                new HistoryEntry("3+3", "6", "2026-12-15"));
        // Three entries on two distinct dates make five rows: two date headings plus three
        // entries.
        waitUntil(() -> list().getAdapter().getItemCount() == 5);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.noHistory).getVisibility());
        // Each date heading appears once, directly before the entries that carry it. Heading rows
        // are compared by title, and entry rows by expression and answer joined with a space.
        String[] rows = {"2026-12-14", "1+1 2", "2+2 4", "2026-12-15", "3+3 6"};
        for (int position = 0; position < rows.length; position++) {
            RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(position);
            boolean section = position == 0 || position == 3;
            // View type 0 marks a date heading and 1 marks an entry.
            assertEquals(section ? 0 : 1, list().getAdapter().getItemViewType(position));
            assertEquals(rows[position], section
                    ? ((HistoryAdapter.SectionViewHolder) row).binding.titleSection.getText().toString()
                    : ((HistoryAdapter.HistoryViewHolder) row).binding.expression.getText() + " "
                            + ((HistoryAdapter.HistoryViewHolder) row).binding.answer.getText());
        }
    }

    @Test
    public void tappingAnEntryLoadsItAndCollapsesThePanelAndTheKeysGoOnFromIt() throws InterruptedException {
        start();
        // This typed input is replaced, not merged, when an entry is loaded.
        press(R.id.button8, R.id.buttonDot, R.id.button5);
        store(new HistoryEntry("6×7", "42", "2026-12-15"), new HistoryEntry("2×1.5", "3", "2026-12-15"));
        expand();
        // Position 0 is the date heading, so position 1 is the first stored entry, 6×7.
        waitUntil(() -> list().findViewHolderForAdapterPosition(1) != null);
        ((HistoryAdapter.HistoryViewHolder) list().findViewHolderForAdapterPosition(1)).binding.answer.performClick();
        settle();
        assertEquals("6×7", text(R.id.expressionInput));
        assertEquals("42", text(R.id.resultText));
        assertFalse(((DraggablePanel) activity.findViewById(R.id.historyPanel)).isExpanded());
        assertEquals(View.GONE, activity.expandedToolbar.getVisibility());
        // Keys carry on from the loaded expression: 6×7 followed by .5+1 becomes 6×7.5+1 = 45 + 1
        // = 46.
        press(R.id.buttonDot, R.id.button5, R.id.buttonPlus, R.id.button1);
        assertEquals("6×7.5+1", text(R.id.expressionInput));
        assertEquals("46", text(R.id.resultText));

        expand();
        waitUntil(() -> list().findViewHolderForAdapterPosition(2) != null);
        ((HistoryAdapter.HistoryViewHolder) list().findViewHolderForAdapterPosition(2)).binding.answer.performClick();
        settle();
        // The second entry, 2×1.5, already has a decimal point, so the dot key adds nothing and
        // the keys give 2×1.55 = 3.1.
        press(R.id.buttonDot, R.id.button5);
        assertEquals("2×1.55", text(R.id.expressionInput));
        assertEquals("3.1", text(R.id.resultText));
    }

    @Test
    public void aSwipeOffersUndoAndASecondSwipeDeletes() throws InterruptedException {
        start();
        store(new HistoryEntry("1+1", "2", "2026-12-15"), new HistoryEntry("2+2", "4", "2026-12-15"));
        expand();
        waitUntil(() -> list().findViewHolderForAdapterPosition(2) != null);
        HistoryAdapter adapter = history().adapter;
        // The callback is built on the fragment's adapter and its methods are called by hand, in
        // place of the gestures ItemTouchHelper would deliver.
        HistorySwipeCallback callback = new HistorySwipeCallback(adapter);
        RecyclerView.ViewHolder section = list().findViewHolderForAdapterPosition(0);
        // Date headings report no movement flags, so they cannot be swiped.
        assertEquals(0, callback.getMovementFlags(list(), section));

        HistoryAdapter.HistoryViewHolder row = (HistoryAdapter.HistoryViewHolder) list().findViewHolderForAdapterPosition(1);
        assertTrue(callback.getMovementFlags(list(), row) != 0);
        // A row selected for swiping gets a grey ColorDrawable background; clearView sets its
        // color back to 0, which is fully transparent.
        callback.onSelectedChanged(row, ItemTouchHelper.ACTION_STATE_SWIPE);
        assertEquals(ContextCompat.getColor(activity, R.color.grey), ((ColorDrawable) row.itemView.getBackground()).getColor());
        callback.clearView(list(), row);
        assertEquals(0, ((ColorDrawable) row.itemView.getBackground()).getColor());

        // A first swipe does not delete the row: it hides the row's main view and records the item
        // in swipedItems.
        callback.onSwiped(row, ItemTouchHelper.LEFT);
        settle();
        // The holder is fetched again after settling, because the row may have been rebound to
        // another holder.
        row = (HistoryAdapter.HistoryViewHolder) list().findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, row.binding.viewMain.getVisibility());
        assertEquals(1, adapter.swipedItems.size());
        row.binding.viewUndoSwipe.buttonUndo.performClick();
        settle();
        row = (HistoryAdapter.HistoryViewHolder) list().findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.binding.viewMain.getVisibility());
        assertTrue(adapter.swipedItems.isEmpty());

        // Swiping the same row twice deletes it. The test waits until only the heading and the 2+2
        // entry remain.
        callback.onSwiped(row, ItemTouchHelper.LEFT);
        callback.onSwiped(row, ItemTouchHelper.LEFT);
        waitUntil(() -> adapter.getItemCount() == 2 && "2+2".equals(adapter.items.get(1).history.expr));
    }

    @Test
    public void clearHistoryEmptiesTheList() throws InterruptedException {
        start();
        store(new HistoryEntry("1+1", "2", "2026-12-15"));
        expand();
        waitUntil(() -> history().adapter.getItemCount() == 2);
        shadowOf(activity).clickMenuItem(R.id.clearHistory);
        // Clearing removes the date heading too, so the count falls to zero rather than one, and
        // the empty-history view shows again.
        waitUntil(() -> history().adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noHistory).getVisibility());
    }
}
