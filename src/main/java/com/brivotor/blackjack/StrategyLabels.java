/*
 * Holds four strategy label string resource ids in a fixed order; the getter returns the shared
 * array itself.
 */
package com.brivotor.blackjack;

public final class StrategyLabels {
    private static final Integer[] strategyLabels = new Integer[]{
            R.string.strategy_hard,
            R.string.strategy_soft,
            R.string.strategy_split,
            R.string.strategy_counting
    };

    public static Integer[] getStrategyLabels() {
        return strategyLabels;
    }
}
