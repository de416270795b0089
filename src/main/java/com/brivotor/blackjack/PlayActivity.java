package com.brivotor.blackjack;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.brivotor.blackjack.data.History;
import com.brivotor.blackjack.databinding.GameLayoutBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

/**
 * This is the master play class.
 *
 *   - It displays data to the user and passes selections on to BlackjackPlayEngine
 *   - Business logic is implemented within BlackjackPlayEngine
 */
public class PlayActivity extends DependencyLoadActivity {

    /** This is a pointer to the PlayEngine singleton */
    private final BlackjackPlayEngine gameState = BlackjackPlayEngine.INSTANCE;

    /** This is a pointer to the StrategyAdvisor singleton */
    private final StrategyAdvisor hintCalculator = StrategyAdvisor.INSTANCE;

    /** This is a pointer to the history ViewModel to Insert into local database */
    private HistoryViewModel historyViewModel;
    /** This is a pointer to the counting ViewModel */
    private CountingViewModel countingViewModel;

    /** This is a pointer to the preferences so the class never needs to worry about Context */
    private SharedPreferences sharedPreferences;

    /** Whether to warn for invalid splits */
    private boolean pairSplitWarningPending = true;
    private boolean tenSplitWarningPending = true;

    // MARK: Preferences

    /** Strategy modifications */
    private boolean hintsSplitNonPair = true;
    private boolean hintsSplitTens = true;
    private boolean showDeckCount = true;
    private String deckPrecision = "full";
    private String deckDivisor = "full";
    private String countAlgorithm = "floor";
    private int countRegularity = 3;

    /** Card Management preferences */
    private boolean manageBlackjack = true;
    private boolean manageHard = true;
    private boolean manageSoft = true;
    private boolean manageSplit = true;

    /** Counting preferences */
    private int deckSize;
    private boolean countingEnabled;
    private boolean cardCountVisible;
    private boolean countOnlyMode;
    private boolean regularityFixed;
    private boolean askTrueCount;

    /** Play preferences */
    private int nextHandDelayLevel = 2;
    private boolean showDecksRemaining = true;
    private boolean showPlayerTotal = true;
    private boolean showHintButton = true;

    // MARK: Upgrade nag counter
    private int upgradeNagCounter = 5;
    private final List<String> upgradeMessages = CollectionsKt.listOf(
            "Upgrade to unlock Expert challenges.",
            "Upgrade to premium for Master challenges.",
            "Unlock Expert and Master challenges.",
            "Try the Master and Expert challenges.",
            "Learn to Count Cards with premium.",
            "Track the 'Running Count' with premium.",
            "Calculate the 'True Count' with premium.",
            "Configure number of decks in the shoe.",
            "Customise your strategy with premium.",
            "Add 'Surrender' action with premium.",
            "Filter statistics by week and month.",
            "See how you've performed this week.",
            "View statistics from the past month.",
            "See statistics since you started playing.",
            "See more than just Today's Statistics.",
            "Customise the dealer's cards with premium.",
            "Customise the player's cards with premium.",
            "Focus on your weak points with premium.",
            "Focus on hard, soft or split with premium."
    );

    protected GameLayoutBinding binding;

    // MARK: Handlers

    protected void initPreferences() {
        // Pull preferences into key values
        hintsSplitNonPair = sharedPreferences.getBoolean("hints_split_non_pair", true);
        hintsSplitTens = sharedPreferences.getBoolean("hints_split_tens", true);
        showPlayerTotal = sharedPreferences.getBoolean("hints_show_total", true);
        showHintButton = sharedPreferences.getBoolean("hints_show_hint_popup", true);
        nextHandDelayLevel = sharedPreferences.getInt("hints_next_hand_delay", 2);
        showDecksRemaining = sharedPreferences.getBoolean("hints_show_decks_remaining", true);

        // Upgrade Preferences Only, if we're not premium bail out
        if (!Billing.INSTANCE.isPremiumPurchased()) {
            // Free users stop here, so managed cards stay at their defaults. countingEnabled and
            // deckSize keep their field values, and the count label is neither compared nor
            // stored.
            return;
        }

        // Card Management
        manageBlackjack = sharedPreferences.getBoolean("manage_cards_blackjack", true);
        manageHard = sharedPreferences.getBoolean("manage_cards_hard", true);
        manageSoft = sharedPreferences.getBoolean("manage_cards_soft", true);
        manageSplit = sharedPreferences.getBoolean("manage_cards_split", true);

        // Card Counting
        deckSize = sharedPreferences.getInt("deck_size", 0);
        countingEnabled = sharedPreferences.getBoolean("counting_enabled", true);
        // The count widget is visible whenever counting is enabled.
        cardCountVisible = countingEnabled;
        regularityFixed = sharedPreferences.getBoolean("counting_regularity_fixed", false);
        countRegularity = sharedPreferences.getInt("counting_regularity", 3);
        askTrueCount = sharedPreferences.getBoolean("counting_ask_true", false);
        // Count-only mode is possible only when counting itself is enabled.
        countOnlyMode = countingEnabled && sharedPreferences.getBoolean("counting_only_mode", false);
        countAlgorithm = sharedPreferences.getString("counting_algorithm", "");
        // An empty or missing value falls back to the same default used for the field.
        if (countAlgorithm == null || countAlgorithm.equals("")) {
            countAlgorithm = "floor";
        }
        deckPrecision = sharedPreferences.getString("counting_deck_precision", "");
        if (deckPrecision == null || deckPrecision.equals("")) {
            deckPrecision = "full";
        }
        String storedDivisor = sharedPreferences.getString("counting_deck_divisor", "");
        String divisor;
        // A switch on a null String throws, so null is mapped to "". Any value other than the four
        // known divisors falls back to "full".
        switch (storedDivisor != null ? storedDivisor : "") {
            case "full":
                divisor = "full";
                break;
            case "half":
                divisor = "half";
                break;
            case "quarter":
                divisor = "quarter";
                break;
            case "double":
                divisor = "double";
                break;
            default:
                divisor = "full";
                break;
        }
        deckDivisor = divisor;

        // Counting only mode hides the hint popup and the player total
        if (countOnlyMode) {
            // Count-only mode overrides the user's hint and total preferences.
            showHintButton = false;
            showPlayerTotal = false;
        }

        // Compare the Card Count configuration with the stored one, reset stats if it changed
        String newConfig = countingEnabled + "-" +
                regularityFixed + "-" +
                countAlgorithm + "-" +
                deckPrecision + "-" +
                deckDivisor + "-" +
                countRegularity + "-" +
                askTrueCount;
        // The label joins seven settings, for example "true-false-floor-full-full-3-false". Any
        // change in any part resets the card counters and marks a new round as pending, so counts
        // taken under one configuration never mix with another.
        if (!Intrinsics.areEqual(gameState.getCountConfig(), newConfig)) {
            // Config has changed mid session, reset stats
            gameState.resetCardCounters();
            gameState.setRoundEnded(false);
            gameState.setRoundPending(true);
        }
        gameState.setCountConfig(newConfig);
    }

