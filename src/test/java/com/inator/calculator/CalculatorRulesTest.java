/*
 * Checks the calculator's evaluation rules without an activity. Expressions as shown on screen go
 * through preprocess into an mXparser Expression, and ViewUtils.formatNumber's output is checked
 * on edge values. preprocess sets mXparser's angle mode from the static AngleMode flag, so the
 * flag is reset to degrees after every test.
 */
package com.inator.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.mariuszgromada.math.mxparser.Expression;

import app.math.AngleMode;
import app.util.ViewUtils;
import utils.PreprocessKt;

public class CalculatorRulesTest {
    @After
    public void degrees() {
        AngleMode.isRadians = false;
    }

    private static double evaluate(String shown) {
        // Malformed text yields NaN rather than an exception, which the last asserts of the next
        // test rely on.
        return new Expression(PreprocessKt.preprocess(shown)).calculate();
    }

    @Test
    public void preprocessTurnsTheShownSymbolsIntoMxparserSyntax() {
        // Tolerance 0 where the result is exact in binary; 1e-12 where π, e or a logarithm brings
        // rounding.
        assertEquals(1.5, evaluate("2×3÷4"), 0);
        assertEquals(2 * Math.PI, evaluate("2×π"), 1e-12);
        assertEquals(3, evaluate("√9"), 0);
        assertEquals(4, evaluate("√(16)"), 0);
        // √e goes through the regex and becomes sqrt(e). √(16) has no number right after √, so the
        // plain replacement makes it sqrt(16).
        assertEquals(Math.sqrt(Math.E), evaluate("√e"), 1e-12);
        assertEquals(9, evaluate("3²"), 0);
        assertEquals(2, evaluate("log(100)"), 1e-12);
        assertEquals(1, evaluate("ln(e)"), 1e-12);
        // % becomes mXparser's modulo, so 7 mod 4 = 3, not a percentage.
        assertEquals(3, evaluate("7%4"), 0);
        // One '(' is left open, so one ')' is appended: 2*(1+2) = 6.
        assertEquals(6, evaluate("2×(1+2"), 0);
        // "2)(" is balanced in count, so nothing is appended and the malformed text gives NaN; so
        // does a trailing operator.
        assertTrue(Double.isNaN(evaluate("2)(")));
        assertTrue(Double.isNaN(evaluate("2+")));
    }

    @Test
    public void angleModeSetsTheUnitOfTrigonometry() {
        // In degrees, sin 30 = 0.5 and asin 0.5 = 30; the looser 1e-9 allows for conversion
        // rounding. With the flag set, the next preprocess switches mXparser to radians and the
        // same text gives Math's radian results.
        assertEquals(0.5, evaluate("sin(30)"), 1e-12);
        assertEquals(30, evaluate("asin(0.5)"), 1e-9);
        AngleMode.isRadians = true;
        assertEquals(Math.sin(30), evaluate("sin(30)"), 1e-12);
        assertEquals(Math.asin(0.5), evaluate("asin(0.5)"), 1e-12);
    }

    @Test
    public void formatNumberRoundsToFifteenDigitsAndRejectsWhatIsNoNumber() {
        // The first two values carry binary error that rounding to fifteen significant digits
        // removes, 0.1+0.2 being 0.30000000000000004. Trailing zeros go, no exponent appears for
        // 1e-7 or 1e20, negative zero prints as 0, and NaN or infinity throw
        // NumberFormatException.
        assertEquals("0.5", ViewUtils.formatNumber(0.49999999999999994));
        assertEquals("0.3", ViewUtils.formatNumber(0.1 + 0.2));
        assertEquals("14", ViewUtils.formatNumber(14.0));
        assertEquals("-2.5", ViewUtils.formatNumber(-2.50));
        assertEquals("0.0000001", ViewUtils.formatNumber(1e-7));
        assertEquals("100000000000000000000", ViewUtils.formatNumber(1e20));
        assertEquals("0", ViewUtils.formatNumber(-0.0));
        assertThrows(NumberFormatException.class, () -> ViewUtils.formatNumber(Double.NaN));
        assertThrows(NumberFormatException.class, () -> ViewUtils.formatNumber(Double.POSITIVE_INFINITY));
    }
}
