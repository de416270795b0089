/*
 * Turns stored history and counting records into win totals and per-cell tallies for the
 * statistics screens. loadHandRecords and recordRunningCounts each reset their own part of the
 * static state and rebuild it from a list. The getters then read totals, nested maps and
 * percentages from that state. All state is static and reached through INSTANCE, so every caller
 * sees the last load, and dateRange sets the start date that getStartDate derives.
 */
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
     * Single shared instance; the constructor is private, and every getter reads the static
     * fields.
     */
    public static final StatisticsTracker INSTANCE = new StatisticsTracker();

    /**
     * Totals for correct decisions vs. hard hands played.
     */
    private static int hardWins;

    private static int hardHands;

    /**
     * Totals for correct decisions vs. soft hands played.
     */
    private static int softWins;

    private static int softHands;

    /**
     * Totals for correct decisions vs. splittable hands played.
     */
    private static int splitWins;

    private static int splitHands;

    /**
     * Totals for correct vs. all card counting answers.
     */
    private static int cardWins;

    private static int cardTotal;

    /**
     * Hard hand stats by dealer card and player total
     */
    private static Map<Integer, Map<Integer, Tally>> hardHandStats = new LinkedHashMap<>();

    /**
     * Soft hand stats by dealer card and player card
     */
    private static Map<Integer, Map<Integer, Tally>> softHandStats = new LinkedHashMap<>();

    /**
     * Split hand stats by dealer card and player card 1
     */
    private static Map<Integer, Map<Integer, Tally>> splitHandStats = new LinkedHashMap<>();

    /**
     * Card counting stats by number of hands played, capped at 20
     */
    private static Map<Integer, Tally> runningCountStats = new LinkedHashMap<>();

    /**
     * Counts wins out of a total.
     */
    public static final class Tally {
        /**
         * Number of recorded outcomes that were wins; it cannot exceed total, because record
         * raises both together.
         */
        private int wins;

        private int total;

        public final int getWins() {
            return wins;
        }

        public final int getTotal() {
            return total;
        }

        /**
         * Multiplies the win ratio by scale; rounding follows computePercent.
         */
        public final int getWinPercent(int scale, boolean roundDown) {
            return StatisticsTracker.INSTANCE.computePercent(wins, total, scale, roundDown);
        }

        /**
         * Adds one outcome: total always grows, and wins grows only on a win. For example,
         * record(true) then record(false) gives 1 of 2.
         */
        public final void record(boolean won) {
            ++total;
            if (won) {
                ++wins;
            }

        }

    }

    /**
     * Range name read by getStartDate; it starts as "today" and changes only through setDateRange.
     */
    private static String dateRange = "today";

    private StatisticsTracker() { }

    /**
     * Returns wins / total multiplied by scale and rounded as asked. Example: 7 of 9 with scale 100 is
     * 77.8, so 77 rounded down and 78 rounded up. With total 0 the division yields NaN, which the
     * int cast turns into 0.
     */
    private final int computePercent(int wins, int total, int scale, boolean roundDown) {
        return (int) (roundDown ? Math.floor((double) wins / (double) total * (double) scale) : Math.ceil((double) wins / (double) total * (double) scale));
    }

    /**
     * Creates the inner map for key1 and the Tally for key2 when they are missing, then records
     * the outcome. For example, a first wrong answer with dealer 10 and key 16 leaves stats as
     * {10={16=0 of 1}}, and a later correct one makes it 1 of 2. The maps are LinkedHashMap, so
     * keys iterate in first-recorded order.
     */
    private final void recordOutcome(Map<Integer, Map<Integer, Tally>> stats, int key1, int key2, boolean isWin) {
        Map<Integer, Tally> subStats;
        Tally tally;
        if (stats.get(key1) == null) {
            stats.put(key1, new LinkedHashMap<>());
        }

        subStats = stats.get(key1);

        tally = subStats != null ? subStats.get(key2) : null;

        if (tally == null && subStats != null) {
            subStats.put(key2, new Tally());
        }

        if (subStats != null) {
            tally = subStats.get(key2);
        }

        if (tally != null) {
            tally.record(isWin);
        }
    }

    /**
     * Resets the hard, soft and split totals and maps, then classifies each history row. A row
     * counts as hard or soft by isSoft, but only when its correct answer is not "P". Separately,
     * any splittable row also counts toward split, so one row can feed both hard and split.
     * Card-count totals are left untouched.
     */
    public final void loadHandRecords(List<History> dbValues) {
        hardWins = 0;
        hardHands = 0;
        softWins = 0;
        softHands = 0;
        splitWins = 0;
        splitHands = 0;
        hardHandStats = new LinkedHashMap<>();
        softHandStats = new LinkedHashMap<>();
        splitHandStats = new LinkedHashMap<>();

        int nonAceCard;
        for (History history : dbValues) {
            Boolean hardCorrect;
            if (!history.isSoft() && !"P".equals(history.getCorrectValue())) {
                hardCorrect = history.isCorrect();
            } else {
                hardCorrect = null;
            }

            if (hardCorrect != null) {
                ++hardHands;
                if (Boolean.TRUE.equals(hardCorrect)) {
                    ++hardWins;
                }

                // Hard cells are keyed by dealer card number and player total.
                recordOutcome(hardHandStats, history.getDealerCardNumber(), history.getPlayerTotal(), hardCorrect);
            }

            Boolean softCorrect;
            if (history.isSoft() && !"P".equals(history.getCorrectValue())) {
                softCorrect = history.isCorrect();
            } else {
                softCorrect = null;
            }

            if (softCorrect != null) {
                // Soft hands are keyed by the player card that is not the ace
                nonAceCard = history.getPlayerCard1Number() != 11 ? history.getPlayerCard1Number() : history.getPlayerCard2Number();
                ++softHands;
                if (Boolean.TRUE.equals(softCorrect)) {
                    ++softWins;
                }

                // With card number 11 in the first slot, the second card is the key; otherwise the
                // first card is. So 11 with 7 and 7 with 11 both land under 7.
                recordOutcome(softHandStats, history.getDealerCardNumber(), nonAceCard, softCorrect);
            }

            Boolean splitCorrect;
            if (history.isSplittable()) {
                // Only a wrong answer where a split was expected or chosen counts against the player
                if (!history.isCorrect() && ("P".equals(history.getCorrectValue()) || "P".equals(history.getSelection()))) {
                    splitCorrect = false;
                } else {
                    // Example: a splittable hand with correct answer "H", selection "S", answered
                    // wrong; neither value is "P", so it still counts as a split win.
                    splitCorrect = true;
                }
            } else {
                splitCorrect = null;
            }

            if (splitCorrect != null) {
                ++splitHands;
                if (Boolean.TRUE.equals(splitCorrect)) {
                    ++splitWins;
                }

                // Split cells are keyed by dealer card and the first player card.
                recordOutcome(splitHandStats, history.getDealerCardNumber(), history.getPlayerCard1Number(), splitCorrect);
            }
        }
    }

    /**
     * Returns midnight at the start of the selected range: "all" steps back 100 years, "week" 7
     * days and "month" 30 days. The switch matches the name's hash and confirms with equals; a
     * name that matches no case keeps today's date.
     */
    public final Calendar getStartDate() {
        Calendar date = Calendar.getInstance();
        String range = dateRange;
        switch (range.hashCode()) {
            case 96673:
                if (!range.equals("all")) {
                    break;
                }

                date.add(Calendar.YEAR, -100);
                break;
            case 3645428:
                if (!range.equals("week")) {
                    break;
                }

                // Calendar.add rolls over months and years.
                date.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 104080000:
                if (!range.equals("month")) {
                    break;
                }

                // Month is a fixed 30 days, not a calendar month.
                date.add(Calendar.DAY_OF_MONTH, -30);
                break;
            case 110534465:
                // "today" starts at midnight of the current day
                break;
        }

        // Zeroing hour of day, minute, second and millisecond gives midnight.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    public final int getHardWins() {
        return hardWins;
    }

    public final int getHardHands() {
        return hardHands;
    }

    /**
     * Example: 1 correct of 3 hard hands with scale 1000 gives 333 rounded down and 334 rounded
     * up.
     */
    public final int getHardWinPercent(int scale, boolean roundDown) {
        return this.computePercent(hardWins, hardHands, scale, roundDown);
    }

    public final int getSoftWins() {
        return softWins;
    }

    public final int getSoftHands() {
        return softHands;
    }

    public final int getSoftWinPercent(int scale, boolean roundDown) {
        return this.computePercent(softWins, softHands, scale, roundDown);
    }

    public final int getSplitWins() {
        return splitWins;
    }

    public final int getSplitHands() {
        return splitHands;
    }

    public final int getSplitWinPercent(int scale, boolean roundDown) {
        return this.computePercent(splitWins, splitHands, scale, roundDown);
    }

    public final int getCardWins() {
        return cardWins;
    }

    public final int getCardTotal() {
        return cardTotal;
    }

    /**
     * Reads the totals set by recordRunningCounts, not by loadHandRecords.
     */
    public final int getCardWinPercent(int scale, boolean roundDown) {
        return this.computePercent(cardWins, cardTotal, scale, roundDown);
    }

    public final String getDateRange() {
        return dateRange;
    }

    /**
     * Takes effect on the next getStartDate call; StatisticsViewModel reads that date once, in its
     * constructor.
     */
    public final void setDateRange(String range) {
        dateRange = range;
    }

    /**
     * Returns the live map, not a copy. loadHandRecords swaps in a new map, so a reference held
     * from before a reload keeps the old tallies.
     */
    public final Map<Integer, Map<Integer, Tally>> getHardHandStats() {
        return hardHandStats;
    }

    public final Map<Integer, Map<Integer, Tally>> getSoftHandStats() {
        return softHandStats;
    }

    public final Map<Integer, Map<Integer, Tally>> getSplitHandStats() {
        return splitHandStats;
    }

    /**
     * Resets only the card-count totals and buckets, then tallies each counting record both
     * overall and under its hands-played bucket.
     */
    public final void recordRunningCounts(List<Counting> dbValues) {
        cardWins = cardTotal = 0;
        runningCountStats = new LinkedHashMap<>();

        for (Counting counting : dbValues) {
            ++cardTotal;
            if (counting.isCorrect()) {
                ++cardWins;
            }

            int numHands = counting.getHandsPlayed();
            if (numHands > 20) {
                // Example: 35 hands played is recorded under 20, so bucket 20 holds every count of
                // 20 or more; values below 20 are used as they are.
                numHands = 20;
            }

            if (runningCountStats.get(numHands) == null) {
                runningCountStats.put(numHands, new Tally());
            }

            Tally tally = runningCountStats.get(numHands);
            if (tally != null) {
                tally.record(counting.isCorrect());
            }
        }
    }

    /**
     * Like the hand maps, this map is replaced rather than cleared on each recordRunningCounts.
     */
    public final Map<Integer, Tally> getRunningCountStats() {
        return runningCountStats;
    }

    /**
     * Static route to the private computePercent, taking the tracker as an explicit argument.
     */
    public static final int computePercentFor(StatisticsTracker tracker, int wins, int total, int scale, boolean roundDown) {
        return tracker.computePercent(wins, total, scale, roundDown);
    }
}
