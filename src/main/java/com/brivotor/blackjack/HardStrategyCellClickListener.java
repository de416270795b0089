/*
 * Shows the hard-hand popup of a StrategyFragment for one tapped cell. It calls the fragment's
 * static showStrategyPopup, passing the fragment first, then the cell, layout, table name and both
 * values.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

final class HardStrategyCellClickListener implements View.OnClickListener {
    final TextView cell;
    final StrategyFragment fragment;
    final int dealerValue;
    final int playerValue;
    final ViewGroup layout;

    @Override
    public final void onClick(View view) {
        StrategyFragment.showStrategyPopup(this.fragment, cell, layout, "hard", dealerValue, playerValue);
    }

    HardStrategyCellClickListener(TextView cell, StrategyFragment fragment, Map map, int dealerValue, int playerValue, ViewGroup layout) {
        this.cell = cell;
        this.fragment = fragment;
        this.dealerValue = dealerValue;
        this.playerValue = playerValue;
        this.layout = layout;
    }
}
