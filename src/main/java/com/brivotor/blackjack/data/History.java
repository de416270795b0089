/*
 * An immutable record of one practiced hand: the dealer's card and the player's two cards, each as
 * a number, a text and a suit, plus the player total, soft and splittable flags, the chosen and
 * correct answers, whether the choice was right, whether it was a retry, a mode string and a
 * Calendar timestamp. Only id can change. It stays 0 until setId is called, which HistoryDaoImpl
 * does after building a record from a row. equals, hashCode and toString cover every field except
 * id, so a stored row and an unsaved copy with the same content compare equal. The second
 * constructor swaps in the current time for date when a mask bit is set.
 */
package com.brivotor.blackjack.data;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class History {
    /**
     * Not final and not set by either constructor, so it starts at 0. The insert statement binds 0
     * as NULL through nullif(?, 0).
     */
    private long id;
    private final int dealerCardNumber;
    private final String dealerCardNumberText;
    private final String dealerCardSuit;
    private final int playerCard1Number;
    private final String playerCard1NumberText;
    private final String playerCard1Suit;
    private final int playerCard2Number;
    private final String playerCard2NumberText;
    private final String playerCard2Suit;
    private final int playerTotal;
    private final boolean isSoft;
    private final boolean isSplittable;
    private final String selection;
    private final String correctValue;
    private final boolean isCorrect;
    private final boolean isRetry;
    private final String mode;
    /**
     * getDate returns this same Calendar object. A caller that moves its time changes this
     * record's equals and hashCode results.
     */
    private final Calendar date;

    /**
     * Every String and the date must be non-null. checkNotNullParameter throws before any field is
     * assigned. Ints and booleans are stored as given with no range check, and playerTotal is not
     * recomputed from the card numbers.
     */
    public History(int dealerCardNumber, String dealerCardNumberText, String dealerCardSuit, int playerCard1Number, String playerCard1NumberText, String playerCard1Suit, int playerCard2Number, String playerCard2NumberText, String playerCard2Suit, int playerTotal, boolean isSoft, boolean isSplittable, String selection, String correctValue, boolean isCorrect, boolean isRetry, String mode, Calendar date) {
        Intrinsics.checkNotNullParameter(dealerCardNumberText, "dealerCardNumberText");
        Intrinsics.checkNotNullParameter(dealerCardSuit, "dealerCardSuit");
        Intrinsics.checkNotNullParameter(playerCard1NumberText, "playerCard1NumberText");
        Intrinsics.checkNotNullParameter(playerCard1Suit, "playerCard1Suit");
        Intrinsics.checkNotNullParameter(playerCard2NumberText, "playerCard2NumberText");
        Intrinsics.checkNotNullParameter(playerCard2Suit, "playerCard2Suit");
        Intrinsics.checkNotNullParameter(selection, "selection");
        Intrinsics.checkNotNullParameter(correctValue, "correctValue");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(date, "date");
        this.dealerCardNumber = dealerCardNumber;
        this.dealerCardNumberText = dealerCardNumberText;
        this.dealerCardSuit = dealerCardSuit;
        this.playerCard1Number = playerCard1Number;
        this.playerCard1NumberText = playerCard1NumberText;
        this.playerCard1Suit = playerCard1Suit;
        this.playerCard2Number = playerCard2Number;
        this.playerCard2NumberText = playerCard2NumberText;
        this.playerCard2Suit = playerCard2Suit;
        this.playerTotal = playerTotal;
        this.isSoft = isSoft;
        this.isSplittable = isSplittable;
        this.selection = selection;
        this.correctValue = correctValue;
        this.isCorrect = isCorrect;
        this.isRetry = isRetry;
        this.mode = mode;
        this.date = date;
    }

    public final String getCorrectValue() {
        return this.correctValue;
    }

    /**
     * This is the only mutator. HistoryDaoImpl calls it right after construction, because no
     * constructor takes an id.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final Calendar getDate() {
        return this.date;
    }

    public final int getDealerCardNumber() {
        return this.dealerCardNumber;
    }

    public final String getDealerCardNumberText() {
        return this.dealerCardNumberText;
    }

    public final String getDealerCardSuit() {
        return this.dealerCardSuit;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once and a non-History returns false. Otherwise every field
        // except id must match: ints and booleans by ==, the rest through Intrinsics.areEqual.
        if (this != obj) {
            if (obj instanceof History) {
                History history = (History) obj;
                // date is compared with Calendar.equals, which checks calendar settings such as
                // the time zone as well as the instant. Two records of the same moment in
                // different zones are therefore unequal.
                if (this.dealerCardNumber == history.dealerCardNumber
                        && Intrinsics.areEqual(this.dealerCardNumberText, history.dealerCardNumberText)
                        && Intrinsics.areEqual(this.dealerCardSuit, history.dealerCardSuit)
                        && this.playerCard1Number == history.playerCard1Number
                        && Intrinsics.areEqual(this.playerCard1NumberText, history.playerCard1NumberText)
                        && Intrinsics.areEqual(this.playerCard1Suit, history.playerCard1Suit)
                        && this.playerCard2Number == history.playerCard2Number
                        && Intrinsics.areEqual(this.playerCard2NumberText, history.playerCard2NumberText)
                        && Intrinsics.areEqual(this.playerCard2Suit, history.playerCard2Suit)
                        && this.playerTotal == history.playerTotal
                        && this.isSoft == history.isSoft
                        && this.isSplittable == history.isSplittable
                        && Intrinsics.areEqual(this.selection, history.selection)
                        && Intrinsics.areEqual(this.correctValue, history.correctValue)
                        && this.isCorrect == history.isCorrect
                        && this.isRetry == history.isRetry
                        && Intrinsics.areEqual(this.mode, history.mode)
                        && Intrinsics.areEqual(this.date, history.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMode() {
        return this.mode;
    }

    public final int getPlayerCard1Number() {
        return this.playerCard1Number;
    }

    public final String getPlayerCard1NumberText() {
        return this.playerCard1NumberText;
    }

    public final String getPlayerCard1Suit() {
        return this.playerCard1Suit;
    }

    public final int getPlayerCard2Number() {
        return this.playerCard2Number;
    }

    public final String getPlayerCard2NumberText() {
        return this.playerCard2NumberText;
    }

    public final String getPlayerCard2Suit() {
        return this.playerCard2Suit;
    }

    public final int getPlayerTotal() {
        return this.playerTotal;
    }

    public final String getSelection() {
        return this.selection;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }

    public final boolean isRetry() {
        return this.isRetry;
    }

    public final boolean isSoft() {
        return this.isSoft;
    }

    public final boolean isSplittable() {
        return this.isSplittable;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash to the running total and multiplies by 31, in the
        // same field order as equals. date is added last with no multiply, and id is left out.
        // Integer.valueOf(n).hashCode() is n, so a dealerCardNumber of 10 starts result at 310.
        // Booleans add 1 or 0. Overflow wraps silently in int arithmetic.
        int result = Integer.valueOf(this.dealerCardNumber).hashCode() * 31;
        result = (result + (this.dealerCardNumberText != null ? this.dealerCardNumberText.hashCode() : 0)) * 31;
        result = (result + (this.dealerCardSuit != null ? this.dealerCardSuit.hashCode() : 0)) * 31;
        result = (Integer.valueOf(this.playerCard1Number).hashCode() + result) * 31;
        result = (result + (this.playerCard1NumberText != null ? this.playerCard1NumberText.hashCode() : 0)) * 31;
        result = (result + (this.playerCard1Suit != null ? this.playerCard1Suit.hashCode() : 0)) * 31;
        result = (Integer.valueOf(this.playerCard2Number).hashCode() + result) * 31;
        result = (result + (this.playerCard2NumberText != null ? this.playerCard2NumberText.hashCode() : 0)) * 31;
        result = (result + (this.playerCard2Suit != null ? this.playerCard2Suit.hashCode() : 0)) * 31;
        result = (Integer.valueOf(this.playerTotal).hashCode() + result) * 31;
        result = (result + (this.isSoft ? 1 : 0)) * 31;
        result = (result + (this.isSplittable ? 1 : 0)) * 31;
        result = (result + (this.selection != null ? this.selection.hashCode() : 0)) * 31;
        result = (result + (this.correctValue != null ? this.correctValue.hashCode() : 0)) * 31;
        result = (result + (this.isCorrect ? 1 : 0)) * 31;
        result = (result + (this.isRetry ? 1 : 0)) * 31;
        result = (result + (this.mode != null ? this.mode.hashCode() : 0)) * 31;
        return result + (this.date != null ? this.date.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field except id in declaration order, as History(name=value, ...). date
        // uses Calendar.toString.
        StringBuilder sb = new StringBuilder();
        sb.append("History(dealerCardNumber=");
        sb.append(this.dealerCardNumber);
        sb.append(", dealerCardNumberText=");
        sb.append(this.dealerCardNumberText);
        sb.append(", dealerCardSuit=");
        sb.append(this.dealerCardSuit);
        sb.append(", playerCard1Number=");
        sb.append(this.playerCard1Number);
        sb.append(", playerCard1NumberText=");
        sb.append(this.playerCard1NumberText);
        sb.append(", playerCard1Suit=");
        sb.append(this.playerCard1Suit);
        sb.append(", playerCard2Number=");
        sb.append(this.playerCard2Number);
        sb.append(", playerCard2NumberText=");
        sb.append(this.playerCard2NumberText);
        sb.append(", playerCard2Suit=");
        sb.append(this.playerCard2Suit);
        sb.append(", playerTotal=");
        sb.append(this.playerTotal);
        sb.append(", isSoft=");
        sb.append(this.isSoft);
        sb.append(", isSplittable=");
        sb.append(this.isSplittable);
        sb.append(", selection=");
        sb.append(this.selection);
        sb.append(", correctValue=");
        sb.append(this.correctValue);
        sb.append(", isCorrect=");
        sb.append(this.isCorrect);
        sb.append(", isRetry=");
        sb.append(this.isRetry);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(")");
        return sb.toString();
    }

    // Bit 0x20000 of defaultsMask means the date was not given and defaults to now.
    public History(int dealerCardNumber, String dealerCardNumberText, String dealerCardSuit, int playerCard1Number, String playerCard1NumberText, String playerCard1Suit, int playerCard2Number, String playerCard2NumberText, String playerCard2Suit, int playerTotal, boolean isSoft, boolean isSplittable, String selection, String correctValue, boolean isCorrect, boolean isRetry, String mode, Calendar date, int defaultsMask) {
        // 131072 is 0x20000. With that bit set, any passed date, even null, is replaced by
        // Calendar.getInstance(). With a mask of 0 the given date is kept, and a null date then
        // fails the primary constructor's check. Other bits have no effect.
        this(dealerCardNumber, dealerCardNumberText, dealerCardSuit, playerCard1Number, playerCard1NumberText, playerCard1Suit, playerCard2Number, playerCard2NumberText, playerCard2Suit, playerTotal, isSoft, isSplittable, selection, correctValue, isCorrect, isRetry, mode, (defaultsMask & 131072) != 0 ? Calendar.getInstance() : date);
    }
}
