/*
 * Click handler for a split cell in the strategy table. It holds the cell's label, its container
 * and the dealer and player card values. On a click it asks StrategyFragment to show the strategy
 * popup for the "split" action at that card pair.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

final class SplitStrategyCellClickListener implements View.OnClickListener {

    final ViewGroup parent;
    final TextView label;
    final StrategyFragment host;
    final int playerValue;
    final int dealerValue;

    SplitStrategyCellClickListener(TextView resultLabel, StrategyFragment parentFragment, Map actionMap, int dealerCard, int playerCard, ViewGroup container) {
        label = resultLabel;
        host = parentFragment;
        dealerValue = dealerCard;
        playerValue = playerCard;
        parent = container;
    }

    @Override
    public final void onClick(View view) {
        StrategyFragment.showStrategyPopup(this.host, this.label, this.parent, "split", this.dealerValue, this.playerValue);
    }
}
