/*
 * Handles a selection in the count spinner for one card value. It stores or deletes the user's
 * custom count through StrategyViewModel, then recolours and relabels the matching table cell. The
 * creating code shares the skip flag and the default count with this listener through Ref holders.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import com.brivotor.blackjack.data.StrategyCount;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StrategyItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final Spinner spinner;
    final int cardValue;
    final StrategyFragment host;
    /**
     * Shared with the creator. When it is true, the next selection is consumed and the flag is
     * cleared, so only one call is skipped per set.
     */
    final Ref.BooleanRef changeGuard;
    /**
     * Holds the default count for this card, which is compared with the selected item to choose
     * between deleting and inserting.
     */
    final Ref.ObjectRef defaultCount;
    final TextView valueLabel;

    StrategyItemSelectedListener(Spinner countSpinner, StrategyFragment strategyFragment, String currentCount, Ref.BooleanRef skipInitialSelection, int card, Ref.ObjectRef basicCount, TextView cell) {
        spinner = countSpinner;
        host = strategyFragment;
        changeGuard = skipInitialSelection;
        cardValue = card;
        defaultCount = basicCount;
        valueLabel = cell;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        // a guarded selection is consumed without any action
        if (changeGuard.element) {
            changeGuard.element = false;
        } else {
            Object item;
            if (adapterView != null) {
                item = adapterView.getItemAtPosition(position);
            } else {
                item = null;
            }
            if (item != null) {
                // Non-premium users are sent to PremiumActivity, and the label is left unchanged
                // because of the early return.
                if (!Billing.INSTANCE.isPremiumPurchased()) {
                    Intent intent = new Intent(host.getActivity(), PremiumActivity.class);
                    host.startActivity(intent);
                    return;
                } else {
                    StrategyCount strategyCount = new StrategyCount(cardValue, item.toString(), null, 4);
                    // selecting the default value deletes the custom one, any other value is stored
                    if (Intrinsics.areEqual(defaultCount.element, item)) {
                        StrategyViewModel viewModel = StrategyFragment.getStrategyViewModel(host);
                        // Both writes are launched in the view model's coroutine scope rather than
                        // on this listener, so they are tied to the view model's lifetime.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StrategyViewModelDeleteCountContinuation(viewModel, strategyCount, null));
                    } else {
                        StrategyViewModel viewModel = StrategyFragment.getStrategyViewModel(host);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StrategyViewModelInsertCountContinuation(viewModel, strategyCount, null));
                    }
                }
            }
            valueLabel.setText(String.valueOf(item));
            // countValue turns the chosen text into a number whose sign picks the background
            // colour: zero gives blue, negative gives red and positive gives green.
            int intValue = StrategyAdvisor.INSTANCE.countValue(String.valueOf(item));
            if (intValue == 0) {
                valueLabel.setBackgroundColor(ContextCompat.getColor(spinner.getContext(), R.color.blue));
            }
            if (intValue < 0) {
                valueLabel.setText(String.valueOf(item));
                valueLabel.setBackgroundColor(ContextCompat.getColor(spinner.getContext(), R.color.red));
            }
            if (intValue > 0) {
                valueLabel.setText(String.valueOf(item));
                valueLabel.setBackgroundColor(ContextCompat.getColor(spinner.getContext(), R.color.green));
            }
            // Typeface.NORMAL clears any bold.
            valueLabel.setTypeface(null, Typeface.NORMAL);
            // White text is applied whatever the background colour, so the label reads the same on
            // all three.
            valueLabel.setTextColor(ContextCompat.getColor(spinner.getContext(), R.color.white));
        }
    }

    /**
     * Clearing the selection changes neither the stored count nor the label.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
