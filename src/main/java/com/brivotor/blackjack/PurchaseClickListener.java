package com.brivotor.blackjack;

import android.view.View;

/**
 * Stateless shared listener; every click starts a purchase through PremiumManager.
 */
final class PurchaseClickListener implements View.OnClickListener {
    public static final PurchaseClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
        PremiumManager.INSTANCE.startPurchase();
    }

    PurchaseClickListener() {
    }

    static {
        PurchaseClickListener listener = new PurchaseClickListener();
        INSTANCE = listener;
    }
}
