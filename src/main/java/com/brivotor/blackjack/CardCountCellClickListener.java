/*
 * Opens the card-count popup in a StatisticsFragment when one cell of its table is tapped. The
 * constructor keeps the cell, its containing layout and the cell's value, and each click passes
 * all three back to the fragment.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

final class CardCountCellClickListener implements View.OnClickListener {
    final TextView cell;
    final StatisticsFragment fragment;
    final int value;
    final ViewGroup layout;

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; the popup is built from the stored cell and layout.
        this.fragment.showCardCountPopup(cell, layout, value);
    }

    CardCountCellClickListener(TextView cell, StatisticsFragment fragment, Map map, int value, int secondValue, ViewGroup layout) {
        this.cell = cell;
        this.fragment = fragment;
        this.value = value;
        this.layout = layout;
    }
}
