/*
 * Passes calls through to the DAO, casting it to StrategyDaoImpl each time, so any other
 * implementation fails with ClassCastException. The strategies LiveData is fetched once in the
 * constructor and shared by all callers.
 */
package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StrategyRepository {

  private final StrategyDao dao;
    
  private final LiveData<List<Strategy>> strategies;
    
  public StrategyRepository(StrategyDao strategyDao) {
  	this.dao = strategyDao;
  	this.strategies = ((StrategyDaoImpl)strategyDao).getAll();
  }
    
  public final LiveData<List<Strategy>> getStrategies() {
  	return strategies;
  }
    
  public final Object insert(Strategy strategy, Continuation<? super Unit> continuation) {
  	return ((StrategyDaoImpl)dao).insert(strategy, continuation);
  }
    
  public final Object delete(Strategy strategy, Continuation<? super Unit> continuation) {
	return ((StrategyDaoImpl)dao).delete(strategy, continuation);
  }
}
