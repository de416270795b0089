/*
 * Click listener for the result screen's list, previous and next buttons, chosen by the kind
 * passed in. Each click starts an activity from the button's context: the challenge tabs opened on
 * the level's category, or the detail screen for the neighbouring level.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

public final class ChallengeCompleteNavListener implements View.OnClickListener {

    /**
     * These kind values differ from ChallengeDetailNavListener's numbering, so the constants of
     * the two classes can't be swapped.
     */
    public static final int kindList = 0;
    public static final int kindPrev = 1;
    public static final int kindNext = 2;

    private final ChallengeLevel level;

    private final int kind;

    public ChallengeCompleteNavListener(int kind, Button button, ChallengeLevel level) {
        this.kind = kind;
        this.button = button;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        Intent categoryIntent, prevIntent, nextIntent;

        // A kind that matches none of the three constants makes a click do nothing.
        switch (kind) {
            case kindList:
                categoryIntent = new Intent(button.getContext(), ChallengeTabsActivity.class);
                categoryIntent.putExtra("com.brivotor.blackjack.CHALLENGE_CATEGORY", level.getCategory());
                button.getContext().startActivity(categoryIntent);
                break;
            case kindPrev:
                prevIntent = new Intent(button.getContext(), ChallengeDetailActivity.class);
                ChallengeLevel prevLevel = level.getPrevLevel();
                // With no previous level the extra is null, and ChallengeDetailActivity then looks
                // up an empty id instead.
                prevIntent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", prevLevel != null ? prevLevel.getId() : null);
                button.getContext().startActivity(prevIntent);
                break;
            case kindNext:
                nextIntent = new Intent(button.getContext(), ChallengeDetailActivity.class);
                ChallengeLevel nextLevel = level.getNextLevel();
                // As with the previous button, a last level sends a null id to the detail screen.
                nextIntent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", nextLevel != null ? nextLevel.getId() : null);
                button.getContext().startActivity(nextIntent);
                break;
        }
    }

    private final Button button;
}
