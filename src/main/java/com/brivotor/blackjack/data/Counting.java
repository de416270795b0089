/*
 * Holds one counting record: three hand counters, five flags, a deck count, four settings strings
 * and a date, plus a database id. Every field except id is fixed at construction; id starts at 0,
 * which CountingDaoImpl stores as NULL so the database assigns one, and setId attaches the stored
 * id when rows are read back. equals, hashCode and toString leave id out, so a stored record and
 * an unstored copy of it compare equal.
 */
package com.brivotor.blackjack.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class Counting {
    /**
     * Not a constructor argument and not final, so it can be set after loading; the default 0 lets
     * an insert generate a new id.
     */
    private long id;
    private final int handsPlayed;
    private final int handsSinceView;
    private final int handsSinceReset;
    private final boolean isReset;
    private final boolean isViewed;
    private final boolean isCorrect;
    private final boolean isRetry;
    private final boolean isTrue;
    private final int deckCount;
    /**
     * Stored and compared as plain text; no value is checked here.
     */
    private final String deckPrecision;
    private final String deckDivisor;
    private final String roundMethod;
    private final String mode;
    private final Calendar date;

    /**
     * The four strings and the date throw if null, before any field is set; the counts accept any
     * int.
     */
    public Counting(int handsPlayed, int handsSinceView, int handsSinceReset, boolean isReset, boolean isViewed, boolean isCorrect, boolean isRetry, boolean isTrue, int deckCount, String deckPrecision, String deckDivisor, String roundMethod, String mode, Calendar date) {
        Intrinsics.checkNotNullParameter(deckPrecision, "deckPrecision");
        Intrinsics.checkNotNullParameter(deckDivisor, "deckDivisor");
        Intrinsics.checkNotNullParameter(roundMethod, "roundMethod");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(date, "date");
        this.handsPlayed = handsPlayed;
        this.handsSinceView = handsSinceView;
        this.handsSinceReset = handsSinceReset;
        this.isReset = isReset;
        this.isViewed = isViewed;
        this.isCorrect = isCorrect;
        this.isRetry = isRetry;
        this.isTrue = isTrue;
        this.deckCount = deckCount;
        this.deckPrecision = deckPrecision;
        this.deckDivisor = deckDivisor;
        this.roundMethod = roundMethod;
        this.mode = mode;
        this.date = date;
    }

    public final Calendar getDate() {
        return this.date;
    }

    /**
     * CountingDaoImpl calls this after building each record from a row, because the constructor
     * has no id parameter.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final int getDeckCount() {
        return this.deckCount;
    }

    public final String getDeckDivisor() {
        return this.deckDivisor;
    }

    public final String getDeckPrecision() {
        return this.deckPrecision;
    }

    public final int getHandsPlayed() {
        return this.handsPlayed;
    }

    public final int getHandsSinceReset() {
        return this.handsSinceReset;
    }

    public final int getHandsSinceView() {
        return this.handsSinceView;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getRoundMethod() {
        return this.roundMethod;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }

    public final boolean isReset() {
        return this.isReset;
    }

    public final boolean isRetry() {
        return this.isRetry;
    }

    public final boolean isTrue() {
        return this.isTrue;
    }

    public final boolean isViewed() {
        return this.isViewed;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Counting) {
                Counting other = (Counting) o;
                // Compares all fourteen constructor fields; the date uses Calendar.equals, which
                // also checks settings such as the time zone.
                if (this.handsPlayed == other.handsPlayed && this.handsSinceView == other.handsSinceView && this.handsSinceReset == other.handsSinceReset && this.isReset == other.isReset && this.isViewed == other.isViewed && this.isCorrect == other.isCorrect && this.isRetry == other.isRetry && this.isTrue == other.isTrue && this.deckCount == other.deckCount && Intrinsics.areEqual(this.deckPrecision, other.deckPrecision) && Intrinsics.areEqual(this.deckDivisor, other.deckDivisor) && Intrinsics.areEqual(this.roundMethod, other.roundMethod) && Intrinsics.areEqual(this.mode, other.mode) && Intrinsics.areEqual(this.date, other.date)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fourteen field hashes with multiplier 31, booleans counting as 1 or 0, with
        // int overflow wrapping. For handsPlayed 1, handsSinceView 2 and handsSinceReset 3 the
        // running value after three steps is ((1*31+2)*31+3)*31 = 31806.
        int result = Integer.hashCode(this.handsPlayed) * 31;
        result = (Integer.hashCode(this.handsSinceView) + result) * 31;
        result = (Integer.hashCode(this.handsSinceReset) + result) * 31;
        result = (result + (this.isReset ? 1 : 0)) * 31;
        result = (result + (this.isViewed ? 1 : 0)) * 31;
        result = (result + (this.isCorrect ? 1 : 0)) * 31;
        result = (result + (this.isRetry ? 1 : 0)) * 31;
        result = (result + (this.isTrue ? 1 : 0)) * 31;
        result = (Integer.hashCode(this.deckCount) + result) * 31;
        result = (result + (this.deckPrecision != null ? this.deckPrecision.hashCode() : 0)) * 31;
        result = (result + (this.deckDivisor != null ? this.deckDivisor.hashCode() : 0)) * 31;
        result = (result + (this.roundMethod != null ? this.roundMethod.hashCode() : 0)) * 31;
        result = (result + (this.mode != null ? this.mode.hashCode() : 0)) * 31;
        return result + (this.date != null ? this.date.hashCode() : 0);
    }

    @Override
    public String toString() {
        // id is not printed, matching equals.
        StringBuilder builder = new StringBuilder("Counting(handsPlayed=");
        builder.append(this.handsPlayed);
        builder.append(", handsSinceView=");
        builder.append(this.handsSinceView);
        builder.append(", handsSinceReset=");
        builder.append(this.handsSinceReset);
        builder.append(", isReset=");
        builder.append(this.isReset);
        builder.append(", isViewed=");
        builder.append(this.isViewed);
        builder.append(", isCorrect=");
        builder.append(this.isCorrect);
        builder.append(", isRetry=");
        builder.append(this.isRetry);
        builder.append(", isTrue=");
        builder.append(this.isTrue);
        builder.append(", deckCount=");
        builder.append(this.deckCount);
        builder.append(", deckPrecision=");
        builder.append(this.deckPrecision);
        builder.append(", deckDivisor=");
        builder.append(this.deckDivisor);
        builder.append(", roundMethod=");
        builder.append(this.roundMethod);
        builder.append(", mode=");
        builder.append(this.mode);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(")");
        return builder.toString();
    }
}
