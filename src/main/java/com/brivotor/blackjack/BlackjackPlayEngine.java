/*
 * A singleton engine that trains Blackjack basic strategy and card counting. It keeps all game
 * state in static fields: settings, the shoe, the three dealt cards, the running and true counts,
 * button states and challenge-session progress. playNormalRound deals a dealer upcard and two
 * player cards, either drawn at random from the allowed lists (deckCount 0) or taken from a shoe
 * built by shuffleDeck, and then updates the counts and the LiveData values. recordPlayerAction
 * grades a move against the StrategyAdvisor tables and stores a History row.
 * computeLowestCountChoice and addCountHistory run the count quiz, and isRoundPending controls
 * when the next deal may start.
 */
package com.brivotor.blackjack;

import androidx.lifecycle.MutableLiveData;

import com.brivotor.blackjack.data.Counting;
import com.brivotor.blackjack.data.History;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * All fields are static and the only constructor is private, so every caller that goes through
 * INSTANCE reads and changes one shared game; the instance setters that write through "this" still
 * change that single static state.
 */
public final class BlackjackPlayEngine {
    private static String dealerCardSuit = "s";
    private static int dealerCardValue;
    private static String dealerCardLabel = "";
    /**
     * The shoe, with its top card at index 0. Dealing and discarding both remove from the front,
     * and shuffleDeck replaces the whole list.
     */
    private static List<PlayCard> deck = new ArrayList<>();
    /**
     * When this is 0, playNormalRound draws cards at random from the allowed lists without a shoe
     * and skips the true count and deck progress; otherwise it sets how many 52-card decks
     * shuffleDeck builds.
     */
    private static int deckCount;

    private static String gameType = "free";
    private static String gameVariant;

    private static String playerCard1Suit = "s";
    private static int playerCard1Value;
    private static String playerCard1Label = "";

    private static int playerCard2Value;
    private static String playerCard2Label = "";
    private static String playerCard2Suit = "s";

    private static boolean isTrueCountMode;

    private static int mistakeCount;
    /**
     * Starts at 1 so that updateSessionProgress, which uses sessionHandCount - 1, reports 0
     * percent before any correct hand.
     */
    private static int sessionHandCount = 1;

    private static String appliedDeckSize;

    private static boolean isCardCountEnabled;
    /**
     * Hands dealt while card counting is enabled since the last matched count answer or counter
     * reset; isAskTheCardCount compares it with askCountThreshold.
     */
    private static int handsPlayed;
    private static int handsSinceReset;
    private static boolean countReset;
    private static int handsSinceView;
    private static boolean countViewed;
    /**
     * Set only after a wrong action or count answer in the current round, and cleared by the next
     * deal or quiz; History and Counting rows store it before the current answer changes it, so it
     * marks a retry.
     */
    private static boolean isActionTaken;
    private static int roundsPlayed;
    private static boolean isCorrectChoice;
    private static boolean softAllowed = true;
    private static boolean hardAllowed = true;
    private static boolean splitAllowed = true;
    /**
     * These public lists start null and must be assigned before the first deal, because both deal
     * paths call contains or random on them; they hold ranks 2-14, not point values.
     */
    public static List<Integer> allowedPlayerCard1Values;
    public static List<Integer> allowedPlayerCard2Values;
    public static List<String> allowedPlayerCard1Suits;
    public static List<String> allowedPlayerCard2Suits;

    /**
     * Read by playNormalRound: handsSinceView grows only while this is not TRUE. This class never
     * writes it.
     */
    private static MutableLiveData<Boolean> cardCountViewed = new MutableLiveData<>(false);

    /**
     * The single shared engine; the private constructor prevents any other instance.
     */
    public static final BlackjackPlayEngine INSTANCE = new BlackjackPlayEngine();

    /**
     * Returns false whenever card counting is disabled. With a fixed regularity the question comes
     * once handsPlayed reaches the threshold; otherwise it is a fresh random draw each time the
     * method is called.
     */
    public boolean isAskTheCardCount(boolean regularityFixed) {
        if (!isCardCountEnabled) {
            return false;
        }
        else if (regularityFixed) {
            // A threshold of 0 or below turns fixed-regularity questions off entirely.
            if (askCountThreshold < 1) {
                return false;
            }
            else {
                // Example: with a threshold of 3 the question first comes after the third counted
                // hand, and it keeps coming until a matched answer resets handsPlayed.
                return handsPlayed >= askCountThreshold;
            }
        }
        else {
            // Asked in roughly one hand out of four
            return RangesKt.random(new IntRange(1, 100), Random.Default) <= 25;
        }
    }

    /**
     * Percentage of the shoe already dealt or discarded, from 0 to 100, updated only in shoe mode.
     */
    private static int deckProgress;

    /**
     * Rounding for the true count: "round" and "truncate" are handled, and any other string falls
     * back to floor.
     */
    private static String algorithm = "floor";

    private static int askCountThreshold = 3;

    /**
     * Sets how the remaining decks are scaled before dividing: "half" doubles the denominator,
     * "quarter" multiplies it by 4, "double" halves it, and anything else leaves it as is.
     */
    private static String deckDivisor = "full";

    /**
     * Step to which the remaining-deck estimate is rounded up: "half", "quarter", "double", or one
     * whole deck for any other value.
     */
    private static String deckPrecision = "full";

    private static boolean isChallengeMode;
    private static boolean surrenderChosen;
    private static boolean button4Chosen;
    private static boolean button3Chosen;

