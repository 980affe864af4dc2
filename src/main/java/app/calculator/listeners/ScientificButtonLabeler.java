/*
 * Relabels the scientific keys whenever the shift state arrives, as a Function1 callback taking a
 * Boolean. True gives the shift key a colorOnPrimary tint with colorPrimary text and sets the
 * shifted labels on six keys. False gives it a transparent tint with colorOnPrimary text and
 * restores the normal labels. Only labels and colours change here.
 */
package app.calculator.listeners;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.inator.calculator.R;

import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScientificButtonLabeler extends Lambda implements Function1 {
    public final CalculatorFragment fragment;
    public final CalculatorFragment.CalculatorViews views;

    public ScientificButtonLabeler(CalculatorFragment.CalculatorViews views, CalculatorFragment fragment) {
        super(1);
        this.fragment = fragment;
        this.views = views;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean shiftedValue = (Boolean) value;
        // The value is unboxed next, so a null Boolean fails here with a named check instead of a
        // bare unboxing error.
        Intrinsics.checkNotNullExpressionValue(shiftedValue, "it");
        boolean shifted = shiftedValue;
        Fragment fragment = this.fragment;
        CalculatorFragment.CalculatorViews views = this.views;
        TextView button;
        int textId;
        // Shifted mode shows the inverse functions and highlights the shift button
        if (shifted) {
            // Colours are resolved from theme attributes on each call, so they follow whatever
            // theme the context has at that moment.
            int primary = ViewUtils.resolveColor(fragment.requireContext(), R.attr.colorPrimary);
            int onPrimary = ViewUtils.resolveColor(fragment.requireContext(), R.attr.colorOnPrimary);
            views.shiftButton.setBackgroundTintList(ColorStateList.valueOf(onPrimary));
            views.shiftButton.setTextColor(primary);
            views.sinButton.setText(R.string.asin);
            views.cosButton.setText(R.string.acos);
            views.tanButton.setText(R.string.atan);
            // The square key shows square when shifted and root otherwise; ln shows eRaisedTo and
            // log shows tenRaisedTo.
            views.squareButton.setText(R.string.square);
            views.lnButton.setText(R.string.eRaisedTo);
            button = views.logButton;
            textId = R.string.tenRaisedTo;
        } else {
            // The transparent tint removes the fill set by the shifted branch.
            views.shiftButton.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            int onPrimary = ViewUtils.resolveColor(fragment.requireContext(), R.attr.colorOnPrimary);
            views.shiftButton.setTextColor(onPrimary);
            views.sinButton.setText(R.string.sin);
            views.cosButton.setText(R.string.cos);
            views.tanButton.setText(R.string.tan);
            views.squareButton.setText(R.string.root);
            views.lnButton.setText(R.string.natural_log);
            button = views.logButton;
            textId = R.string.log;
        }

        // The log key is set once here, from the button and text id chosen by either branch.
        button.setText(textId);
        return Unit.INSTANCE;
    }
}
