package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Opens the soft strategy popup for a statistics cell, passing the tapped cell, its layout and
 * both card values in order.
 */
final class SoftCellClickListener implements View.OnClickListener {
    final TextView cell;
    final StatisticsFragment fragment;
    final int cardValue1;
    final int cardValue2;
    final ViewGroup layout;

    @Override
    public final void onClick(View it) {
        this.fragment.showStrategyPopup(cell, layout, "soft", cardValue1, cardValue2);
    }

    SoftCellClickListener(TextView cell, StatisticsFragment fragment, Map map, int cardValue1, int cardValue2, ViewGroup layout) {
        this.cell = cell;
        this.fragment = fragment;
        this.cardValue1 = cardValue1;
        this.cardValue2 = cardValue2;
        this.layout = layout;
    }
}
