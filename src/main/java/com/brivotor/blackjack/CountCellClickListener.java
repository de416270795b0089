/*
 * Opens the count popup of a StrategyFragment for one tapped cell. It calls the fragment's static
 * helper with the fragment, cell, layout and value kept at construction.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

final class CountCellClickListener implements View.OnClickListener {
    final TextView cell;
    final StrategyFragment fragment;
    final int value;
    final ViewGroup layout;

    @Override
    public final void onClick(View view) {
        // The view argument is ignored; only the stored cell and layout reach the popup.
        StrategyFragment.showCountPopup(this.fragment, cell, layout, value);
    }

    CountCellClickListener(TextView cell, StrategyFragment fragment, Map map, int value, ViewGroup layout) {
        this.cell = cell;
        this.fragment = fragment;
        this.value = value;
        this.layout = layout;
    }
}
