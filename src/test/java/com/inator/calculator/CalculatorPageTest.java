/*
 * Tests the calculator page through its real views. Keys are typed into the expression field, and
 * the live result and the result after equals are checked. Editing at a cursor position is
 * exercised, along with the angle, shift and scientific-pane modes. Where a case needs an empty
 * expression, start() builds a fresh activity. The pane test plays SlidingPaneLayout's settle
 * animation frame by frame and inspects its listener list.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.calculator.listeners.PanelSlideAnimator;
import app.util.ViewUtils;

public class CalculatorPageTest extends AppTest {
    /**
     * Every key that inserts a symbol, in the order the expected string below lists their symbols;
     * the dot is tested on its own because a number takes only one.
     */
    private static final int[] EVERY_KEY = {
        R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
        R.id.button7, R.id.button8, R.id.button9, R.id.buttonPlus, R.id.buttonMinus, R.id.buttonMultiply,
        R.id.buttonDivide, R.id.buttonPower, R.id.buttonPercent, R.id.buttonOpen, R.id.buttonClose,
        R.id.buttonFactorial, R.id.buttonPi, R.id.buttonE, R.id.buttonSin, R.id.buttonCos, R.id.buttonTan,
        R.id.buttonLn, R.id.buttonLog, R.id.buttonRoot
    };

    @Test
    public void eachKeyEntersItsSymbolAndANumberTakesOnePoint() {
        start();
        press(EVERY_KEY);
        assertEquals("0123456789+-×÷^%()!πesin(cos(tan(ln(log(√", text(R.id.expressionInput));
        // 41 is the length of that string: 21 single symbols, then sin(, cos(, tan( and log( at
        // four each, ln( at three, and √.
        assertEquals(41, ((EditText) activity.findViewById(R.id.expressionInput)).getSelectionStart());

        start();
        // The second and third dots are dropped because 1.23 already has one; after + a new number
        // starts, so .5 keeps its point.
        press(R.id.button1, R.id.buttonDot, R.id.button2, R.id.buttonDot, R.id.button3, R.id.buttonPlus,
                R.id.buttonDot, R.id.button5);
        assertEquals("1.23+.5", text(R.id.expressionInput));
    }

    @Test
    public void theResultFollowsTheExpressionAndStaysEmptyWhileIncomplete() {
        start();
        press(R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonMultiply, R.id.button4);
        // 2+3×4 is 14 by precedence. A trailing + makes the expression incomplete, so the result
        // is blanked, not kept. Then √9 makes 2+3×4+√9 = 17.
        assertEquals("14", text(R.id.resultText));
        press(R.id.buttonPlus);
        assertEquals("", text(R.id.resultText));
        press(R.id.buttonRoot, R.id.button9);
        assertEquals("17", text(R.id.resultText));
    }

    @Test
    public void equalsShowsTheAnswerOrTheErrorAndIgnoresATrailingOperator() {
        start();
        press(R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonMultiply, R.id.button4, R.id.buttonEquals);
        assertEquals("14", text(R.id.resultText));
        // The cursor lands at the end of "2+3×4", which is five characters.
        assertEquals(5, ((EditText) activity.findViewById(R.id.expressionInput)).getSelectionStart());

        start();
        press(R.id.button5, R.id.buttonFactorial, R.id.buttonEquals);
        assertEquals("120", text(R.id.resultText));
        // 5! gave 120, but equals on "5!+" leaves the text as it is and the result empty instead
        // of showing Error.
        press(R.id.buttonPlus, R.id.buttonEquals);
        assertEquals("5!+", text(R.id.expressionInput));
        assertEquals("", text(R.id.resultText));

        start();
        press(R.id.button2, R.id.buttonClose, R.id.buttonOpen, R.id.buttonEquals);
        // "2)(" has one of each bracket, so preprocess appends nothing; mXparser returns NaN and
        // the page shows Error.
        assertEquals("Error", text(R.id.resultText));
    }

    @Test
    public void backspaceClearAndTheCursorEditTheExpression() {
        start();
        // Delete removes the character before the cursor, 1.5 → 1. A second delete leaves 1, so
        // the dot typed next is accepted again.
        press(R.id.button1, R.id.buttonDot, R.id.button5, R.id.buttonDelete);
        assertEquals("1.", text(R.id.expressionInput));
        press(R.id.buttonDelete, R.id.buttonDot);
        assertEquals("1.", text(R.id.expressionInput));

        EditText input = activity.findViewById(R.id.expressionInput);
        // With the cursor moved to the start, 9 is inserted there, not appended, and the cursor
        // stays right after it.
        input.setSelection(0);
        input.performClick();
        press(R.id.button9);
        assertEquals("91.", text(R.id.expressionInput));
        assertEquals(1, input.getSelectionStart());
        input.setSelection(3);
        // After a long click, the cursor set at 3, the end, is still where the 4 goes.
        input.performLongClick();
        press(R.id.button4);
        assertEquals("91.4", text(R.id.expressionInput));

        // performLongClick returns true only if a listener handled it; the long press on delete
        // clears both the expression and the result.
        assertTrue(activity.findViewById(R.id.buttonDelete).performLongClick());
        idle();
        assertEquals("", text(R.id.expressionInput));
        assertEquals("", text(R.id.resultText));
    }

    @Test
    public void angleShiftAndScientificPaneModes() {
        start();
        press(R.id.buttonSin, R.id.button3, R.id.button0);
        // "sin(30" is closed to sin(30) by preprocess, giving 0.5 in degrees. Switching to RAD
        // recomputes the same text as Math.sin of 30 radians, about -0.988, without retyping.
        assertEquals("0.5", text(R.id.resultText));
        press(R.id.angleLabel);
        assertEquals("RAD", text(R.id.angleLabel));
        assertEquals(ViewUtils.formatNumber(Math.sin(30)), text(R.id.resultText));
        press(R.id.angleLabel);
        assertEquals("DEG", text(R.id.angleLabel));
        assertEquals("0.5", text(R.id.resultText));

        Button shift = activity.findViewById(R.id.buttonShift);
        int normalColor = shift.getCurrentTextColor();
        int onPrimary = ContextCompat.getColor(activity, R.color.on_primary);
        // The shift key's text colour marks its state: on_primary when off, the theme's
        // colorPrimary when on, and the original colour again after a second press.
        assertEquals(onPrimary, normalColor);
        assertEquals(onPrimary, ((Button) activity.findViewById(R.id.buttonSin)).getCurrentTextColor());
        press(R.id.buttonShift);
        assertEquals("asin acos atan ² e^ 10^", labels());
        assertEquals(ViewUtils.resolveColor(activity, R.attr.colorPrimary), shift.getCurrentTextColor());
        // Shift stays on across several keys until pressed again. The sin key adds asin( and ln
        // adds e^, so the text becomes "sin(30" + "asin(1" + "e^2".
        press(R.id.buttonSin, R.id.button1, R.id.buttonLn, R.id.button2);
        assertEquals("sin(30asin(1e^2", text(R.id.expressionInput));
        press(R.id.buttonShift);
        assertEquals("sin cos tan √ ln log", labels());
        assertEquals(normalColor, shift.getCurrentTextColor());

        SlidingPaneLayout pane = activity.findViewById(R.id.slidingPane);
        // The scientific pane starts closed: the number keys and the pane's handle are on screen,
        // sin is not.
        assertFalse(pane.isOpen());
        assertTrue(onScreen(R.id.button7) && onScreen(R.id.panelView));
        assertFalse(onScreen(R.id.buttonSin));
        View panelView = activity.findViewById(R.id.panelView);
        Animation[] played = new Animation[2];
        press(R.id.panelView);
        // Each callback reads the handle's animation one post later. Every slide listener, the
        // page's own included, then finishes first, whatever order they are called in.
        pane.addPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                panelView.post(() -> played[0] = panelView.getAnimation());
            }

            @Override
            public void onPanelClosed(View panel) {
                panelView.post(() -> played[1] = panelView.getAnimation());
            }
        });
        slide(pane, true);
        // Opening leaves a rotation on the handle; closing, checked below, leaves a translation.
        assertTrue(played[0] instanceof RotateAnimation);
        assertTrue(onScreen(R.id.buttonSin) && onScreen(R.id.panelView));
        press(R.id.panelView);
        // mPanelSlideListeners is SlidingPaneLayout's private list. Exactly one PanelSlideAnimator
        // in it after two handle presses shows that pressing again registers no second animator.
        List<?> listeners = ReflectionHelpers.getField(pane, "mPanelSlideListeners");
        assertEquals(1, listeners.stream().filter(listener -> listener instanceof PanelSlideAnimator).count());
        slide(pane, false);
        assertTrue(played[1] instanceof TranslateAnimation);
        assertTrue(onScreen(R.id.button7));
        assertFalse(onScreen(R.id.buttonSin));
    }

    /**
     * False for views pushed outside the window as well as hidden ones, which is how the closed
     * pane's keys are told apart.
     */
    private boolean onScreen(int id) {
        return activity.findViewById(id).getGlobalVisibleRect(new Rect());
    }

    /**
     * Plays the pane's slide frame by frame, as drawing would, until it is open or closed.
     */
    private static void slide(SlidingPaneLayout pane, boolean open) {
        // Sixty frames of 16 ms cover about one second of clock. computeScroll is what moves a
        // settling pane on each drawn frame, so calling it by hand advances the slide one step per
        // frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pane.computeScroll();
        }
        assertEquals(open, pane.isOpen());
    }

    /**
     * Joins the labels of the six keys that shift relabels, separated by single spaces, in the
     * order the expected strings use.
     */
    private String labels() {
        StringBuilder labels = new StringBuilder();
        for (int id : new int[] {R.id.buttonSin, R.id.buttonCos, R.id.buttonTan, R.id.buttonRoot, R.id.buttonLn, R.id.buttonLog}) {
            labels.append(labels.length() == 0 ? "" : " ").append(text(id));
        }
        return labels.toString();
    }
}
