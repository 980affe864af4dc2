/*
 * Keeps the application's Resources for later lookups; the static instance starts null and AppTest
 * clears it before every test.
 */
package repository;

import android.app.Application;
import android.content.res.Resources;

/**
 * Gives the unit converter the resources that hold its unit and rate arrays.
 */
public final class UnitRepository {
   public static UnitRepository instance;

   public final Resources mResources;

   public UnitRepository(Application application) {
      this.mResources = application.getResources();
   }
}
