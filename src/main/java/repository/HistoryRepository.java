/*
 * Opens the SharedPreferences file named "Settings" in private mode from the application and
 * exposes it for reading and writing.
 */
package repository;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared store of the converters' settings, such as the chosen currencies.
 */
public final class HistoryRepository {
   /**
    * Starts null, and AppTest sets it back to null before every test.
    */
   public static HistoryRepository instance;

   public final SharedPreferences preferences;

   public HistoryRepository(Application application) {
      this.preferences = application.getSharedPreferences("Settings", Context.MODE_PRIVATE);
   }
}
