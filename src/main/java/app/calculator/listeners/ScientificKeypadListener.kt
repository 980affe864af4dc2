package app.calculator.listeners

import android.view.View
import android.widget.Button

/**
 * A listener for handling scientific keypad interactions in the calculator.
 *
 * @param fragment The CalculatorFragment that hosts the keypad.
 * @param handlerType Selects the key handled.
 */
class ScientificKeypadListener(private val fragment: CalculatorFragment, private val handlerType: Int) : View.OnClickListener {
    /**
     * Handles click events for the scientific keypad in the calculator fragment.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // The button v matters only for keys 3, 4 and 5, which read its label and need v to be a
        // Button.
        when (handlerType) {
            7 -> fragment.viewModel.inputDigit('2')
            8 -> fragment.viewModel.inputDigit('5')
            6 -> fragment.viewModel.appendString('!'.toString())
            3 -> {
                val button = v as Button
                fragment.viewModel.appendFunction(button.text)
            }
            4 -> {
                val button = v as Button
                fragment.viewModel.appendFunction(button.text)
            }
            5 -> {
                val button = v as Button
                fragment.viewModel.appendString(button.text.toString())
            }
            // π is entered through inputDigit, the same path as a digit key.
            0 -> fragment.viewModel.inputDigit('π')
            1 -> fragment.viewModel.inputOperator('-')
            // Any handlerType outside 0 to 7 enters the digit 8.
            2 -> fragment.viewModel.inputOperator('%')
            else -> fragment.viewModel.inputDigit('8')
        }
    }
}
