/*
 * Opens the private preferences once per instance; the fetching flag starts false.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

/**
 * The one shared store of the "Exchange-Rates" preferences and of the flag that is true while
 * rates are being fetched.
 */
public final class PrefsHistoryStore {
   /**
    * The constructor never assigns this, so it stays null until other code stores an instance
    * here.
    */
   public static PrefsHistoryStore instance;

   public final SharedPreferences prefs;
   public final MutableLiveData<Boolean> liveData = new MutableLiveData<>(false);

   public PrefsHistoryStore(Context context) {
      this.prefs = context.getSharedPreferences("Exchange-Rates", Context.MODE_PRIVATE);
   }
}
