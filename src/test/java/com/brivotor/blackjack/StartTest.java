/*
 * Checks the home screen and where it navigates: its buttons, its options menu and the About
 * screen. Navigation is verified through Robolectric's record of started intents, so the target
 * activities are never actually run. Before each test the database instance is reset and the play
 * engine is put back to the free game type. This matters because the menu's play entry picks its
 * target from that type, and one test changes it. waitFor is package-visible and reused by
 * PremiumTest.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.brivotor.blackjack.data.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshDatabase() {
        AppDatabase.setInstance(null);
        BlackjackPlayEngine.INSTANCE.setGameType("free", null);
    }

    /**
     * Up to 300 checks, with the main looper idled before each and a 10 ms sleep after each miss,
     * roughly three seconds before failing.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not met");
    }

    /** Starts the launcher activity and waits until the loader has given way to the home screen. */
    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.buttonFreePlay) != null);
        return home;
    }

    /**
     * getNextStartedActivity returns and removes the oldest recorded intent, so calling this right
     * after each click pairs every intent with the click that caused it.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next.getComponent().getClassName();
    }

    /** The options menu as the activity builds it. */
    private static Menu optionsMenu(Activity activity) {
        // The PopupMenu only supplies a real Menu object and is never shown; the activity's own
        // onCreateOptionsMenu fills it.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startShowsHomeWithButtonsAndNoPremiumButton() {
        HomeActivity home = startHome();
        for (int id : new int[]{R.id.buttonFreePlay, R.id.buttonChallengeMode, R.id.buttonStrategy,
                R.id.buttonStatistics, R.id.buttonSettings, R.id.intro}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The version shown is formatted into the terms string as 4.2.
        assertEquals(home.getString(R.string.home_version_terms, "4.2"),
                ((TextView) home.findViewById(R.id.termsText)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.playerCard1)).getDrawable());
        assertNotNull(((ImageView) home.findViewById(R.id.playerCard2)).getDrawable());
        // The billing library finds no store here, so billing never gets ready.
        assertFalse(Billing.INSTANCE.isReady());
        assertEquals(View.GONE, home.findViewById(R.id.premiumButton).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = startHome();
        // Each pair is a button id and the activity it must start; the premium button is hidden,
        // yet performClick still runs its listener and returns true.
        Object[][] buttons = {
                {R.id.buttonFreePlay, PlayActivity.class},
                {R.id.buttonChallengeMode, ChallengeTabsActivity.class},
                {R.id.buttonStrategy, StrategyActivity.class},
                {R.id.buttonStatistics, StatisticsActivity.class},
                {R.id.buttonSettings, SettingsActivity.class},
                {R.id.premiumButton, PremiumActivity.class}};
        for (Object[] button : buttons) {
            assertTrue(home.findViewById((Integer) button[0]).performClick());
            assertEquals(((Class<?>) button[1]).getName(), nextStarted(home));
        }
    }

    @Test
    public void menuOpensEachScreen() {
        HomeActivity home = startHome();
        Menu menu = optionsMenu(home);
        // Challenge and refresh are hidden on home, yet selecting them in code still starts an
        // activity, so they remain in the table below.
        assertFalse(menu.findItem(R.id.challenge).isVisible());
        assertFalse(menu.findItem(R.id.refresh).isVisible());
        Object[][] items = {
                {R.id.home, HomeActivity.class}, {R.id.play, PlayActivity.class},
                {R.id.strategy, StrategyActivity.class}, {R.id.statistics, StatisticsActivity.class},
                {R.id.history, HistoryActivity.class}, {R.id.settings, SettingsActivity.class},
                {R.id.premium, PremiumActivity.class}, {R.id.about, AboutActivity.class},
                {R.id.refresh, HomeActivity.class}, {R.id.challenge, ChallengeDetailActivity.class}};
        for (Object[] item : items) {
            assertTrue(home.onOptionsItemSelected(menu.findItem((Integer) item[0])));
            assertEquals(((Class<?>) item[1]).getName(), nextStarted(home));
        }

        // Play follows the engine's game type: the level list, or the current level's detail.
        MenuItem play = menu.findItem(R.id.play);
        // challenge_list sends play to the level tabs; challenge_play with a level id sends it to
        // that level's detail, carrying the id as an extra.
        BlackjackPlayEngine.INSTANCE.setGameType("challenge_list", null);
        home.onOptionsItemSelected(play);
        assertEquals(ChallengeTabsActivity.class.getName(), nextStarted(home));
        BlackjackPlayEngine.INSTANCE.setGameType("challenge_play", "beginner_2");
        home.onOptionsItemSelected(play);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ChallengeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("beginner_2", detail.getStringExtra("com.brivotor.blackjack.CHALLENGE_LEVEL"));
    }

    @Test
    public void aboutShowsToolbarAndLinkTexts() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> about.findViewById(R.id.about_terms_content) != null);
        // The theme has no action bar, so one exists only when the toolbar became it.
        assertNotNull(about.getSupportActionBar());
        for (int id : new int[]{R.id.about_credits_content, R.id.about_review_content,
                R.id.about_info_content, R.id.about_terms_content}) {
            TextView text = about.findViewById(id);
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
            // The cast requires the text to hold spans; every URLSpan over its full length is
            // collected.
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
            assertTrue("no link in " + text.getText(), links.length > 0);
        }
        // The About screen's own menu leaves out the About item.
        assertNull(optionsMenu(about).findItem(R.id.about));
    }
}