    /**
     * Gates both playNormalRound and computeLowestCountChoice; a correct action, a matched count
     * or resetGame reopens it.
     */
    private static boolean isRoundPending = true;
    private static boolean roundEnded;

    private static String countConfig;

    /**
     * All three hold display strings rather than numbers; setValue is the main-thread LiveData
     * call, so the methods that update them must run on the main thread.
     */
    private static final MutableLiveData<String> runningCountLive = new MutableLiveData<>("0");
    private static final MutableLiveData<String> cardBreakdownLive = new MutableLiveData<>("");
    private static final MutableLiveData<String> trueCountLive = new MutableLiveData<>("");

    private static int sessionLength = 10;
    private static int sessionProgress;

    /**
     * Last true count after the chosen rounding; it stays 0 in random-deal mode, because only the
     * shoe path computes it.
     */
    private static int trueCount;
    /**
     * Sum of the strategy count values of every dealer and player card dealt since the last
     * resetCounts; cards discarded while dealing from the shoe are not added.
     */
    private static int runningCount;
    /**
     * Remaining decks rounded up to the deckPrecision step, set by shuffleDeck and after each shoe
     * deal.
     */
    private static double remainingDecks;

    // Lowest of the four count choices, a random 0-3 below the actual count
    private static int lowestCountChoice;

    private static boolean button1Chosen;
    private static boolean button2Chosen;
    private static String button1Code = "H";
    private static String button2Code = "S";
    /**
     * Public like the player lists, and likewise null until assigned; both deal paths read them.
     */
    public static List<Integer> allowedDealerCardValues;
    public static List<String> allowedDealerCardSuits;
    private static boolean count1Chosen;
    private static boolean count2Chosen;
    private static boolean count3Chosen;
    private static boolean count4Chosen;
    // Number of cards in the shoe right after shuffling
    private static int shoeSize;

    /**
     * expectedAction is the strategy-table answer for the hand, playerAction the raw selection,
     * and selectedAction the same selection kept for the UI and cleared at each deal.
     */
    private static String expectedAction = "";
    private static String playerAction = "";
    private static String selectedAction = "";
    private static String button3Code = "P";
    private static String button4Code = "D";
    /**
     * Null until a count answer is given in the current quiz; computeLowestCountChoice and
     * resetGame clear it.
     */
    private static Integer lastCountSelection;

    private static boolean blackjackAllowed = true;

    private static boolean isCountMatched;

    public String getDealerCardSuit() {
        return dealerCardSuit;
    }

    public int getDealerCardValue() {
        return dealerCardValue;
    }

    public String getDealerCardLabel() {
        return dealerCardLabel;
    }

    public int getPlayerCard1Value() {
        return playerCard1Value;
    }

    public String getPlayerCard1Label() {
        return playerCard1Label;
    }

    public String getPlayerCard1Suit() {
        return playerCard1Suit;
    }

    public int getSessionProgress() {
        return sessionProgress;
    }

    public int getPlayerCard2Value() {
        return playerCard2Value;
    }

    public String getPlayerCard2Label() {
        return playerCard2Label;
    }

    public String getPlayerCard2Suit() {
        return playerCard2Suit;
    }

    // Two aces count as 12
    public int getHandTotal() {
        // Example: an ace and a 6 give 17, while an ace and an ace would give 22 and so become 12.
        return (playerCard1Value + playerCard2Value) == 22 ? 12 : (playerCard1Value + playerCard2Value);
    }

    public boolean isSoft() {
        // Any ace makes the hand soft, so an ace pair is both soft and a pair.
        return playerCard1Value == 11 || playerCard2Value == 11;
    }

    public boolean isPair() {
        // Compares point values, so a 10 and a king count as a pair.
        return playerCard1Value == playerCard2Value;
    }

    public boolean isButton1Chosen() {
        return button1Chosen;
    }

    public int getDeckCount() {
        return deckCount;
    }

    public boolean isButton2Chosen() {
        return button2Chosen;
    }

    public boolean isButton3Chosen() {
        return button3Chosen;
    }

    public boolean isButton4Chosen() {
        return button4Chosen;
    }

    public boolean isCount1Chosen() {
        return count1Chosen;
    }

    public boolean isCount2Chosen() {
        return count2Chosen;
    }

    public boolean isCount3Chosen() {
        return count3Chosen;
    }

    public boolean isCount4Chosen() {
        return count4Chosen;
    }

    public Integer getLastCountSelection() {
        return lastCountSelection;
    }

    public String getSelectedAction() {
        return selectedAction;
    }

    public boolean isSurrenderChosen() {
        return surrenderChosen;
    }

    public boolean isTrueCountMode() {
        return isTrueCountMode;
    }

    public boolean isCardCountEnabled() {
        return isCardCountEnabled;
    }

    public MutableLiveData<Boolean> getCardCountViewed() {
        return cardCountViewed;
    }

    public boolean isRoundEnded() {
        return roundEnded;
    }

    public boolean isChallengeMode() {
        return isChallengeMode;
    }

    public boolean isCorrectChoice() {
        return isCorrectChoice;
    }

    public boolean isCountMatched() { return isCountMatched; }

    public boolean isActionTaken() {
        return isActionTaken;
    }

    public boolean isHardAllowed() {
        return hardAllowed;
    }

    public boolean isSoftAllowed() {
        return softAllowed;
    }

    public boolean isSplitAllowed() {
        return splitAllowed;
    }

