/*
 * A single shared object that drives the Play Billing client for the premium in-app product. It
 * connects and queries the premium product's details. It fetches owned purchases and hands each
 * batch to a background coroutine for verification and acknowledgement. All state lives in static
 * fields, and initialize must run first because it sets the activity, view model and client that
 * the other methods read. Once setup succeeds, onBillingSetupFinished may query the premium
 * product, then queries owned purchases, whose callback feeds processPurchases. Separately,
 * mergeFromDatabase derives the premium, expiring and expired flags from the ages of stored
 * records, and LiveData fields publish fetch, restore and premium state to observers.
 */
package com.brivotor.blackjack;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * The billing process:
 *
 * 1. Init/start the connection [com.android.billingclient.api.BillingClient.startConnection]
 * 2. Query the sku details [com.android.billingclient.api.BillingClient.querySkuDetailsAsync]
 * 3. Verify the transaction [com.brivotor.blackjack.ProcessPurchasesCoroutine]
 * 4. Acknowledge the transaction [com.brivotor.blackjack.PurchaseAcknowledgeListener]
 *
 * Verified purchases are acknowledged; purchases that are not verified are only logged.
 */

public final class Billing implements
        PurchasesUpdatedListener,
        BillingClientStateListener,
        PurchasesResponseListener {

    /**
     * The object registered as the client's purchases listener, connection listener and
     * purchases-query listener, so every callback lands here.
     */
    public static final Billing INSTANCE = new Billing();
    /**
     * Set by querySkuDetails and cleared by the first later updateLocalTokens call, which then
     * posts true to restoreInProgress.
     */
    private static boolean awaitingSkuDetails;
    /**
     * Set only by mergeFromDatabase; when true, onBillingSetupFinished skips fetching the premium
     * product's details.
     */
    private static boolean isPremiumPurchased;
    private static boolean isPurchaseExpired;
    private static boolean isPurchaseExpiring;
    private static boolean shouldFetchPremiumSku;
    private static Activity activity;
    private static BillingClient billingClient;
    private static BillingViewModel billingViewModel;
    /**
     * Posted false at the start of each purchase batch and true when a purchase's state is not 1.
     */
    private static MutableLiveData<Boolean> premiumStatus =
            new MutableLiveData<>(false);
    /**
     * Posted false when a details query starts, and true at once when querySkuDetails finds the
     * client not ready.
     */
    private static MutableLiveData<Boolean> skuFetchState =
            new MutableLiveData<>(false);
    private static MutableLiveData<Boolean> restoreInProgress =
            new MutableLiveData<>(false);
    private static MutableLiveData<SkuDetails> skuDetails =
            new MutableLiveData<>(null);

    /**
     * The constructor is private, so INSTANCE is the one object created in this code.
     */
    private Billing() {}

    /**
     * The activity must be a DependencyLoadActivity, or the cast below throws ClassCastException.
     * Each call builds a new client and starts its connection; results arrive in
     * onBillingSetupFinished.
     */
    public final void initialize(Activity activity, boolean fetchPremiumSku) {
        log("Billing: init");
        Billing.activity = activity;
        shouldFetchPremiumSku = fetchPremiumSku;
        awaitingSkuDetails = false;
        restoreInProgress.postValue(false);
        billingViewModel = new ViewModelProvider((DependencyLoadActivity) activity)
                .get(BillingViewModel.class);
        billingClient = BillingClient.newBuilder(activity)
                .setListener(Billing.INSTANCE)
                .enablePendingPurchases().build();
        connectToPlayBillingService();
    }

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready; the callers here ignore the result. billingClient must already be set by initialize.
     */
    private static boolean connectToPlayBillingService() {
        log("Billing: connectToPlayBillingService");
        if (!billingClient.isReady()) {
            billingClient.startConnection(Billing.INSTANCE);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        log("Billing: Billing Service Disconnected");
        connectToPlayBillingService();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only an OK result goes on to query anything; any other result is logged with no retry
        // here.
        if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.OK) {
            log("Billing: startConnection Result: OK");
            // Because of the isPremiumPurchased check, calling mergeFromDatabase before setup
            // finishes can suppress this details fetch.
            if (shouldFetchPremiumSku && !isPremiumPurchased) {
                log("Billing: fetchPremiumSkuDetails | Retrieving premium sku details");
                final String sku = getPremiumSkuId();
                skuFetchState.postValue(false);
                if (billingClient.isReady()) {
                    final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(Collections.singletonList(sku))
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    billingClient.querySkuDetailsAsync(params, new PremiumSkuListener(sku));
                } else {
                    log("Billing: fetchPremiumSkuDetails | Client not ready");
                }
            }
            // Owned purchases are queried even when the details fetch was skipped; the answer
            // arrives in onQueryPurchasesResponse.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        } else {
            log("Billing: startConnection Result: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Sets awaitingSkuDetails so that the next local token update also posts restoreInProgress
     * true. If the client is not ready, skuFetchState is posted true straight away and no query is
     * made.
     */
    public final void querySkuDetails() {
        final String sku = getPremiumSkuId();
        awaitingSkuDetails = true;
        restoreInProgress.postValue(false);
        skuFetchState.postValue(false);
        if (billingClient.isReady()) {
            final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(sku))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, new PurchaseFlowListener(sku));
        } else {
            skuFetchState.postValue(true);
            log("Billing: querySkuDetailsAsync | Client not ready");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   @Nullable List<com.android.billingclient.api.Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                log("Billing: onPurchasesUpdated | OK");
                // An OK result can carry a null list, in which case nothing is processed.
                if (purchases != null) {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                log("Billing: onPurchasesUpdated | Already owned | Debug: " +
                        billingResult.getDebugMessage());
                // An already-owned item is fetched again through the purchases query so it still
                // goes through verification and acknowledgement.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                log("Billing: onPurchasesUpdated | Disconnected | Debug: " +
                        billingResult.getDebugMessage());
                // After reconnecting, onBillingSetupFinished runs again and queries purchases once
                // more.
                connectToPlayBillingService();
                break;
            default:
                log("Billing: onPurchasesUpdated | Failure Code: " +
                        billingResult.getResponseCode() + " | Debug: " +
                        billingResult.getDebugMessage());
                break;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult,
                                         List<com.android.billingclient.api.Purchase> purchasesList) {
        // The result code is not checked; whatever list arrives is processed.
        processPurchases(purchasesList);
    }

    /**
     * Each call builds a fresh Job on the IO dispatcher, so each batch runs off the main thread
     * and is not tied to any lifecycle. The callers here drop the returned Job.
     */
    private Job processPurchases(List<com.android.billingclient.api.Purchase> purchases) {
        final CoroutineContext context = new JobImpl(null).plus(Dispatchers.getIO());
        final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ProcessPurchasesCoroutine(purchases, null));
    }

    static void acknowledgePurchase(com.android.billingclient.api.Purchase purchase) {
        // An already acknowledged purchase skips the network call and goes straight to the local
        // token update.
        if (purchase.isAcknowledged()) {
            log("Billing: acknowledgePurchase | " + purchase.getSkus() +
                    " | Already acknowledged");
            updateLocalTokens(purchase.getSkus());
        } else {
            log("Billing: acknowledgePurchase | " + purchase.getSkus() +
                    " | Needs to be acknowledged");
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            // The request is keyed by the purchase token; the listener receives the outcome.
            billingClient.acknowledgePurchase(params, new PurchaseAcknowledgeListener(purchase));
        }
    }

    /**
     * All three flags are reset first, so an empty list leaves them false. Each record is then
     * classed by age, and the flags are OR-ed across records. Example: a record 6 days old is
     * 518400000 ms, which is above 432000000 but not above 604800000, so it counts as expiring and
     * valid. A record 10 days old (864000000 ms) sets expired and is invalid. A record 15 days old
     * takes the first branch and sets no flag.
     */
    public final void mergeFromDatabase(List<com.brivotor.blackjack.data.Billing> dbValues) {
        isPremiumPurchased = false;
        isPurchaseExpiring = false;
        isPurchaseExpired = false;

        for (com.brivotor.blackjack.data.Billing purchase : dbValues) {
            final Calendar calendarNow = Calendar.getInstance();
            final boolean validPurchase;
            final long milliDifference = calendarNow.getTimeInMillis()
                    - purchase.getLastUpdated().getTimeInMillis();

            // 14 days
            if (milliDifference > 1209600000L) {
                // Records in this branch set neither the expired nor the expiring flag.
                log("Billing: checkExpiry | " + purchase.getSku() +
                        " | Refunded | " + purchase.getLastUpdated().getTime());
                validPurchase = false;
            // 7 days
            } else if (milliDifference > 604800000L) {
                log("Billing: checkExpiry | " + purchase.getSku() +
                        " | Expired | " + purchase.getLastUpdated().getTime());
                isPurchaseExpired = true;
                validPurchase = false;
            } else {
                final StringBuilder message = new StringBuilder();
                message.append("Billing: checkExpiry | ");
                message.append(purchase.getSku());

                // 5 days
                if (milliDifference > 432000000L) {
                    message.append(" | Expiring | ");
                    isPurchaseExpiring = true;
                } else {
                    message.append(" | Recent | ");
                }

                message.append(purchase.getLastUpdated().getTime());
                log(message.toString());

                validPurchase = true;
            }

            // A valid record marks premium only when its SKU equals the premium product id;
            // Objects.equals also handles a null SKU.
            if (validPurchase && Objects.equals(purchase.getSku(), Billing.getPremiumSkuId())) {
                isPremiumPurchased = true;
            }
        }

        log("Billing: mergeFromDatabase | isPremiumPurchased: " + isPremiumPurchased +
                " | isPurchaseExpiring: " + isPurchaseExpiring +
                " | isPurchaseExpired: " + isPurchaseExpired);
    }

    /**
     * signatureValid is null when the purchase state is not 1 and no signature check was run.
     */
    static void logPurchase(String sku, int purchaseState, Boolean signatureValid,
                            com.android.billingclient.api.Purchase purchase) {
        log("Billing: processPurchases | " + sku +
                " | PurchaseState: " + purchaseState +
                " | Signature: " + signatureValid + " | " + purchase);
    }

    /**
     * For each SKU this launches UpdateLocalTokenCoroutine in the view model's scope, so the work
     * is cancelled when that view model is cleared. It needs billingViewModel from initialize. An
     * empty list does nothing.
     */
    public static void updateLocalTokens(List<String> skus) {
        for (String sku : skus) {
            log("Billing: updateLocalToken | " + sku);
            // Mask 2: the second constructor argument takes its default value
            final com.brivotor.blackjack.data.Billing item =
                    new com.brivotor.blackjack.data.Billing(sku, null, 2);
            BuildersKt.launch(ViewModelKt.getViewModelScope(billingViewModel),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new UpdateLocalTokenCoroutine(billingViewModel, item, null));
            // Only the first SKU after querySkuDetails posts restoreInProgress true, because the
            // flag is cleared right here.
            if (awaitingSkuDetails) {
                awaitingSkuDetails = false;
                restoreInProgress.postValue(true);
            }
        }
    }

    // Log messages are built but not written anywhere.
    static void log(String message) {
    }

    /**
     * Reads the id from the app's string resources, so activity must be set by initialize first.
     */
    private static String getPremiumSkuId() {
        return activity.getApplicationContext().getString(R.string.product_sku_premium);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static BillingClient getBillingClient() {
        return billingClient;
    }

    public final MutableLiveData<Boolean> getPremiumStatus() {
        return premiumStatus;
    }

    public final MutableLiveData<Boolean> getRestoreInProgress() {
        return restoreInProgress;
    }

    public final MutableLiveData<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public final MutableLiveData<Boolean> getSkuFetchState() {
        return skuFetchState;
    }

    /**
     * Each of these three flags reflects the most recent mergeFromDatabase call.
     */
    public final boolean isPremiumPurchased() {
        return isPremiumPurchased;
    }

    public final boolean isPurchaseExpired() {
        return isPurchaseExpired;
    }

    public final boolean isPurchaseExpiring() {
        return isPurchaseExpiring;
    }

    /**
     * True while the billing client is connected and ready. It says nothing about premium.
     */
    public final boolean isReady() {
        // The null check lets this be called before initialize without throwing.
        return billingClient != null && billingClient.isReady();
    }
}
