package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import f.o.c_2;
import f.q.c.i;

import java.util.List;

/**
 * Builds the challenge LiveData once, at construction, and returns that same instance to every
 * caller.
 */
public final class ChallengeRepository {
    private final ChallengeDao dao;
    private final LiveData<List<Challenge>> challenges;

    public ChallengeRepository(ChallengeDao challengeDao) {
        i.b(challengeDao, "challengeDao");
        this.dao = challengeDao;
        // This cast requires a ChallengeDaoImpl; any other ChallengeDao fails here with
        // ClassCastException.
        challenges = ((ChallengeDaoImpl)this.dao).getChallenges();
    }

    public final LiveData<List<Challenge>> getChallenges() {
        return this.challenges;
    }

    public final Object insert(Challenge challenge, c_2<? super f.m> continuation) {
        return ((ChallengeDaoImpl)this.dao).insert(challenge, continuation);
    }

    public final Object getById(String id, c_2<? super Challenge> continuation) {
        return ((ChallengeDaoImpl)this.dao).getById(id, continuation);
    }
}
