/*
 * Turns stored privacy preferences into Firebase Analytics and Crashlytics collection settings,
 * and sends the app's analytics events. initialize reads the preferences once into static flags.
 * Every public log method returns early unless the advanced flag is set, so nothing is sent before
 * initialize has run or while either analytics preference is off. Each event method fills a Bundle
 * with its own fields and passes it to logEvent, which adds build and premium fields before
 * sending. When advanced analytics is on, a preference listener reports later preference changes
 * through logPreferenceChange.
 */
package com.brivotor.blackjack;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.brivotor.blackjack.data.Challenge;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Analytics {
    /**
     * Written only by initialize, which always resets it first; it is not updated when the
     * preferences change later.
     */
    private static boolean analyticsEnabled;
    /**
     * The one gate checked by every log method and by logEvent. It is true only when the Test Lab
     * check fails and both the basic and advanced preferences read true.
     */
    private static boolean advancedAnalyticsEnabled;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept from initialize so the listener can be registered on, and unregistered from, the same
     * preferences object.
     */
    private static SharedPreferences preferences;
    /**
     * Held in a static field so a later initialize can find and unregister it.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Must run before any event can be sent. Checks run in a fixed order (Test Lab, crash
     * reporting, basic analytics, advanced analytics), and each early return leaves the advanced
     * flag false.
     */
    public static void initialize(Activity activity) {
        Log.i("Analytics | Analytics initialising");

        // Reset first so that a repeated call that exits early cannot keep the flags from an
        // earlier call.
        analyticsEnabled = false;
        advancedAnalyticsEnabled = false;

        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Calling equals on the literal makes this false when the setting is absent and getString
        // returns null.
        boolean isTestLab = "true".equals(Settings.System.getString(
            activity.getContentResolver(),
            "firebase.test.lab"
        ));

        if (isTestLab) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);

            Log.i("Analytics | All analytics disabled for Firebase Test Lab");

            // Returns before any preference is read, so both flags stay false and no new listener
            // is registered.
            return;
        }

        // Missing preferences default to true, so collection is on until the user turns it off.
        // Crash reporting is decided here whatever the analytics preferences say.
        if (preferences.getBoolean("privacy_analytics_crashes", true)) {
            Log.i("Analytics | Crash reporting is enabled");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } else {
            Log.i("Analytics | Crash reporting is disabled via Preferences");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }

        // Also defaults to true when the preference has never been stored.
        analyticsEnabled = preferences.getBoolean("privacy_analytics_enabled", true);

        if (analyticsEnabled) {
            Log.i("Analytics | Basic analytics is enabled");
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } else {
            firebaseAnalytics.setAnalyticsCollectionEnabled(false);
            Log.i("Analytics | Basic analytics is disabled via Preferences");
            // Returning here skips the advanced check, so advancedAnalyticsEnabled keeps the false
            // set at the top.
            return;
        }

        // Defaults to true, so with no stored preferences both flags end up true.
        advancedAnalyticsEnabled = analyticsEnabled && preferences.getBoolean("privacy_analytics_advanced", true);

        if (advancedAnalyticsEnabled) {
            Log.i("Analytics | Advanced analytics is enabled");
        } else {
            Log.i("Analytics | Advanced analytics is disabled via Preferences");
            return;
        }

        // Registered only when advanced analytics is on, since logPreferenceChange would drop
        // every event otherwise.
        // A listener from an earlier initialize goes first, so that one change is logged once.
        if (preferenceListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        preferenceListener = new AnalyticsPreferenceListener();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        Log.i("Analytics | Analytics listener registered for Preferences");
    }

    /**
     * Reads the changed value from getAll and turns it into a string. A removed key gives null,
     * which String.valueOf turns into "null". The flags are not re-read here, so a change to the
     * privacy preferences themselves is still sent until initialize runs again.
     */
    public static final class AnalyticsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.i("Analytics | Analytics listener triggered for Preference: " + key);
            logPreferenceChange(key, String.valueOf(sharedPreferences.getAll().get(key)));
        }
    }

    /**
     * Sends the same four fields as logPlaySelection under a different event name. is_free_play is
     * always the negation of is_challenge_mode, and is_retry comes from isActionTaken.
     */
    public static void logCountSelection(BlackjackPlayEngine play) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_free_play", !play.isChallengeMode());
        bundle.putBoolean("is_challenge_mode", play.isChallengeMode());
        bundle.putBoolean("is_correct", play.isCorrectChoice());
        bundle.putBoolean("is_retry", play.isActionTaken());
        logEvent("blackjack_count_selection", bundle);
    }

    /**
     * Shares its fields with logCountSelection; only the event name tells the two apart.
     */
    public static void logPlaySelection(BlackjackPlayEngine play) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_free_play", !play.isChallengeMode());
        bundle.putBoolean("is_challenge_mode", play.isChallengeMode());
        bundle.putBoolean("is_correct", play.isCorrectChoice());
        bundle.putBoolean("is_retry", play.isActionTaken());
        logEvent("blackjack_play_selection", bundle);
    }

    /**
     * The bundle starts empty, so the event holds only the common fields that logEvent adds.
     */
    public static void logSkipSelection(BlackjackPlayEngine play) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        logEvent("blackjack_skip_selection", bundle);
    }

    /**
     * Records which hand kinds are allowed, along with the toString form of the static
     * allowed-card collections on BlackjackPlayEngine, so both the engine flags and the card
     * filters are captured.
     */
    public static void logInvalidPlay(BlackjackPlayEngine play) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_hard", play.isHardAllowed());
        bundle.putBoolean("is_soft", play.isSoftAllowed());
        bundle.putBoolean("is_split", play.isSplitAllowed());
        bundle.putString("dealer_card_suits", BlackjackPlayEngine.allowedDealerCardSuits.toString());
        bundle.putString("dealer_card_values", BlackjackPlayEngine.allowedDealerCardValues.toString());
        bundle.putString("player_card1_suits", BlackjackPlayEngine.allowedPlayerCard1Suits.toString());
        bundle.putString("player_card1_values", BlackjackPlayEngine.allowedPlayerCard1Values.toString());
        bundle.putString("player_card2_suits", BlackjackPlayEngine.allowedPlayerCard2Suits.toString());
        bundle.putString("player_card2_values", BlackjackPlayEngine.allowedPlayerCard2Values.toString());
        logEvent("blackjack_play_invalid", bundle);
    }

    /**
     * The preference key goes under ITEM_ID and its string value under VALUE.
     */
    public static void logPreferenceChange(String key, String value) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, key);
        bundle.putString(FirebaseAnalytics.Param.VALUE, value);
        logEvent("blackjack_preference", bundle);
    }

    public static void logRecentClick(String element) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, element);
        logEvent("blackjack_recent_click", bundle);
    }

    /**
     * Sends the shared challenge bundle, which holds the level's stats from before this attempt.
     */
    public static void logLevelStart(ChallengeLevel challenge) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = buildChallengeBundle(challenge);
        logEvent("level_start", bundle);
    }

    /**
     * prev_ fields come from the ChallengeLevel, while stars and mistakes come from challengeData.
     * is_success needs both conditions: 2 stars with time expired gives false, and 0 stars in time
     * also gives false.
     */
    public static void logLevelEnd(ChallengeLevel challenge, Challenge challengeData, boolean isTimeExpired) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = buildChallengeBundle(challenge);
        bundle.putInt("stars", challengeData.getStars());
        bundle.putInt("mistakes", challengeData.getMistakes());
        bundle.putBoolean("is_time_expired", isTimeExpired);
        bundle.putBoolean("is_success", !isTimeExpired && challengeData.getStars() > 0);
        logEvent("level_end", bundle);
    }

    /**
     * Builds its own bundle without the prev_ or attempt fields. Success here depends only on
     * stars > 0, for example stars 1 gives true.
     */
    public static void logChallengeRetry(ChallengeLevel challenge, int mistakes, int stars) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("challenge_id", challenge.getId());
        bundle.putString("category", challenge.getCategory());
        bundle.putString("level_name", challenge.getName());
        bundle.putInt("stars", stars);
        bundle.putInt("mistakes", mistakes);
        bundle.putBoolean("is_success", stars > 0);
        logEvent("blackjack_challenge_retry", bundle);
    }

    public static void logChallengeLookingForMore(ChallengeLevel challenge) {
        if (!advancedAnalyticsEnabled) { return; }

        // Challenges in the "beginner" category never produce this event.
        if ("beginner".equals(challenge.getCategory())) { return; }
        Bundle bundle = new Bundle();
        bundle.putString("challenge_id", challenge.getId());
        bundle.putString("category", challenge.getCategory());
        bundle.putString("level_name", challenge.getName());
        logEvent("blackjack_challenge_looking_for_more", bundle);
    }

    /**
     * Has no gate of its own; its callers check the advanced flag. is_first_try is the negation of
     * isAttempted.
     */
    private static Bundle buildChallengeBundle(ChallengeLevel challenge) {
        Bundle bundle = new Bundle();
        bundle.putString("challenge_id", challenge.getId());
        bundle.putString("category", challenge.getCategory());
        bundle.putString("level_name", challenge.getName());
        bundle.putInt("prev_stars", challenge.getStars());
        bundle.putInt("prev_mistakes", challenge.getMistakes());
        bundle.putBoolean("is_first_try", !challenge.isAttempted());
        bundle.putBoolean("is_already_complete", challenge.isComplete());
        return bundle;
    }

    /**
     * This and the next three methods share the SELECT_CONTENT event name and are told apart by
     * CONTENT_TYPE, plus ITEM_ID or VALUE where set.
     */
    public static void logMenuSelection(String destination) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, destination);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Sends only a CONTENT_TYPE; no hint details are attached.
     */
    public static void logHintViewed() {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hint Viewed");
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Uses the same CONTENT_TYPE as logCardCounterToggle, with VALUE set to "Reset".
     */
    public static void logCardCounterReset() {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Reset");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Card Counter");
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * VALUE is "Hide" when hide is true and "Show" otherwise.
     */
    public static void logCardCounterToggle(boolean hide) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, hide ? "Hide" : "Show");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Card Counter");
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * action arrives as "Add" or "Remove" from StrategySpinnerListener and is stored under VALUE.
     */
    public static void logStrategyCustomise(String strategyType, int dealerCard, int playerCards, String action) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("strategy_type", strategyType);
        bundle.putInt("dealer_card", dealerCard);
        bundle.putInt("player_cards", playerCards);
        bundle.putString(FirebaseAnalytics.Param.VALUE, action);
        logEvent("blackjack_strategy_customise", bundle);
    }

    /**
     * Same fields as logStatisticsPopup; only the event name differs.
     */
    public static void logStrategyPopup(String strategyType, int dealerCard, int playerCards) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("strategy_type", strategyType);
        bundle.putInt("dealer_card", dealerCard);
        bundle.putInt("player_cards", playerCards);
        logEvent("blackjack_strategy_popup", bundle);
    }

    /**
     * Same fields as logStrategyPopup; only the event name differs.
     */
    public static void logStatisticsPopup(String strategyType, int dealerCard, int playerCards) {
        if (!advancedAnalyticsEnabled) { return; }

        Bundle bundle = new Bundle();
        bundle.putString("strategy_type", strategyType);
        bundle.putInt("dealer_card", dealerCard);
        bundle.putInt("player_cards", playerCards);
        logEvent("blackjack_statistics_popup", bundle);
    }

    /**
     * Checks the flag again, then adds build and premium fields into the caller's bundle, changing
     * it, before sending. The bundle is also written to the app log after sending.
     */
    private static void logEvent(String name, Bundle bundle) {
        if (!advancedAnalyticsEnabled) { return; }

        bundle.putBoolean("is_debug_mode", BuildConfig.DEBUG);
        bundle.putString("build_type", BuildConfig.BUILD_TYPE);
        bundle.putInt("version_code", BuildConfig.VERSION_CODE);
        bundle.putString("version_name", BuildConfig.VERSION_NAME);
        bundle.putBoolean("is_premium", Billing.INSTANCE.isPremiumPurchased());
        firebaseAnalytics.logEvent(name, bundle);
        Log.i("Analytics | Analytics Event sent: " + name + " " + bundle);
    }
}
