package com.brivotor.blackjack;

import com.brivotor.blackjack.data.Counting;
import com.brivotor.blackjack.data.History;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to compute player statistics from user history.
 */
public final class StatisticsTracker {

    /**
     * All state is static, so INSTANCE and every caller share one set of totals and maps.
     */
    public static final StatisticsTracker INSTANCE = new StatisticsTracker();

    /**
     * Totals for correct decisions vs. hard hands played.
     */
    private static int playerWins;

    private static int playerHands;

    /**
     * Totals for correct decisions vs. soft hands played.
     */
    private static int dealerWins;

    private static int dealerHands;

    /**
     * Totals for correct decisions vs. splittable hands played.
     */
    private static int doubleWins;

    private static int doubleHands;

    /**
     * Totals for correct vs. all card counting answers.
     */
    private static int cardWins;

    private static int cardTotal;

    /**
     * Hard hand stats by dealer card and player total
     */
    private static Map<Integer, Map<Integer, Tally>> playerHandStats = new LinkedHashMap<>();

    /**
     * Soft hand stats by dealer card and player card
     */
    private static Map<Integer, Map<Integer, Tally>> dealerCardStats = new LinkedHashMap<>();

    /**
     * Split hand stats by dealer card and player card 1
     */
    private static Map<Integer, Map<Integer, Tally>> cardValueStats = new LinkedHashMap<>();

    /**
     * Card counting stats by number of hands played, capped at 20
     */
    private static Map<Integer, Tally> runningCountStats = new LinkedHashMap<>();

    /**
     * Counts wins out of a total.
     */
    public static final class Tally {
        private int wins;

        private int total;

        public final int getWins() {
            return wins;
        }

        public final int getTotal() {
            return total;
        }

        /**
         * Scales the win ratio by cards; rounding follows computePercent.
         */
        public final int getWinPercent(int cards, boolean roundDown) {
            return StatisticsTracker.INSTANCE.computePercent(wins, total, cards, roundDown);
        }

        /**
         * Every call adds one to total and wins grows only on a win, so wins never exceeds total.
         */
        public final void record(boolean won) {
            ++total;
            if (won) {
                ++wins;
            }

        }

    }

    private static String dateRange = "today";

    private StatisticsTracker() { }

    /**
     * Returns wins / total scaled by cards and rounded as asked. Example: 7 of 9 with cards 100 is
     * 77.8, so 77 rounded down and 78 rounded up. With total 0 the division yields NaN, which the
     * int cast turns into 0.
     */
    private final int computePercent(int wins, int total, int cards, boolean roundDown) {
        return (int) (roundDown ? Math.floor((double) wins / (double) total * (double) cards) : Math.ceil((double) wins / (double) total * (double) cards));
    }

    /**
     * Adds one outcome at [key1][key2], creating the inner map and Tally on first use.
     * LinkedHashMap keeps keys in the order they first appear in the history.
     */
    private final void recordOutcome(Map<Integer, Map<Integer, Tally>> playerStats, int key1, int key2, boolean isWin) {
        Map<Integer, Tally> subStats;
        Tally theTally;
        if (playerStats.get(key1) == null) {
            playerStats.put(key1, new LinkedHashMap<>());
        }

        subStats = playerStats.get(key1);

        theTally = subStats != null ? subStats.get(key2) : null;

        if (theTally == null && subStats != null) {
            subStats.put(key2, new Tally());
        }

        if (subStats != null) {
            theTally = subStats.get(key2);
        }

        if (theTally != null) {
            theTally.record(isWin);
        }
    }

    /**
     * Rebuilds hard, soft and split totals from scratch and leaves card counting totals alone. The
     * maps are replaced, not cleared, so a map fetched before this call keeps its old counts.
     */
    public final void loadHandRecords(List<History> dbValues) {
        playerWins = 0;
        playerHands = 0;
        dealerWins = 0;
        dealerHands = 0;
        doubleWins = 0;
        doubleHands = 0;
        playerHandStats = new LinkedHashMap<>();
        dealerCardStats = new LinkedHashMap<>();
        cardValueStats = new LinkedHashMap<>();

        int outcome1;
        for (History history : dbValues) {
            Boolean playerCorrect;
            // Hard stats take non-soft hands whose correct answer is not a split.
            if (!history.isSoft() && !"P".equals(history.getCorrectValue())) {
                playerCorrect = history.isCorrect();
            } else {
                playerCorrect = null;
            }

            if (playerCorrect != null) {
                ++playerHands;
                if (Boolean.TRUE.equals(playerCorrect)) {
                    ++playerWins;
                }

                recordOutcome(playerHandStats, history.getDealerCardNumber(), history.getPlayerTotal(), playerCorrect);
            }

            Boolean dealerCorrect;
            // Soft stats take soft hands whose correct answer is not a split.
            if (history.isSoft() && !"P".equals(history.getCorrectValue())) {
                dealerCorrect = history.isCorrect();
            } else {
                dealerCorrect = null;
            }

            // Examples: A,7 and 7,A are both keyed 7; A,A is keyed 11.
            if (dealerCorrect != null) {
                // Soft hands are keyed by the player card that is not the ace
                outcome1 = history.getPlayerCard1Number() != 11 ? history.getPlayerCard1Number() : history.getPlayerCard2Number();
                ++dealerHands;
                if (Boolean.TRUE.equals(dealerCorrect)) {
                    ++dealerWins;
                }

                recordOutcome(dealerCardStats, history.getDealerCardNumber(), outcome1, dealerCorrect);
            }

            Boolean doubleCorrect;
            // Every splittable hand counts here, so one hand can also count in hard or soft stats.
            if (history.isSplittable()) {
                // Only a wrong answer where a split was expected or chosen counts against the player
                if (!history.isCorrect() && ("P".equals(history.getCorrectValue()) || "P".equals(history.getSelection()))) {
                    // Example: correct answer H, selection S, answered wrong. That is a loss in
                    // hard or soft stats but a win here.
                    doubleCorrect = false;
                } else {
                    doubleCorrect = true;
                }
            } else {
                doubleCorrect = null;
            }

            if (doubleCorrect != null) {
                ++doubleHands;
                if (Boolean.TRUE.equals(doubleCorrect)) {
                    ++doubleWins;
                }

                recordOutcome(cardValueStats, history.getDealerCardNumber(), history.getPlayerCard1Number(), doubleCorrect);
            }
        }
    }

