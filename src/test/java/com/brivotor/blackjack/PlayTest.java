/*
 * Robolectric tests that drive PlayActivity through its screens. Each test writes preferences for
 * card filters, counting options and deck size, and unlocks premium by inserting a billing row. It
 * then opens the activity, clicks its views, and checks the shown text, card drawables and the
 * rows stored in the history and counting tables. The engine singleton, the default
 * SharedPreferences and the AppDatabase instance are shared across tests; fresh resets the engine
 * and the database. waitFor polls until asynchronous writes land, and idle moves the paused
 * main-looper clock so the delayed next-hand and count-question steps run.
 */
package com.brivotor.blackjack;

import static com.brivotor.blackjack.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.brivotor.blackjack.data.AppDatabase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final BlackjackPlayEngine engine = BlackjackPlayEngine.INSTANCE;
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void fresh() {
        AppDatabase.setInstance(null);
        db(); // built now with this test's application (view models may carry an earlier one)
        // The engine is a process-wide singleton: start each test from a fresh game.
        engine.resetGame();
        engine.setGameType("free", null);
        engine.setAppliedDeckSize(null);
        engine.setCountConfig(null);
    }

    private AppDatabase db() {
        return AppDatabase.companion.getDatabase(app);
    }

    /** Premium only through the test's own stored purchase row. */
    private void premium() {
        // The premium SKU and the current time go in as bound arguments; tests insert this row
        // before open() so the activity finds it at start.
        db().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{app.getString(R.string.product_sku_premium), System.currentTimeMillis()});
    }

    /**
     * Flattens the result to "a,b;" per row, for example "0,0,free_play;1,1,free_play;", and to an
     * empty string when there are no rows; integer columns come back as decimal text.
     */
    private String query(String sql) {
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query(sql)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : ",").append(c.getString(i));
                out.append(";");
            }
            return out.toString();
        }
    }

    /** Managed cards (premium): the card allows only this rank and this suit. */
    private void only(String card, int rank, String suit) {
        // Switches on both filters for the card, then sets the flag for ranks 2 to 14 and the four
        // suits true only for the chosen one. For example, only("manage_cards_dealer", 10,
        // "spade") leaves only manage_cards_dealer_values_10 and manage_cards_dealer_suits_spade
        // true. commit writes synchronously, so the activity opened next reads these values.
        SharedPreferences.Editor e = prefs.edit().putBoolean(card + "_values", true).putBoolean(card + "_suits", true);
        for (int v = 2; v <= 14; v++) e.putBoolean(card + "_values_" + v, v == rank);
        for (String s : new String[]{"heart", "diamond", "spade", "club"}) e.putBoolean(card + "_suits_" + s, s.equals(suit));
        e.commit();
    }

    /** Premium, and every hand is a dealer 10 against 7 + 4: hard 11, double against every card. */
    private PlayActivity playHard11() {
        // Premium first: the card filters are a premium setting.
        premium();
        only("manage_cards_dealer", 10, "spade");
        only("manage_cards_player_card1", 7, "heart");
        only("manage_cards_player_card2", 4, "club");
        return open();
    }

    private static PlayActivity open() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // Either screen can come up: the dealt layout with dealerCard, or the invalid-settings
        // text when no hand can be dealt.
        waitFor(() -> activity.findViewById(R.id.dealerCard) != null || hasText(activity.getWindow().getDecorView(),
                activity.getString(R.string.play_invalid)));
        idle(0); // the bindings run on the next main-loop turn
        return activity;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text matches exactly.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(PlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Labels are found by text, not by fixed ids; throws an AssertionError naming the label if
     * none of the four buttons shows it.
     */
    private static Button button(PlayActivity a, String label) {
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            if (text(a, id).equals(label)) return a.findViewById(id);
        }
        throw new AssertionError("no button " + label);
    }

    private int card(PlayActivity a, int id) {
        // The resource id the ImageView's drawable was created from, to compare with drawable().
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        // Looks a drawable up by name, such as "card_s10"; getIdentifier gives 0 for an unknown
        // name.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * Runs main-looper tasks due within the given time; 0 runs only those already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void handIsDealtAndTriedUntilCorrectThenTheNextHandComes() {
        PlayActivity a = open();
        // Drawable names are "card_" plus suit and label, so the ten of spades is "card_s10" and
        // the ace of hearts "card_ha".
        assertEquals(drawable("card_" + engine.getDealerCardSuit() + engine.getDealerCardLabel()), card(a, R.id.dealerCard));
        assertEquals(drawable("card_" + engine.getPlayerCard1Suit() + engine.getPlayerCard1Label()), card(a, R.id.playerCard1));
        assertEquals(drawable("card_" + engine.getPlayerCard2Suit() + engine.getPlayerCard2Label()), card(a, R.id.playerCard2));
        // Matches text like "11 (hard)", with "split/" before hard or soft when the hand is a
        // pair.
        assertTrue(text(a, R.id.playerTotal).matches(engine.getHandTotal() + " \\((split/)?(hard|soft)\\)"));
        assertEquals(a.getString(R.string.text_choose_action), text(a, R.id.previousResult));
        // Free users see the upgrade nag on the first hand.
        assertEquals(View.VISIBLE, a.getBinding().upgradeMessageText.getVisibility());
        assertTrue(a.getBinding().upgradeMessageText.getText().toString().endsWith("."));

        int rounds = engine.getRoundsPlayed();
        int tries = 0;
        // Tries the actions in turn until the correct panel shows; each wrong one is disabled and
        // the same hand stays.
        for (String label : new String[]{"Hit", "Stand", "Double", "Split"}) {
            Button b = button(a, label);
            b.performClick();
            tries++;
            if (a.findViewById(R.id.correctWrapper).getVisibility() == View.VISIBLE) {
                assertEquals(label + " is Correct!", text(a, R.id.correctText));
                break;
            }
            assertEquals(label + " is wrong, try again...", text(a, R.id.previousResult));
            assertFalse(b.isEnabled());
        }
        // An effectively final copy, so the lambda below can use the count of tries.
        int answers = tries;
        // Each click, wrong or right, stores one history row, and the last one is the correct
        // answer.
        waitFor(() -> query("SELECT COUNT(*) FROM history").equals(answers + ";"));
        assertEquals("1;", query("SELECT is_correct FROM history ORDER BY id DESC LIMIT 1"));

        // One second of clock deals the next hand and resets the message, panel and buttons.
        idle(1000);
        assertEquals(rounds + 1, engine.getRoundsPlayed());
        assertEquals(a.getString(R.string.text_choose_action), text(a, R.id.previousResult));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.correctWrapper).getVisibility());
        for (String label : new String[]{"Hit", "Stand", "Double", "Split"}) assertTrue(button(a, label).isEnabled());
    }

    @Test
    public void wrongAnswerIsShownDisabledAndStored() {
        PlayActivity a = playHard11();
        assertEquals("11 (hard)", text(a, R.id.playerTotal));
        assertEquals(drawable("card_s10"), card(a, R.id.dealerCard));
        button(a, "Stand").performClick();
        assertEquals("Stand is wrong, try again...", text(a, R.id.previousResult));
        // A wrong answer is shown in red.
        assertEquals(Color.parseColor("#FF3D3D"), ((TextView) a.findViewById(R.id.previousResult)).getCurrentTextColor());
        assertFalse(button(a, "Stand").isEnabled());
        assertTrue(button(a, "Double").isEnabled());
        waitFor(() -> !query("SELECT * FROM history").isEmpty());
        // Dealer 10 against 7 and 4, total 11, chosen S, correct D, not correct, stored in
        // free_play mode because fresh sets the free game type.
        assertEquals("10,7,4,11,S,D,0,free_play;", query("SELECT dealer_card_number, player_card_1_number,"
                + " player_card_2_card_number, player_total, selection, correct_value, is_correct, mode FROM history"));
    }

    @Test
    public void splittingANonPairWarnsFirst() {
        PlayActivity a = playHard11();
        // The first Split on a non-pair only warns and stores nothing; the button stays enabled.
        button(a, "Split").performClick();
        assertEquals("You can only split pairs...", text(a, R.id.previousResult));
        assertTrue(button(a, "Split").isEnabled());
        button(a, "Split").performClick();
        assertEquals("Split is wrong, try again...", text(a, R.id.previousResult));
        // Only the second click is stored, so history holds exactly one "P" row.
        waitFor(() -> query("SELECT selection FROM history").equals("P;"));
    }

    @Test
    public void hintPopupTellsTheTotalAndTheAdvice() {
        PlayActivity a = playHard11();
        a.findViewById(R.id.hintButton).performClick();
        // The latest popup shown in the app is the hint.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("You have 11 (hard)", ((TextView) popup.getContentView().findViewById(R.id.header)).getText().toString());
        assertEquals("Always Double a Hard 11.", ((TextView) popup.getContentView().findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void premiumCountWidgetAndCountQuestionStoreAnswers() {
        // With these settings the count question follows the first hand.
        prefs.edit().putBoolean("counting_regularity_fixed", true).putInt("counting_regularity", 1).commit();
        PlayActivity a = playHard11();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardCountWrapper).getVisibility());
        // Hi-Lo: 10 is -1, 7 is 0, 4 is +1.
        assertEquals("-1 / 0 / +1", a.getBinding().cardBreakdownText.getText().toString());
        // -1 + 0 + 1 gives a running count of 0.
        assertEquals("0", a.getBinding().runningCountText.getText().toString());
        a.getBinding().toggleCountButton.performClick();
        // The toggle's view update runs on the next looper turn.
        idle(0);
        assertEquals(View.VISIBLE, a.getBinding().runningCountText.getVisibility());
        assertEquals(a.getString(R.string.text_card_count_hide), a.getBinding().toggleCountButton.getText().toString());

        // Double is right for hard 11; after a second the count question comes instead of the next
        // hand.
        button(a, "Double").performClick();
        idle(1000);
        // After a hand the count question comes: cards face down and four answers.
        assertEquals(drawable("card_blue"), card(a, R.id.dealerCard));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutButtonsCount).getVisibility());
        assertEquals(a.getString(R.string.text_whats_the_count), text(a, R.id.previousResultCount));
        Button right = null, wrong = null;
        // Exactly one of the four answers reads "0"; the loop keeps the last other one as the
        // wrong answer.
        for (int id : new int[]{R.id.buttonCount1, R.id.buttonCount2, R.id.buttonCount3, R.id.buttonCount4}) {
            if (text(a, id).equals("0")) right = a.findViewById(id); else wrong = a.findViewById(id);
        }
        String wrongLabel = wrong.getText().toString();
        wrong.performClick();
        assertEquals(wrongLabel + " is wrong, try again...", text(a, R.id.previousResultCount));
        assertFalse(wrong.isEnabled());
        right.performClick();
        assertEquals("0 is Correct!", text(a, R.id.correctText));
        // Two counting rows: the wrong first try with is_correct 0 and is_retry 0, then the right
        // answer with is_correct 1 and is_retry 1, since it follows a miss on the same question.
        waitFor(() -> query("SELECT is_correct, is_retry, mode FROM counting ORDER BY id").equals("0,0,free_play;1,1,free_play;"));
        idle(1000);
        // A second later the next hand is dealt with the filtered ten of spades.
        assertEquals(drawable("card_s10"), card(a, R.id.dealerCard));
    }

    @Test
    public void emptyShoeShowsTheShuffleScreenAndShufflingDealsAgain() {
        // One deck and asking for the true count make a shoe game, which shows the card panel and
        // the shuffle link.
        prefs.edit().putBoolean("counting_ask_true", true).putInt("deck_size", 1)
                .putBoolean("counting_regularity_fixed", true).putInt("counting_regularity", 0).commit();
        premium();
        // One deck holds one card of each: the second hand finds the shoe empty.
        only("manage_cards_dealer", 11, "heart");
        only("manage_cards_player_card1", 2, "heart");
        only("manage_cards_player_card2", 3, "heart");
        PlayActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.challengeWrapper).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuffleLink).getVisibility());
        assertEquals(drawable("card_ha"), card(a, R.id.dealerCard));
        assertTrue(text(a, R.id.challengeMistakes).startsWith("Cards: "));

        // Ace against 2 + 3 is hard 5, where hit is right.
        button(a, "Hit").performClick();
        assertEquals("Hit is Correct!", text(a, R.id.correctText));
        idle(1000);
        // The shuffle screen puts the player cards face down and hides the action buttons.
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuffleWrapper).getVisibility());
        assertEquals(drawable("card_blue"), card(a, R.id.playerCard1));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.layoutButtons).getVisibility());

        // Clicking it shuffles and deals the same three filtered cards again.
        a.findViewById(R.id.shuffleWrapper).performClick();
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.shuffleWrapper).getVisibility());
        assertEquals(drawable("card_h2"), card(a, R.id.playerCard1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutButtons).getVisibility());
    }

    @Test
    public void cardSettingsThatLeaveNoHandShowTheInvalidScreen() {
        premium();
        // With hard, soft and pair hands all turned off no hand can be dealt, so the invalid
        // screen replaces the layout and dealerCard is absent.
        prefs.edit().putBoolean("manage_cards_hard", false).putBoolean("manage_cards_soft", false)
                .putBoolean("manage_cards_split", false).commit();
        PlayActivity a = open();
        assertTrue(hasText(a.getWindow().getDecorView(), a.getString(R.string.play_invalid)));
        assertNull(a.findViewById(R.id.dealerCard));
    }

    @Test
    public void countOnlySkipIsStoredAndTheShuffleScreenHidesIt() {
        // Count-only mode hides the action buttons and offers a skip instead.
        prefs.edit().putBoolean("counting_only_mode", true).putBoolean("counting_regularity_fixed", true)
                .putInt("counting_regularity", 10).putBoolean("counting_ask_true", true).putInt("deck_size", 1).commit();
        premium();
        only("manage_cards_dealer", 11, "heart");
        only("manage_cards_player_card1", 2, "heart");
        only("manage_cards_player_card2", 3, "heart");
        PlayActivity a = open();
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.layoutButtons).getVisibility());
        a.findViewById(R.id.skipWrapper).performClick();
        // A skip is stored as a history row with selection SKIP, marked correct.
        waitFor(() -> query("SELECT selection, is_correct FROM history").equals("SKIP,1;"));
        // The next hand finds the one-deck shoe empty: only the shuffle is offered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuffleWrapper).getVisibility());
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.skipWrapper).getVisibility());
        a.findViewById(R.id.shuffleWrapper).performClick();
        // After the shuffle the skip is offered again and the same cards are dealt.
        assertEquals(View.VISIBLE, a.findViewById(R.id.skipWrapper).getVisibility());
        assertEquals(drawable("card_h2"), card(a, R.id.playerCard1));
    }

    @Test
    public void askingForTheTrueCountInSettingsDealsFromAShoe() {
        premium();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> s.getSupportFragmentManager().findFragmentById(R.id.settings) != null);
        ((PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference("settings_counting").performClick();
        idle(0);
        ((PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference("counting_ask_true").performClick();
        PlayActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.challengeWrapper).getVisibility());
        // With no deck_size stored, the shoe shows 6.0 decks.
        assertTrue(text(a, R.id.challengeMistakes).endsWith(" / Decks: 6.0"));
    }
}
