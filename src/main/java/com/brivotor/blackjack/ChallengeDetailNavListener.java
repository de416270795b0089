/*
 * Click listener for the challenge start screen's buttons, chosen by the kind passed in. A click
 * starts the challenge itself, the tabs list opened on the level's category, or the detail screen
 * of the previous or next level, always using the button's context.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

public final class ChallengeDetailNavListener implements View.OnClickListener {

    /**
     * This numbering (start 0, list 1, previous 2, next 3) is separate from
     * ChallengeCompleteNavListener's, where list is 0.
     */
    public static final int kindList = 1;
    public static final int kindNext = 3;
    public static final int kindPrev = 2;
    public static final int kindStart = 0;

    private final ChallengeLevel level;

    private final int kind;

    public ChallengeDetailNavListener(int kind, Button button, ChallengeLevel level) {
        this.kind = kind;
        this.button = button;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        Intent startIntent, categoryIntent, prevIntent, nextIntent;

        switch (kind) {
            // Start goes straight to ChallengeActivity with the level's id; no analytics call is
            // made, unlike the retry button on the result screen.
            case kindStart:
                startIntent = new Intent(button.getContext(), ChallengeActivity.class);
                startIntent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", level.getId());
                button.getContext().startActivity(startIntent);
                break;
            case kindList:
                categoryIntent = new Intent(button.getContext(), ChallengeTabsActivity.class);
                categoryIntent.putExtra("com.brivotor.blackjack.CHALLENGE_CATEGORY", level.getCategory());
                button.getContext().startActivity(categoryIntent);
                break;
            case kindPrev:
                prevIntent = new Intent(button.getContext(), ChallengeDetailActivity.class);
                ChallengeLevel prevLevel = level.getPrevLevel();
                // With no previous level a null id is sent; the detail screen then redirects to
                // the list if the lookup finds nothing.
                prevIntent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", prevLevel != null ? prevLevel.getId() : null);
                button.getContext().startActivity(prevIntent);
                break;
            case kindNext:
                nextIntent = new Intent(button.getContext(), ChallengeDetailActivity.class);
                ChallengeLevel nextLevel = level.getNextLevel();
                nextIntent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", nextLevel != null ? nextLevel.getId() : null);
                button.getContext().startActivity(nextIntent);
                break;
        }
    }

    private final Button button;
}
