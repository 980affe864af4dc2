/*
 * Keeps the unit converter in step with its spinners and input: each change copies the whole form
 * into the view model's LiveData fields and calls convert. Observers then copy the result, label
 * and hint back into the views. Choosing a category swaps both unit spinners to that category's
 * array, so conversion waits until the first category has been selected.
 */
package app.calculator.listeners

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.viewmodel.ConverterViewModel
import com.inator.calculator.R

/**
 * The unit page: a category, a unit to convert from and one to convert to, the value and its
 * result in [ConverterViewModel].
 */
class ConverterFragment : Fragment(R.layout.fragment_converter) {
    private val viewModel: ConverterViewModel by viewModels()

    /**
     * Unwraps one of the view model's Lazy fields; the cast is unchecked, so a wrong T fails only
     * where a value is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> live(value: Lazy<*>) = value.value as MutableLiveData<T>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val categories = view.findViewById<Spinner>(R.id.categorySpinner)
        val from = view.findViewById<Spinner>(R.id.fromSpinner)
        val to = view.findViewById<Spinner>(R.id.toSpinner)
        val input = view.findViewById<EditText>(R.id.converterInput)
        // Turns the typed array of string-array ids into plain ints and recycles it. Its entries
        // must follow the order of unit_categories, since a category's position indexes this
        // array.
        val unitArrays = resources.obtainTypedArray(R.array.category_units).let { array ->
            IntArray(array.length()) { array.getResourceId(it, 0) }.also { array.recycle() }
        }
        val item = android.R.layout.simple_spinner_dropdown_item

        // Copies every field before converting, so convert sees one consistent snapshot of the
        // form.
        fun convert() {
            live<String>(viewModel.category).value = categories.selectedItem.toString()
            live<Int>(viewModel.fromPosition).value = from.selectedItemPosition
            live<Int>(viewModel.toPosition).value = to.selectedItemPosition
            live<String>(viewModel.unitHint).value = from.selectedItem.toString()
            live<String>(viewModel.unitLabel).value = to.selectedItem.toString()
            live<String>(viewModel.inputValue).value = input.text.toString()
            // A lone "." is no number yet: the result waits for a digit.
            try {
                viewModel.convert()
            } catch (e: NumberFormatException) {
            }
        }

        // One listener for both unit spinners, since a change on either side needs the same full
        // conversion.
        val unitChosen = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) = convert()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        categories.adapter = ArrayAdapter.createFromResource(requireContext(), R.array.unit_categories, item)
        categories.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A new category brings its own units, both sides starting on the first.
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val units = unitArrays[position]
                from.adapter = ArrayAdapter.createFromResource(requireContext(), units, item)
                to.adapter = ArrayAdapter.createFromResource(requireContext(), units, item)
                convert()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        from.onItemSelectedListener = unitChosen
        to.onItemSelectedListener = unitChosen
        // Before the first category is selected the unit spinners have no adapter, so typing alone
        // does not convert.
        input.doAfterTextChanged { if (from.adapter != null) convert() }

        live<String>(viewModel.result).observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.converterResult).text = it }
        viewModel.getUnitLabel().observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.unitLabel).text = it }
        // The input hint follows the name of the unit converted from, which convert sets.
        live<String>(viewModel.unitHint).observe(viewLifecycleOwner) { input.hint = it }
    }
}
