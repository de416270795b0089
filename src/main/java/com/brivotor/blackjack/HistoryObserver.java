/*
 * Forwards each changed history list from LiveData into the adapter. The type parameter T is not
 * used.
 */
package com.brivotor.blackjack;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observer for the History Activity.
 */
final class HistoryObserver<T> implements Observer<List> {
    HistoryObserver(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List rounds) {
        // A null list leaves the adapter's current history as it was.
        if (rounds != null) {
            adapter.setHistory(rounds);
        }
    }

    private final HistoryAdapter adapter;
}
