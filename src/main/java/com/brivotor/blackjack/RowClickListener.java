/*
 * Click listener attached to each history row; it logs a "Row" click through
 * HistoryAdapter.logClick.
 */
package com.brivotor.blackjack;

import android.view.View;

final class RowClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;

    RowClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter.logClick(this.adapter, "Row");
    }
}
