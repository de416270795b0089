/*
 * Reacts to a choice in a strategy chart cell's spinner. The chosen item is mapped to a short
 * label; then, for premium users, a custom Strategy for that dealer card and player cards is
 * inserted, or deleted when the label equals the basic move. Finally the cell's TextView is
 * restyled. Non-premium users who pick a known item are sent to PremiumActivity, and the cell is
 * left unchanged. A shared BooleanRef lets other code holding it skip exactly one selection event.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.brivotor.blackjack.data.Strategy;

import java.util.Calendar;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StrategySpinnerListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final StrategyFragment fragment;
    final String strategyType;
    /**
     * Shared by reference with the code that creates this listener, so setting it there makes the
     * next onItemSelected a no-op.
     */
    final Ref.BooleanRef suppressFlag;
    final int dealerCard;
    final int playerCards;
    final String basicMove;
    final TextView actionLabel;

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        Object selectedItem;
        String label;
        // A one-shot skip: the flag is cleared, so only a single event is ignored for each time it
        // is set.
        if (this.suppressFlag.element) {
            this.suppressFlag.element = false;
            return;
        }

        if (parent != null) {
            selectedItem = parent.getItemAtPosition(position);
        } else {
            selectedItem = null;
        }

        // Items are matched against fixed English strings. Any other item, or a null parent,
        // leaves label null, so nothing is saved and nothing is shown.
        if (Objects.equals(selectedItem, "Hit")) {
            label = fragment.getString(R.string.selection_hit_short);
        } else if (Objects.equals(selectedItem, "Stand")) {
            label = fragment.getString(R.string.selection_stand_short);
        } else if (Objects.equals(selectedItem, "Double")) {
            label = fragment.getString(R.string.selection_double_short);
        } else if (Objects.equals(selectedItem, "Surrender")) {
            label = fragment.getString(R.string.selection_surrender_short);
        } else if (Objects.equals(selectedItem, "Split")) {
            label = fragment.getString(R.string.selection_split_yes_short);
        } else if (Objects.equals(selectedItem, "Don't Split")) {
            label = fragment.getString(R.string.selection_split_no_short);
        } else {
            label = null;
        }

        if (label != null) {
            // Returning here also skips the restyling below, so the label keeps its previous text
            // and color.
            if (!Billing.INSTANCE.isPremiumPurchased()) {
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, PremiumActivity.class);
                fragment.startActivity(intent);
                return;
            }
            // Stamped with the current time from Calendar.getInstance. The same object is used for
            // both the delete and the insert path.
            Strategy strategy = new Strategy(strategyType, dealerCard, playerCards, label, Calendar.getInstance());
            // Picking the basic strategy move removes the custom entry. Any other label is
            // inserted. basicMove never changes for this listener's lifetime.
            if (Objects.equals(this.basicMove, label)) {
                Analytics.logStrategyCustomise(this.strategyType, this.dealerCard, this.playerCards, "Remove");
                // viewModelScope is cancelled when the view model is cleared, so a pending delete
                // is dropped with it.
                StrategyViewModel strategyViewModel = StrategyFragment.getStrategyViewModel(this.fragment);
                // Delete the strategy in the view model's coroutine scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(strategyViewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new DeleteStrategyCoroutine(strategyViewModel, strategy, null));
            } else {
                Analytics.logStrategyCustomise(this.strategyType, this.dealerCard, this.playerCards, "Add");
                // Uses the same scope as the delete path, so the insert is also cancelled if the
                // view model is cleared first.
                StrategyViewModel strategyViewModel = StrategyFragment.getStrategyViewModel(this.fragment);
                // Insert the strategy in the view model's coroutine scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(strategyViewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new InsertStrategyCoroutine(strategyViewModel, strategy, null));
            }
        }

        // Repeats the match from above to set the text and background. Hit and Split share one
        // background color, and Stand and Don't Split share another.
        if (Objects.equals(selectedItem, "Hit")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_hit_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#508104"));
        } else if (Objects.equals(selectedItem, "Stand")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_stand_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#6689a2"));
        } else if (Objects.equals(selectedItem, "Double")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_double_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#f67828"));
        } else if (Objects.equals(selectedItem, "Surrender")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_surrender_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#a0302d"));
        } else if (Objects.equals(selectedItem, "Split")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_split_yes_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#508104"));
        } else if (Objects.equals(selectedItem, "Don't Split")) {
            this.actionLabel.setText(this.fragment.getString(R.string.selection_split_no_short));
            this.actionLabel.setBackgroundColor(Color.parseColor("#6689a2"));
        }

        // The normal style and the white text run even when no item matched.
        this.actionLabel.setTypeface(null, Typeface.NORMAL);
        this.actionLabel.setTextColor(ContextCompat.getColor(this.spinner.getContext(), R.color.white));
    }

    /**
     * Copies the spinner, fragment, cell coordinates, basic move and target label into fields. The
     * fourth argument is not stored.
     */
    StrategySpinnerListener(Spinner spinner, StrategyFragment fragment, String strategyType, String ignored, Ref.BooleanRef suppressFlag, int dealerCard, int playerCards, String basicMove, TextView actionLabel) {
        this.spinner = spinner;
        this.fragment = fragment;
        this.strategyType = strategyType;
        this.suppressFlag = suppressFlag;
        this.dealerCard = dealerCard;
        this.playerCards = playerCards;
        this.basicMove = basicMove;
        this.actionLabel = actionLabel;
    }

    /**
     * Does nothing, so the label keeps whatever state the last selection gave it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
