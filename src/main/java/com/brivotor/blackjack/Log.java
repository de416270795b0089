package com.brivotor.blackjack;

/**
 * The app's one-argument log, used by Analytics and the billing listeners. Messages go to the
 * system log in debug builds only.
 */
final class Log {
    static final String TAG = "Blackjack";

    private Log() {}

    static void i(String message) {
        if (BuildConfig.DEBUG) android.util.Log.i(TAG, message);
    }
}
