/*
 * On click, passes the action code "P" to PlayActivity.onActionSelected, but only when
 * PlayActivity.checkSplitAllowed accepts the activity.
 */
package com.brivotor.blackjack;

import android.view.View;

final class SplitClickListener implements View.OnClickListener {
    SplitClickListener(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        // When the check fails, the click does nothing here.
        if (PlayActivity.checkSplitAllowed(activity)) {
            activity.onActionSelected("P");
        }
    }

    private final PlayActivity activity;
}
