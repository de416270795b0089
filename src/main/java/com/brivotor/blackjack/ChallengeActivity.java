/*
 * Runs one challenge level, timed or untimed, on top of the play screen. onInitReady starts
 * loading the strategy, the count strategy and the challenge data, and onInitComplete goes on only
 * once all three report ready. It then looks the level up from the intent extra, creates the view
 * model, and shows the status area and countdown. initPreferences sets defaults, and applySettings
 * copies the level's fields into the screen and the engine. After each hand, actionNextHand
 * advances the session and calls endChallenge once the hand count passes the session length;
 * showing the shuffle screen also ends it. endChallenge grades stars, saves the record unless time
 * ran out, and opens the completion screen.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.brivotor.blackjack.data.Challenge;

import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChallengeActivity extends PlayActivity {
    /**
     * Assigned in onInitComplete; applySettings, updateChallengeStatus and endChallenge all
     * dereference it, so it must be set before any of them run.
     */
    private ChallengeLevel level;
    /**
     * Filled from the level's timer duration in applySettings and read later in onInitComplete to
     * decide whether a countdown starts.
     */
    private long timeLimit;
    /**
     * Reset to false when a countdown starts and set from outside through setTimeExpired. It
     * decides whether stars are awarded and whether the record is saved.
     */
    private boolean timeExpired;
    /**
     * Stays null for untimed levels, which is why endChallenge checks it before cancelling.
     */
    private ChallengeTimer countdown;
    private ChallengeViewModel challengeViewModel;

    /**
     * Builds a record from the level id, category and current mistake count, then grades it, logs
     * it, saves it if time remained, and replaces this screen with the completion screen.
     */
    private final void endChallenge() {
        // The countdown stops with the challenge, so it neither ticks nor expires after the end.
        if(this.countdown != null) {
            this.countdown.cancel();
        }
        String levelId = this.level.getId();
        String category = this.level.getCategory();
        int mistakes = this.getGameState().getMistakeCount();
        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
        Challenge newRecord = new Challenge(levelId, category, mistakes, 0, now);
        // Stars are only awarded when the time did not run out.
        if(!this.timeExpired) {
            // Thresholds are checked from strictest to loosest. With limits 0, 2 and 4 for three,
            // two and one star, 3 mistakes gives 1 star. 5 mistakes calls no setStars, so the
            // record keeps the value it was constructed with.
            if(this.getGameState().getMistakeCount() <= this.level.getAllowedMistakes3Star()) {
                newRecord.setStars(3);
            } else if(this.getGameState().getMistakeCount() <= this.level.getAllowedMistakes2Star()) {
                newRecord.setStars(2);
            } else if(this.getGameState().getMistakeCount() <= this.level.getAllowedMistakes1Star()) {
                newRecord.setStars(1);
            }
        }

        Analytics.logLevelEnd(this.level, newRecord, this.timeExpired);
        // The save is launched as a coroutine in the view model's scope and is not waited for
        // before the next screen starts.
        if(!this.timeExpired) {
            ChallengeViewModel viewModel = this.challengeViewModel;
            Intrinsics.checkNotNullParameter(newRecord, "newRecord");
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateChallengeRecordCoroutine(viewModel, newRecord, null));
        }

        // The extras carry the level id, mistakes, stars and the timeout flag to the completion
        // screen. finish() takes this screen off the back stack, so Back does not return to the
        // ended challenge.
        Intent intent = new Intent(this, ChallengeCompleteActivity.class);
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", this.level.getId());
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_MISTAKES", newRecord.getMistakes());
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_STARS", newRecord.getStars());
        intent.putExtra("com.brivotor.blackjack.CHALLENGE_TIME_EXPIRED", this.timeExpired);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected boolean applySettings() {
        // The game is reset before any level setting is applied, and the session hand counter
        // starts at 1.
        BlackjackPlayEngine engine = getGameState();
        engine.resetGame();
        engine.setChallengeMode(true);
        engine.setSessionHandCount(1);

        setHintsSplitNonPair(this.level.isWarnSplitNonPair());
        setHintsSplitTens(this.level.isWarnSplitTens());

        setShowPlayerTotal(this.level.isAllowTotalHint());
        setShowHintButton(this.level.isAllowStrategyHint());

        // The level's fields go first into the screen's flags; the engine reads isCountingEnabled
        // back just below, so this order matters.
        setCountingEnabled(this.level.isAskCardCount());
        setCardCountVisible(this.level.isShowCardCount());
        setShowDeckCount(this.level.isShowDeckCount());

        setCountOnlyMode(this.level.isCardCountOnly());

        engine.setCardCountEnabled(this.isCountingEnabled());
        engine.getCardCountViewed().setValue(Boolean.valueOf(this.level.isShowCardCount()));
        engine.setAskCountThreshold(this.level.getAskCardCountRegularity());
        engine.setTrueCountMode(this.level.isAskTrueCount());

        // Only in true-count mode does the engine get a count algorithm, deck precision, divisor,
        // deck count from the level and a fresh shuffle.
        if(getGameState().isTrueCountMode()) {
            getGameState().setCountAlgorithm(getCountAlgorithm());
            getGameState().setDeckPrecision(getDeckPrecision());
            getGameState().setDeckDivisor(getDeckDivisor());
            engine.setDeckCount(this.level.getNumberOfDecks());
            this.setAskTrueCount(true);
            this.setShowDecksRemaining(true);
            getGameState().shuffleDeck();
        } else {
            // A deck count of 0 marks a round-based session; updateChallengeStatus and
            // actionNextHand both test for it.
            getGameState().setDeckCount(0);
        }

        this.timeLimit = this.level.getTimerDuration();
        getGameState().setSessionLength(this.level.getTotalRounds());
        // Blackjack hands (a ten beside an ace) are never dealt in a challenge, whatever the level
        // says.
        getGameState().setBlackjackAllowed(false);
        getGameState().setHardAllowed(this.level.isDealHard());
        getGameState().setSoftAllowed(this.level.isDealSoft());
        getGameState().setSplitAllowed(this.level.isDealSplit());

        // These allowed-card lists are static fields on BlackjackPlayEngine, so they hold for
        // every user of that class until set again.
        List<Integer> values = this.level.getDealerCards();
        BlackjackPlayEngine.allowedDealerCardValues = values;
        getGameState().setAllowedPlayerCard1Values(this.level.getPlayerCards1());
        getGameState().setAllowedPlayerCard2Values(this.level.getPlayerCards2());

        // All four suit codes are allowed for every dealt card; only the values are limited by the
        // level.
        List<String> suits = CollectionsKt.listOf("h", "s", "d", "c");
        BlackjackPlayEngine.allowedDealerCardSuits = suits;
        BlackjackPlayEngine.allowedPlayerCard1Suits = suits;
        BlackjackPlayEngine.allowedPlayerCard2Suits = suits;
        return true;
    }

    @Override
    public void onInitReady() {
        this.initStrategy();
        this.initStrategyCount();
        this.initChallenge();
    }

    @Override
    public void onInitComplete() {
        String message;
        String levelId;
        boolean levelUnlocked;
        // Called after each init finishes. Until all three flags are true it only builds a status
        // message and returns, so setup happens on the call that finds them all ready.
        if(!this.isStrategyReady() || !this.isStrategyCountReady() || !this.isChallengeReady()) {
            message = "Init: onInitComplete | Not all requirements met yet | Strategy: " + this.isStrategyReady() + " | Count Strategy: " + this.isStrategyCountReady() + " | Challenge: " + this.isChallengeReady();
            Intrinsics.checkNotNullParameter(message, "message");
        } else {
            levelId = this.getIntent().getStringExtra("com.brivotor.blackjack.CHALLENGE_LEVEL");
            // A missing extra becomes an empty id. If findLevel returns null for it, the else
            // branch opens the challenge list.
            levelId = levelId != null ? levelId : "";
            ChallengeLevel found = LevelManager.findLevel(levelId);
            // The level is used only when it was found and isLevelGated() returns true; otherwise
            // ChallengeTabsActivity is started instead.
            if(found != null && found.isLevelGated()) {
                levelUnlocked = true;
            } else {
                levelUnlocked = false;
            }

            if(levelUnlocked) {
                // The level is stored before super.onInitComplete() runs, because settings code
                // reading this.level would otherwise dereference null.
                this.level = found;
                Analytics.logLevelStart(found);
                ChallengeViewModel viewModel = new ViewModelProvider(this).get(ChallengeViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ngeViewModel::class.java)");
                this.challengeViewModel = viewModel;
                super.onInitComplete();
                getBinding().setShowUpgradeMessage(Boolean.valueOf(false));
                BlackjackPlayEngine.INSTANCE.setGameType("challenge_play", found.getId());
                ConstraintLayout wrapper = findViewById(R.id.challengeWrapper);
                wrapper.setVisibility(View.VISIBLE);
                // timeLimit is in seconds and the timer takes milliseconds, ticking every 100 ms.
                // For example, 60 becomes 60000. Zero or less means untimed and hides the timer.
                if(this.timeLimit > 0L) {
                    this.timeExpired = false;
                    (this.countdown = new ChallengeTimer(this, this.timeLimit * 1000L, 100L)).start();
                    TextView timer = getBinding().timerText;
                    Intrinsics.checkNotNullExpressionValue(timer, "binding.timer");
                    timer.setVisibility(View.VISIBLE);
                } else {
                    TextView timer = getBinding().timerText;
                    Intrinsics.checkNotNullExpressionValue(timer, "binding.timer");
                    timer.setVisibility(View.GONE);
                }
            } else {
                this.startActivity(new Intent(this, ChallengeTabsActivity.class));
            }
        }
    }

    /**
     * Refreshes the mistake counter and the round line. With deck count 0 it also sets the
     * progress bar and shows, for example, a level named Basics on hand 3 of 10 as "Basics: 3/10".
     */
    private final void updateChallengeStatus() {
        TextView mistakesView = this.findViewById(R.id.challengeMistakes);
        Intrinsics.checkNotNullExpressionValue(mistakesView, "findViewById<TextView>(R.id.challengeMistakes)");
        mistakesView.setText("Mistakes: " + String.valueOf(this.getGameState().getMistakeCount()));
        TextView roundView;
        StringBuilder text;
        if(this.getGameState().getDeckCount() == 0) {
            ((ProgressBar)this.findViewById(R.id.challengeProgress)).setProgress(this.getGameState().getSessionProgress());
            roundView = this.findViewById(R.id.challengeCurrentRound);
            Intrinsics.checkNotNullExpressionValue(roundView, "findViewById<TextView>(R.id.challengeCurrentRound)");
            text = (new StringBuilder()).append(this.level.getName()).append(": ");
            text.append(this.getGameState().getSessionHandCount()).append("/").append(this.getGameState().getSessionLength());
        } else if(!this.isShowDeckCount()) {
            roundView = this.findViewById(R.id.challengeCurrentRound);
            Intrinsics.checkNotNullExpressionValue(roundView, "findViewById<TextView>(R.id.challengeCurrentRound)");
            text = (new StringBuilder()).append("Decks: ");
            text.append(String.valueOf(this.getGameState().getDeckCount()));
        } else {
            roundView = this.findViewById(R.id.challengeCurrentRound);
            Intrinsics.checkNotNullExpressionValue(roundView, "findViewById<TextView>(R.id.challengeCurrentRound)");
            text = (new StringBuilder()).append("Decks: ");
            text.append(String.valueOf(this.getGameState().getDeckCount()));
            text.append(" / Remaining: ").append(this.getGameState().getRemainingDecks());
        }

        roundView.setText(text.toString());
    }

    // Lets other classes flag the challenge as timed out.
    public static final void setTimeExpired(ChallengeActivity activity, boolean timeExpired) {
        // endChallenge reads this flag to skip stars and the saved record.
        activity.timeExpired = timeExpired;
    }

    @Override
    protected void initPreferences() {
        // Defaults for a challenge, set after the base preferences. applySettings later overrides
        // most of them from the level.
        super.initPreferences();
        this.setDeckSize(0);
        this.setManageBlackjack(false);
        this.setManageHard(true);
        this.setManageSoft(true);
        this.setManageSplit(true);
        this.setHintsSplitNonPair(false);
        this.setHintsSplitTens(false);
        this.setCountingEnabled(false);
        this.setShowPlayerTotal(false);
        this.setShowHintButton(false);
        this.setAskTrueCount(false);
        this.setShowDecksRemaining(false);
        this.setCountOnlyMode(false);
        this.setShowDeckCount(true);
    }

    @Override
    protected void updateCardCountResult() {
        super.updateCardCountResult();
        this.updateChallengeStatus();
        // Clears the count-viewed flag and the hands-since-view tally and hides the count, so the
        // next hand starts without a stale count.
        this.getGameState().setCountViewed(false);
        this.getGameState().setHandsSinceView(0);
        this.getGameState().getCardCountViewed().setValue(Boolean.valueOf(false));
    }

    @Override
    protected void updateActionButtons() {
        super.updateActionButtons();
        this.updateChallengeStatus();
    }

    @Override
    protected void actionNextHand(boolean afterCount, boolean fromCount) {
        // The round is marked pending before any decision on whether the session ends.
        this.getGameState().setRoundPending(true);
        boolean askCount = this.getGameState().isAskTheCardCount(true);
        // keepHand true means the session is not advanced now. For afterCount=false and
        // fromCount=false, askCount=true keeps the hand and shows blank cards for the count
        // question. askCount=false moves on and checks for the end. afterCount=true always moves
        // on; fromCount=true alone keeps the hand.
        boolean keepHand = true;
        if(afterCount) {
            keepHand = false;
        } else if(!fromCount) {
            keepHand = askCount;
        }

        if(!keepHand) {
            // Progress is advanced only in round-based mode, where the deck count is 0.
            if(this.getGameState().getDeckCount() == 0) {
                this.getGameState().updateSessionProgress();
            }

            // The counter started at 1, so with a session length of 10 the challenge ends when it
            // reaches 11, after the tenth hand.
            if(this.getGameState().getSessionHandCount() > this.getGameState().getSessionLength()) {
                this.endChallenge();
                return;
            }
        }

        // After a count answer the round controls come back. Blank cards are shown when the count
        // is about to be asked or was just asked.
        if(afterCount) {
            this.showRoundControls();
        } else {
            if(fromCount) {
                this.showBlankCards();
            } else if(askCount) {
                this.showBlankCards();
            } else {
                this.showRoundControls();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        super.onCreateOptionsMenu(menu);
        // Shows the challenge item in the shared menu and moves the strategy item to the overflow
        // menu.
        MenuItem item = menu.findItem(R.id.challenge);
        Intrinsics.checkNotNullExpressionValue(item, "menu.findItem(R.id.challenge)");
        item.setVisible(true);
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public void showShuffleScreen() {
        // The base shuffle screen is set up first, and then the challenge ends.
        super.showShuffleScreen();
        this.endChallenge();
    }
}
