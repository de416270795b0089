package com.brivotor.blackjack;

import android.view.View;

/**
 * Stateless shared listener; every click starts a purchase through Billing.
 */
final class PurchaseClickListener implements View.OnClickListener {
    public static final PurchaseClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
        Billing.INSTANCE.querySkuDetails();
    }

    PurchaseClickListener() {
    }

    static {
        PurchaseClickListener listener = new PurchaseClickListener();
        INSTANCE = listener;
    }
}
