package com.brivotor.blackjack;

import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Merges each purchase list into Billing. Only the first emission after the flag is cleared
 * marks purchases ready.
 */
final class PurchasesObserver implements Observer<List<com.brivotor.blackjack.data.Billing>> {

    final DependencyLoadActivity activity;
    PurchasesObserver(DependencyLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<com.brivotor.blackjack.data.Billing> purchases) {
        if (BuildConfig.DEBUG) Log.w(DependencyLoadActivity.TAG, "Init: Purchases listener triggered");

        // A null list changes no purchases but still counts as loaded.
        if (purchases != null) {
            Billing.INSTANCE.mergeFromDatabase(purchases);
        }

        // check that initialisation has not yet completed
        if (!activity.isPurchasesReady()) {
            if (BuildConfig.DEBUG) Log.w(DependencyLoadActivity.TAG, "Init: Purchases initialisation complete");
            activity.setPurchasesReady(true);
            DependencyLoadActivity.runIfRequirementsMet(activity);
        }
    }
}
