/*
 * Tests the statistics screens, the history list and the StatisticsTracker singleton. Hands are
 * built with the hand helper and stored through HistoryViewModel. The activities are then opened
 * and their pages, table cells and popups read back. Premium is granted by inserting a billing
 * row. The tracker tests call its loaders directly with hand or counting lists and check the
 * grouped totals, rounding and date ranges. Because the tracker is one shared instance, each test
 * first resets the database instance and the date range to today.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Counting;
import com.brivotor.blackjack.data.History;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final StatisticsTracker tracker = StatisticsTracker.INSTANCE;

    @Before
    public void fresh() {
        AppDatabase.setInstance(null);
        tracker.setDateRange("today");
    }

    private AppDatabase db() {
        return AppDatabase.companion.getDatabase(app);
    }

    /**
     * Unlike the other classes' helpers, this checks before idling, stops as soon as the condition
     * holds or after 300 rounds of idle plus 10 ms, and ends with a plain assertTrue.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The table name is concatenated into the SQL, so only the fixed names used here are passed.
     */
    private int rows(String table) {
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A hand as play builds it: card numbers, labels and suits, total, flags, choice and date. */
    private static History hand(int dealer, String d, int p1, String l1, String s1, int p2, String l2,
                                boolean soft, String selection, String correct, long minutesAgo) {
        // The hand is dated minutesAgo minutes before now, which fixes its place in the
        // newest-first history list.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MINUTE, (int) -minutesAgo);
        // Two cards over 21 can only be two aces, so one counts as 1: 11 + 11 = 22 becomes 12,
        // while a soft 11 + 7 stays 18.
        int total = p1 + p2 > 21 ? p1 + p2 - 10 : p1 + p2;
        // The dealer suit is fixed to h and the second player card's suit to c; equal card numbers
        // mark a pair, and the hand is correct when selection equals the correct choice.
        return new History(dealer, d, "h", p1, l1, s1, p2, l2, "c", total, soft, p1 == p2,
                selection, correct, selection.equals(correct), false, "free_play", date);
    }

    /** Stores the hands through the view model play uses and waits for the rows. */
    private void store(History... hands) throws InterruptedException {
        // Inserts go through the view model and finish on their own schedule; the wait compares
        // the row count to hands.length and so assumes the history table held no other rows.
        HistoryViewModel viewModel = new HistoryViewModel(app);
        for (History h : hands) viewModel.insert(h);
        waitFor(() -> rows("history") == hands.length);
    }

    private void givePremium() {
        // A plain INSERT of the premium sku dated now, which the screens then treat as a premium
        // purchase.
        db().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{app.getString(R.string.product_sku_premium), System.currentTimeMillis()});
    }

    private StatisticsActivity openStatistics() throws InterruptedException {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewPager) != null);
        return activity;
    }

    /** The view of the page of the given tab, once the pager has built it. */
    private static View page(StatisticsActivity activity, int type) throws InterruptedException {
        // A one-element array lets the lambda pass out its result. Every fragment in the manager
        // must carry arguments, and the wait lasts until the page for this strategy_type has a
        // view.
        View[] root = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("strategy_type") == type && f.getView() != null) root[0] = f.getView();
            }
            return root[0] != null;
        });
        return root[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void storedHandsShowInTheHardTabAndItsCellPopup() throws Exception {
        // Three hard hands and one soft. 9+7 and 10+6 make hard 16 against a dealer 10, one right
        // and one wrong. 10+2 is hard 12 against a 6, right. A+7 against a 5 is soft, right. The
        // hard tab shows 2 of 3, and 66.67% is displayed as 66%, not rounded up.
        store(hand(10, "k", 9, "9", "s", 7, "7", false, "H", "H", 3),
                hand(10, "q", 10, "j", "d", 6, "6", false, "S", "H", 2),
                hand(6, "6", 10, "10", "s", 2, "2", false, "S", "S", 1),
                hand(5, "5", 11, "a", "s", 7, "7", true, "D", "D", 1));
        StatisticsActivity activity = openStatistics();
        View hard = page(activity, 0);
        assertEquals("66%", text(hard, R.id.handPercentage));
        assertEquals("2 of 3 hands correct.", text(hard, R.id.handAccuracy));

        // Row 0 is the header, then totals 20 down to 4; column 0 is the label, then dealer 2..A.
        TableLayout table = (TableLayout) ((ViewGroup) hard.findViewById(R.id.statisticsWrapper)).getChildAt(0);
        // Total 16 sits at row 1 + (20 - 16) = 5 and dealer 10 at column 10 - 1 = 9; that cell
        // holds both 16-against-10 hands, hence 1 of 2 and 50%.
        TextView cell = (TextView) ((TableRow) table.getChildAt(1 + 20 - 16)).getChildAt(10 - 1);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("10", text(content, R.id.dealerValue));
        assertEquals("16", text(content, R.id.playerValue));
        assertEquals("1 of 2", text(content, R.id.handsValue));
        assertEquals("50%", text(content, R.id.accuracyValue));
        assertNotEquals("", text(content, R.id.strategyValue));

        // The soft tab counts only the A+7 hand.
        View soft = page(activity, 1);
        assertEquals("1 of 1 hands correct.", text(soft, R.id.handAccuracy));
    }

    @Test
    public void freeUsersChipAndCountingTabLeadToPremium() throws Exception {
        StatisticsActivity activity = openStatistics();
        View hard = page(activity, 0);
        // For a free user, the week chip leads to the premium screen and leaves the range at
        // today.
        hard.findViewById(R.id.rangeWeek).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("today", tracker.getDateRange());

        // A free user's counting tab has no accuracy line.
        activity.tabLayout.getTabAt(3).select();
        View counting = page(activity, 3);
        assertNull(counting.findViewById(R.id.handAccuracy));
    }

    @Test
    public void premiumChipReopensStatisticsOnTheSameTab() throws Exception {
        // With premium, the month chip changes the tracker's range and restarts statistics with
        // the current tab index, 2, as an extra.
        givePremium();
        StatisticsActivity activity = openStatistics();
        activity.tabLayout.getTabAt(2).select();
        page(activity, 2).findViewById(R.id.rangeMonth).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("com.example.blackjack.STATISTICS_TAB", 0));
        assertEquals("month", tracker.getDateRange());

        activity.tabLayout.getTabAt(3).select();
        View counting = page(activity, 3);
        // No counting records were stored, so every figure is zero; row 1, column 1 of the
        // counting table is the cell for one hand.
        assertEquals("0 of 0 card counts correct.", text(counting, R.id.handAccuracy));
        TableLayout table = (TableLayout) ((ViewGroup) counting.findViewById(R.id.statisticsWrapper)).getChildAt(0);
        ((TableRow) table.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("When asked after 1 hand:", text(content, R.id.introText));
        assertEquals("0 of 0", text(content, R.id.correctValue));
    }

    @Test
    public void historyListsStoredHandsWithTextsAndImages() throws Exception {
        // Stored oldest to newest: a wrong stand, a correct split of aces and a skipped hand,
        // dated 3, 2 and 1 minutes ago.
        store(hand(10, "k", 9, "9", "s", 7, "7", false, "S", "H", 3),
                hand(6, "6", 11, "a", "d", 11, "a", true, "P", "P", 2),
                hand(5, "5", 10, "q", "s", 2, "2", false, "SKIP", "H", 1));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list != null && list.getChildCount() == 3);

        // Newest first.
        View skipped = list.getChildAt(0), split = list.getChildAt(1), wrong = list.getChildAt(2);
        assertEquals("You Skipped.", text(skipped, R.id.selection));
        // A skipped hand hides the correctness icon instead of showing a right or wrong mark.
        assertEquals(View.INVISIBLE, skipped.findViewById(R.id.isCorrect).getVisibility());
        assertEquals("Split was correct.", text(split, R.id.selection));
        assertEquals(R.drawable.ic_correct, icon(split, R.id.isCorrect));
        assertEquals("Stand was wrong, you should Hit.", text(wrong, R.id.selection));
        assertEquals(R.drawable.ic_incorrect, icon(wrong, R.id.isCorrect));

        // Card images are named card_ plus suit plus label: the dealer's fixed suit h with label k
        // gives card_hk, and the second card's fixed suit c with label 7 gives card_c7.
        for (Object[] card : new Object[][]{{wrong, R.id.dealerCard, "card_hk"}, {wrong, R.id.playerCard1, "card_s9"},
                {wrong, R.id.playerCard2, "card_c7"}, {split, R.id.playerCard1, "card_da"}, {skipped, R.id.playerCard1, "card_sq"}}) {
            int id = app.getResources().getIdentifier((String) card[2], "drawable", app.getPackageName());
            // getIdentifier returns 0 for a missing drawable, so this first proves the expected
            // image exists.
            assertNotEquals(0, id);
            assertEquals(id, icon((View) card[0], (int) card[1]));
        }
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, or 0 when it has none.
     */
    private static int icon(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void handsAreGroupedIntoHardSoftAndSplit() {
        // Pairs go to the split table, keyed by dealer then card value. 8,8 against 4 should split
        // but hits, so it is a split loss and is absent from hard 16. 5,5 against 4 should double:
        // not splitting counts as a split win, while the hit still makes it a hard-10 loss. Soft
        // hands are keyed by their non-ace card, so A,7 and 7,A both land under 7.
        tracker.loadHandRecords(Arrays.asList(
                hand(10, "10", 10, "10", "s", 6, "6", false, "H", "H", 0),   // hard 16
                hand(10, "10", 7, "7", "s", 11, "a", true, "S", "H", 0),    // soft A,7
                hand(9, "9", 11, "a", "s", 7, "7", true, "S", "S", 0),      // soft 7,A
                hand(4, "4", 8, "8", "s", 8, "8", false, "H", "P", 0),      // pair, split expected: lost
                hand(4, "4", 5, "5", "s", 5, "5", false, "H", "D", 0)));    // pair, no split involved: split win
        assertEquals(1, tracker.getHardWins());
        assertEquals(2, tracker.getHardHands());
        assertEquals(1, tracker.getHardHandStats().get(10).get(16).getWins());
        assertEquals(0, tracker.getHardHandStats().get(4).get(10).getWins());
        assertNull(tracker.getHardHandStats().get(4).get(16));
        assertEquals(2, tracker.getSoftHands());
        assertEquals(1, tracker.getSoftWins());
        assertEquals(1, tracker.getSoftHandStats().get(10).get(7).getTotal());
        assertEquals(1, tracker.getSoftHandStats().get(9).get(7).getWins());
        assertEquals(2, tracker.getSplitHands());
        assertEquals(1, tracker.getSplitWins());
        assertEquals(0, tracker.getSplitHandStats().get(4).get(8).getWins());
        assertEquals(1, tracker.getSplitHandStats().get(4).get(5).getWins());
    }

    @Test
    public void percentagesRoundAsAskedAndCountsCapAtTwenty() {
        List<Counting> counts = new ArrayList<>();
        // Nine records: eight with 25 as the first value and one with 3, and the sixth argument
        // true for the first seven only.
        for (int i = 0; i < 9; i++) counts.add(new Counting(i < 8 ? 25 : 3, 0, 0, false, true, i < 7, false, false, 0, "", "", "", "free_play", Calendar.getInstance()));
        tracker.recordRunningCounts(counts);
        // Seven of nine is 77.78%: the true flag truncates to 77, false rounds to 78, and on a
        // scale of 10 it truncates to 7.
        assertEquals(77, tracker.getCardWinPercent(100, true));
        assertEquals(78, tracker.getCardWinPercent(100, false));
        assertEquals(7, tracker.getCardWinPercent(10, true));
        // Values above 20 share the key 20, so all eight records of 25 land there.
        assertEquals(8, tracker.getRunningCountStats().get(20).getTotal());
        assertEquals(1, tracker.getRunningCountStats().get(3).getTotal());
        tracker.loadHandRecords(new ArrayList<>());
        // With no hands the percentage is 0 rather than a division by zero.
        assertEquals(0, tracker.getHardWinPercent(100, true));
    }

    @Test
    public void dateRangesStartAtMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        String[] ranges = {"today", "week", "month", "all", "other"};
        int[][] back = {{Calendar.DAY_OF_MONTH, 0}, {Calendar.DAY_OF_MONTH, -7}, {Calendar.DAY_OF_MONTH, -30},
                {Calendar.YEAR, -100}, {Calendar.DAY_OF_MONTH, 0}};
        // Each range starts at today's midnight moved back: week by 7 days, month by 30 days, all
        // by 100 years; an unknown name such as other behaves as today.
        for (int i = 0; i < ranges.length; i++) {
            Calendar expected = (Calendar) midnight.clone();
            expected.add(back[i][0], back[i][1]);
            tracker.setDateRange(ranges[i]);
            assertEquals(ranges[i], expected.getTimeInMillis(), tracker.getStartDate().getTimeInMillis());
        }
    }
}
