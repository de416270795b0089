/*
 * Shows the start screen for one challenge level once the base activity's initialisation
 * completes. It looks the level up from the intent's level id and falls back to the challenge list
 * when none matches. Otherwise it marks the game type as challenge detail, logs the visit, binds
 * the level into the layout, and wires start, list, previous and next buttons to
 * ChallengeDetailNavListener.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.brivotor.blackjack.databinding.ActivityChallengeDetailBeginBinding;

public final class ChallengeDetailActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        final String levelId = getIntent().getStringExtra("com.brivotor.blackjack.CHALLENGE_LEVEL");
        // A null extra, which the nav listeners send when there is no neighbouring level, becomes
        // an empty id for the lookup.
        final ChallengeLevel level = LevelManager.findLevel(levelId != null ? levelId : "");
        // Unlike the result screen, no gated check is made here; any level that is found is shown.
        if(level == null) {
            startActivity(new Intent(this, ChallengeTabsActivity.class));
            return;
        }

        BlackjackPlayEngine.INSTANCE.setGameType("challenge_detail", level.getId());
        // The visit is logged only after the level is known to exist, because logging needs the
        // level.
        Analytics.logChallengeLookingForMore(level);

        // The assignment holds only while this layout generates ActivityChallengeDetailBeginBinding.
        ActivityChallengeDetailBeginBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_challenge_detail_begin);
        binding.setViewModel(level);

        final Button buttonStart = findViewById(R.id.buttonStart);
        // All four buttons share one listener class and differ only by kind; the level is captured
        // now, so clicks always act on this screen's level.
        buttonStart.setOnClickListener(new ChallengeDetailNavListener(ChallengeDetailNavListener.kindStart, buttonStart, level));
        final Button buttonList = findViewById(R.id.buttonList);
        buttonList.setOnClickListener(new ChallengeDetailNavListener(ChallengeDetailNavListener.kindList, buttonList, level));
        final Button buttonPrev = findViewById(R.id.buttonPrev);
        buttonPrev.setOnClickListener(new ChallengeDetailNavListener(ChallengeDetailNavListener.kindPrev, buttonPrev, level));
        final Button buttonNext = findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new ChallengeDetailNavListener(ChallengeDetailNavListener.kindNext, buttonNext, level));
    }

    @Override
    public void onInitReady() {
        initChallenge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.play);
        return true;
    }
}
