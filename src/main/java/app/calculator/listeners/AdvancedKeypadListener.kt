/*
 * Routes clicks from the advanced keypad to the calculator fragment's view model, with one
 * listener instance per key chosen by handlerType. Most keys forward a fixed digit, operator or
 * string. Key 6 toggles inverse mode and key 4 adds the button's label. Key 7 evaluates the
 * current expression with mXparser, publishes the formatted result and records it in history.
 */
package app.calculator.listeners

import android.view.View
import android.widget.Button
import com.inator.calculator.R
import app.util.ViewUtils.formatNumber
import org.mariuszgromada.math.mxparser.Expression
import utils.preprocess

/**
 * A listener for handling advanced keypad interactions in the calculator fragment.
 *
 * @param handlerType Selects the key handled.
 * @param target The CalculatorFragment that hosts the keypad.
 */
class AdvancedKeypadListener(private val handlerType: Int, private val target: Any) : View.OnClickListener {
    /**
     * Handles click events for the advanced keypad in the calculator fragment.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        val fragment = target as CalculatorFragment
        when (handlerType) {
            3 -> fragment.viewModel.inputDigit('1')
            8 -> fragment.viewModel.inputDigit('3')
            9 -> fragment.viewModel.inputDigit('6')
            6 -> {
                val inverse = fragment.viewModel
                // Flips the inverse flag; a null value throws here because of the non-null
                // assertion.
                inverse.inverseMode.value = !inverse.inverseMode.value!!
            }
            7 -> {
                val calc = fragment.viewModel
                val activity = fragment.requireActivity()
                val result = calc.result
                val input = calc.expression
                val buffer = input.value!!
                try {
                    // An empty input throws here and ends in the error text
                    val lastSymbol = buffer[buffer.length - 1]
                    val operatorSet = calc.operators
                    // An expression ending in an operator, such as "5+", is not evaluated, and the
                    // result, preview, cursor and history all stay as they were.
                    if (operatorSet.contains(lastSymbol)) {
                        return
                    }
                    var answer = 0.0
                    if (buffer.isNotEmpty()) {
                        val rawInput = input.value!!
                        val preprocessedString = preprocess(rawInput)
                        // preprocess rewrites the raw text before mXparser parses it, and
                        // formatNumber turns the returned Double into the shown text.
                        answer = Expression(preprocessedString).calculate()
                        result.value = formatNumber(answer)
                    }
                    calc.preview.value = ""
                    // Moves the cursor to the end of the input, or to 0 if the input value is
                    // null.
                    calc.cursorPosition.value = input.value?.length ?: 0

                    // Only inputs that the validator pattern does not fully match are added to
                    // history, each paired with the formatted answer.
                    val isEncoded = calc.validator.pattern.matcher(buffer).matches()
                    if (!isEncoded) {
                        calc.recordHistory(buffer, formatNumber(answer))
                    }
                } catch (e: Exception) {
                    // Any exception from indexing, preprocessing or evaluation replaces the result
                    // with the error string, and history is left untouched.
                    result.value = activity.getString(R.string.error_text)
                }
            }
            5 -> fragment.viewModel.appendString('('.toString())
            0 -> fragment.viewModel.inputDigit('e')
            4 -> {
                val button = v as Button
                // Only the exact label "ln" goes through appendFunction; any other label on this
                // key is appended as plain text.
                val isLn = button.text.toString() == "ln"
                if (isLn) {
                    fragment.viewModel.appendFunction(button.text)
                } else {
                    fragment.viewModel.appendString(button.text.toString())
                }
            }
            1 -> fragment.viewModel.inputOperator('×')
            2 -> fragment.viewModel.inputOperator('^')
            else -> fragment.viewModel.inputDigit('9')
        }
    }
}
