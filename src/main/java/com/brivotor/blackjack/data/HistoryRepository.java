/*
 * Sits between callers and HistoryDao, casting the DAO to HistoryDaoImpl on every call, so any
 * other implementation fails with ClassCastException. The history LiveData is created once in the
 * constructor from getRecentHistory, and every getHistory caller shares it.
 */
package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryRepository {
    private final LiveData<List<History>> history;
    private final HistoryDao historyDao;

    public HistoryRepository(HistoryDao historyDao) {
        Intrinsics.checkNotNullParameter(historyDao, "historyDao");
        this.historyDao = historyDao;
        this.history = ((HistoryDaoImpl) this.historyDao).getRecentHistory();
    }

    public final LiveData<List<History>> getHistory() {
        return this.history;
    }

    public final LiveData<List<History>> getHistorySince(Calendar calendar) {
        // A null calendar falls back to the filtered query with no date bound.
        if (calendar != null) {
            return ((HistoryDaoImpl) historyDao).getHistorySince(calendar);
        }
        return ((HistoryDaoImpl) historyDao).getHistory();
    }

    public final Object insert(History history, Continuation<? super Unit> continuation) {
        return ((HistoryDaoImpl) this.historyDao).insert(history, continuation);
    }
}
