/*
 * Receives the result of acknowledging one purchase. On success it passes the purchase's SKUs to
 * Billing.updateLocalTokens; on failure it only logs the debug message.
 */
package com.brivotor.blackjack;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final Purchase purchase;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Any nonzero response code counts as a failure and returns before local tokens are
        // updated.
        if (billingResult.getResponseCode() != 0) {
            Log.i("Billing: acknowledgePurchase | " + this.purchase.getSkus() + ": " + billingResult.getDebugMessage());
            return;
        }
        Log.i("Billing: acknowledgePurchase | " + this.purchase.getSkus() + ": OK");
        ArrayList<String> skus = this.purchase.getSkus();
        Billing.updateLocalTokens(skus);
    }

    PurchaseAcknowledgeListener(Purchase purchase) {
        this.purchase = purchase;
    }
}
