/*
 * Exposes stored history entries as live data. The constructor reuses AppDatabase.INSTANCE when it
 * is set; otherwise it builds a Room database named "history_database" and stores it there. It
 * then asks the database's DAO for all rows.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import app.data.HistoryDao;

import com.inator.calculator.repository.AppDatabase;

import currency.HistoryEntry;

import java.util.List;

public final class HistoryViewModel2 extends AndroidViewModel {
    public final MutableLiveData<HistoryEntry> mutableHistory = new MutableLiveData<>();

    /**
     * This is the same object as mutableHistory, typed as a plain MutableLiveData for outside
     * readers.
     */
    public final MutableLiveData history = this.mutableHistory;

    public final HistoryDao historyHelper;

    public final LiveData<List<HistoryEntry>> historyList;

    public HistoryViewModel2(Application application) {
        super(application);
        AppDatabase.Companion companion = AppDatabase.Companion;
        AppDatabase database = AppDatabase.INSTANCE;
        if (database == null) {
            // The build runs under the companion object's lock, and the result is kept in
            // AppDatabase.INSTANCE for later view models.
            synchronized (companion) {
                Context applicationContext = application.getApplicationContext();
                if ("history_database".trim().isEmpty()) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString());
                } else {
                    AppDatabase built = Room.databaseBuilder(applicationContext, AppDatabase.class, "history_database").build();
                    AppDatabase.INSTANCE = built;
                    database = built;
                }
            }
        }
        HistoryDao helper = database.historyDao();
        this.historyHelper = helper;
        // getAll() returns LiveData, which Room fills off the main thread once it has an active
        // observer.
        this.historyList = helper.getAll();
    }
}
