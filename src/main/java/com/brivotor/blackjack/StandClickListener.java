/*
 * Passes the action code "S" to PlayActivity.onActionSelected on every click of its view.
 */
package com.brivotor.blackjack;

import android.view.View;

final class StandClickListener implements View.OnClickListener {
    StandClickListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionSelected("S");
    }

    private final PlayActivity activity;
}
