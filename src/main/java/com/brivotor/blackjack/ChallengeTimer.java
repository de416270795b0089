/*
 * Counts down for a ChallengeActivity, writing the remaining seconds to its binding's time-left
 * value on each tick, and on finish passes true to setTimeExpired for that activity and shows 0.0.
 */
package com.brivotor.blackjack;

import android.os.CountDownTimer;

import java.text.DecimalFormat;

public final class ChallengeTimer extends CountDownTimer {
    final ChallengeActivity activity;

    ChallengeTimer(ChallengeActivity challengeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = challengeActivity;
    }

    @Override
    public void onFinish() {
        ChallengeActivity.setTimeExpired(this.activity, true);
        this.activity.getBinding().setTimeLeft("0.0");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Converts milliseconds to seconds with one decimal: 12345 ms becomes 12.345, shown as
        // 12.3.
        this.activity.getBinding().setTimeLeft(new DecimalFormat("0.0").format(millisUntilFinished / 1000.0d));
    }
}
