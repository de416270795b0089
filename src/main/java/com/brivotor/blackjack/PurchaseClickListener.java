package com.brivotor.blackjack;

import android.view.View;

/**
 * Stateless shared listener; every click starts a purchase through Billing.
 */
final class PurchaseClickListener implements View.OnClickListener {
    public static final PurchaseClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        Billing.INSTANCE.querySkuDetails();
    }

    PurchaseClickListener() {
    }

    static {
        INSTANCE = new PurchaseClickListener();
    }
}
