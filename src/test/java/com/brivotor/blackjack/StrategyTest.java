/*
 * Robolectric tests for the strategy screen that start StrategyActivity, select each tab, read
 * cells from the TableLayout its page built, and compare them with BasicStrategy. Some tests click
 * a cell, pick an entry in the popup spinner, then check the database row and the StrategyAdvisor
 * maps. The database file is shared by every test in the JVM, so freshDatabase empties its tables
 * before and after each test. Premium status comes only from the billing row that givePremium
 * inserts before start(). Writes finish after the pick returns, so checks poll through waitFor,
 * which drains the main looper between tries.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.brivotor.blackjack.data.AppDatabase;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private StrategyActivity activity;

    /** The database file outlives a test in this JVM: start and end without purchases or changes. */
    @Before
    @After
    public void freshDatabase() {
        AppDatabase.setInstance(null);
        // These three tables hold the purchase row that givePremium writes, the custom cell
        // choices read from strategy, and the custom count values read from strategy_count.
        for (String table : new String[]{"billing", "strategy", "strategy_count"}) {
            db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
        }
    }

    private AppDatabase db() {
        return AppDatabase.companion.getDatabase(context);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with a 10 ms sleep each time, so about three seconds. Each round
        // idles the main looper so that posted callbacks and results can run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition still false after every try fails the
        // test here instead of letting it go on.
        assertTrue(done.getAsBoolean());
    }

    /** The test's own verified purchase row: premium bought just now. */
    private void givePremium() {
        db().getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{context.getString(R.string.product_sku_premium), System.currentTimeMillis()});
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(StrategyActivity.class).setup().get();
        // The view pager appearing is what shows that setup has laid out the screen, so tabs can
        // be selected after this.
        waitFor(() -> activity.findViewById(R.id.viewPager) != null);
    }

    /** Selects the tab as a user would and returns the table its page built. */
    private TableLayout showTab(int type) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(type).select();
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must hand the view back.
        View[] root = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Several page fragments can exist at once, so the strategy_type argument picks
                // the page of this tab, and getView stays null until that page has built its view.
                if (f.getArguments().getInt("strategy_type") == type && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            return root[0] != null;
        });
        // The table is taken as the first child of strategyWrapper. A different layout order would
        // break every cell lookup.
        return (TableLayout) ((android.view.ViewGroup) root[0].findViewById(R.id.strategyWrapper)).getChildAt(0);
    }

    private static TextView cell(TableLayout table, int row, int column) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    /** Clicks the cell and picks the spinner entry in the popup that opens. */
    private void pick(TextView cell, String choice) {
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Spinner spinner = popup.getContentView().findViewById(R.id.recommendedValue);
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getItemAtPosition(i).toString();
        // The choice must be one of the spinner's labels exactly. Otherwise indexOf gives -1.
        spinner.setSelection(Arrays.asList(items).indexOf(choice));
        // Idles before dismissing so that the selection handling runs while the popup is still
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        popup.dismiss();
    }

    private String stored(String sql, Object... args) {
        try (Cursor c = db().getOpenHelper().getWritableDatabase().query(sql, args)) {
            // Gives null when the query finds no row, which the tests use to confirm that a reset
            // deleted the row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void fourTabsShowTheBasicStrategy() throws Exception {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Hard", tabs.getTabAt(0).getText().toString());
        assertEquals("Counting", tabs.getTabAt(3).getText().toString());

        TableLayout hard = showTab(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premiumWrapper).getVisibility());
        Map<Integer, Map<Integer, String>> basicHard = BasicStrategy.INSTANCE.getHardTotals();
        for (int dealer = 2; dealer <= 11; dealer++) {
            for (int player = 20; player >= 4; player--) {
                // Row 21 - player puts total 20 at row 1 and total 4 at row 17. Column dealer - 1
                // puts dealer 2 at column 1, so row 0 and column 0 are never compared.
                assertEquals(basicHard.get(dealer).get(player), cell(hard, 21 - player, dealer - 1).getText().toString());
            }
        }
        TableLayout soft = showTab(1);
        TableLayout split = showTab(2);
        for (int dealer = 2; dealer <= 11; dealer++) {
            for (int player = 11; player >= 2; player--) {
                assertEquals(BasicStrategy.INSTANCE.getSoftTotals().get(dealer).get(player),
                        cell(soft, 12 - player, dealer - 1).getText().toString());
                assertEquals(BasicStrategy.INSTANCE.getPairSplits().get(dealer).get(player) ? "Y" : "N",
                        cell(split, 12 - player, dealer - 1).getText().toString());
            }
        }
        TableLayout count = showTab(3);
        for (int card = 2; card <= 11; card++) {
            // The count table has its values in row 1, and column card - 2 starts card 2 at column
            // 0.
            assertEquals(BasicStrategy.INSTANCE.getHiLoValues().get(card), cell(count, 1, card - 2).getText().toString());
        }
    }

    @Test
    public void freeUserPickOpensPremiumAndStoresNothing() throws Exception {
        start();
        // Row 5 and column 9 hold hard 16 against a dealer 10.
        TextView cell = cell(showTab(0), 21 - 16, 10 - 1);
        String before = cell.getText().toString();
        pick(cell, "Stand");

        // A free user's pick only starts PremiumActivity. The cell text stays as it was and no
        // strategy row is written.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, cell.getText().toString());
        assertNull(stored("SELECT selection FROM strategy"));
    }

    @Test
    public void premiumPickIsStoredAndDefaultRemovesIt() throws Exception {
        givePremium();
        start();
        TableLayout hard = showTab(0);
        assertEquals(View.GONE, activity.findViewById(R.id.premiumWrapper).getVisibility());
        TextView cell = cell(hard, 21 - 16, 10 - 1);
        String basic = BasicStrategy.INSTANCE.getHardTotals().get(10).get(16);
        // The custom choice is made to differ from the basic one: Hit when basic is "S", otherwise
        // Stand. Its first letter, "H" or "S", is what the cell, the row and strategyHard hold.
        String custom = basic.equals("S") ? "Hit" : "Stand";
        String customCode = custom.substring(0, 1);
        // The advice is captured before any change, so the later asserts show that it follows the
        // custom entry and comes back after the reset.
        String basicAdvice = StrategyAdvisor.INSTANCE.describeAdvice(10, 6, false, false);

        pick(cell, custom);
        String sql = "SELECT selection FROM strategy WHERE type = ? AND dealer = ? AND player = ?";
        waitFor(() -> customCode.equals(stored(sql, "hard", 10, 16))
                && customCode.equals(StrategyAdvisor.strategyHard.get(10).get(16)));
        assertEquals(customCode, cell.getText().toString());
        assertNotEquals(basicAdvice, StrategyAdvisor.INSTANCE.describeAdvice(10, 6, false, false));

        // Maps the basic code back to its spinner label. Picking the label that matches basic
        // strategy removes the stored row instead of storing it.
        String basicLabel = basic.equals("S") ? "Stand" : basic.equals("D") ? "Double" : "Hit";
        pick(cell, basicLabel);
        waitFor(() -> stored(sql, "hard", 10, 16) == null
                && basic.equals(StrategyAdvisor.strategyHard.get(10).get(16)));
        assertEquals(basic, cell.getText().toString());
        assertEquals(basicAdvice, StrategyAdvisor.INSTANCE.describeAdvice(10, 6, false, false));
    }

    @Test
    public void premiumCountValueChange() throws Exception {
        givePremium();
        start();
        // Card 5 sits at column 5 - 2 = 3 of row 1, and its basic Hi-Lo value is "+1".
        TextView five = cell(showTab(3), 1, 5 - 2);
        assertEquals("+1", five.getText().toString());

        pick(five, "+2");
        waitFor(() -> "+2".equals(stored("SELECT selection FROM strategy_count WHERE value = ?", 5))
                && "+2".equals(StrategyAdvisor.strategyCount.get(5)));
        assertEquals("+2", five.getText().toString());
    }
}
