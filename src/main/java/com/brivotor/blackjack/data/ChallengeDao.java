/*
 * Marker type with no members; ChallengeRepository casts it to ChallengeDaoImpl.
 */
package com.brivotor.blackjack.data;

public interface ChallengeDao {
}
