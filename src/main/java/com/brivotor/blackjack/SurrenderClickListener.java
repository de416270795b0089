/*
 * Passes the action code "R" to PlayActivity.onActionSelected whenever its view is clicked.
 */
package com.brivotor.blackjack;

import android.view.View;

final class SurrenderClickListener implements View.OnClickListener {
    SurrenderClickListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionSelected("R");
    }

    private final PlayActivity activity;
}
