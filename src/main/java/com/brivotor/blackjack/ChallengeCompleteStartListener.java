/*
 * Retry button on the result screen: logs the retry together with the run's mistakes and stars,
 * then starts ChallengeActivity again for the same level.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class ChallengeCompleteStartListener implements View.OnClickListener {
    ChallengeCompleteStartListener(Button button, ChallengeLevel level, int mistakes, int stars) {
        this.button = button;
        this.level = level;
        this.mistakes = mistakes;
        this.stars = stars;
    }

    @Override
    public void onClick(View v) {
        // Logging comes before the launch so the retry is recorded using the numbers passed in by
        // ChallengeCompleteActivity.
        Analytics.logChallengeRetry(level, mistakes, stars);
        Intent intent = new Intent(button.getContext(), ChallengeActivity.class);
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", level.getId());
        button.getContext().startActivity(intent);
    }

    private final Button button;

    private final ChallengeLevel level;
    private final int mistakes;
    private final int stars;

}
