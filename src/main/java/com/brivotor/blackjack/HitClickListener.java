/*
 * Passes the action code "H" to PlayActivity.onActionSelected on every click of its view.
 */
package com.brivotor.blackjack;

import android.view.View;

final class HitClickListener implements View.OnClickListener {
    HitClickListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionSelected("H");
    }

    private final PlayActivity activity;
}