    public int getRoundsPlayed() {
        return roundsPlayed;
    }

    public String getButton1Code() {
        return button1Code;
    }

    public String getButton2Code() {
        return button2Code;
    }

    public String getButton3Code() {
        return button3Code;
    }

    public String getButton4Code() {
        return button4Code;
    }

    public int getLowestCountChoice() {
        return lowestCountChoice;
    }

    public String getAppliedDeckSize() {
        return appliedDeckSize;
    }

    public int getSessionHandCount() {
        return sessionHandCount;
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public int getSessionLength() {
        return sessionLength;
    }

    public List<PlayCard> getDeck() {
        return deck;
    }

    public String getCountConfig() {
        return countConfig;
    }

    public int getDeckProgress() {
        return deckProgress;
    }

    public double getRemainingDecks() {
        return remainingDecks;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGameVariant() {
        return gameVariant;
    }

    /**
     * Private so that INSTANCE stays the only engine.
     */
    private BlackjackPlayEngine() {}

    public void setCardCountEnabled(boolean cardCountEnabled) {
        isCardCountEnabled = cardCountEnabled;
    }

    public void setCountAlgorithm(String countAlgorithm) {
        algorithm = countAlgorithm;
    }

    public void setDeckDivisor(String deckDivisor) {
        this.deckDivisor = deckDivisor;
    }

    public void setDeckPrecision(String precision) {
        deckPrecision = precision;
    }

    /**
     * Only the next shuffleDeck builds a shoe of this size; the deal also uses it to choose
     * between random and shoe dealing.
     */
    public void setDeckCount(int deckCount) {
        this.deckCount = deckCount;
    }

    /**
     * Used only when isAskTheCardCount is called with fixed regularity.
     */
    public void setAskCountThreshold(int askCountThreshold) {this.askCountThreshold = askCountThreshold;}

    public void setButton1Code(String button1Code) {
        this.button1Code = button1Code;
    }

    public void setButton2Code(String button2Code) {
        this.button2Code = button2Code;
    }

    public void setButton3Code(String button3Code) {
        this.button3Code = button3Code;
    }

    public void setButton4Code(String button4Code) {
        this.button4Code = button4Code;
    }

    /**
     * The type and variant are only stored here and handed back by the getters.
     */
    public void setGameType(String type, String variant) {
        gameType = type;
        gameVariant = variant;
    }

    public void setAllowedPlayerCard1Values(List<Integer> values) {
        allowedPlayerCard1Values = values;
    }

    public void setAllowedPlayerCard2Values(List<Integer> values) {
        allowedPlayerCard2Values = values;
    }

    public void setTrueCountMode(boolean trueCountMode) {
        isTrueCountMode = trueCountMode;
    }

    public void setChallengeMode(boolean isChallengeMode) {
        this.isChallengeMode = isChallengeMode;
    }

    public void setBlackjackAllowed(boolean blackjackAllowed) {
        this.blackjackAllowed = blackjackAllowed;
    }

    public void setHardAllowed(boolean hardAllowed) {
        this.hardAllowed = hardAllowed;
    }

    public void setSoftAllowed(boolean softAllowed) {
        this.softAllowed = softAllowed;
    }

    public void setSplitAllowed(boolean splitAllowed) {
        this.splitAllowed = splitAllowed;
    }

    public void setSessionLength(int sessionLength) {
        this.sessionLength = sessionLength;
    }

    public void setSessionHandCount(int sessionHandCount) {
        this.sessionHandCount = sessionHandCount;
    }

    public void setRoundPending(boolean roundPending) {
        isRoundPending = roundPending;
    }

    public void setRoundEnded(boolean ended) {
        roundEnded = ended;
    }

    public void setSelectedAction(String action) {
        selectedAction = action;
    }

    public void setCorrectChoice(boolean correctChoice) {
        isCorrectChoice = correctChoice;
    }

    public void setHandsSinceReset(int handsSinceReset) {
        this.handsSinceReset = handsSinceReset;
    }

    public void setCountReset(boolean countReset) {
        this.countReset = countReset;
    }

    public void setHandsSinceView(int handsSinceView) {
        this.handsSinceView = handsSinceView;
    }

    public void setCountViewed(boolean viewed) {
        countViewed = viewed;
    }

    public void setAppliedDeckSize(String size) {
        appliedDeckSize = size;
    }

    public void setCountConfig(String setting) {
        countConfig = setting;
    }

    /**
     * Clears the hand counters behind the count question without touching the counts or the hand
     * being played.
     */
    public void resetCardCounters() {
        handsPlayed = 0;
        handsSinceView = 0;
        handsSinceReset = 0;
        countReset = false;
        countViewed = false;
    }

    /**
     * Starts a challenge session over; sessionHandCount goes back to 1 to match the progress
     * formula.
     */
    public void resetSession() {
        sessionProgress = 0;
        mistakeCount = 0;
        sessionHandCount = 1;
    }

    /**
     * Resets the running and true counts together with their displays; the breakdown shows three
     * zero terms to match the dealer / card 1 / card 2 format.
     */
    public void resetCounts() {
        runningCount = 0;
        runningCountLive.setValue("0");
        cardBreakdownLive.setValue("0 / 0 / 0");
        trueCount = 0;
        trueCountLive.setValue("0");
    }

    /**
     * Returns the engine to its initial play state, including deckCount 0 so the next deal is
     * random unless a deck count is set and shuffled. The deck list, remainingDecks, deckProgress
     * and roundsPlayed are left as they are.
     */
    public void resetGame() {
        deckCount = 0;
        isRoundPending = true;
        roundEnded = false;
        dealerCardValue = 0;
        dealerCardLabel = "";
        dealerCardSuit = "s";
        playerCard1Value = 0;
        playerCard1Label = "";
        playerCard1Suit = "s";
        playerCard2Value = 0;
        playerCard2Label = "";
        playerCard2Suit = "s";
        playerAction = "";
        expectedAction = "";
        isCorrectChoice = false;
        isActionTaken = false;
        selectedAction = "";
        button1Chosen = false;
        button2Chosen = false;
        button3Chosen = false;
        button4Chosen = false;
        surrenderChosen = false;
        handsPlayed = 0;
        handsSinceView = 0;
        handsSinceReset = 0;
        countReset = false;
        countViewed = false;
        lastCountSelection = null;
        isCountMatched = false;
        count1Chosen = false;
        count2Chosen = false;
        count3Chosen = false;
        count4Chosen = false;
        lowestCountChoice = 0;
        // Also pushes zeros to the count LiveData, so this needs the main thread.
        resetCounts();
        isChallengeMode = false;
        sessionHandCount = 0;
        mistakeCount = 0;
        sessionProgress = 0;
    }

    public MutableLiveData<String> getRunningCountLive() {
        return runningCountLive;
    }

    public MutableLiveData<String> getCardBreakdownLive() {
        return cardBreakdownLive;
    }

    public MutableLiveData<String> getTrueCountLive() {
        return trueCountLive;
    }

    // Count contribution of a card value under the selected counting strategy
    private int strategyCountFor(int value) {
        // The StrategyAdvisor.strategyCount map is keyed by point value; a value with no entry
        // counts through countValue("0").
        final String count = StrategyAdvisor.strategyCount.get(value);

        return StrategyAdvisor.INSTANCE.countValue(count != null ? count : "0");
    }

    /**
     * Turns a rank into its display label; ranks 2-10 keep their digits, so rank 10 shows as "10".
     */
    private String cardLabel(int value) {
        switch (value) {
            case 11 : return "a";
            case 12 : return "j";
            case 13 : return "q";
            case 14 : return "k";
            default : return String.valueOf(value);
        }
    }

    /**
     * Maps a rank to its point value: jack, queen and king (12-14) become 10, and the ace rank 11
     * stays 11.
     */
    private int cardValue(int value) {
        switch (value) {
            case 12 :
            case 13 :
            case 14 :
                return 10;
            default : return value;
        }
    }

    private String formatSigned(int value) {
        // Positive numbers get a leading "+", while zero and negatives print as they are; for
        // example 3 gives "+3", 0 gives "0" and -2 gives "-2".
        return value > 0 ? "+"
                + value
                : String.valueOf(value);
    }

    /**
     * Opens the count quiz: it closes the round, clears the previous answer and sets the four
     * choices to lowestCountChoice through lowestCountChoice + 3, one of which is always the true
     * answer.
     */
    public void computeLowestCountChoice() {
        // Without this guard a second call would move the choices while the quiz is shown.
        if (!isRoundPending) return;

        isRoundPending = false;
        roundEnded = true;
        isActionTaken = false;
        lastCountSelection = null;
        count1Chosen = false;
        count2Chosen = false;
        count3Chosen = false;
        count4Chosen = false;

        // The choices follow whichever count the player is quizzed on.
        final int baseline = isTrueCountMode ? trueCount : runningCount;
        // Example: a running count of +2 and a draw of 3 give a lowest choice of -1, so the
        // choices are -1, 0, +1 and +2.
        lowestCountChoice = baseline - RangesKt.random(new IntRange(0, 3), Random.Default);
    }

    /**
     * Grades one count answer, stores a Counting record and updates the count buttons; it should
     * follow computeLowestCountChoice so that lowestCountChoice fits the current count.
     */
    public void addCountHistory(int countSelection, CountingViewModel countingViewModel) {
        // Selections 1-4 stand for the lowest choice plus 0-3
        final int baseline = isTrueCountMode ? trueCount : runningCount;
        // A match needs countSelection - 1 to equal baseline - lowestCountChoice. Example: with
        // baseline +5 and lowestCountChoice 3, only selection 3 matches. Selections outside 1-4
        // keep the previous isCountMatched.
        switch (countSelection) {
            case 1:
                isCountMatched = baseline == lowestCountChoice;
                break;
            case 2:
                isCountMatched = baseline == lowestCountChoice + 1;
                break;
            case 3:
                isCountMatched = baseline == lowestCountChoice + 2;
                break;
            case 4:
                isCountMatched = baseline == lowestCountChoice + 3;
                break;
            default:
                break;
        }

        // The record is built before the counters are cleared, so it keeps the hand counts that
        // led up to this answer; deck settings are blanked when only the running count is being
        // quizzed.
        final Counting counting = new Counting(
                handsPlayed,
                handsSinceView,
                handsSinceReset,
                countReset,
                countViewed,
                isCountMatched,
                isActionTaken,
                isTrueCountMode,
                isTrueCountMode ? deckCount : 0,
                isTrueCountMode ? deckPrecision : "",
                isTrueCountMode ? deckDivisor : "",
                isTrueCountMode ? algorithm : "",
                isChallengeMode ? "challenge" : "free_play",
                Calendar.getInstance()
        );

        // The insert runs as a coroutine in the view model's scope; this method does not wait for
        // it and goes on changing state at once.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(countingViewModel),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new CountingInsertBlock(countingViewModel, counting, null));

        // Set for every answer, including selections outside 1-4, so the UI can show which choice
        // was picked.
        lastCountSelection = countSelection;
        // A match reopens dealing, clears the question counters and marks all four choices as
        // used.
        if (isCountMatched) {
            isRoundPending = true;
            handsPlayed = 0;
            handsSinceView = 0;
            handsSinceReset = 0;
            countReset = false;
            countViewed = false;
            count1Chosen = true;
            count2Chosen = true;
            count3Chosen = true;
            count4Chosen = true;
        } else {
            // A wrong answer keeps the quiz open and disables only the chosen button, so the
            // player can try again.
            isActionTaken = true;
            if (countSelection == 1) {
                count1Chosen = true;
            } else if (countSelection == 2) {
                count2Chosen = true;
            } else if (countSelection == 3) {
                count3Chosen = true;
            } else if (countSelection == 4) {
                count4Chosen = true;
            }
        }

        // Every wrong count answer in challenge mode counts as a mistake, including retries within
        // the same quiz.
        if (isChallengeMode && !isCountMatched) {
            mistakeCount += 1;
        }
    }

    /**
     * Grades the player's move for the dealt hand: pair-split table first, then the soft or hard
     * table, all keyed by dealer value. It writes a History row and marks the buttons; the deal
     * must have filled all three cards first.
     */
    public void recordPlayerAction(String selection, StrategyAdvisor strategy, HistoryViewModel historyViewModel) {
        playerAction = selection;
        final int dealer = dealerCardValue;
        int playerOne = playerCard1Value;
        final int playerTwo = playerCard2Value;
        final boolean isSoftHand = isSoft();

        String optimal = null;
        // The split table only answers whether to split; when the entry is absent or false the
        // hand is graded as soft or hard instead.
        if (isPair()) {
            final Map<Integer, Boolean> splitRow = StrategyAdvisor.strategySplit.get(dealer);
            // Boolean.TRUE.equals treats a missing row or a missing entry as no split, without
            // unboxing a null.
            if (Boolean.TRUE.equals(splitRow != null ? splitRow.get(playerOne) : null)) {
                optimal = "P";
            }
        }
        if (optimal == null) {
            if (isSoftHand) {
                // Soft hands are looked up by the card beside the ace
                if (playerOne == 11) {
                    playerOne = playerTwo;
                }
                final Map<Integer, String> softRow = StrategyAdvisor.strategySoft.get(dealer);
                optimal = softRow != null ? softRow.get(playerOne) : null;
            } else {
                // Aces never reach this sum, because any ace sends the hand to the soft table.
                final int handTotal = playerOne + playerTwo;
                final Map<Integer, String> hardRow = StrategyAdvisor.strategyHard.get(dealer);
                optimal = hardRow != null ? hardRow.get(handTotal) : null;
            }
            if (optimal == null) {
                // An empty expected action means the hand is missing from the tables, so any real
                // selection is graded wrong.
                optimal = "";
            }
        }

        expectedAction = optimal;
        // Selections are compared as exact strings against the table codes, such as "P" for split.
        isCorrectChoice = expectedAction.equals(selection);

        // getHandTotal, isSoft and isPair are read again here from the same cards, so the row
        // matches what the player saw.
        historyViewModel.insert(new History(
                dealerCardValue,
                dealerCardLabel,
                dealerCardSuit,
                playerCard1Value,
                playerCard1Label,
                playerCard1Suit,
                playerCard2Value,
                playerCard2Label,
                playerCard2Suit,
                getHandTotal(),
                isSoft(),
                isPair(),
                playerAction,
                expectedAction,
                isCorrectChoice,
                isActionTaken,
                isChallengeMode ? "challenge" : "free_play",
                null,
                131072
        ));

        selectedAction = selection;
        // A correct move reopens dealing and locks every action button, surrender included.
        if (isCorrectChoice) {
            isRoundPending = true;
            button1Chosen = true;
            button2Chosen = true;
            button3Chosen = true;
            button4Chosen = true;
            surrenderChosen = true;
        } else {
            isActionTaken = true;
            // The selection is matched against the configured button codes in order, so if two
            // buttons share a code only the first is marked; "R" marks surrender.
            if (selection.equals(button1Code)) {
                button1Chosen = true;
            } else if (selection.equals(button2Code)) {
                button2Chosen = true;
            } else if (selection.equals(button3Code)) {
                button3Chosen = true;
            } else if (selection.equals(button4Code)) {
                button4Chosen = true;
            } else if (selection.equals("R")) {
                surrenderChosen = true;
            }
        }

        // In challenge mode every wrong try counts as a mistake, even on the same hand.
        if (isChallengeMode && !isCorrectChoice) {
            mistakeCount += 1;
        }
    }

    /**
     * Only correct challenge answers move the session forward; wrong answers and free play leave
     * the progress unchanged.
     */
    public void updateSessionProgress() {
        if (!isChallengeMode) return;

        if (isCorrectChoice) {
            sessionHandCount += 1;
            // Example: a session length of 10 with sessionHandCount going from 3 to 4 gives
            // floor(3 / 10 * 100) = 30 percent.
            sessionProgress = (int) Math.floor((double) (sessionHandCount - 1) / sessionLength * 100D);
        }
    }

    /**
     * Builds a new shoe of deckCount full decks and clears the counts and progress; in shoe mode
     * it must run after setDeckCount and before the first deal. It calls resetCounts, so it needs
     * the main thread.
     */
    public void shuffleDeck() {
        resetCounts();
        deckProgress = 0;
        shoeSize = 0;
        // Before any deal the estimate is simply the full deck count, without the deckPrecision
        // rounding.
        remainingDecks = deckCount;
        deck = new ArrayList<>();

        // In random-deal mode the shoe stays empty and shoeSize stays 0.
        if (deckCount == 0) return;

        // Each deck adds 4 suits times ranks 2-14, which is 13 cards per suit and 52 per deck; for
        // example, 6 decks give 312 cards.
        for (int deckNumber = 1; deckNumber <= deckCount; deckNumber++) {
            for (int suitNumber = 1; suitNumber <= 4; suitNumber++) {
                final String suit = suitNumber == 1 ? "h" : suitNumber == 2 ? "s" : suitNumber == 3 ? "d" : "c";
                for (int rank = 2; rank <= 14; rank++) {
                    deck.add(new PlayCard(rank, suit));
                }
            }
        }

        // shoeSize is taken after shuffling and stays fixed until the next shuffle, so deck
        // progress also counts discarded cards as dealt.
        Collections.shuffle(deck);
        shoeSize = deck.size();
    }

    /**
     * Deals the top card of the shoe to the first open slot that accepts it, dealer first.
     * A card that no open slot accepts is discarded and the next one is tried.
     */
    private boolean assignNextCard() {
        // Returns false only when the shoe runs out; each call either fills one empty slot or
        // discards cards until it can.
        final PlayCard card = deck.isEmpty() ? null : deck.get(0);

        if (card == null) return false;

        // While the dealer slot is empty, a card that fits the dealer lists always goes there
        // first.
        if (dealerCardValue == 0 && allowedDealerCardValues.contains(card.getValue()) && allowedDealerCardSuits.contains(card.getSuit())) {
            dealerCardValue = card.getPointValue();
            dealerCardLabel = cardLabel(card.getValue());
            dealerCardSuit = card.getSuit();
            deck.remove(0);

            return true;
        }
        else if (Random.Default.nextBoolean()) {
            if (assignPlayerCard1(card)) return true;
            if (assignPlayerCard2(card)) return true;
        }
        else {
            if (assignPlayerCard2(card)) return true;
            if (assignPlayerCard1(card)) return true;
        }

        // Nothing accepted the card, so it is discarded without being counted in the running
        // count.
        deck.remove(0);

        // Each recursive call follows one removal, so the recursion ends when a slot is filled or
        // the shoe is empty.
        return assignNextCard();
    }

    private boolean assignPlayerCard1(PlayCard card) {
        // The check uses the current second player card, so the pairing rules apply once the other
        // card is in place.
        if (playerCard1Value == 0 && isCardAllowed(card, playerCard2Value, allowedPlayerCard1Values, allowedPlayerCard1Suits)) {
            playerCard1Value = card.getPointValue();
            playerCard1Label = cardLabel(card.getValue());
            playerCard1Suit = card.getSuit();
            deck.remove(0);

            return true;
        }

        return false;
    }

    private boolean assignPlayerCard2(PlayCard card) {
        // Mirrors assignPlayerCard1 with the lists and other card swapped.
        if (playerCard2Value == 0 && isCardAllowed(card, playerCard1Value, allowedPlayerCard2Values, allowedPlayerCard2Suits)) {
            playerCard2Value = card.getPointValue();
            playerCard2Label = cardLabel(card.getValue());
            playerCard2Suit = card.getSuit();
            deck.remove(0);

            return true;
        }

        return false;
    }

    // otherCardValue is the value of the player's other card, or 0 when that card isn't dealt yet
    public boolean isCardAllowed(PlayCard card, int otherCardValue, List<Integer> allowedValues, List<String> allowedSuits) {
        // The allowed lists hold ranks (2-14), while otherCardValue and the value checks below use card
        // values, where faces are 10 and an ace is 11.
        if (!allowedValues.contains(card.getValue())) return false; // Allowed List of Values
        if (!allowedSuits.contains(card.getSuit())) return false; // Allowed List of Suits
        switch (otherCardValue) { // Blackjack Conflict
            case 10:
            case 12:
            case 13:
            case 14:
                if (!blackjackAllowed && card.getPointValue() == 11) return false; // Ten beside an ace
                break;
            case 11:
                if (!blackjackAllowed && card.getPointValue() == 10) return false; // Ace beside a ten
                break;
            default:
                break;
        }
        if (!softAllowed && card.getPointValue() == 11) return false; // Singular Ace Conflict
        if (!splitAllowed && otherCardValue != 0 && card.getPointValue() == otherCardValue) return false; // Two Pair Conflict
        // With hardAllowed off and a dealt non-ace other card, this card must be an ace or
        // match it. Example: beside an 8, a 5 is refused while an 8 or an ace passes.
        if (!hardAllowed && otherCardValue != 0 && otherCardValue != 11 && card.getPointValue() != 11 && card.getPointValue() != otherCardValue) return false;
        // With hard and soft hands both off, only a card equal in value to the other card passes, so
        // every hand is a pair.
        if (!hardAllowed && !softAllowed && otherCardValue != 0 && card.getPointValue() != otherCardValue) return false;

        // With hardAllowed and splitAllowed both off, a second card is kept only beside an
        // ace or when it is an ace itself.
        return hardAllowed || splitAllowed || otherCardValue == 0 || otherCardValue == 11 || card.getPointValue() == 11;
    }

    /**
     * Starts a new round when one is pending: it clears the button state, deals three cards
     * (randomly or from the shoe), adds them to the running count and, in shoe mode, updates the
     * true count and deck progress. It throws BlackjackException when the shoe cannot fill all
     * three slots, and it needs the main thread for the LiveData updates.
     */
    public void playNormalRound() throws BlackjackException {
        if (!isRoundPending) return;

        isRoundPending = false;
        roundEnded = false;
        // roundsPlayed counts free-play rounds only; challenge rounds are tracked through
        // sessionHandCount instead.
        if (!isChallengeMode) roundsPlayed += 1;
        // These counters feed the count question and the Counting record, so they only advance
        // while counting is enabled.
        if (isCardCountEnabled) {
            handsPlayed += 1;
            handsSinceReset += 1;
            if (!Boolean.TRUE.equals(cardCountViewed.getValue())) handsSinceView += 1;
        }
        isActionTaken = false;
        selectedAction = "";
        button1Chosen = false;
        button2Chosen = false;
        button3Chosen = false;
        button4Chosen = false;
        surrenderChosen = false;

        // Random dealing: each card is drawn from its allowed lists, and the table rules are kept
        // by filtering the second card's list rather than by discarding cards.
        if (deckCount == 0) {
            final int dealerRank = CollectionsKt.random(allowedDealerCardValues, Random.Default);
            dealerCardValue = cardValue(dealerRank);
            dealerCardLabel = cardLabel(dealerRank);
            dealerCardSuit = CollectionsKt.random(allowedDealerCardSuits, Random.Default);

            final int playerCard1Rank;
            // With neither hard hands nor pairs, the rule at the end of isCardAllowed needs an
            // ace in the hand, so the first card may be forced to one here.
            if (!hardAllowed && !splitAllowed && Random.Default.nextBoolean())
                playerCard1Rank = 11;
            else {
                // A copy is filtered so the shared allowed list is never changed; if the filtered
                // list is empty, Kotlin's random throws NoSuchElementException.
                final List<Integer> playerCard1Values = CollectionsKt.toMutableList(allowedPlayerCard1Values);
                if (!softAllowed) playerCard1Values.remove(Integer.valueOf(11));
                playerCard1Rank = CollectionsKt.random(playerCard1Values, Random.Default);
            }
            playerCard1Value = cardValue(playerCard1Rank);
            playerCard1Label = cardLabel(playerCard1Rank);

            // Suits are picked on their own, so the same card and suit can appear in more than one
            // slot.
            playerCard1Suit = CollectionsKt.random(allowedPlayerCard1Suits, Random.Default);

            // This ace survives only when softAllowed is on, hardAllowed is off, the first
            // card is not an ace, no blackjack branch applies and splitAllowed is off. The result
            // is a soft hand.
            int playerCard2Rank = 11;

            // When both soft and hard hands are off, the outer else copies the first card, which
            // gives a pair.
            if (softAllowed || hardAllowed) {
                // Free pick from the second-card list when hard hands are allowed or the first
                // card is already the ace.
                if (hardAllowed || playerCard1Value == 11) {

                    // The filters below work on a copy, and an empty result again makes random
                    // throw.
                    final List<Integer> playerCard2Values = CollectionsKt.toMutableList(allowedPlayerCard2Values);

                    // Example: with soft hands off and a first card of 7, rank 11 is removed, so
                    // the second card can't be an ace.
                    if (!softAllowed) playerCard2Values.remove(Integer.valueOf(11));

                    // With blackjack off, a ten-value first card loses the ace option, and an ace
                    // first card loses all four ten-value ranks.
                    if (!blackjackAllowed) {
                        switch (playerCard1Value) {
                            case 10:
                            case 12:
                            case 13:
                            case 14:
                                playerCard2Values.remove(Integer.valueOf(11));
                                break;
                            case 11:
                                final List<Integer> faceValues = CollectionsKt.listOf(new Integer[]{10, 12, 13, 14});
                                playerCard2Values.removeAll(faceValues);
                                break;
                            default:
                                break;
                        }
                    }
                    // With pairs off, the first card's value is removed; a ten-value first card
                    // removes all four ten-value ranks at once.
                    if (!splitAllowed) {
                        switch (playerCard1Value) {
                            case 10:
                            case 12:
                            case 13:
                            case 14:
                                final List<Integer> tenValues = CollectionsKt.listOf(new Integer[]{10, 12, 13, 14});
                                playerCard2Values.removeAll(tenValues);
                                break;
                            default:
                                playerCard2Values.remove(Integer.valueOf(playerCard1Value));
                                break;
                        }
                    }

                    // The drawn rank is turned into a value and a label below, like the first
                    // card.
                    playerCard2Rank = CollectionsKt.random(playerCard2Values, Random.Default);
                }
                else if (!blackjackAllowed && playerCard1Value >= 10 && playerCard1Value <= 14)
                    playerCard2Rank = playerCard1Value;
                else if (splitAllowed && softAllowed)
                    playerCard2Rank = CollectionsKt.random(
                            CollectionsKt.listOf(new Integer[]{playerCard1Value, 11}), Random.Default);
                else if (!softAllowed)
                    playerCard2Rank = playerCard1Value;
            }
            else
                playerCard2Rank = playerCard1Value;

            // playerCard2Rank is a rank when drawn from the list but a value when copied
            // from the first card, so a copied face card is labelled "10" rather than by its face.
            playerCard2Value = cardValue(playerCard2Rank);
            playerCard2Label = cardLabel(playerCard2Rank);
            playerCard2Suit = CollectionsKt.random(allowedPlayerCard2Suits, Random.Default);
        }
        else {
            dealerCardValue = 0;
            dealerCardSuit = "";
            dealerCardLabel = "";
            playerCard1Value = 0;
            playerCard1Label = "";
            playerCard1Suit = "";
            playerCard2Value = 0;
            playerCard2Label = "";
            playerCard2Suit = "";
            // Three calls fill the three slots unless the shoe runs out; cards that fit no open
            // slot are discarded along the way.
            assignNextCard();
            assignNextCard();
            assignNextCard();

            // An empty shoe leaves a slot at 0; the exception leaves isRoundPending false, so
            // another deal waits until something reopens it.
            if (dealerCardValue == 0 || playerCard1Value == 0 || playerCard2Value == 0) {
                throw new BlackjackException("No more cards");
            }
        }

        // Each card's strategy value is added; example: values of +1, 0 and -1 add 0 to the
        // running count and show "+1 / 0 / -1".
        final int dealerStrategyCount = strategyCountFor(dealerCardValue);
        final int playerCard1StrategyCount = strategyCountFor(playerCard1Value);
        final int playerCard2StrategyCount = strategyCountFor(playerCard2Value);

        runningCount += dealerStrategyCount;
        runningCount += playerCard1StrategyCount;
        runningCount += playerCard2StrategyCount;

        runningCountLive.setValue(formatSigned(runningCount));

        cardBreakdownLive.setValue(formatSigned(dealerStrategyCount) + " / " + formatSigned(playerCard1StrategyCount) + " / " + formatSigned(playerCard2StrategyCount));

        // True count and deck progress only apply when dealing from a shoe
        if (deckCount != 0) {
            // Cards left after this deal, so the true count already reflects the three cards just
            // dealt.
            final int cardsLeft = deck.size();

            double divisor;
            switch (deckPrecision) {
                case "half": {
                    divisor = 0.5;
                    break;
                }
                case "double": {
                    divisor = 2.0;
                    break;
                }
                case "quarter": {
                    divisor = 0.25;
                    break;
                }
                default: {
                    divisor = 1.0;
                    break;
                }
            }
            // Example: 130 cards left is 2.5 decks; with "half" this gives ceil(5) * 0.5 = 2.5,
            // with the whole-deck default ceil(2.5) = 3, and with "double" ceil(1.25) * 2 = 4.
            remainingDecks = Math.ceil((cardsLeft / 52.0) / divisor) * divisor;
            final double divisorFactor;
            double trueValue;
            switch (deckDivisor) {
                case "full": {
                    divisorFactor = 1.0D;
                    break;
                }
                case "half": {
                    divisorFactor = 2;
                    break;
                }
                case "double": {
                    divisorFactor = 0.5D;
                    break;
                }
                case "quarter": {
                    divisorFactor = 4;
                    break;
                }
                default: {
                    divisorFactor = 1.0D;
                    break;
                }
            }
            // An empty shoe gives 0 remaining decks, and the true count is then set to 0 rather
            // than divided by zero.
            if (remainingDecks <= 0.0D) {
                trueValue = 0.0D;
            } else {
                double denominator = remainingDecks * divisorFactor;
                trueValue = runningCount / denominator;
            }
            // Example with a raw value of -2.5: floor gives -3, round gives -2 because Math.round
            // rounds halves upward, and truncate gives -2 by rounding toward zero.
            switch (algorithm) {
                case "floor":
                default: {
                    trueValue = Math.floor(trueValue);
                    break;
                }
                case "round": {
                    if (Double.isNaN(trueValue)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Math.round on a double returns a long; the clamp keeps it within int range
                    // before the cast below.
                    trueValue = Math.round(trueValue);
                    if (trueValue > Integer.MAX_VALUE) {
                        trueValue = Integer.MAX_VALUE;
                    } else if (trueValue < Integer.MIN_VALUE) {
                        trueValue = Integer.MIN_VALUE;
                    }
                    break;
                }
                // NaN and infinite values pass through unchanged, and the int cast below turns
                // them into 0 or an int limit.
                case "truncate": {
                    if (!Double.isNaN(trueValue) && !Double.isInfinite(trueValue)) {
                        if (trueValue > 0) {
                            trueValue = Math.floor(trueValue);
                        } else {
                            trueValue = Math.ceil(trueValue);
                        }
                    }
                    break;
                }
            }
                // The true count is set in shoe mode only; the display formats it like
                // formatSigned.
                trueCount = (int)trueValue;

                trueCountLive.setValue(trueCount > 0
                        ? "+" + trueCount
                        : String.valueOf(trueCount)
                );

            // Example: a 312-card shoe with 3 cards gone gives 0.96 percent, which is shown as 1,
            // while 10 cards gone gives 3.2, which floors to 3.
            final int dealtCards = shoeSize - deck.size();
            final double progressPercentage = (double)dealtCards / shoeSize * 100D;

            // Any progress below one percent still shows as 1
            deckProgress = progressPercentage > 0 && progressPercentage < 1 ? 1 : (int) Math.floor(progressPercentage);
        }
    }
}
