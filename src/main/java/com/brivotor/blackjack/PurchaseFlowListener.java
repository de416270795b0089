/*
 * Starts the purchase flow once SKU details for one product arrive, using the client and activity
 * held by Billing. In every other case it sets skuFetchState to true and logs why.
 */
package com.brivotor.blackjack;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class PurchaseFlowListener implements SkuDetailsResponseListener {
    final String sku;
    PurchaseFlowListener(String sku) {
        this.sku = sku;
    }
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Starts true and is cleared only when the list is null or its size is not exactly one.
        boolean found = true;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList == null || skuDetailsList.size() != 1) {
                found = false;
            }
            if (found) {
                Log.i("Billing: querySkuDetailsAsync | " + this.sku + " | OK");
                // single is safe here because found guarantees a one-element list.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(CollectionsKt.single(skuDetailsList)).build();
                Billing.getBillingClient().launchBillingFlow(Billing.getActivity(), flowParams);
                return;
            }
            Log.i("Billing: querySkuDetailsAsync | " + this.sku + " | NOT FOUND");
            Billing.INSTANCE.getSkuFetchState().postValue(true);
            return;
        }
        // Unlike PremiumSkuListener, a failed response code also sets skuFetchState, so callers
        // are told on both the not-found path and the failure path.
        Billing.INSTANCE.getSkuFetchState().postValue(true);
        Log.i("Billing: querySkuDetailsAsync | " + this.sku + " | FAILED: " + billingResult.getDebugMessage());
    }
}
