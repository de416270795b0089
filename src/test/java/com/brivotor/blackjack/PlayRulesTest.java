/*
 * Tests the shared BlackjackPlayEngine singleton by stacking chosen ranks on top of a fresh
 * one-deck shoe, dealing the hand, and checking which answers the engine accepts. They also check
 * how the Hi-Lo running and true counts move. The @Before method resets the engine, loads the
 * basic strategy and its Hi-Lo values, and rewrites the engine's static card filters, so no test
 * inherits settings from another. deal reshuffles before stacking. stack deals from the current
 * shoe, so the count carries over from the earlier hand.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.brivotor.blackjack.data.AppDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine rules play rests on: the expected action of a hand, and the card count. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final BlackjackPlayEngine engine = BlackjackPlayEngine.INSTANCE;
    private HistoryViewModel history;

    @Before
    public void basicStrategy() {
        // Cleared before HistoryViewModel is built; recordPlayerAction writes through that view
        // model.
        AppDatabase.setInstance(null);
        history = new HistoryViewModel(app);
        StrategyAdvisor.INSTANCE.loadStrategies(Collections.emptyList());
        // Counting uses the Hi-Lo values taken from BasicStrategy.
        StrategyAdvisor.strategyCount = BasicStrategy.INSTANCE.copyHiLoValues();
        engine.resetGame();
        // The true-count assertions below depend on these three settings.
        engine.setCountAlgorithm("floor");
        engine.setDeckPrecision("full");
        engine.setDeckDivisor("full");
        // As the tests show, 11 is dealt as the ace, and 12 and 13 count as ten.
        List<Integer> ranks = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14);
        List<String> suits = Arrays.asList("h", "s", "d", "c");
        // These filters are static fields, so they outlive a test; setting them every time keeps a
        // narrowed filter from leaking in.
        BlackjackPlayEngine.allowedDealerCardValues = ranks;
        BlackjackPlayEngine.allowedDealerCardSuits = suits;
        engine.setAllowedPlayerCard1Values(ranks);
        engine.setAllowedPlayerCard2Values(ranks);
        BlackjackPlayEngine.allowedPlayerCard1Suits = suits;
        BlackjackPlayEngine.allowedPlayerCard2Suits = suits;
    }

    /** Deals the dealer card and then the two player cards from the top of a one-deck shoe. */
    private void deal(int dealerRank, int rank1, int rank2) throws BlackjackException {
        engine.setDeckCount(1);
        engine.shuffleDeck();
        stack(dealerRank, rank1, rank2);
    }

    /** Puts these ranks on top of the shoe, dealer card first, and deals the next hand. */
    private void stack(int dealerRank, int rank1, int rank2) throws BlackjackException {
        List<PlayCard> deck = engine.getDeck();
        int placed = 0;
        // Each card is moved to index 0, so they are placed in reverse: for deal(13, 10, 6) the
        // shoe starts 13, 10, 6.
        for (int rank : new int[]{rank2, rank1, dealerRank}) {
            // The search skips the cards already moved to the front, so for 8, 8 a second eight is
            // found instead of the one just placed; get() throws if no card of that rank is left.
            PlayCard card = deck.subList(placed++, deck.size()).stream().filter(c -> c.getValue() == rank).findFirst().get();
            // Takes the card out of its old slot before it goes back in at the front, so the shoe
            // keeps its size.
            deck.remove(deck.lastIndexOf(card));
            deck.add(0, card);
        }
        engine.setRoundPending(true);
        engine.playNormalRound();
    }

    /**
     * Each call records one more try on the same hand, so a test can send a wrong answer and then
     * the right one.
     */
    private boolean answer(String selection) {
        engine.recordPlayerAction(selection, StrategyAdvisor.INSTANCE, history);
        return engine.isCorrectChoice();
    }

    @Test
    public void hardHandsAreLookedUpByTheirTotalWithFaceCardsAsTen() throws Exception {
        // 13 shows as value 10 with label "q"; 10 + 6 is hard 16 against a ten, where hit is right
        // and stand is wrong.
        deal(13, 10, 6);
        assertEquals(10, engine.getDealerCardValue());
        assertEquals("q", engine.getDealerCardLabel());
        assertFalse(answer("S"));
        assertTrue(answer("H"));
        // 12 counts as ten: hard 12 against a 6 stands.
        deal(6, 12, 2);
        assertTrue(answer("S"));
    }

    @Test
    public void softHandsAreLookedUpByTheCardBesideTheAce() throws Exception {
        // Ace + 7 is soft 18: double against a 6, hit against a 9.
        deal(6, 11, 7);
        assertTrue(engine.isSoft());
        assertEquals(18, engine.getHandTotal());
        assertTrue(answer("D"));
        deal(9, 11, 7);
        assertFalse(answer("S"));
        assertTrue(answer("H"));
    }

    @Test
    public void pairsSplitWhereTheTableSaysAndElseFallThroughToTotals() throws Exception {
        // 8, 8 against a ten splits; 5, 5 against a 6 is not split and is played as hard 10, which
        // doubles.
        deal(10, 8, 8);
        assertTrue(answer("P"));
        deal(6, 5, 5);
        assertFalse(answer("P"));
        assertTrue(answer("D"));
        deal(5, 11, 11);
        // Two aces total 12 because one of them counts as 1; the pair still splits.
        assertEquals(12, engine.getHandTotal());
        assertTrue(answer("P"));
    }

    @Test
    public void runningAndTrueCountFollowHiLoAcrossHands() throws Exception {
        deal(14, 5, 6);
        // Dealer 14 is -1, 5 is +1 and 6 is +1, so the count is +1; the breakdown lists them in
        // dealing order.
        assertEquals("+1", engine.getRunningCountLive().getValue());
        assertEquals("-1 / +1 / +1", engine.getCardBreakdownLive().getValue());
        // 49 cards left round up to one deck, so the true count equals the running count.
        assertEquals("+1", engine.getTrueCountLive().getValue());
        assertEquals(5, engine.getDeckProgress());
        // No reshuffle: 10, 12 and the ace each count -1, so +1 - 3 = -2, and 46 cards still round
        // up to one deck.
        stack(10, 12, 11);
        assertEquals("-2", engine.getRunningCountLive().getValue());
        assertEquals("-2", engine.getTrueCountLive().getValue());
        engine.resetCounts();
        // A zero count shows as "0" with no sign.
        assertEquals("0", engine.getRunningCountLive().getValue());
    }
}
