/*
 * Robolectric tests that drive challenge mode through its screens: the tabbed level list, the
 * level detail, play, the completion screen and the records saved in the challenge table. fresh()
 * resets the shared static state before each test: the AppDatabase singleton and LevelManager's
 * loaded flag. The engine is reached through BlackjackPlayEngine.INSTANCE. start() builds an
 * activity and pumps the main looper until a chosen view exists. playHardHands and playToTheEnd
 * then click the answer buttons. Results are checked in the started intent's extras and read back
 * from the table with raw SQL, because saving happens asynchronously.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Challenge;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    private static final String LEVEL = "com.brivotor.blackjack.CHALLENGE_LEVEL";
    /**
     * ACTIONS and BUTTONS are parallel arrays: the action code at index i is answered by the
     * button at BUTTONS[i]. For example, "P" at index 2 maps to button3. playHardHands depends on
     * this when it calls ACTIONS.indexOf.
     */
    private static final List<String> ACTIONS = Arrays.asList("H", "S", "P", "D");
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * A fresh database each test, built at once on this test's context (so no late caller from an
     * earlier test opens the old one), and levels reloaded so no progress carries over.
     */
    @Before
    public void fresh() throws Exception {
        AppDatabase.setInstance(null);
        AppDatabase.companion.getDatabase(context);
        // The field is static, so set is called with a null target. A renamed field makes
        // getDeclaredField throw in @Before, and then every test fails.
        Field loaded = LevelManager.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times. Each round runs the main looper's pending tasks and sleeps 10
        // ms so background threads can progress. That gives roughly three seconds of waiting.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a wait that times out fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, String levelId, int readyView) throws InterruptedException {
        return start(type, new Intent(context, type).putExtra(LEVEL, levelId), readyView);
    }

    /** Starts the screen and waits for its data, its layout and the first binding pass. */
    private static <T extends Activity> T start(Class<T> type, Intent intent, int readyView) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> activity.findViewById(readyView) != null);
        // Extra looper time lets work posted shortly after layout run before the caller reads
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private int[] storedStarsAndMistakes(String id) {
        // Queries through the open helper rather than a DAO. The result is {stars, mistakes} from
        // the first matching row, or null when the level has no row, and callers poll on that null
        // while a save is pending.
        try (Cursor c = AppDatabase.companion.getDatabase(context).getOpenHelper().getReadableDatabase()
                .query("SELECT stars, mistakes FROM challenge WHERE id = ?", new Object[]{id})) {
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        }
    }

    private void store(String id, int stars) {
        // Writes a finished record straight into the table with category beginner, zero mistakes
        // and the current time. The timed-level tests use it to meet beginner_4's gates without
        // playing.
        AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO challenge (id, category, mistakes, stars, date) VALUES (?, 'beginner', 0, ?, ?)",
                new Object[]{id, stars, System.currentTimeMillis()});
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Two seconds of looper time is enough for delayed transitions, such as the next-hand
        // delay, to run before engine state is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Plays "Hard Hands" (5 hard hands) to the end, giving wrong answers first on the first hand. */
    private Intent playHardHands(int wrongFirst) throws InterruptedException {
        ChallengeActivity activity = start(ChallengeActivity.class, "beginner_1", R.id.button1);
        BlackjackPlayEngine engine = BlackjackPlayEngine.INSTANCE;
        for (int hand = 0; hand < 5; hand++) {
            // The expected move comes from the hard-hand table, looked up by dealer card value and
            // then by the sum of the two player cards.
            String expected = StrategyAdvisor.strategyHard.get(engine.getDealerCardValue())
                    .get(engine.getPlayerCard1Value() + engine.getPlayerCard2Value());
            // Wrong clicks go only to actions that differ from the expected one, so at most three
            // per hand. For example, wrongFirst 1 with expected "S" clicks button1 ("H") and then
            // button2. Only hand 0 gets wrong clicks.
            for (int i = 0, wrong = hand == 0 ? wrongFirst : 0; i < 4 && wrong > 0; i++) {
                if (!ACTIONS.get(i).equals(expected)) {
                    click(activity, BUTTONS[i]);
                    wrong--;
                }
            }
            click(activity, BUTTONS[ACTIONS.indexOf(expected)]);
        }
        // After the fifth hand the play screen starts the completion screen and finishes itself.
        // The intent is returned so callers can read its extras or start that screen with it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void tabsListTheLevelsOfEachFile() throws Exception {
        ChallengeTabsActivity activity = Robolectric.buildActivity(ChallengeTabsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewPager) != null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab index selects both the tab and its asset file, so this order must match the
        // order of the tabs.
        String[] files = {"beginner", "expert", "master"};
        assertEquals(3, tabs.getTabCount());
        for (int type = 0; type < 3; type++) {
            assertEquals(context.getString(ChallengeModes.getModes()[type]), tabs.getTabAt(type).getText().toString());
            tabs.getTabAt(type).select();
            int page = type;
            // Selecting a tab changes the ViewPager page, so the test waits for it before looking
            // up that page's list.
            waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() == page);
            RecyclerView list = list(activity);
            assertNotNull(list);
            JSONArray levels;
            try (InputStream in = context.getAssets().open("levels/" + files[type] + ".json")) {
                // The "\\A" delimiter makes Scanner return the whole stream as one token.
                levels = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            assertEquals(levels.length(), list.getAdapter().getItemCount());
            RecyclerView rows = list;
            waitFor(() -> rows.getChildCount() > 0);
            // Only rows that have been laid out are checked, each against the JSON entry at the
            // same index. contains is used because the row title is "number. name".
            for (int i = 0; i < rows.getChildCount(); i++) {
                String title = ((TextView) rows.getChildAt(i).findViewById(R.id.levelTitle)).getText().toString();
                assertTrue(title, title.contains(levels.getJSONObject(i).getString("name")));
            }
        }
        // A tap on a row opens that level's detail.
        list(activity).getChildAt(0).performClick();
        // The loop leaves the last tab, master, selected, so the tapped first row is master_1.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("master_1", detail.getStringExtra(LEVEL));
    }

    private static RecyclerView list(ChallengeTabsActivity activity) {
        int page = ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Picks the fragment whose challenge_type argument equals the current page, and casts
            // its root view to the list.
            if (f.getArguments().getInt("challenge_type") == page) return (RecyclerView) f.getView();
        }
        return null;
    }

    @Test
    public void lockedLevelsStartIsDisabled() throws InterruptedException {
        ChallengeDetailActivity open = start(ChallengeDetailActivity.class, "beginner_1", R.id.buttonStart);
        // beginner_1 has no gate: start is enabled and the lock is hidden.
        assertTrue(open.findViewById(R.id.buttonStart).isEnabled());
        assertEquals(View.GONE, open.findViewById(R.id.levelLock).getVisibility());

        ChallengeDetailActivity prerequisite = start(ChallengeDetailActivity.class, "beginner_2", R.id.buttonStart);
        assertFalse(prerequisite.findViewById(R.id.buttonStart).isEnabled());
        assertEquals(View.VISIBLE, prerequisite.findViewById(R.id.levelLock).getVisibility());
        // beginner_2's prerequisite message names beginner_1, "Hard Hands".
        assertEquals("You must first complete: Hard Hands.",
                ((TextView) prerequisite.findViewById(R.id.levelMessage)).getText().toString());

        ChallengeDetailActivity premium = start(ChallengeDetailActivity.class, "expert_1", R.id.buttonStart);
        assertFalse(premium.findViewById(R.id.buttonStart).isEnabled());
        // Start on a locked level that is reached anyway goes back to the list, not into play.
        ChallengeActivity play = Robolectric.buildActivity(ChallengeActivity.class,
                new Intent(context, ChallengeActivity.class).putExtra(LEVEL, "expert_1")).setup().get();
        // The play screen opened on a locked level starts another activity on its own, and the
        // test waits for that.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals(ChallengeTabsActivity.class.getName(),
                shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playingUntimedLevelOpensCompleteScreenAndStoresRecord() throws InterruptedException {
        Intent complete = playHardHands(1);
        // One wrong click over five hands gives 1 mistake and 2 stars. The extras and the stored
        // row must agree.
        assertEquals(1, complete.getIntExtra("com.brivotor.blackjack.CHALLENGE_MISTAKES", -1));
        assertEquals(2, complete.getIntExtra("com.brivotor.blackjack.CHALLENGE_STARS", -1));
        waitFor(() -> storedStarsAndMistakes("beginner_1") != null);
        assertEquals(2, storedStarsAndMistakes("beginner_1")[0]);
        assertEquals(1, storedStarsAndMistakes("beginner_1")[1]);

        ChallengeCompleteActivity screen = start(ChallengeCompleteActivity.class, complete, R.id.levelResult);
        assertEquals("Level complete", ((TextView) screen.findViewById(R.id.levelResult)).getText().toString());
        // The completion binding builds this text as the challenge_mistakes string, then ": ",
        // then the count.
        assertEquals("Mistakes: 1", ((TextView) screen.findViewById(R.id.levelMistakes)).getText().toString());
        // beginner_1 has no previous level, so the previous-level button stays disabled.
        assertFalse(screen.findViewById(R.id.buttonPrev).isEnabled());
        // The completed level unlocked the next one, which needed it.
        assertTrue(screen.findViewById(R.id.buttonNext).isEnabled());
        click(screen, R.id.buttonStart);
        Intent retry = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), retry.getComponent().getClassName());
        // Retry restarts play on the same level id.
        assertEquals("beginner_1", retry.getStringExtra(LEVEL));
    }

    @Test
    public void laterWorseResultKeepsTheBetterOne() throws InterruptedException {
        assertEquals(3, playHardHands(0).getIntExtra("com.brivotor.blackjack.CHALLENGE_STARS", -1));
        waitFor(() -> storedStarsAndMistakes("beginner_1") != null);
        // Three wrong clicks on the first hand give 0 stars.
        Intent worse = playHardHands(3);
        assertEquals(0, worse.getIntExtra("com.brivotor.blackjack.CHALLENGE_STARS", -1));
        // A fixed wait is used here instead of waitFor, because a row already exists and the
        // expected outcome is that it does not change.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The stored record still holds the first run's 3 stars and 0 mistakes.
        assertEquals(3, storedStarsAndMistakes("beginner_1")[0]);
        assertEquals(0, storedStarsAndMistakes("beginner_1")[1]);
    }

    @Test
    public void starsUnlockTheLevelThatNeedsThem() throws InterruptedException {
        ChallengeDetailActivity before = start(ChallengeDetailActivity.class, "beginner_3", R.id.buttonStart);
        assertFalse(before.findViewById(R.id.buttonStart).isEnabled());
        // beginner_3 needs a total of 3 stars, and the message reports the current total.
        assertEquals("You must first attain 3 stars. You currently have 0.",
                ((TextView) before.findViewById(R.id.levelMessage)).getText().toString());
        playHardHands(0);
        waitFor(() -> storedStarsAndMistakes("beginner_1") != null);
        ChallengeDetailActivity after = start(ChallengeDetailActivity.class, "beginner_3", R.id.buttonStart);
        // One perfect run of beginner_1 provides the 3 stars.
        assertTrue(after.findViewById(R.id.buttonStart).isEnabled());
    }

    @Test
    public void timedLevelCountsDownAndExpiryEarnsNoStars() throws InterruptedException {
        // These two rows let beginner_4 be opened.
        store("beginner_1", 3);
        store("beginner_3", 3);
        ChallengeActivity activity = start(ChallengeActivity.class, "beginner_4", R.id.button1);
        TextView timer = activity.getBinding().timerText;
        assertEquals(View.VISIBLE, timer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 61 seconds of looper time the countdown shows "0.0".
        assertEquals("0.0", timer.getText().toString());
        Intent complete = playToTheEnd(activity);
        // Play continues after expiry. The completion intent flags the expiry and carries 0 stars.
        assertTrue(complete.getBooleanExtra("com.brivotor.blackjack.CHALLENGE_TIME_EXPIRED", false));
        assertEquals(0, complete.getIntExtra("com.brivotor.blackjack.CHALLENGE_STARS", -1));
        shadowOf(Looper.getMainLooper()).idle();
        // No record is stored for an expired run.
        assertEquals(null, storedStarsAndMistakes("beginner_4"));
    }

    @Test
    public void timedLevelFinishedInTimeStopsItsCountdown() throws InterruptedException {
        store("beginner_1", 3);
        store("beginner_3", 3);
        ChallengeActivity activity = start(ChallengeActivity.class, "beginner_4", R.id.button1);
        // The extra defaults to true here, so a missing extra also fails the check.
        assertFalse(playToTheEnd(activity).getBooleanExtra("com.brivotor.blackjack.CHALLENGE_TIME_EXPIRED", true));
        String shown = activity.getBinding().timerText.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The timer text keeps its value through another 61 seconds, so the countdown has stopped.
        assertEquals(shown, activity.getBinding().timerText.getText().toString());
    }

    /** Plays a level on to the end, trying the actions in turn until one is right. */
    private static Intent playToTheEnd(ChallengeActivity activity) {
        BlackjackPlayEngine engine = BlackjackPlayEngine.INSTANCE;
        // Plays at most 10 hands and stops once the screen has started another activity. peek
        // leaves that intent in place for the final get.
        for (int hand = 0; hand < 10 && shadowOf(activity).peekNextStartedActivity() == null; hand++) {
            int handCount = engine.getSessionHandCount();
            // Tries the enabled buttons in order until the engine's session hand count changes,
            // which shows the hand was accepted.
            for (int i = 0; i < 4 && engine.getSessionHandCount() == handCount; i++) {
                if (activity.findViewById(BUTTONS[i]).isEnabled()) {
                    activity.findViewById(BUTTONS[i]).performClick();
                    // Just past the default next-hand delay of one second.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                }
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Neighbours link both ways, so a level hashes, prints and compares its links by id. */
    @Test
    public void linkedLevelsHashPrintAndCompare() throws Exception {
        LevelManager.loadLevels(context);
        ChallengeLevel second = LevelManager.findLevel("beginner_2");
        // HashSet lookup goes through hashCode and equals, so it checks that these work on linked
        // levels.
        assertTrue(new HashSet<>(LevelManager.getLevelsByCategory("beginner")).contains(second));
        assertTrue(second.toString().endsWith("prevLevel=beginner_1, nextLevel=beginner_3)"));
        // After fresh() and a reload, the level found is a new load, yet it must still equal the
        // earlier one.
        fresh();
        LevelManager.loadLevels(context);
        assertEquals(second, LevelManager.findLevel("beginner_2"));
    }

    /** The gates: a prerequisite needs a completed level (a star or more), a quota the star total. */
    @Test
    public void unlockRules() {
        // Billing is merged from an empty list before the gates are checked.
        Billing.INSTANCE.mergeFromDatabase(Collections.emptyList());
        LevelManager.loadLevels(context);
        // A 0-star result marks the level attempted but does not unlock beginner_2.
        LevelManager.applyResults(Collections.singletonList(row("beginner_1", 0)));
        assertTrue(LevelManager.findLevel("beginner_1").isAttempted());
        assertFalse(LevelManager.findLevel("beginner_2").isLevelGated());

        LevelManager.applyResults(Collections.singletonList(row("beginner_1", 2)));
        assertTrue(LevelManager.findLevel("beginner_2").isLevelGated());
        // Two stars complete beginner_1, but a total of 2 is short of beginner_3's quota of 3.
        assertFalse(LevelManager.findLevel("beginner_3").isLevelGated());

        LevelManager.applyResults(Arrays.asList(row("beginner_1", 2), row("beginner_2", 1)));
        // The total is 2 + 1 = 3, which meets the quota.
        assertEquals(3, LevelManager.getTotalStars());
        assertTrue(LevelManager.findLevel("beginner_3").isLevelGated());
        // Premium levels stay locked for free users, whatever their gates.
        assertTrue(LevelManager.findLevel("expert_1").isPremiumRequired());
        assertFalse(LevelManager.findLevel("expert_1").isLevelGated());
    }

    private static Challenge row(String id, int stars) {
        // Builds a record with category beginner, 0 mistakes and the current time.
        return new Challenge(id, "beginner", 0, stars, Calendar.getInstance());
    }

    @Test
    public void freePlayAfterATrueCountLevelDealsItsOwnShoe() throws InterruptedException {
        // A billing row for the premium product lets the master level be played.
        AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{context.getString(R.string.product_sku_premium), System.currentTimeMillis()});
        // Sets true-count questions and a six-deck shoe, and commits them before any screen reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("counting_ask_true", true).putInt("deck_size", 6).commit();
        start(PlayActivity.class, (String) null, R.id.dealerCard);
        start(ChallengeActivity.class, "master_1", R.id.button1);
        // The master level deals from one deck, unlike the six-deck setting.
        assertEquals(1, BlackjackPlayEngine.INSTANCE.getDeckCount());
        PlayActivity free = start(PlayActivity.class, (String) null, R.id.dealerCard);
        // The next free-play screen reports 6.0 decks, its own shoe rather than the challenge's
        // single deck.
        assertEquals("Cards: 309 / Decks: 6.0", ((TextView) free.findViewById(R.id.challengeMistakes)).getText().toString());
    }
}
