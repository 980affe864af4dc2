/*
 * Builds the calculator page in onViewCreated: every key, label and field gets a listener object
 * that holds the fragment, and those listeners act on the fragment's CalculatorViewModel. The view
 * model's LiveData values flow back into the views through binder objects. The history panel's
 * menu and the activity-wide HistoryViewModel2 let a stored entry be loaded or the history
 * cleared. Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
 * are added again on the next onViewCreated.
 */
package app.calculator.listeners

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import app.viewmodel.CalculatorViewModel
import app.viewmodel.HistoryViewModel2
import app.viewmodel.deleteAllHistory
import com.google.android.material.textfield.TextInputEditText
import com.inator.calculator.R
import com.inator.calculator.views.DraggablePanel
import currency.HistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The calculator page: the display, the keypad with its scientific pane, and the history panel.
 */
class CalculatorFragment : Fragment(R.layout.fragment_calculator) {

    companion object {
        /**
         * The page's place in the pager; MainActivity adds this fragment first.
         */
        const val INDEX = 0
    }

    /**
     * Scoped to this fragment. It is public because the keypad listeners, which are given the
     * fragment, reach the view model through it.
     */
    val viewModel: CalculatorViewModel by viewModels()
    /**
     * Scoped to the activity rather than the fragment, so it outlives this page's view and is the
     * same instance for any fragment of that activity that asks for it.
     */
    private val historyViewModel: HistoryViewModel2 by activityViewModels()

