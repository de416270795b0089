/*
 * Handles a click on one challenge row. It starts ChallengeDetailActivity from the row view's
 * context and passes the level's id in the com.brivotor.blackjack.CHALLENGE_LEVEL extra.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.View;

final class LevelClickListener implements View.OnClickListener {
    final View view;
    final ChallengeLevel level;

    LevelClickListener(View view, ChallengeLevel level) {
        this.view = view;
        this.level = level;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.view.getContext(), ChallengeDetailActivity.class);
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", this.level.getId());
        this.view.getContext().startActivity(intent);
    }
}