    /**
     * Apply card counting and strategy settings.
     * Returns false when the managed card settings allow no hard, soft or split hands.
     *
     * @return false if strategy can't continue
     */
    protected boolean applySettings() {
        /*
         * Reset system for normal (non-challenge) play
         */
        if (gameState.isChallengeMode()) {
            gameState.resetGame();
            gameState.setAppliedDeckSize(null); // the challenge's shoe and count are not this game's: deal a fresh shoe
        }
        gameState.setChallengeMode(false);

        /*
         * System Preferences
         */

        // Card count
        gameState.setCardCountEnabled(countingEnabled);
        gameState.setAskCountThreshold(countRegularity);
        // True count questions need both the engine flag and the user preference. Otherwise the
        // shoe size is not applied and no shoe is used.
        gameState.setTrueCountMode(gameState.isCardCountEnabled() && askTrueCount);
        if (gameState.isTrueCountMode()) {
            // Algorithm
            gameState.setCountAlgorithm(countAlgorithm);
            // Precision
            gameState.setDeckPrecision(deckPrecision);
            // Divisor
            gameState.setDeckDivisor(deckDivisor);
            // Deck size
            gameState.setDeckCount(deckSize);
            // Check if deck size has changed, reshuffle
            String sizeFlag = String.valueOf(deckSize);
            // appliedDeckSize holds the last applied deck size as text. A change, for example from "6"
            // to "8", starts a fresh shoe before the new size is recorded on the next line.
            if (!Intrinsics.areEqual(gameState.getAppliedDeckSize(), sizeFlag)) {
                gameState.shuffleDeck();
            }
            gameState.setAppliedDeckSize(sizeFlag);
        } else {
            // A deck count of 0 means no shoe is in use. updateShoeProgress and the progress
            // section of onInitComplete both skip their work on 0.
            gameState.setDeckCount(0);
        }

        // Managed cards
        gameState.setBlackjackAllowed(manageBlackjack);
        gameState.setHardAllowed(manageHard);
        gameState.setSoftAllowed(manageSoft);
        gameState.setSplitAllowed(manageSplit);

        // If the user has selected a combination of settings which create an invalid strategy,
        // show the error screen
        if (!gameState.isHardAllowed()
                && !gameState.isSoftAllowed()
                && !gameState.isSplitAllowed()) {
            return false;
        }

        // baseValues - Dealer Values
        List<Integer> valuesDealer = CollectionsKt.mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        // Filter Dealer Values
        BlackjackPlayEngine.allowedDealerCardValues = filterByPreferences("manage_cards_dealer_values", valuesDealer);
        // Filter Dealer Suits
        BlackjackPlayEngine.allowedDealerCardSuits = filterSuits("manage_cards_dealer_suits");

        // baseValues -  Player 1 Values
        List<Integer> valuesPlayer1 = CollectionsKt.mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        // Filter Player 1 Values
        gameState.setAllowedPlayerCard1Values(filterByPreferences("manage_cards_player_card1_values", valuesPlayer1));
        // Filter Player 1 Suits
        BlackjackPlayEngine.allowedPlayerCard1Suits = filterSuits("manage_cards_player_card1_suits");

        // baseValues - Player 2 Values
        List<Integer> valuesPlayer2 = CollectionsKt.mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        // Filter Player 2 Values
        gameState.setAllowedPlayerCard2Values(filterByPreferences("manage_cards_player_card2_values", valuesPlayer2));
        // Filter Player 2 Suits
        BlackjackPlayEngine.allowedPlayerCard2Suits = filterSuits("manage_cards_player_card2_suits");

        // Without hard and soft hands, filter each player card by the other card's values as well
        if (!gameState.isSoftAllowed() && !gameState.isHardAllowed()) {
            gameState.setAllowedPlayerCard1Values(filterByPreferences("manage_cards_player_card2_values", valuesPlayer1));
            gameState.setAllowedPlayerCard2Values(filterByPreferences("manage_cards_player_card1_values", valuesPlayer2));
        }

        // return all good
        return true;
    }

