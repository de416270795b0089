package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Strategy;
import com.brivotor.blackjack.data.StrategyCount;
import com.brivotor.blackjack.data.StrategyCountDao;
import com.brivotor.blackjack.data.StrategyCountRepository;
import com.brivotor.blackjack.data.StrategyDao;
import com.brivotor.blackjack.data.StrategyRepository;

import java.util.List;

/**
 * Both LiveData streams are obtained once, in the constructor, and kept for the ViewModel's life.
 * Observers that reattach after a configuration change get the same streams instead of new
 * queries.
 */
public final class LevelViewModel extends AndroidViewModel {
    private final LiveData<List<Strategy>> levels;
    private final LiveData<List<StrategyCount>> progress;
    private final StrategyRepository levelRepository;
    private final StrategyCountRepository progressRepository;

    public LevelViewModel(Application application) {
        super(application);

        // Level definitions are read through getStrategyDao, and progress counts through
        // getStrategyCountDao.
        StrategyDao strategyDao = AppDatabase.companion.getDatabase(application).getStrategyDao();
        this.levelRepository = new StrategyRepository(strategyDao);
        this.levels = levelRepository.getStrategies();
        StrategyCountDao strategyCountDao = AppDatabase.companion.getDatabase(application).getStrategyCountDao();
        this.progressRepository = new StrategyCountRepository(strategyCountDao);
        this.progress = progressRepository.getStrategyCounts();
    }

    final StrategyRepository getStrategyRepository() {
        return this.levelRepository;
    }

    final StrategyCountRepository getStrategyCountRepository() {
        return this.progressRepository;
    }

    public final LiveData<List<Strategy>> getLevels() {
        return this.levels;
    }

    public final LiveData<List<StrategyCount>> getProgress() {
        return this.progress;
    }
}
