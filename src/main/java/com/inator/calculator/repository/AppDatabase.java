/*
 * Room generates the subclass and the historyDao implementation; HistoryEntry is the only table,
 * at version 1, with no schema file exported.
 */
package com.inator.calculator.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.HistoryDao;
import currency.HistoryEntry;

/**
 * The "history_database" Room database; the first HistoryViewModel2 builds it and keeps it in
 * INSTANCE.
 */
@Database(entities = {HistoryEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
   /**
    * The lock taken while INSTANCE is built.
    */
   public static final Companion Companion = new Companion();

   // Volatile so that a database built under the lock is seen whole by threads that read it
   // without the lock.
   public static volatile AppDatabase INSTANCE;

   public abstract HistoryDao historyDao();

   public static final class Companion {
      private Companion() {
      }
   }
}
