/*
 * Drives the premium screen and the Billing singleton under Robolectric, where no store answers.
 * Each test either feeds purchases straight into Billing's update listener or writes rows into the
 * billing table with SQL. It then opens PremiumActivity and checks which views show, whether
 * premium is granted and how many rows are stored. The Room database and Billing.INSTANCE both
 * outlive a single test, so freshState runs before and after every test. Where a test reseeds the
 * table, it opens a new screen afterwards and checks that one.
 */
package com.brivotor.blackjack;

import static com.brivotor.blackjack.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brivotor.blackjack.data.AppDatabase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Robolectric's application context; every database handle and the premium sku string in this
     * class come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The database file and Billing's state outlive a test in this JVM: start and end clean. */
    @Before
    @After
    public void freshState() {
        AppDatabase.setInstance(null);
        AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM billing");
        // Merging an empty list and forcing both live values false puts Billing's in-memory state
        // back to no purchase, to match the emptied table; otherwise premium granted in one test
        // would carry into the next.
        Billing.INSTANCE.mergeFromDatabase(Collections.emptyList());
        Billing.INSTANCE.getPremiumStatus().setValue(false);
        Billing.INSTANCE.getSkuFetchState().setValue(false);
    }

    private String sku() {
        return context.getString(R.string.product_sku_premium);
    }

    /**
     * Writes the premium sku with last_updated set ageMillis in the past, so a purchase can be
     * made to look old: storePurchase(6 * day) stores now minus 518,400,000 ms.
     */
    private void storePurchase(long ageMillis) {
        AppDatabase.companion.getDatabase(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO billing (sku, last_updated) VALUES (?, ?)",
                new Object[]{sku(), System.currentTimeMillis() - ageMillis});
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst lands on it even for an empty table,
     * where the result is 0; try-with-resources closes the cursor.
     */
    private int storedPurchases() {
        try (Cursor c = AppDatabase.companion.getDatabase(context).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM billing")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * setup() runs the activity through create, start and resume; the wait then idles the main
     * looper until the purchase button exists and fails the test if it never appears.
     */
    private static PremiumActivity openPremium() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        waitFor(() -> premium.findViewById(R.id.startPurchase) != null);
        return premium;
    }

    private static int visibility(PremiumActivity premium, int id) {
        return premium.findViewById(id).getVisibility();
    }

    private static String text(PremiumActivity premium, int id) {
        return ((TextView) premium.findViewById(id)).getText().toString();
    }

    /**
     * With no store, the price keeps its waiting text; a click shows the loading text while the
     * button stays visible, and neither premium nor a stored row follows.
     */
    @Test
    public void withoutStoreUpgradeShowsUnavailableAndGrantsNothing() {
        PremiumActivity premium = openPremium();
        assertEquals(premium.getString(R.string.premium_upgrade_price_waiting), text(premium, R.id.priceText));
        assertEquals(View.GONE, visibility(premium, R.id.loadingText));

        assertTrue(premium.findViewById(R.id.startPurchase).performClick());
        waitFor(() -> visibility(premium, R.id.loadingText) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(premium, R.id.startPurchase));
        assertEquals(View.GONE, visibility(premium, R.id.upgradeStatusText));
        assertFalse(Billing.INSTANCE.isPremiumPurchased());
        assertEquals(0, storedPurchases());
    }

    @Test
    public void purchaseWithBadSignatureIsNotStoredAndPendingShows() throws JSONException {
        PremiumActivity premium = openPremium();
        // The two purchases differ only in purchaseState: the billing library's Purchase reads 0
        // as purchased and 4 as pending, so the second entry takes the pending path.
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku() + "\",\"purchaseTime\":1,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":true}";
        // A 256-byte signature of zeros; the test expects the purchased entry carrying it to be
        // refused, neither stored nor granted.
        String badSignature = Base64.encodeToString(new byte[256], Base64.NO_WRAP);
        String pendingJson = json.replace("\"purchaseState\":0", "\"purchaseState\":4");
        BillingResult ok = BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build();

        // Calls the listener directly with an OK result, the way the billing client reports
        // purchases.
        Billing.INSTANCE.onPurchasesUpdated(ok, Arrays.asList(
                new Purchase(json, badSignature), new Purchase(pendingJson, badSignature)));
        // The pending purchase comes last in the list, so once it shows the bad one was checked.
        waitFor(() -> visibility(premium, R.id.pendingText) == View.VISIBLE);
        // While a purchase is pending, the purchase button must be disabled.
        assertFalse(premium.findViewById(R.id.startPurchase).isEnabled());
        // Storing may be posted to later looper turns, so the count is checked after each of 20
        // idles instead of once.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, storedPurchases());
        }
        assertFalse(Billing.INSTANCE.isPremiumPurchased());
    }

    @Test
    public void storedPurchaseGivesPremiumThenExpiresWithAge() {
        // A day is 86,400,000 ms; the ages of 0, 6 and 10 days below bracket the point where a
        // stored purchase stops counting.
        final long day = 24L * 60 * 60 * 1000;
        // A fresh row: premium shows its status and availability texts and hides the purchase
        // button.
        storePurchase(0);
        PremiumActivity premium = openPremium();
        assertTrue(Billing.INSTANCE.isPremiumPurchased());
        assertEquals(View.VISIBLE, visibility(premium, R.id.upgradeStatusText));
        assertEquals(View.VISIBLE, visibility(premium, R.id.availabilityText));
        assertEquals(View.GONE, visibility(premium, R.id.startPurchase));

        // At six days premium still holds, but the price label returns and the availability text
        // goes.
        storePurchase(6 * day);
        premium = openPremium();
        assertTrue(Billing.INSTANCE.isPremiumPurchased());
        assertEquals(View.VISIBLE, visibility(premium, R.id.priceLabel));
        assertEquals(View.GONE, visibility(premium, R.id.availabilityText));

        // At ten days premium is gone and the purchase offer shows again.
        storePurchase(10 * day);
        premium = openPremium();
        assertFalse(Billing.INSTANCE.isPremiumPurchased());
        assertEquals(View.VISIBLE, visibility(premium, R.id.contentText));
        assertEquals(View.VISIBLE, visibility(premium, R.id.startPurchase));
    }

    @Test
    public void purchaseCompletingOnOpenScreenRebindsOnceAndKeepsButtonLive() {
        // The click puts the screen mid-purchase before Billing is handed the sku. Once the row
        // lands and the looper drains, the button must still carry the shared
        // PurchaseClickListener instance.
        PremiumActivity premium = openPremium();
        premium.findViewById(R.id.startPurchase).performClick();
        // What the acknowledged purchase hands on: the sku to record.
        Billing.updateLocalTokens(Collections.singletonList(sku()));
        waitFor(() -> storedPurchases() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View button = premium.findViewById(R.id.startPurchase);
        assertSame(PurchaseClickListener.INSTANCE, shadowOf(button).getOnClickListener());
    }
}
