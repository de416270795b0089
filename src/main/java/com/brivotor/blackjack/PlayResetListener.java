/*
 * Calls PlayActivity.playShuffleReset on the stored activity when clicked. The activity is kept as
 * Object and cast on each click.
 */
package com.brivotor.blackjack;

import android.view.View;

public final class PlayResetListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 make the same call; any other kind throws a NullPointerException.
        switch(kind) {
        case 0:
            PlayActivity.playShuffleReset((PlayActivity)this.activity);
            break;
        case 1:
            PlayActivity.playShuffleReset((PlayActivity)this.activity);
            break;
        default:
            throw null;
        }

    }

    public PlayResetListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
