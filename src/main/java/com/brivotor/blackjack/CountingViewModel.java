/*
 * Gives counting screens their counting records as LiveData, through a CountingRepository built on
 * the shared AppDatabase. The record query is filtered by StatisticsTracker's start date.
 */
package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Counting;
import com.brivotor.blackjack.data.CountingDao;
import com.brivotor.blackjack.data.CountingRepository;

import java.util.List;

public final class CountingViewModel extends AndroidViewModel {

    private final CountingRepository repository;
    private final LiveData<List<Counting>> counting;

    /**
     * Same shared-database setup as ChallengeViewModel, but for counting records.
     */
    public CountingViewModel(Application application) {
        super(application);
        CountingDao dao = AppDatabase.companion.getDatabase(application).getCountingDao();
        repository = new CountingRepository(dao);
        // The start date is read once, when the view model is created, and passed to the
        // repository query.
        counting = repository.getCounting(StatisticsTracker.INSTANCE.getStartDate());
    }

    /**
     * Static, so the view model is passed in explicitly; it returns the repository built in the
     * constructor.
     */
    public static final CountingRepository getRepository(CountingViewModel viewModel) {
        return viewModel.repository;
    }

    public final LiveData<List<Counting>> getCounting() {
        return counting;
    }
}
