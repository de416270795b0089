/*
 * Logs which column of a history row was tapped by passing a fixed label to
 * HistoryAdapter.logClick. The adapter is stored as Object and cast to HistoryAdapter on every
 * click.
 */
package com.brivotor.blackjack;

import android.view.View;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map to the dealer card, the two player cards, the correctness column and
        // the selection; any other kind hits throw null and fails with a NullPointerException.
        switch(kind) {
        case 0:
            HistoryAdapter.logClick((HistoryAdapter)this.adapter, "Dealer Card");
            break;
        case 1:
            HistoryAdapter.logClick((HistoryAdapter)this.adapter, "Player Card 1");
            break;
        case 2:
            HistoryAdapter.logClick((HistoryAdapter)this.adapter, "Player Card 2");
            break;
        case 3:
            HistoryAdapter.logClick((HistoryAdapter)this.adapter, "Is Correct");
            break;
        case 4:
            HistoryAdapter.logClick((HistoryAdapter)this.adapter, "Selection");
            break;
        default:
            throw null;
        }

    }

    public HistoryItemClickListener(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
