package com.brivotor.blackjack;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Provides support for asking the end user for a review.
 */
public final class AskForReview {
    /**
     * Whether the stored review state was already checked this session, so it is not checked
     * again.
     */
    private static boolean checkedThisSession = false;

    /**
     * Should an in-app review be triggered?
     */
    public static final boolean shouldAskForReview(@NonNull Activity activity) {
        // This exit leaves checkedThisSession unset, so a later call in the same session may still
        // ask.
        if(!Billing.INSTANCE.isReady()) {
            return false;
        }

        // The flag is static, so at most one full check runs per process.
        if(checkedThisSession) {
            return false;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Has the user already rated us?
        if(preferences.getBoolean("meta_review_complete", false)) {
            checkedThisSession = true;
            return false;
        }

        final int timesAsked = preferences.getInt("meta_review_times_asked", 0);

        // Never asked yet: record an attempt to start the clock
        if(timesAsked < 1) {
            recordAskAttempt(activity);
            return false;
        }

        // Has the user been asked enough times already?
        if(timesAsked > 5) {
            checkedThisSession = true;
            return false;
        }

        // Has enough time passed since he/she was asked?
        long timeLastAskedTime = preferences.getLong("meta_review_last_asked", 0);

        Calendar now = Calendar.getInstance();

        long difference = (now.getTimeInMillis() - timeLastAskedTime);
        // The wait grows by 5 days per recorded attempt. For example, a count of 2 needs more than
        // 10 days.
        long intervalDays = (5 * timesAsked);
        // This is set before comparing, so the time check runs once per session whether or not it
        // asks.
        checkedThisSession = true;

        // Multiplying by the long intervalDays keeps the math in long. For example, a count of 5
        // gives 25 × 86,400,000 = 2,160,000,000 ms.
        if(difference > (1000 * 60 * 60 * 24 * intervalDays)) {
            recordAskAttempt(activity);
            return true;
        }

        return false;
    }

    /**
     * Marks the review as complete so that the user is not asked again.
     */
    public static final void markReviewComplete(@NonNull Activity activity) {
        checkedThisSession = true;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("meta_review_complete", true);
        // commit writes synchronously, so the flag is stored before this returns.
        editor.commit();
    }

    /**
     * Record that we've made an attempt to ask.
     */
    private static final void recordAskAttempt(Activity activity) {
        // Recording an attempt also ends checks for the rest of the session.
        checkedThisSession = true;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Calendar now = Calendar.getInstance();
        int timesAsked = preferences.getInt("meta_review_times_asked", 0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("meta_review_times_asked", timesAsked + 1);
        editor.putLong("meta_review_last_asked", now.getTimeInMillis());
        editor.commit();
    }
}
