/*
 * Immutable card value with a suit. Equality and hashing use both fields, so cards can be compared
 * and used as hash keys.
 */
package com.brivotor.blackjack;

/**
 * A playing card with a value and a suit.
 */
public final class PlayCard {
    public final int getValue() {
        return this.value;
    }

    public final String getSuit() {
        return this.suit;
    }

    public PlayCard(int value, String suit) {
        super();
        this.value = value;
        this.suit = suit;
    }

    /**
     * Values 12, 13 and 14 count as 10 points; any other value counts as itself, so 13 gives 10
     * and 7 gives 7.
     */
    public final int getPointValue() {
        switch (value) {
            case 12:
            case 13:
            case 14:
                return 10;
            default:
                return value;
        }
    }

    public String toString() {
        return "PlayCard(value=" + value + ", suit=" + suit + ")";
    }

    public int hashCode() {
        // The hash combines the value times 31 with the suit's hash, and a null suit adds 0.
        return Integer.hashCode(this.value) * 31 + (this.suit != null ? this.suit.hashCode() : 0);
    }

    /**
     * Two cards are equal when their values match and their suits are both null or equal strings;
     * a non-card or null argument gives false.
     */
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof PlayCard) {
                PlayCard other = (PlayCard)o;
                if(this.value == other.value
                        && (this.suit == null ? other.suit == null : this.suit.equals(other.suit))) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private final String suit;

    private final int value;
}
