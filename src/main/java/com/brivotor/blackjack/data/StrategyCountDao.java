/*
 * Empty marker type; the repository casts it to StrategyCountDaoImpl.
 */
package com.brivotor.blackjack.data;

public interface StrategyCountDao {
}
