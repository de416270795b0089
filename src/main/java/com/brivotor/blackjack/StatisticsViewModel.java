/*
 * Exposes history rows from the database since the start date of the tracker's current range. The
 * constructor builds a repository from the app database's history DAO and asks it once for history
 * since getStartDate.
 */
package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.History;
import com.brivotor.blackjack.data.HistoryDao;
import com.brivotor.blackjack.data.HistoryRepository;

import java.util.List;

public final class StatisticsViewModel extends AndroidViewModel {

    private final HistoryRepository repository;

    private final LiveData<List<History>> history;

    public final LiveData<List<History>> getHistory() {
        return history;
    }

    public StatisticsViewModel(Application application) {
        super(application);

        HistoryDao historyDao = AppDatabase.companion.getDatabase(application).getHistoryDao();
        repository = new HistoryRepository(historyDao);
        // The start date is computed once here; changing the range later does not alter the
        // Calendar passed in.
        history = repository.getHistorySince(StatisticsTracker.INSTANCE.getStartDate());
    }

}
