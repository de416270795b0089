/*
 * Holds one challenge result: an id, a category, a mistake count, a star count and a Calendar
 * date, of which only stars has a setter. equals and hashCode use all five fields, so calling
 * setStars on an instance already held in a hash-based set or map changes its hash while it sits
 * there. ChallengeDaoImpl maps each field to a column of the challenge table and builds new
 * instances from rows.
 */
package com.brivotor.blackjack.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class Challenge {
    private final String id;

    private String category;

    private int mistakes;

    private int stars;

    /**
     * The reference is final, but getDate hands out this same mutable Calendar, so changing it
     * through the getter also changes equality and hashing.
     */
    private final Calendar date;

    public Challenge(String id, String category, int mistakes, int stars, Calendar date) {
        // A null id, category or date throws here before any field is assigned; mistakes and stars
        // accept any int, including negatives.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.category = category;
        this.mistakes = mistakes;
        this.stars = stars;
        this.date = date;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setStars(int stars) {
        this.stars = stars;
    }

    public final Calendar getDate() {
        return this.date;
    }

    public final String getId() {
        return this.id;
    }

    public final int getMistakes() {
        return this.mistakes;
    }

    public final int getStars() {
        return this.stars;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Challenge) {
                Challenge other = (Challenge) o;
                // Dates compare with Calendar.equals, which also compares calendar settings such
                // as the time zone, not only the instant.
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.category, other.category) && this.mistakes == other.mistakes && this.stars == other.stars && Intrinsics.areEqual(this.date, other.date)) {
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
        String text = this.id;
        // Folds the field hashes with multiplier 31: for hashes a, b, c, d, e the result is
        // (((a*31+b)*31+c)*31+d)*31+e, with int overflow wrapping.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.category;
        result = ((text != null ? text.hashCode() : 0) + result) * 31;
        int fieldHash = Integer.hashCode(this.mistakes);
        result = (fieldHash + result) * 31;
        fieldHash = Integer.hashCode(this.stars);
        result = (fieldHash + result) * 31;
        Calendar date = this.date;
        return result + (date != null ? date.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Challenge(id=");
        builder.append(this.id);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", mistakes=");
        builder.append(this.mistakes);
        builder.append(", stars=");
        builder.append(this.stars);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(")");
        return builder.toString();
    }
}
