/*
 * Holds the string resource ids that title the three challenge tabs, in tab order.
 */
package com.brivotor.blackjack;

public final class ChallengeModes {

    public static final Integer[] getModes() {
        return MODES;
    }

    private static final Integer[] MODES = {
            R.string.challenge_mode_beginner,
            R.string.challenge_mode_expert,
            R.string.challenge_mode_master
    };
}