    /**
     * This kicks off a round of blackjack play and resets the UI Elements
     */
    protected void showRoundControls() {

        if (cardCountVisible) {
            View cardCountWrapper = findViewById(R.id.cardCountWrapper);
            cardCountWrapper.setVisibility(View.VISIBLE);
        }
        if (showHintButton) {
            View hintButton = findViewById(R.id.hintButton);
            hintButton.setVisibility(View.VISIBLE);
        }
        if (showPlayerTotal) {
            View playerTotal = findViewById(R.id.playerTotal);
            playerTotal.setVisibility(View.VISIBLE);
        }
        // Count-only mode shows the skip control instead of the action buttons.
        View wrapper = findViewById(!countOnlyMode ? R.id.layoutButtons : R.id.skipWrapper);
        wrapper.setVisibility(View.VISIBLE);
        View counterWrapper = findViewById(R.id.layoutButtonsCount);
        counterWrapper.setVisibility(View.INVISIBLE);
        ConstraintLayout shuffleWrapper = findViewById(R.id.shuffleWrapper);
        shuffleWrapper.setVisibility(View.INVISIBLE);

        // Reset splitting warnings
        pairSplitWarningPending = true;
        tenSplitWarningPending = true;

        // Outside challenge mode, ask for a review once enough hands have been played
        if (!gameState.isChallengeMode() && gameState.getRoundsPlayed() >= 10) {
            if (AskForReview.shouldAskForReview(PlayActivity.this)) {
                // We should ask, show a popup
                View contentView = getLayoutInflater().inflate(R.layout.play_review_popup, null);
                // The popup is not focusable, so the table behind it stays usable.
                PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                // No, maybe later
                TextView no = contentView.findViewById(R.id.no);
                no.setOnClickListener(new DismissWindowClickListener(window));
                // Yes, will review
                TextView yes = contentView.findViewById(R.id.yes);
                yes.setOnClickListener(new ReviewYesClickListener(PlayActivity.this, PlayActivity.this, window));
                // Show above the field, in the center
                window.showAtLocation(binding.getRoot(), Gravity.CENTER,0, 0);
            }
        }

        // See if the game state knows how to play, this generates cards
        try {
            // This deals the cards. An empty shoe raises BlackjackException and leads to the
            // shuffle screen. Any other failure means the filters left nothing valid to deal.
            gameState.playNormalRound();
        } catch (BlackjackException be) {
            // Shoe is empty, show the shuffle screen
            showShuffleScreen();
            return;
        } catch (Throwable t) {
            // Log as error
            Analytics.logInvalidPlay(gameState);
            // Show invalid strategy screen
            gameState.setRoundPending(true);
            // This replaces the whole layout, so none of the table views exist after it.
            setContentView(R.layout.activity_play_invalid);
            return;
        }

        ImageView iv_dealer = findViewById(R.id.dealerCard);
        setCardImage(iv_dealer, gameState.getDealerCardSuit(), gameState.getDealerCardLabel());
        ImageView iv_pc1 = findViewById(R.id.playerCard1);
        setCardImage(iv_pc1, gameState.getPlayerCard1Suit(), gameState.getPlayerCard1Label());
        ImageView iv_pc2 = findViewById(R.id.playerCard2);
        setCardImage(iv_pc2, gameState.getPlayerCard2Suit(), gameState.getPlayerCard2Label());
        TextView playerTotal = findViewById(R.id.playerTotal);
        if (!showPlayerTotal) {
            playerTotal.setVisibility(View.GONE);
        } else {
            playerTotal.setText(describePlayerTotal());
        }

        // Now update action buttons
        updateActionButtons();

        // And finally, maybe show an upgrade message
        if (!Billing.INSTANCE.isPremiumPurchased()) {
            // Show every fifth round
            upgradeNagCounter++;
            if (upgradeNagCounter >= 5) {
                upgradeNagCounter = 0;
                binding.setUpgradeMessage(CollectionsKt.random(upgradeMessages, Random.Default));
            }
        }
    }

