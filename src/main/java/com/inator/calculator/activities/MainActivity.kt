/*
 * Sets up the layout, the toolbars and the pager in onCreate. The lateinit fields can be used only
 * after that, and other code reaches the toolbars and pager through them.
 */
package com.inator.calculator.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.calculator.listeners.CalculatorFragment
import app.calculator.listeners.ConverterFragment
import app.calculator.listeners.CurrencyFragment
import app.history.HistoryPagerAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.inator.calculator.R
import databinding.ActivityMainBinding

/**
 * The app's start: the calculator, currency and unit pages in a pager under a toolbar, which the
 * calculator's history panel swaps for its expanded toolbar while it is open.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var expandedToolbar: MaterialToolbar
    lateinit var collapsedToolbar: MaterialToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        binding = ActivityMainBinding(findViewById(R.id.viewPager))
        expandedToolbar = findViewById(R.id.expandedToolbar)
        collapsedToolbar = findViewById(R.id.collapsedToolbar)
        // Only the collapsed toolbar shows at the start, and it serves as the action bar.
        expandedToolbar.visibility = View.GONE
        setSupportActionBar(collapsedToolbar)
        // apply fills the adapter before it is assigned. Page 0 is the calculator, matching
        // CalculatorFragment.INDEX, followed by currency and then the converter.
        binding.viewPager.adapter = HistoryPagerAdapter(this).apply {
            fragments.add(CalculatorFragment())
            fragments.add(CurrencyFragment())
            fragments.add(ConverterFragment())
        }
    }

    /**
     * Turns paging back on once the history panel has closed.
     */
    fun onPanelCollapsed() {
        // ViewPager2 then takes horizontal swipes again.
        binding.viewPager.isUserInputEnabled = true
    }
}
