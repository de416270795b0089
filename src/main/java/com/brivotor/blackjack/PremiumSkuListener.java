/*
 * Handles the SKU-details reply for one product. On an OK response with exactly one result, that
 * result is posted to Billing's skuDetails. An OK response with no list, or a list of any other
 * size, sets skuFetchState to true. Any other response code is only logged.
 */
package com.brivotor.blackjack;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class PremiumSkuListener implements SkuDetailsResponseListener {
    final String sku;
    PremiumSkuListener(String sku) {
        this.sku = sku;
    }
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null && skuDetailsList.size() == 1) {
                Log.i("Billing: fetchPremiumSkuDetails | " + this.sku + " | OK");
                // single cannot throw here, because the size check above guarantees exactly one
                // element.
                Billing.INSTANCE.getSkuDetails().postValue(CollectionsKt.single(skuDetailsList));
                return;
            }
            Log.i("Billing: fetchPremiumSkuDetails | " + this.sku + " | NOT FOUND");
            Billing.INSTANCE.getSkuFetchState().postValue(true);
            return;
        }
        Log.i("Billing: fetchPremiumSkuDetails | " + this.sku + " | FAILED: " + billingResult.getDebugMessage());
    }
}
