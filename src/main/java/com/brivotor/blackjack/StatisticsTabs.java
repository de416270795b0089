package com.brivotor.blackjack;

/**
 * Title order sets page indexes: 0 hard, 1 soft, 2 split, 3 counting.
 */
public final class StatisticsTabs {

    /**
     * Title resources of the statistics tabs, in page order.
     */
    private static final Integer[] tabTitles = new Integer[]{R.string.statistics_tab_hard, R.string.statistics_tab_soft, R.string.statistics_tab_split, R.string.statistics_tab_counting};

    public static final Integer[] getTabTitles() {
        return tabTitles;
    }
}