    /**
     * Updates the Card Count UI label, after player interaction
     */
    protected void updateCardCountResult() {
        if (gameState.getLastCountSelection() == null) {
            // Pre selection, show question
            TextView previousCountResult = findViewById(R.id.previousResultCount);
            previousCountResult.setText(gameState.isTrueCountMode() ? previousCountResult.getResources().getString(R.string.text_whats_the_true_count) : previousCountResult.getResources().getString(R.string.text_whats_the_count));
            previousCountResult.setTextColor(ContextCompat.getColor(this, R.color.grey));
        } else {
            // Post selection, show answer
            int cardCountValue;
            String question;
            // Selections 1 to 4 map to the lowest choice plus 0 to 3, matching the four labels set in
            // showBlankCards. Any other selection leaves the question text empty.
            switch (gameState.getLastCountSelection()) {
                case 1:
                    cardCountValue = gameState.getLowestCountChoice();
                    question = formatCountDelta(cardCountValue);
                    break;
                case 2:
                    cardCountValue = gameState.getLowestCountChoice() + 1;
                    question = formatCountDelta(cardCountValue);
                    break;
                case 3:
                    cardCountValue = gameState.getLowestCountChoice() + 2;
                    question = formatCountDelta(cardCountValue);
                    break;
                case 4:
                    cardCountValue = gameState.getLowestCountChoice() + 3;
                    question = formatCountDelta(cardCountValue);
                    break;
                default:
                    question = "";
            }
            if (gameState.isCountMatched()) {
                // Correct selection
                TextView correctResult = findViewById(R.id.correctText);
                correctResult.setText(question + " is Correct!");
            } else {
                // Incorrect selection
                TextView previousCountResult = findViewById(R.id.previousResultCount);
                previousCountResult.setText(question + " is wrong, try again...");
                previousCountResult.setTextColor(Color.parseColor("#FF3D3D"));
            }
        }

        // If using a shoe, update progress bars/labels
        updateShoeProgress();

        // Always update button states
        setButtonState(R.id.buttonCount1, gameState.isCount1Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton1Code()));
        setButtonState(R.id.buttonCount2, gameState.isCount2Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton2Code()));
        setButtonState(R.id.buttonCount3, gameState.isCount3Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton3Code()));
        setButtonState(R.id.buttonCount4, gameState.isCount4Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton4Code()));

        if (gameState.getLastCountSelection() == null) {
            // Display selections
            View resultCount = findViewById(R.id.layoutButtonsCount);
            resultCount.setVisibility(View.VISIBLE);
            // But hide the next round button
            View correctWrapper = findViewById(R.id.correctWrapper);
            correctWrapper.setVisibility(View.INVISIBLE);
        } else if (gameState.isCountMatched()) {
            // A correct count goes straight to a regular round (afterCount is true), never to
            // another count question. With no delay it advances at once and skips the feedback
            // view.
            long delay = getNextHandDelay();
            if (delay > 0) {
                new Handler().postDelayed(() -> actionNextHand(true, false), delay);
                View correctWrapper = findViewById(R.id.correctWrapper);
                correctWrapper.setVisibility(View.VISIBLE);
                View resultCount = findViewById(R.id.layoutButtonsCount);
                resultCount.setVisibility(View.INVISIBLE);
            } else {
                actionNextHand(true, false);
            }
        } else {
            // Display selections
            View correctWrapper = findViewById(R.id.correctWrapper);
            correctWrapper.setVisibility(View.INVISIBLE);
            View resultCount = findViewById(R.id.layoutButtonsCount);
            resultCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Processes a card count selection made by the user.
     *
     * @param selection the card count selection
     */
    protected void processCountSelection(int selection) {
        gameState.addCountHistory(selection, countingViewModel);
        // Log
        Analytics.logCountSelection(gameState);
        // Update user interface (mostly selections + feedback message)
        updateCardCountResult();
    }

    // MARK: General Output

    public static final void showHintPopup(PlayActivity activity, View view) {
        // Log
        Analytics.logHintViewed();
        View contentView = activity.getLayoutInflater().inflate(R.layout.play_hint_popup, null);
        // Set content
        TextView header = contentView.findViewById(R.id.header);
        header.setText("You have ".concat(activity.describePlayerTotal()));
        TextView summary = contentView.findViewById(R.id.summary);
        summary.setText(StrategyAdvisor.INSTANCE.describeAdvice(activity.gameState.getPlayerCard1Value(), activity.gameState.getPlayerCard2Value(), activity.gameState.isSoft(), activity.gameState.isPair()));
        // Show above the field, in the center
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable is set alongside outside touch, so tapping outside the popup can
        // dismiss it.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.showAtLocation(view, Gravity.CENTER,0, 0);
    }

    private void setButtonState(int buttonId, boolean disabled, int colour) {
        // disabled means this action was already chosen this round, so the button is greyed out.
        Button button = getDelegate().findViewById(buttonId);
        if (!disabled) {
            button.setEnabled(true);
            button.setBackgroundColor(colour);
        } else {
            button.setEnabled(false);
            button.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
    }

    private long getNextHandDelay() {
        // Levels 0 to 5 run from 2000 ms down to 0 ms, where 0 means advance without pausing.
        // Unknown levels get 1000 ms, the same as the default level 2.
        switch (nextHandDelayLevel) {
            case 0: return 2000;
            case 1: return 1500;
            case 2: return 1000;
            case 3: return 600;
            case 4: return 300;
            case 5: return 0;
            default: return 1000;
        }
    }

    private String describePlayerTotal() {
        String output;
        if (gameState.isSoft()) {
            output = String.valueOf(gameState.getHandTotal()) + (gameState.isPair() ? " (split/soft)" : " (soft)");
        } else {
            output = String.valueOf(gameState.getHandTotal()) + (gameState.isPair() ? " (split/hard)" : " (hard)");
        }
        return output;
    }

    // MARK: Game state updates

    protected void updateActionButtons() {
        // If the selected action hasn't been specified
        if (Intrinsics.areEqual(gameState.getSelectedAction(), "")) {
            // Nothing chosen yet! Update display text
            TextView previousResult = findViewById(R.id.previousResult);
            previousResult.setText(previousResult.getResources().getString(R.string.text_choose_action));
            previousResult.setTextColor(ContextCompat.getColor(this, R.color.grey));
        } else {
            // Action
            String actionString = "";
            // Codes matching no case, such as "SKIP" from onSkipClicked, leave the action label
            // empty.
            switch (gameState.getSelectedAction()) {
                case "H": actionString = getString(R.string.selection_hit);break;
                case "S": actionString = getString(R.string.selection_stand);break;
                case "P": actionString = getString(R.string.selection_split);break;
                case "D": actionString = getString(R.string.selection_double);break;
                case "R": actionString = getString(R.string.selection_surrender);break;
            }
            // Action is correct
            if (gameState.isCorrectChoice()) {
                TextView correctResult = findViewById(R.id.correctText);
                correctResult.setText(actionString + " is Correct!");
            }
            // Action is incorrect
            else {
                TextView previousResult = findViewById(R.id.previousResult);
                previousResult.setText(actionString + " is wrong, try again...");
                previousResult.setTextColor(Color.parseColor("#FF3D3D"));
            }
        }

        // If using a shoe, update progress bars/labels
        updateShoeProgress();

        // Always update button states
        setButtonState(R.id.button1, gameState.isButton1Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton1Code()));
        setButtonState(R.id.button2, gameState.isButton2Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton2Code()));
        setButtonState(R.id.button3, gameState.isButton3Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton3Code()));
        setButtonState(R.id.button4, gameState.isButton4Chosen(), colorForAction(BlackjackPlayEngine.INSTANCE.getButton4Code()));

        Button surrender = findViewById(R.id.buttonSurrender);
        if (!gameState.isSurrenderChosen()) {
            surrender.setEnabled(true);
            surrender.setBackgroundResource(R.drawable.button_surrender);
        } else {
            surrender.setEnabled(false);
            surrender.setBackgroundResource(R.drawable.button_surrender_disabled);
        }

        // The next hand is triggered only once an action has been chosen and it is correct. A
        // wrong or missing choice keeps the buttons on screen.
        if (!Intrinsics.areEqual(gameState.getSelectedAction(), "") && gameState.isCorrectChoice()) {
            // Action correct and chosen, show next arrow
            long delay = getNextHandDelay();
            // Count-only mode always advances at once, whatever the delay level.
            if (!countOnlyMode && delay > 0) {
                new Handler().postDelayed(() -> actionNextHand(false, false), delay);
                View correctWrapper = findViewById(R.id.correctWrapper);
                correctWrapper.setVisibility(View.VISIBLE);
                View buttonsWrapper = findViewById(R.id.layoutButtons);
                buttonsWrapper.setVisibility(View.INVISIBLE);
            } else {
                actionNextHand(false, false);
            }
        } else {
            // Action incorrect and/or not yet chosen, hide next arrow and show buttons
            View correctWrapper = findViewById(R.id.correctWrapper);
            correctWrapper.setVisibility(View.INVISIBLE);
            View buttonsWrapper = findViewById(!countOnlyMode ? R.id.layoutButtons : R.id.skipWrapper);
            buttonsWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates both the shoe progress bar and the cards/decks label.
     */
    private void updateShoeProgress() {
        // No shoe in use
        if (gameState.getDeckCount() == 0) {
            return;
        }
        ((ProgressBar) findViewById(R.id.challengeProgress)).setProgress(gameState.getDeckProgress());
        ((TextView) findViewById(R.id.challengeMistakes)).setText("Cards: ".concat(String.valueOf(gameState.getDeck().size())).concat(" / Decks: ").concat(String.valueOf(gameState.getRemainingDecks())));
    }

    /**
     * Filter a list of integers, leaving only those with corresponding preferences enabled.
     *
     * @param key the preference key to filter with
     * @param values the list of card values (2 to 14)
     *
     * @return the filtered list
     */
    private List<Integer> filterByPreferences(String key, List<Integer> values) {
        if (!Billing.INSTANCE.isPremiumPurchased()) {
            // Free users get the full list unchanged.
            return values;
        }
        // Per-value keys are read only when the master key for this card is on.
        if (sharedPreferences.getBoolean(key, false)) {
            int value;
            String preference;
            // Values run from 2 to 14, giving keys such as "manage_cards_dealer_values_7". A value
            // is removed only when its own key is explicitly false. If every value is turned off,
            // an empty list is returned.
            for (value = 2; value <= 14; value++) {
                preference = key + "_" + String.valueOf(value);
                if (!sharedPreferences.getBoolean(preference, true)) {
                    // Integer.valueOf is needed here. remove(int) would remove by index rather
                    // than by card value, so passing a plain 7 would drop the eighth element
                    // instead of the card 7.
                    values.remove(Integer.valueOf(value));
                }
            }
        }
        return values;
    }

    /**
     * The name of the drawable resource is card_ + suit + label
     *
     * @param iv the image view to set
     */
    private void setCardImage(ImageView iv, String suit, String label) {
        // The drawable name is built as "card_" + suit + label, for example a suit of "h" followed
        // by the card label. An empty label with the suit "blue" gives "card_blue", the face-down
        // back.
        iv.setImageResource(iv.getResources().getIdentifier("card_" + suit + label, "drawable", getPackageName()));
    }

    /**
     * Translates an action name such as `Hit` or `Double` into the single letter code used by the app
     *
     * @param actionName Name of the action such as `Hit` or `Double`
     *
     * @return the action code, or null when unknown
     */
    private String actionCode(String actionName){
        switch (actionName) {
            case "Hit": return "H";
            case "Split": return "P";
            case "Stand": return "S";
            case "Double": return "D";
        }
        return null;
    }

    /**
     * Unknown codes give 0, which is a fully transparent colour.
     */
    private int colorForAction(String code) {
        switch (code) {
            case "H": return ContextCompat.getColor(this, R.color.blackjackHit);
            case "S": return ContextCompat.getColor(this, R.color.blackjackStand);
            case "D": return ContextCompat.getColor(this, R.color.blackjackDouble);
            case "P": return ContextCompat.getColor(this, R.color.blackjackSplit);
        }
        return 0;
    }

    /**
     * Prepends plus to positive integers, otherwise leave alone.
     *
     * @param input the number to format for display
     *
     * @return the formatted number
     */
    private String formatCountDelta(int input) {
        String question = String.valueOf(input);
        // Zero and negatives are left as they are, so 0 shows as "0".
        if (input > 0) {
            question = "+" + question;
        }
        return question;
    }

    /**
     * Extract into a per user selected list of strings used to identify card suits.
     *
     * @param key the unique identifier for this preference set
     *
     * @return the list of strings containing suit abbreviation
     */
    private List<String> filterSuits(String key) {
        List<String> suits = CollectionsKt.mutableListOf("h", "s", "d", "c");
        if (!Billing.INSTANCE.isPremiumPurchased()) {
            // Exit quick, free user
            return suits;
        }
        // Suits are filtered only when the master key is on, and each suit key defaults to
        // allowed. All four can be removed, which returns an empty list.
        if (sharedPreferences.getBoolean(key, false)) {
            if (!sharedPreferences.getBoolean(key + "_heart", true)) {
                suits.remove("h");
            }
            if (!sharedPreferences.getBoolean(key + "_diamond", true)) {
                suits.remove("d");
            }
            if (!sharedPreferences.getBoolean(key + "_spade", true)) {
                suits.remove("s");
            }
            if (!sharedPreferences.getBoolean(key + "_club", true)) {
                suits.remove("c");
            }
        }
        return suits;
    }


    // MARK: Init

    @Override
    public void onInitReady() {
        initStrategy();
        initStrategyCount();
    }

    @Override
    public void onInitComplete() {
        // Both strategies must be loaded first
        if (!isStrategyReady() || !isStrategyCountReady()) {
            return;
        }
        // Basic initialisation complete
        super.onInitComplete();
        // Initialise
        BlackjackPlayEngine.INSTANCE.setGameType("free", null);
        // Grab a reference to the local database
        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        countingViewModel = new ViewModelProvider(this).get(CountingViewModel.class);
        // Grab a reference to shared preferences for Card Management values
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this /* Activity context */);
        // Extract settings
        initPreferences();
        // Apply settings to engine, check if they can continue
        if (!applySettings()) {
            Analytics.logInvalidPlay(BlackjackPlayEngine.INSTANCE);
            // Show invalid strategy screen
            setContentView(R.layout.activity_play_invalid);
            return;
        }
        // Assign layout to binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play);
        binding.setLifecycleOwner(this);

        // Counting only mode shows the skip button instead of hit/stand/split/double
        if (countOnlyMode) {
            View layout = findViewById(R.id.layoutButtons);
            layout.setVisibility(View.INVISIBLE);
            ConstraintLayout skip = findViewById(R.id.skipWrapper);
            skip.setOnClickListener((v) -> onSkipClicked());
        } else {
            // Grab preferences
            String buttonConfig = sharedPreferences.getString("button_config", "");
            if ((buttonConfig != null) && !buttonConfig.equals("")) {
                // Parse config
                List<String> positions = StringsKt.split(buttonConfig, new String[]{"-"}, false, 0);
                // Exactly four names are needed, and all must be known, before any code is
                // replaced; otherwise the existing codes stay. Names are case sensitive, for
                // example "Stand-Hit-Double-Split". Each button code holds the action
                // that sits in its slot, 1 to 4.
                if (positions.size() == 4) {
                    // corresponds to button positions 0, 1, 2, 3
                    String button1Code = actionCode(positions.get(0));
                    String button2Code = actionCode(positions.get(1));
                    String button3Code = actionCode(positions.get(2));
                    String button4Code = actionCode(positions.get(3));
                    if (button1Code != null && button2Code != null && button3Code != null && button4Code != null) {
                        BlackjackPlayEngine.INSTANCE.setButton1Code(button1Code);
                        BlackjackPlayEngine.INSTANCE.setButton2Code(button2Code);
                        BlackjackPlayEngine.INSTANCE.setButton3Code(button3Code);
                        BlackjackPlayEngine.INSTANCE.setButton4Code(button4Code);
                    }
                }
            }
            // Hit
            int hitButtonId = 0;
            // This finds which slot holds "H". If a name repeats in the config so that some action
            // is in no slot, its id stays 0 and that action gets no button or listener.
            if (Intrinsics.areEqual("H", BlackjackPlayEngine.INSTANCE.getButton1Code())) {
                hitButtonId = R.id.button1;
            } else if (Intrinsics.areEqual("H", BlackjackPlayEngine.INSTANCE.getButton2Code())) {
                hitButtonId = R.id.button2;
            } else if (Intrinsics.areEqual("H", BlackjackPlayEngine.INSTANCE.getButton3Code())) {
                hitButtonId = R.id.button3;
            } else if (Intrinsics.areEqual("H", BlackjackPlayEngine.INSTANCE.getButton4Code())) {
                hitButtonId = R.id.button4;
            }
            if (hitButtonId != 0) {
                Button hitButton = findViewById(hitButtonId);
                hitButton.setText(hitButton.getResources().getString(R.string.selection_hit));
                hitButton.setOnClickListener(new HitClickListener(this));
            }
            // Stand
            int standButtonId = 0;
            if (Intrinsics.areEqual("S", BlackjackPlayEngine.INSTANCE.getButton1Code())) {
                standButtonId = R.id.button1;
            } else if (Intrinsics.areEqual("S", BlackjackPlayEngine.INSTANCE.getButton2Code())) {
                standButtonId = R.id.button2;
            } else if (Intrinsics.areEqual("S", BlackjackPlayEngine.INSTANCE.getButton3Code())) {
                standButtonId = R.id.button3;
            } else if (Intrinsics.areEqual("S", BlackjackPlayEngine.INSTANCE.getButton4Code())) {
                standButtonId = R.id.button4;
            }
            if (standButtonId != 0) {
                Button standButton = findViewById(standButtonId);
                standButton.setText(standButton.getResources().getString(R.string.selection_stand));
                standButton.setOnClickListener(new StandClickListener(this));
            }
            // Split
            int splitButtonId = 0;
            if (Intrinsics.areEqual("P", BlackjackPlayEngine.INSTANCE.getButton1Code())) {
                splitButtonId = R.id.button1;
            } else if (Intrinsics.areEqual("P", BlackjackPlayEngine.INSTANCE.getButton2Code())) {
                splitButtonId = R.id.button2;
            } else if (Intrinsics.areEqual("P", BlackjackPlayEngine.INSTANCE.getButton3Code())) {
                splitButtonId = R.id.button3;
            } else if (Intrinsics.areEqual("P", BlackjackPlayEngine.INSTANCE.getButton4Code())) {
                splitButtonId = R.id.button4;
            }
            if (splitButtonId != 0) {
                Button splitButton = findViewById(splitButtonId);
                splitButton.setText(splitButton.getResources().getString(R.string.selection_split));
                splitButton.setOnClickListener(new SplitClickListener(this));
            }
            // Double
            int doubleButtonId = 0;
            if (Intrinsics.areEqual("D", BlackjackPlayEngine.INSTANCE.getButton1Code())) {
                doubleButtonId = R.id.button1;
            } else if (Intrinsics.areEqual("D", BlackjackPlayEngine.INSTANCE.getButton2Code())) {
                doubleButtonId = R.id.button2;
            } else if (Intrinsics.areEqual("D", BlackjackPlayEngine.INSTANCE.getButton3Code())) {
                doubleButtonId = R.id.button3;
            } else if (Intrinsics.areEqual("D", BlackjackPlayEngine.INSTANCE.getButton4Code())) {
                doubleButtonId = R.id.button4;
            }
            if (doubleButtonId != 0) {
                Button doubleButton = findViewById(doubleButtonId);
                doubleButton.setText(doubleButton.getResources().getString(R.string.selection_double));
                doubleButton.setOnClickListener(new DoubleDownClickListener(this));
            }
            // Surrender
            Button surrender = findViewById(R.id.buttonSurrender);
            if (StrategyAdvisor.INSTANCE.isSurrenderAllowed()) {
                surrender.setVisibility(View.VISIBLE);
                surrender.setOnClickListener(new SurrenderClickListener(this));
            } else {
                surrender.setVisibility(View.GONE);
            }
            // Hide skip wrapper
            ConstraintLayout skip = findViewById(R.id.skipWrapper);
            skip.setVisibility(View.INVISIBLE);
        }

        // Card count preference on/off
        if (!countingEnabled) {
            // Hide the widget
            ConstraintLayout cardCountWrapper = findViewById(R.id.cardCountWrapper);
            cardCountWrapper.setVisibility(View.INVISIBLE);
        }

        // See if the card count display is allowed by the user
        else {
            // Update view visibility
            if (cardCountVisible) {
                // Bind the count data
                binding.setRunningCount(gameState.getRunningCountLive());
                binding.setCardBreakdown(gameState.getCardBreakdownLive());
                binding.setShowCardCount(gameState.getCardCountViewed());
                binding.setTrueCount(gameState.getTrueCountLive());
                MediatorLiveData<Boolean> showTrueCount = new MediatorLiveData<>();
                // showTrueCount is derived from cardCountViewed through the observer rather than bound
                // to it directly.
                showTrueCount.addSource(gameState.getCardCountViewed(), new TrueCountVisibleObserver(this, showTrueCount));
                binding.setShowTrueCount(showTrueCount);
                // Show
                ConstraintLayout cardCountWrapper = findViewById(R.id.cardCountWrapper);
                cardCountWrapper.setVisibility(View.VISIBLE);
            } else {
                ConstraintLayout cardCountWrapper = findViewById(R.id.cardCountWrapper);
                cardCountWrapper.setVisibility(View.INVISIBLE);
            }
            // Do assignments
            Button button1 = findViewById(R.id.buttonCount1);
            // Count buttons pass indexes 0 to 3, one for each label in showBlankCards.
            button1.setOnClickListener(new CountButtonClickListener(0, this));
            Button button2 = findViewById(R.id.buttonCount2);
            button2.setOnClickListener(new CountButtonClickListener(1, this));
            Button button3 = findViewById(R.id.buttonCount3);
            button3.setOnClickListener(new CountButtonClickListener(2, this));
            Button button4 = findViewById(R.id.buttonCount4);
            button4.setOnClickListener(new CountButtonClickListener(3, this));
        }

        // Bind hint button
        TextView hintButton = findViewById(R.id.hintButton);
        if (showHintButton) {
            hintButton.setOnClickListener(new HintClickListener(hintButton, this));
        } else {
            hintButton.setVisibility(View.GONE);
        }

        // If using a shoe, update UI to show its progress.
        if (gameState.getDeckCount() != 0) {
            ConstraintLayout challengeWrapper = findViewById(R.id.challengeWrapper);
            challengeWrapper.setVisibility(View.VISIBLE);
            if (!showDecksRemaining) {
                TextView challengeMistakes = findViewById(R.id.challengeMistakes);
                challengeMistakes.setVisibility(View.INVISIBLE);
            }
            if (!gameState.isChallengeMode()) {
                TextView currentRound = findViewById(R.id.challengeCurrentRound);
                currentRound.setVisibility(View.INVISIBLE);
                TextView shuffleLink = findViewById(R.id.shuffleLink);
                shuffleLink.setVisibility(View.VISIBLE);
                shuffleLink.setOnClickListener(new PlayResetListener(0, this));
            }
            ConstraintLayout shuffleLayout = findViewById(R.id.shuffleWrapper);
            shuffleLayout.setVisibility(View.INVISIBLE);
            shuffleLayout.setOnClickListener(new PlayResetListener(1, this));
        }

        // Visibility flags
        binding.setPremiumExpiring(Billing.INSTANCE.isPurchaseExpiring());
        binding.setShowUpgradeMessage(!Billing.INSTANCE.isPremiumPurchased());

        // Start with the count question or a regular round
        if (countingEnabled && gameState.isRoundEnded()) {
            showBlankCards();
        } else {
            showRoundControls();
        }
    }

    // MARK: Click Listeners

    /**
     * Shows or hides the running count
     *
     * @param view the view which was clicked
     */
    public final void toggleCount(View view) {
        // Toggle input value
        boolean visible = !Intrinsics.areEqual(gameState.getCardCountViewed().getValue(), Boolean.valueOf(true));
        // Reset conditions if showing the count
        if (visible) {
            // Showing the count marks the count as viewed and restarts the hands-since-view
            // tally.
            gameState.setCountViewed(true);
            gameState.setHandsSinceView(0);
        }
        // Update LiveData
        gameState.getCardCountViewed().setValue(Boolean.valueOf(visible));
        // Log
        Analytics.logCardCounterToggle(!visible);
    }

    /**
     * Resets the running count.
     *
     * @param view THE reference to the view that was clicked
     */
    public final void resetCount(View view) {
        gameState.resetCounts();
        gameState.setCountReset(true);
        gameState.setHandsSinceReset(0);
        // Log
        Analytics.logCardCounterReset();
    }

    public static final boolean checkSplitAllowed(PlayActivity activity) {
        // The non-pair warning fires once when splitting a non-pair. A second tap is allowed
        // because the pending flag is then cleared. Splitting a pair of tens likewise warns once.
        // Both flags are reset at the start of each round.
        if (!activity.hintsSplitNonPair || !activity.pairSplitWarningPending || activity.gameState.isPair()) {
            if (activity.hintsSplitTens && activity.tenSplitWarningPending && activity.gameState.isPair() && activity.gameState.getPlayerCard1Value() == 10) {
                // Show Warning
                TextView previousResult = activity.findViewById(R.id.previousResult);
                previousResult.setText("Splitting 10's is frowned upon...");
                previousResult.setTextColor(Color.parseColor("#FF3D3D"));
                // Mark warning shown
                activity.tenSplitWarningPending = false;
            } else {
                // true means the split should go ahead; false means a warning was just shown
                // instead.
                return true;
            }
        } else {
            // Show Warning
            TextView previousResult = activity.findViewById(R.id.previousResult);
            previousResult.setText("You can only split pairs...");
            previousResult.setTextColor(Color.parseColor("#FF3D3D"));
            // Mark warning shown
            activity.pairSplitWarningPending = false;
        }
        return false;
    }

    /**
     * Starts a new shoe and deals a regular round.
     */
    public static final void playShuffleReset(PlayActivity activity) {
        // The round is marked pending and a new shoe started before dealing, so the deal comes
        // from the fresh shoe.
        activity.gameState.setRoundPending(true);
        activity.gameState.shuffleDeck();
        activity.showRoundControls();
    }

    /**
     * Hide the table controls and show the shuffle screen.
     */
    public void showShuffleScreen() {
        // Ensure hidden first
        findViewById(R.id.cardCountWrapper).setVisibility(View.INVISIBLE);
        findViewById(R.id.playerTotal).setVisibility(View.INVISIBLE);
        findViewById(R.id.hintButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.layoutButtons).setVisibility(View.INVISIBLE);
        findViewById(R.id.skipWrapper).setVisibility(View.INVISIBLE);
        findViewById(R.id.correctWrapper).setVisibility(View.INVISIBLE);
        // Update displays
        setCardImage(findViewById(R.id.dealerCard), "blue", "");
        setCardImage(findViewById(R.id.playerCard1), "blue", "");
        setCardImage(findViewById(R.id.playerCard2), "blue", "");

        // Show the shuffle
        findViewById(R.id.shuffleWrapper).setVisibility(View.VISIBLE);
    }

    /**
     * Moves on to the next hand, either a regular round or the count question.
     */
    protected void actionNextHand(boolean afterCount, boolean fromCount) {
        // The round is marked pending before the next screen is drawn.
        gameState.setRoundPending(true);
        if (afterCount) {
            showRoundControls();
        } else if (fromCount) {
            showBlankCards();
        } else {
            // Let the engine decide whether to ask for the count
            if (gameState.isAskTheCardCount(regularityFixed)) {
                showBlankCards();
            } else {
                showRoundControls();
            }
        }
    }

    /**
     * The skip button was clicked in counting only mode.
     */
    protected void onSkipClicked() {
        // Mark selection as "correct" (neutral)
        gameState.setCorrectChoice(true);
        // Mark selection as decided
        gameState.setRoundPending(true);
        // "SKIP" is always recorded as correct, with "free_play" as the mode.
        gameState.setSelectedAction("SKIP");
        // Log in results
        historyViewModel.insert(new History(BlackjackPlayEngine.INSTANCE.getDealerCardValue(), BlackjackPlayEngine.INSTANCE.getDealerCardLabel(), BlackjackPlayEngine.INSTANCE.getDealerCardSuit(), BlackjackPlayEngine.INSTANCE.getPlayerCard1Value(), BlackjackPlayEngine.INSTANCE.getPlayerCard1Label(), BlackjackPlayEngine.INSTANCE.getPlayerCard1Suit(), BlackjackPlayEngine.INSTANCE.getPlayerCard2Value(), BlackjackPlayEngine.INSTANCE.getPlayerCard2Label(), BlackjackPlayEngine.INSTANCE.getPlayerCard2Suit(), BlackjackPlayEngine.INSTANCE.getHandTotal(), BlackjackPlayEngine.INSTANCE.isSoft(), BlackjackPlayEngine.INSTANCE.isPair(), "SKIP", "SKIP", true, false, "free_play", java.util.Calendar.getInstance()));
        // Log
        Analytics.logSkipSelection(gameState);
        // Update action buttons
        updateActionButtons();
    }

    /**
     * A play action button was clicked.
     *
     * @param selection the action selected by the user
     */
    protected void onActionSelected(String selection) {
        // Update game state
        gameState.recordPlayerAction(selection, hintCalculator, historyViewModel);
        // Log
        Analytics.logPlaySelection(gameState);
        // Update user interface (mostly selections + feedback message)
        updateActionButtons();
    }

    /**
     * Show face down cards and ask for the count
     */
    protected final void showBlankCards() {
        // The lowest choice must be computed before the labels. For example, -2 gives "-2",
        // "-1", "0" and "+1".
        gameState.computeLowestCountChoice();

        // Hide table controls
        findViewById(R.id.cardCountWrapper).setVisibility(View.INVISIBLE);
        findViewById(R.id.playerTotal).setVisibility(View.INVISIBLE);
        findViewById(R.id.hintButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.layoutButtons).setVisibility(View.INVISIBLE);
        findViewById(R.id.correctWrapper).setVisibility(View.INVISIBLE);
        findViewById(R.id.skipWrapper).setVisibility(View.INVISIBLE);

        // Set count labels
        Button button1 = findViewById(R.id.buttonCount1);
        button1.setText(formatCountDelta(gameState.getLowestCountChoice()));
        Button button2 = findViewById(R.id.buttonCount2);
        button2.setText(formatCountDelta(gameState.getLowestCountChoice() + 1));
        Button button3 = findViewById(R.id.buttonCount3);
        button3.setText(formatCountDelta(gameState.getLowestCountChoice() + 2));
        Button button4 = findViewById(R.id.buttonCount4);
        button4.setText(formatCountDelta(gameState.getLowestCountChoice() + 3));

        // Update card display to be empty
        setCardImage(findViewById(R.id.dealerCard), "blue", "");
        setCardImage(findViewById(R.id.playerCard1), "blue", "");
        setCardImage(findViewById(R.id.playerCard2), "blue", "");

        // Update the count question
        updateCardCountResult();
    }

    protected final void setCardCountVisible(boolean visible) {
        cardCountVisible = visible;
    }

    protected final void setShowDecksRemaining(boolean value) {
        showDecksRemaining = value;
    }

    protected final void setShowPlayerTotal(boolean value) {
        showPlayerTotal = value;
    }

    protected final void setShowHintButton(boolean value) {
        showHintButton = value;
    }

    protected final void setManageBlackjack(boolean value) {
        manageBlackjack = value;
    }

    protected final void setManageHard(boolean value) {
        manageHard = value;
    }

    protected final void setManageSoft(boolean value) {
        manageSoft = value;
    }

    protected final void setManageSplit(boolean value) {
        manageSplit = value;
    }

    protected final void setCountingEnabled(boolean value) {
        countingEnabled = value;
    }

    protected final void setShowDeckCount(boolean value) {
        showDeckCount = value;
    }

    protected final void setDeckSize(int value) {
        deckSize = value;
    }

    protected final void setAskTrueCount(boolean value) {
        askTrueCount = value;
    }

    protected final void setCountOnlyMode(boolean value) {
        countOnlyMode = value;
    }

    protected final void setHintsSplitNonPair(boolean value) {
        hintsSplitNonPair = value;
    }

    protected final void setHintsSplitTens(boolean value) {
        hintsSplitTens = value;
    }

    protected final BlackjackPlayEngine getGameState() {
        return gameState;
    }
    protected final boolean isShowDeckCount() {
        return showDeckCount;
    }
    protected final String getDeckDivisor() {
        return deckDivisor;
    }
    protected final String getDeckPrecision() {
        return deckPrecision;
    }
    protected final String getCountAlgorithm() {
        return countAlgorithm;
    }
    protected final GameLayoutBinding getBinding() {
        return binding;
    }
    protected final boolean isCountingEnabled() {
        return countingEnabled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Remove the play menu item
        super.onCreateOptionsMenu(menu);
        // The play item is removed from the menu because this screen is already play.
        menu.removeItem(R.id.play);
        return true;
    }
}
