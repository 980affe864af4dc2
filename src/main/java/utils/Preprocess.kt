/*
 * Rewrites a calculator expression for mXparser as one chain of string replacements, after
 * switching mXparser's global angle mode.
 */
package utils

import app.math.AngleMode
import org.mariuszgromada.math.mxparser.mXparser

/**
 * Turns the expression as the calculator shows it into mXparser's syntax, closing brackets left
 * open, and sets mXparser's angle unit from [AngleMode].
 */
fun preprocess(expression: String): String {
    // Sets global mXparser state, so the unit in force when this runs applies to the calculation
    // that follows.
    if (AngleMode.isRadians) mXparser.setRadiansMode() else mXparser.setDegreesMode()
    // Only a surplus of '(' is closed: "2×(1+2" counts 1 and becomes "2*(1+2)". A surplus of ')'
    // gives a negative count, which maxOf turns into nothing appended.
    val openBrackets = expression.count { it == '(' } - expression.count { it == ')' }
    // Order matters: π must already be pi for the regex to wrap "√pi". √ followed by a number, pi
    // or e gets brackets, as √9 → sqrt(9), while a √ before '(' just becomes sqrt.
    return (expression + ")".repeat(maxOf(openBrackets, 0)))
        .replace('×', '*')
        .replace('÷', '/')
        .replace('%', '#')
        .replace("π", "pi")
        .replace("²", "^2")
        .replace("log(", "log10(")
        .replace(Regex("√([0-9.]+|pi|e)"), "sqrt($1)")
        .replace("√", "sqrt")
}
