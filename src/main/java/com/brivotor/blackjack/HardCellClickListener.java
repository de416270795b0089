/*
 * Shows the hard-hand strategy popup of a StatisticsFragment for a tapped table cell. The cell is
 * identified by the dealer value and player value kept at construction.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

final class HardCellClickListener implements View.OnClickListener {
    final TextView cell;
    final StatisticsFragment fragment;
    final int dealerValue;
    final int playerValue;
    final ViewGroup layout;

    @Override
    public final void onClick(View view) {
        // The literal "hard" selects the table; the soft and split listeners pass "soft" and
        // "split" with the same other arguments.
        this.fragment.showStrategyPopup(cell, layout, "hard", dealerValue, playerValue);
    }

    HardCellClickListener(TextView cell, StatisticsFragment fragment, Map map, int dealerValue, int playerValue, ViewGroup layout) {
        this.cell = cell;
        this.fragment = fragment;
        this.dealerValue = dealerValue;
        this.playerValue = playerValue;
        this.layout = layout;
    }
}
