/*
 * Forwards challenge storage to a ChallengeDao that must be a ChallengeDaoImpl, since each method
 * casts it and any other implementation throws ClassCastException. The list LiveData is created
 * once in the constructor and the same object is returned to every caller.
 */
package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeRepository {
    private final ChallengeDao dao;
    private final LiveData<List<Challenge>> challenges;

    public ChallengeRepository(ChallengeDao challengeDao) {
        Intrinsics.checkNotNullParameter(challengeDao, "challengeDao");
        this.dao = challengeDao;
        challenges = ((ChallengeDaoImpl)this.dao).getChallenges();
    }

    public final LiveData<List<Challenge>> getChallenges() {
        return this.challenges;
    }

    public final Object insert(Challenge challenge, Continuation<? super Unit> continuation) {
        return ((ChallengeDaoImpl)this.dao).insert(challenge, continuation);
    }

    public final Object getById(String id, Continuation<? super Challenge> continuation) {
        // Yields null when no row has this id.
        return ((ChallengeDaoImpl)this.dao).getById(id, continuation);
    }
}