    /**
     * The menu of the expanded history panel: clear the history, or go back up to the calculator.
     */
    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.history, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.clearHistory -> {
                // The delete runs on the IO dispatcher, off the main thread, in the shared view
                // model's scope, so it goes on if only this view is destroyed.
                historyViewModel.viewModelScope.launch(Dispatchers.IO) { historyViewModel.deleteAllHistory() }
                true
            }
            android.R.id.home -> {
                // a() collapses the panel; returning true consumes the home press so it goes no
                // further.
                requireView().findViewById<DraggablePanel>(R.id.historyPanel).a()
                true
            }
            else -> false
        }
    }

    /**
     * The views of fragment_calculator that the listeners and observers read.
     */
    class CalculatorViews(view: View) {
        @JvmField val inputGroup: LinearLayout = view.findViewById(R.id.inputGroup)
        @JvmField val out: LinearLayout = view.findViewById(R.id.out)
        @JvmField val outPreview: View = view.findViewById(R.id.outPreview)
        @JvmField val angleLabel: TextView = view.findViewById(R.id.angleLabel)
        @JvmField val expressionInput: TextInputEditText = view.findViewById(R.id.expressionInput)
        /**
         * The same view as expressionInput, under a second name for code that uses that one.
         */
        @JvmField val inputExpression: TextInputEditText = expressionInput
        @JvmField val resultText: TextView = view.findViewById(R.id.resultText)
        @JvmField val historyPanel: DraggablePanel = view.findViewById(R.id.historyPanel)
        @JvmField val slidingPane: SlidingPaneLayout = view.findViewById(R.id.slidingPane)
        @JvmField val panelView: View = view.findViewById(R.id.panelView)
        @JvmField val shiftButton: Button = view.findViewById(R.id.buttonShift)
        @JvmField val sinButton: Button = view.findViewById(R.id.buttonSin)
        @JvmField val cosButton: Button = view.findViewById(R.id.buttonCos)
        @JvmField val tanButton: Button = view.findViewById(R.id.buttonTan)
        @JvmField val squareButton: Button = view.findViewById(R.id.buttonRoot)
        @JvmField val lnButton: Button = view.findViewById(R.id.buttonLn)
        @JvmField val logButton: Button = view.findViewById(R.id.buttonLog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val views = CalculatorViews(view)
        // Each key's place in its list is the handler type of its listener.
        intArrayOf(
            R.id.button0, R.id.buttonPlus, R.id.buttonDivide, R.id.buttonDot, R.id.buttonTan,
            R.id.buttonLog, R.id.buttonClose, R.id.button4, R.id.button7
        ).forEachIndexed { type, id -> view.findViewById<View>(id).setOnClickListener(BasicKeypadListener(type, this)) }
        intArrayOf(
            R.id.buttonE, R.id.buttonMultiply, R.id.buttonPower, R.id.button1, R.id.buttonLn, R.id.buttonOpen,
            R.id.buttonShift, R.id.buttonEquals, R.id.button3, R.id.button6, R.id.button9
        ).forEachIndexed { type, id -> view.findViewById<View>(id).setOnClickListener(AdvancedKeypadListener(type, this)) }
        intArrayOf(
            R.id.buttonPi, R.id.buttonMinus, R.id.buttonPercent, R.id.buttonSin, R.id.buttonCos, R.id.buttonRoot,
            R.id.buttonFactorial, R.id.button2, R.id.button5, R.id.button8
        ).forEachIndexed { type, id -> view.findViewById<View>(id).setOnClickListener(ScientificKeypadListener(this, type)) }

        // The same listener class serves the angle label and the delete key; the last argument, 0
        // or 1, picks which one it acts for.
        views.angleLabel.setOnClickListener(ToggleOrBackspaceListener(views, this, 0))
        view.findViewById<View>(R.id.buttonDelete).apply {
            setOnClickListener(ToggleOrBackspaceListener(views, this@CalculatorFragment, 1))
            setOnLongClickListener(ClearLongClickListener(this@CalculatorFragment))
        }
        // The keypad enters the text, so the soft keyboard stays hidden.
        views.expressionInput.showSoftInputOnFocus = false
        // With the soft keyboard off, taps and long presses on the field go to these listeners,
        // which are given the field itself.
        views.expressionInput.setOnClickListener(CursorPositionClickListener(this, views.expressionInput))
        views.expressionInput.setOnLongClickListener(CursorLongClickListener(this, views.expressionInput))
        views.panelView.setOnClickListener(SlidingPaneToggleListener(views, this))
        views.historyPanel.addPanelSlideListener(SlidingPanelListener(views, this))

        // The expression is shown before the cursor moves, so the new position is inside it.
        val expressionBinder = ResultTextBinder(views, this)
        val resultBinder = SecondaryTextBinder(views)
        val selectionSetter = SelectionSetter(views)
        val buttonLabeler = ScientificButtonLabeler(views, this)
        val historyBinder = HistoryEntryBinder(views)
        // LiveData delivers its current value to a new observer once the view is started, so each
        // binder also gets values held from before, such as after a rotation.
        viewModel.expression.observe(viewLifecycleOwner) { expressionBinder.invoke(it) }
        viewModel.result.observe(viewLifecycleOwner) { resultBinder.invoke(it) }
        viewModel.cursorPosition.observe(viewLifecycleOwner) { selectionSetter.invoke(it) }
        viewModel.inverseMode.observe(viewLifecycleOwner) { buttonLabeler.invoke(it) }
        // A loaded entry becomes the expression that the keys go on from, with the cursor at its end.
        historyViewModel.history.observe(viewLifecycleOwner) {
            historyBinder.invoke(it)
            // The observed value is cast to HistoryEntry; any other value throws
            // ClassCastException here.
            val expr = (it as HistoryEntry).expr
            // Setting the expression triggers the expression observer above, and setting the
            // cursor afterwards keeps the order the binders expect.
            viewModel.expression.value = expr
            viewModel.cursorPosition.value = expr.length
            // The decimal flag looks only at the number at the end. For "12.5+3.14" the tail
            // "3.14" has a point, so it is true. For "2.5×7" the tail is "7", and for "sin(" it is
            // empty, so it is false.
            viewModel.isDecimalEntered = '.' in expr.takeLastWhile { it.isDigit() || it == '.' }
        }
    }
}
