/*
 * Builds two repositories, one for saved strategies and one for strategy counts, each over its DAO
 * from the database given by AppDatabase.companion.getDatabase. It keeps the LiveData each
 * repository exposes. Screens observe getStrategies and getStrategyCounts, while the
 * package-private getters give code in this package direct access to the repositories.
 */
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

public final class StrategyViewModel extends AndroidViewModel {
    private final LiveData<List<Strategy>> strategies;
    private final LiveData<List<StrategyCount>> strategyCounts;
    private final StrategyRepository strategyRepository;
    private final StrategyCountRepository strategyCountRepository;

    public StrategyViewModel(Application application) {
        super(application);

        // Custom strategies are read through getStrategyDao, and custom counts through
        // getStrategyCountDao.
        StrategyDao strategyDao = AppDatabase.companion.getDatabase(application).getStrategyDao();
        this.strategyRepository = new StrategyRepository(strategyDao);
        // The LiveData is fetched once here and the same object is returned on every call, so
        // observers share it for the life of the view model.
        this.strategies = strategyRepository.getStrategies();
        StrategyCountDao strategyCountDao = AppDatabase.companion.getDatabase(application).getStrategyCountDao();
        this.strategyCountRepository = new StrategyCountRepository(strategyCountDao);
        this.strategyCounts = strategyCountRepository.getStrategyCounts();
    }

    final StrategyRepository getStrategyRepository() {
        return this.strategyRepository;
    }

    final StrategyCountRepository getStrategyCountRepository() {
        return this.strategyCountRepository;
    }

    public final LiveData<List<Strategy>> getStrategies() {
        return this.strategies;
    }

    public final LiveData<List<StrategyCount>> getStrategyCounts() {
        return this.strategyCounts;
    }
}
