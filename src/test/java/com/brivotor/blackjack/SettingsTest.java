/*
 * Exercises SettingsActivity's preference pages under Robolectric. The tests cover moving between
 * the root page and sub-pages, switches that other screens read back, pages locked until a premium
 * row exists in the billing table, and an analytics switch that silences logging. openSettings
 * waits until the root fragment is attached. tap finds a visible row by its title, clicks it and
 * drains the main looper, so the page change or preference write has happened before the test
 * checks. Default SharedPreferences and the database persist across activities within a test,
 * which is how a change made in settings reaches a screen opened afterwards.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.blackjack.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Polls up to 250 times, idling the main looper before each check and sleeping 20 ms after a
     * miss, so about five seconds at most before the test fails.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not met");
    }

    /**
     * Whatever fragment currently fills the settings container is the page on show; the tests
     * expect sub-pages to replace it in that same container.
     */
    private static Fragment page(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static SettingsActivity openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idles the looper until the root fragment is in place; every other helper reads the page
        // from that container.
        waitFor(() -> page(activity) instanceof SettingsActivity.SettingsFragment);
        return activity;
    }

    /** Taps the row of the shown preference page whose title is the given string. */
    private static void tap(SettingsActivity activity, int titleId) {
        String title = activity.getString(titleId);
        // Only rows the RecyclerView has laid out are its children, so a title scrolled out of
        // view is not found and the test fails.
        RecyclerView list = ((PreferenceFragmentCompat) page(activity)).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // The title may be a CharSequence with spans, so it is compared by content rather than
            // with equals.
            if (text != null && title.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                // Draining the looper lets the click's fragment transaction or preference write
                // finish before the caller inspects the page.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + title);
    }

    @Test
    public void rootPageOpensSubPageAndUpReturns() {
        SettingsActivity activity = openSettings();
        tap(activity, R.string.settings_hints_title);
        assertTrue(page(activity) instanceof SettingsActivity.SettingsHintsFragment);

        // Selecting android.R.id.home acts as Up; after idling, the root page must be back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof SettingsActivity.SettingsFragment);
    }

    @Test
    public void hidingThePlayerTotalHidesItInPlay() {
        // A first play screen proves the total shows by default, so its later absence comes from
        // the setting.
        PlayActivity shown = Robolectric.buildActivity(PlayActivity.class).setup().get();
        waitFor(() -> shown.findViewById(R.id.playerTotal) != null
                && shown.findViewById(R.id.playerTotal).getVisibility() == View.VISIBLE);

        SettingsActivity settings = openSettings();
        tap(settings, R.string.settings_hints_title);
        tap(settings, R.string.settings_hints_show_total_title);
        // The preference defaults to true, so one tap on its row leaves it false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("hints_show_total", true));

        // Only a play screen built after the change is checked, and it must hide the total.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        waitFor(() -> play.findViewById(R.id.playerTotal) != null
                && play.findViewById(R.id.playerTotal).getVisibility() == View.GONE);
    }

    @Test
    public void premiumPageIsLockedForFreeUserAndOpensWithPremium() {
        SettingsActivity free = openSettings();
        tap(free, R.string.settings_counting_title);
        assertTrue(page(free) instanceof SettingsActivity.SettingsCountingFragment);
        // For a free user, the premium wrapper shows with the counting text and both counting
        // switches are disabled.
        assertEquals(View.VISIBLE, free.findViewById(R.id.premiumWrapper).getVisibility());
        assertEquals(free.getString(R.string.settings_premium_content_counting),
                ((TextView) free.findViewById(R.id.premiumContent)).getText().toString());
        PreferenceFragmentCompat counting = (PreferenceFragmentCompat) page(free);
        assertFalse(counting.findPreference("counting_enabled").isEnabled());
        assertFalse(counting.findPreference("counting_only_mode").isEnabled());

        Context context = RuntimeEnvironment.getApplication();
        String sku = context.getString(R.string.product_sku_premium);
        // Seeds a billing row for the premium sku dated now; the settings screen opened next must
        // unlock the page.
        AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{sku, System.currentTimeMillis()});
        try {
            SettingsActivity premium = openSettings();
            tap(premium, R.string.settings_counting_title);
            assertEquals(View.GONE, premium.findViewById(R.id.premiumWrapper).getVisibility());
            counting = (PreferenceFragmentCompat) page(premium);
            assertTrue(counting.findPreference("counting_enabled").isEnabled());
            assertTrue(counting.findPreference("counting_only_mode").isEnabled());
        } finally {
            // The database outlives the test in this JVM: take the purchase back out.
            AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                    "DELETE FROM billing WHERE sku = ?", new Object[]{sku});
            // A settings screen is built once more after the row is removed, against the emptied
            // table.
            openSettings();
        }
    }

    @Test
    public void advancedAnalyticsOffStopsEventsAtTheNextScreen() {
        SettingsActivity before = openSettings();
        // Logs are cleared so only events from this openSettings call count; with the default
        // setting, the FirebaseAnalytics tag must log something.
        ShadowLog.clear();
        before.openSettings(null);
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());

        tap(before, R.string.settings_privacy_title);
        tap(before, R.string.settings_analytics_advanced_title);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(before).getBoolean("privacy_analytics_advanced", true));

        // Only a screen opened after the switch is turned off is checked, and it must log nothing
        // under the FirebaseAnalytics tag.
        SettingsActivity after = openSettings();
        ShadowLog.clear();
        after.openSettings(null);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }
}
