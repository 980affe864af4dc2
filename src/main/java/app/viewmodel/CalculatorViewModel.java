/*
 * Holds the calculator's state in LiveData that CalculatorFragment observes. Every key goes
 * through insert, which splices text in at the clamped cursor and moves the cursor past it.
 * calculate evaluates the text with mXparser after preprocess, and recordHistory writes a finished
 * calculation on the IO dispatcher. The decimalEntered flag is kept by hand: operators and
 * functions reset it, while digits and plain strings leave it as it is.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import org.mariuszgromada.math.mxparser.Expression;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import app.util.ViewUtils;
import currency.HistoryEntry;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import utils.PreprocessKt;

/**
 * The calculator's expression, live result and cursor; keys insert at the cursor.
 */
public final class CalculatorViewModel extends AndroidViewModel {
   public final MutableLiveData<String> expression = new MutableLiveData<>("");
   public final MutableLiveData<String> result = new MutableLiveData<>("");
   public final MutableLiveData<String> preview = new MutableLiveData<>("");
   public final MutableLiveData<Integer> cursorPosition = new MutableLiveData<>(0);
   /**
    * True while the shift key shows the inverse functions.
    */
   public final MutableLiveData<Boolean> inverseMode = new MutableLiveData<>(false);
   /**
    * True once the number at the cursor has its decimal point.
    */
   public boolean decimalEntered = false;
   public final String operators = "+-×÷^%";
   public final Validator validator = new Validator();

   /**
    * A separate HistoryViewModel2 built directly, not the activity-scoped one the fragment
    * observes; only recordHistory uses it.
    */
   private final HistoryViewModel2 history;

   public CalculatorViewModel(Application application) {
      super(application);
      this.history = new HistoryViewModel2(application);
   }

   /**
    * These getter and setter names let Kotlin use isDecimalEntered as a property, as
    * CalculatorFragment does.
    */
   public final boolean isDecimalEntered() {
      return decimalEntered;
   }

   public final void setDecimalEntered(boolean entered) {
      decimalEntered = entered;
   }

   public final void inputDigit(char digit) {
      insert(String.valueOf(digit));
   }

   /**
    * An operator ends the number before it, so the next number may take a decimal point.
    */
   public final void inputOperator(char operator) {
      decimalEntered = false;
      insert(String.valueOf(operator));
   }

   public final void appendString(String text) {
      insert(text);
   }

   /**
    * Enters a function by its label, such as "sin(", which starts a new number.
    */
   public final void appendFunction(CharSequence name) {
      decimalEntered = false;
      insert(name + "(");
   }

   /**
    * Shows the value of the expression as the result, or nothing while it is incomplete.
    */
   public final void calculate() {
      String value;
      try {
         // mXparser returns NaN for an expression it cannot evaluate, such as "2+", and
         // formatNumber throws on NaN, so the result goes blank instead.
         value = ViewUtils.formatNumber(new Expression(PreprocessKt.preprocess(expression.getValue())).calculate());
      } catch (NumberFormatException e) {
         value = "";
      }
      result.setValue(value);
   }

   /**
    * Stores the expression and its answer with today's date in the history database.
    */
   public final void recordHistory(String expr, String answer) {
      String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
      HistoryEntry entry = new HistoryEntry(expr, answer, date);
      // Runs the insert on the IO dispatcher in viewModelScope, so it is cancelled if the view
      // model is cleared first.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
              (scope, continuation) -> InsertHistoryCoroutineKt.insertHistory(history, entry, continuation));
   }

   private void insert(String text) {
      String current = expression.getValue();
      // Clamps the cursor into the text: with "12+3", a cursor of 9 becomes 4 and −2 becomes 0.
      // Inserting "5" into "1+2" at position 1 gives "15+2" with the cursor at 2.
      int position = Math.max(0, Math.min(cursorPosition.getValue(), current.length()));
      expression.setValue(current.substring(0, position) + text + current.substring(position));
      cursorPosition.setValue(position + text.length());
   }

   /**
    * Tells a plain number, which "=" does not record, from an expression.
    */
   public static final class Validator {
      /**
       * Matched against a whole text, it accepts "-3.5", "7." and ".25" but not "2+3" or "-".
       */
      public final Pattern pattern = Pattern.compile("-?(\\d+\\.?\\d*|\\.\\d+)");
   }
}