    /**
     * Returns the start of the selected range at local midnight. all goes back 100 years, week 7
     * days, month 30 days, and today not at all. An unknown range behaves like today.
     */
    public final Calendar getStartDate() {
        Calendar date = Calendar.getInstance();
        String range = dateRange;
        // Switches on hashCode and then checks equals, so a different string with an equal hash
        // leaves the date unchanged.
        switch (range.hashCode()) {
            case 96673:
                if (!range.equals("all")) {
                    break;
                }

                // Field 1 is Calendar.YEAR.
                date.add(1, -100);
                break;
            case 3645428:
                if (!range.equals("week")) {
                    break;
                }

                // Field 5 is Calendar.DAY_OF_MONTH; add rolls over months and years.
                date.add(5, -7);
                break;
            case 104080000:
                if (!range.equals("month")) {
                    break;
                }

                date.add(5, -30);
                break;
            case 110534465:
                // "today" starts at midnight of the current day
                break;
        }

        // Fields 11 to 14 are hour of day, minute, second and millisecond; zeroing them gives
        // midnight.
        date.set(11, 0);
        date.set(12, 0);
        date.set(13, 0);
        date.set(14, 0);
        return date;
    }

    public final int getPlayerWins() {
        return playerWins;
    }

    public final int getPlayerHands() {
        return playerHands;
    }

    public final int getPlayerWinPercent(int cards, boolean roundDown) {
        return this.computePercent(playerWins, playerHands, cards, roundDown);
    }

    public final int getDealerWins() {
        return dealerWins;
    }

    public final int getDealerHands() {
        return dealerHands;
    }

    public final int getDealerWinPercent(int cards, boolean roundDown) {
        return this.computePercent(dealerWins, dealerHands, cards, roundDown);
    }

    public final int getDoubleWins() {
        return doubleWins;
    }

    public final int getDoubleHands() {
        return doubleHands;
    }

    public final int getDoubleWinPercent(int cards, boolean roundDown) {
        return this.computePercent(doubleWins, doubleHands, cards, roundDown);
    }

    public final int getCardWins() {
        return cardWins;
    }

    public final int getCardTotal() {
        return cardTotal;
    }

    public final int getCardWinPercent(int cards, boolean roundDown) {
        return this.computePercent(cardWins, cardTotal, cards, roundDown);
    }

    public final String getDateRange() {
        return dateRange;
    }

    /**
     * Read by getStartDate, which recognises today, week, month and all.
     */
    public final void setDateRange(String range) {
        dateRange = range;
    }

    /**
     * Returns the live map, which the next loadHandRecords replaces.
     */
    public final Map<Integer, Map<Integer, Tally>> getPlayerHandStats() {
        return playerHandStats;
    }

    public final Map<Integer, Map<Integer, Tally>> getDealerCardStats() {
        return dealerCardStats;
    }

    public final Map<Integer, Map<Integer, Tally>> getCardValueStats() {
        return cardValueStats;
    }

    /**
     * Rebuilds card counting totals from scratch and leaves hand totals alone.
     */
    public final void recordRunningCounts(List<Counting> dbValues) {
        cardWins = cardTotal = 0;
        runningCountStats = new LinkedHashMap<>();

        for (Counting historyPoint : dbValues) {
            ++cardTotal;
            if (historyPoint.isCorrect()) {
                ++cardWins;
            }

            int numHands = historyPoint.getHandsPlayed();
            // Sessions of 20 or more hands share key 20; for example, 25 hands is recorded under
            // 20.
            if (numHands > 20) {
                numHands = 20;
            }

            if (runningCountStats.get(numHands) == null) {
                runningCountStats.put(numHands, new Tally());
            }

            Tally tally = runningCountStats.get(numHands);
            if (tally != null) {
                tally.record(historyPoint.isCorrect());
            }
        }
    }

    public final Map<Integer, Tally> getRunningCountStats() {
        return runningCountStats;
    }

    /**
     * Static access to the private computePercent.
     */
    public static final int computePercentFor(StatisticsTracker tracker, int wins, int total, int cards, boolean roundDown) {
        return tracker.computePercent(wins, total, cards, roundDown);
    }
}
