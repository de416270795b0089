package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Opens the "split" strategy popup for this row and column. The action map given to the
 * constructor is not kept.
 */
final class SplitButtonListener implements View.OnClickListener {

    final ViewGroup parent;
    final TextView label;
    final StrategyFragment host;
    final int column;
    final int row;

    SplitButtonListener(TextView resultLabel, StrategyFragment parentFragment, Map actionMap, int stance, int positionY, ViewGroup primaryBrand) {
        label = resultLabel;
        host = parentFragment;
        row = stance;
        column = positionY;
        parent = primaryBrand;
    }

    @Override
    public final void onClick(View view) {
        StrategyFragment.showStrategyPopup(this.host, this.label, this.parent, "split", this.row, this.column);
    }
}
