/*
 * Room generates this DAO. getAll's LiveData emits again whenever the history table changes, and
 * deleteById matches the position column rather than a separate id.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import currency.HistoryEntry;

import java.util.List;

/**
 * Reads and writes the calculator history, oldest entry first.
 */
@Dao
public interface HistoryDao {
   @Query("SELECT * FROM history ORDER BY position")
   LiveData<List<HistoryEntry>> getAll();

   @Insert
   void insert(HistoryEntry entry);

   @Query("DELETE FROM history WHERE position = :id")
   void deleteById(int id);

   @Query("DELETE FROM history")
   void deleteAll();
}
