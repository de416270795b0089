/*
 * An immutable value holding a type string, dealer and player ints, a selection string and a
 * Calendar date. The constructor rejects a null type, selection or date. equals, hashCode and
 * toString all use the five fields in the order type, dealer, player, selection, date.
 */
package com.brivotor.blackjack.data;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class Strategy {
    private final Calendar date;
    private final int dealer;
    private final int player;
    private final String selection;
    private final String type;

    /**
     * Only the String and Calendar parameters are checked. dealer and player are stored as given,
     * with no range check.
     */
    public Strategy(String type, int dealer, int player, String selection, Calendar date) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(selection, "selection");
        Intrinsics.checkNotNullParameter(date, "date");
        this.type = type;
        this.dealer = dealer;
        this.player = player;
        this.selection = selection;
        this.date = date;
    }

    public final Calendar getDate() {
        return this.date;
    }

    public final int getDealer() {
        return this.dealer;
    }

    public final int getPlayer() {
        return this.player;
    }

    public final String getSelection() {
        return this.selection;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true, a non-Strategy returns false, and otherwise all five fields must
        // match. date uses Calendar.equals, which also compares settings such as the time zone,
        // not only the instant.
        if (this != obj) {
            if (obj instanceof Strategy) {
                Strategy strategy = (Strategy) obj;
                if (Intrinsics.areEqual(this.type, strategy.type)
                        && this.dealer == strategy.dealer
                        && this.player == strategy.player
                        && Intrinsics.areEqual(this.selection, strategy.selection)
                        && Intrinsics.areEqual(this.date, strategy.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int dateHash = 0;
        int typeHash = type != null ? type.hashCode() : 0;
        // Builds ((typeHash*31 + dealer)*31 + player)*31, since Integer.valueOf(n).hashCode() is
        // n. With dealer 10 and player 16 this is ((typeHash*31 + 10)*31 + 16)*31. Overflow wraps
        // in int arithmetic.
        int result = ((((typeHash * 31) + Integer.valueOf(this.dealer).hashCode()) * 31) + Integer.valueOf(this.player).hashCode()) * 31;
        String selection = this.selection;
        // Adds the selection hash and multiplies by 31 once more. date is then added without a
        // further multiply.
        int withSelection = (result + (selection != null ? selection.hashCode() : 0)) * 31;
        Calendar calendar = this.date;
        if (calendar != null) {
            dateHash = calendar.hashCode();
        }
        return withSelection + dateHash;
    }

    @Override
    public String toString() {
        // Prints Strategy(type=..., dealer=..., player=..., selection=..., date=...), with date
        // from Calendar.toString.
        StringBuilder sb = new StringBuilder();
        sb.append("Strategy(type=");
        sb.append(this.type);
        sb.append(", dealer=");
        sb.append(this.dealer);
        sb.append(", player=");
        sb.append(this.player);
        sb.append(", selection=");
        sb.append(this.selection);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(")");
        return sb.toString();
    }
}
