/*
 * Passes calls through to the DAO, casting it to StrategyCountDaoImpl each time, so a different
 * implementation fails with ClassCastException. The LiveData list is fetched once in the
 * constructor, and every getStrategyCounts call returns that same object.
 */
package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StrategyCountRepository {

  private final StrategyCountDao dao;
    
  private final LiveData<List<StrategyCount>> strategyCounts;
    
  public StrategyCountRepository(StrategyCountDao strategyCountDao) {
  	dao = strategyCountDao;
  	strategyCounts = ((StrategyCountDaoImpl)strategyCountDao).getAll();
  }
    
  public final LiveData<List<StrategyCount>> getStrategyCounts() {
  	return strategyCounts;
  }
    
  public final Object insert(StrategyCount strategyCount, Continuation<? super Unit> continuation) {
  	return ((StrategyCountDaoImpl)dao).insert(strategyCount, continuation);
  }
    
  public final Object delete(StrategyCount strategyCount, Continuation<? super Unit> continuation) {
  	return ((StrategyCountDaoImpl)dao).delete(strategyCount, continuation);
  }
}
