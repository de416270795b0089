package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;

import java.util.List;

public final class ProgressViewModel extends androidx.lifecycle.AndroidViewModel {

    private final com.brivotor.blackjack.data.CountingRepository repository;
    private final LiveData<List<com.brivotor.blackjack.data.Counting>> progress;

    /**
     * Same shared-database setup as HistoryViewModel2, but for counting records.
     */
    public ProgressViewModel(Application application) {
        super(application);
        com.brivotor.blackjack.data.CountingDao dao = AppDatabase.companion.getDatabase(application).getCountingDao();
        repository = new com.brivotor.blackjack.data.CountingRepository(dao);
        // The start date is read once, when this view model is created, and passed to the query.
        progress = repository.getCounting(StatisticsTracker.INSTANCE.getStartDate());
    }

    public static final com.brivotor.blackjack.data.CountingRepository getRepository(ProgressViewModel viewModel) {
        return viewModel.repository;
    }

    public final LiveData<List<com.brivotor.blackjack.data.Counting>> getProgress() {
        return progress;
    }
}
