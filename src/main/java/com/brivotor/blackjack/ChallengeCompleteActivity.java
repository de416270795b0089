/*
 * Shows the result screen for a challenge level once the base activity's initialisation completes.
 * It reads the level id, a time-expired flag, a mistake count and a star count from the launching
 * intent, then looks the level up. If no level matches, or the level is not gated, it sends the
 * user to the challenge list instead. Otherwise it binds the level, stars, mistakes and a title
 * into the layout, and wires a retry button and list, previous and next buttons to their listener
 * classes.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.brivotor.blackjack.databinding.ActivityChallengeDetailCompleteBinding;

public final class ChallengeCompleteActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        final Intent intent = getIntent();
        final String levelId = intent.getStringExtra("com.brivotor.blackjack.CHALLENGE_LEVEL");
        // A missing level extra is looked up as an empty id instead of passing null to findLevel;
        // a null result is handled just below.
        final ChallengeLevel level = LevelManager.findLevel(levelId != null ? levelId : "");

        // Only a found, gated level gets the result screen; in every other case the challenge list
        // is started and nothing is bound here.
        if (level == null || !level.isLevelGated()) {
            startActivity(new Intent(this, ChallengeTabsActivity.class));
            return;
        }

        BlackjackPlayEngine.INSTANCE.setGameType("challenge_detail", level.getId());

        // Missing extras default to not expired, zero mistakes and zero stars.
        final boolean isTimeExpired = intent.getBooleanExtra("com.brivotor.blackjack.CHALLENGE_TIME_EXPIRED", false);
        final int mistakes = intent.getIntExtra("com.brivotor.blackjack.CHALLENGE_MISTAKES", 0);
        final int stars = intent.getIntExtra("com.brivotor.blackjack.CHALLENGE_STARS", 0);

        // The assignment holds only while this layout generates ActivityChallengeDetailCompleteBinding.
        ActivityChallengeDetailCompleteBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_challenge_detail_complete);

        binding.setViewModel(level);
        binding.setStars(stars);
        binding.setMistakes(mistakes);

        final String title;
        // An expired timer takes precedence over completion, so a completed level whose time ran
        // out is still titled as expired.
        if (isTimeExpired) {
            title = getResources().getString(R.string.challenge_mode_time_expired);
        } else if (level.isComplete()) {
            title = getResources().getString(R.string.challenge_mode_level_complete);
        } else {
            title = getResources().getString(R.string.challenge_mode_level_incomplete);
        }
        binding.setTitle(title);

        final Button buttonStart = findViewById(R.id.buttonStart);
        // The retry listener keeps the mistakes and stars so the retry can be logged with the
        // numbers of this run.
        buttonStart.setOnClickListener(new ChallengeCompleteStartListener(buttonStart, level,
                mistakes, stars));

        final Button buttonList = findViewById(R.id.buttonList);
        buttonList.setOnClickListener(new ChallengeCompleteNavListener(ChallengeCompleteNavListener.kindList, buttonList, level));
        final Button buttonPrev = findViewById(R.id.buttonPrev);
        buttonPrev.setOnClickListener(new ChallengeCompleteNavListener(ChallengeCompleteNavListener.kindPrev, buttonPrev, level));
        final Button buttonNext = findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new ChallengeCompleteNavListener(ChallengeCompleteNavListener.kindNext, buttonNext, level));
    }

    @Override
    public void onInitReady() {
        // Unlike HistoryActivity, readiness here goes to initChallenge instead of calling
        // onInitComplete directly.
        initChallenge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The play item is removed only after the base class has built the menu, so it is gone
        // from this screen's options menu.
        menu.removeItem(R.id.play);
        return true;
    }
}
