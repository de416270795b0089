/*
 * Passes the action code "D" to PlayActivity.onActionSelected on every click of its view.
 */
package com.brivotor.blackjack;

import android.view.View;

final class DoubleDownClickListener implements View.OnClickListener {
    DoubleDownClickListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionSelected("D");
    }

    private final PlayActivity activity;
}
