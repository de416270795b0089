/*
 * Forwards counting storage to a CountingDao that must be a CountingDaoImpl, as every method casts
 * it. Unlike ChallengeRepository it holds no LiveData: each getCounting call builds a new one.
 */
package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CountingRepository {
    private final CountingDao dao;

    public final LiveData<List<Counting>> getCounting(Calendar since) {
        LiveData<List<Counting>> result;
        // A null since selects all non-retry rows; otherwise only those dated at or after it are
        // selected.
        if (since != null) {
            result = ((CountingDaoImpl)this.dao).getSince(since);
        } else {
            result = ((CountingDaoImpl)this.dao).getAll();
        }

        return result;
    }

    public final Object insert(Counting counting, Continuation<? super Unit> continuation) {
        return ((CountingDaoImpl)this.dao).insert(counting, continuation);
    }

    public CountingRepository(CountingDao countingDao) {
        Intrinsics.checkNotNullParameter(countingDao, "countingDao");
        this.dao = countingDao;
    }
}
