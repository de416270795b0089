/*
 * Empty marker type; StrategyRepository casts it to StrategyDaoImpl.
 */
package com.brivotor.blackjack.data;

public interface StrategyDao {
}
