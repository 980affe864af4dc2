/*
 * Handles one basic keypad key per instance, with the key chosen by handlerType. Values 0 to 8
 * cast the fragment to CalculatorFragment and send a digit, an operator, a parenthesis, the
 * decimal point or the button's label to its view model. Any other value casts the fragment to
 * CurrencyFragment and swaps the selections of its two currency spinners, animating them only in
 * portrait orientation.
 */
package app.calculator.listeners

import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.fragment.app.Fragment
import com.inator.calculator.R

/**
 * A listener for handling basic keypad interactions in the calculator or currency fragments.
 *
 * @param handlerType Selects the key handled; values 0 to 8 are calculator keys, any other value swaps the currency spinners.
 * @param fragment The fragment that hosts the keypad.
 */
class BasicKeypadListener(private val handlerType: Int, private val fragment: Fragment) : View.OnClickListener {
    /**
     * Handles click events for the basic keypad in the calculator or currency fragment.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when (handlerType) {
            8 -> {
                // The cast is not checked against handlerType, so a key number from 0 to 8 paired
                // with a fragment of another type throws ClassCastException.
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.inputDigit('7')
            }
            7 -> {
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.inputDigit('4')
            }
            6 -> {
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.appendString(')'.toString())
            }
            4 -> {
                val calculatorFragment = fragment as CalculatorFragment
                val view = v as Button
                // Every label on this key goes through appendFunction, unlike key 5, which does so
                // only for "log".
                calculatorFragment.viewModel.appendFunction(view.text)
            }
            5 -> {
                val calculatorFragment = fragment as CalculatorFragment
                val view = v as Button

                // Only the exact label "log" is treated as a function; any other label is appended
                // as plain text.
                val isLog = view.text.toString() == "log"
                if (isLog) {
                    calculatorFragment.viewModel.appendFunction(view.text)
                } else {
                    calculatorFragment.viewModel.appendString(view.text.toString())
                }
            }
            3 -> {
                val calculatorFragment = fragment as CalculatorFragment
                val viewModel = calculatorFragment.viewModel
                // isDecimalEntered lets only one "." in; further presses do nothing while the flag
                // stays true.
                if (!viewModel.isDecimalEntered) {
                    viewModel.isDecimalEntered = true
                    viewModel.appendString(".")
                }
            }
            0 -> {
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.inputDigit('0')
            }
            2 -> {
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.inputOperator('÷')
            }
            1 -> {
                val calculatorFragment = fragment as CalculatorFragment
                calculatorFragment.viewModel.inputOperator('+')
            }
            else -> {
                val currencyFragment = fragment as CurrencyFragment
                val spinner1 = currencyFragment.binding!!.spinner1
                // The first spinner's position is read before any change, because setting spinner1
                // below would otherwise lose it before spinner2 is set.
                val firstPosition = spinner1.selectedItemPosition
                val isLandscape = currencyFragment.requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                val spinner2 = currencyFragment.binding!!.spinner2
                // In landscape the selections are swapped without any animation.
                if (!isLandscape) {
                    val oscillateUp = AnimationUtils.loadAnimation(currencyFragment.context, R.anim.move_up)
                    val oscillateDown = AnimationUtils.loadAnimation(currencyFragment.context, R.anim.move_down)
                    spinner1.startAnimation(oscillateDown)
                    spinner2.startAnimation(oscillateUp)
                    spinner1.startAnimation(oscillateUp)
                    spinner2.startAnimation(oscillateDown)
                }
                // For example, with spinner1 at 2 and spinner2 at 5, spinner1 becomes 5 and
                // spinner2 becomes 2; each change notifies any item-selected listener set on that
                // spinner.
                spinner1.setSelection(spinner2.selectedItemPosition)
                spinner2.setSelection(firstPosition)
            }
        }
    }
}
