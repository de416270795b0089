package com.brivotor.blackjack;

import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.brivotor.blackjack.databinding.PremiumBinding;

import java.util.HashMap;

/**
 * Displays details about the current BlackJack Premium offering.
 */
public final class PremiumActivity extends DependencyLoadActivity {

    private HashMap viewCache;

    private boolean premiumEnabled = true;

    private boolean purchaseCompleteObserved;

    /**
     * Binds the current premium state to the layout and wires the purchase button. onInitReady
     * calls this directly.
     */
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        PremiumBinding premiumBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_premium);

        // Lets the binding observe LiveData values set below while this activity is active.
        premiumBinding.setLifecycleOwner(this);
        premiumBinding.setProductDetails(Billing.INSTANCE.getSkuDetails());
        premiumBinding.setIsUpgraded(Billing.INSTANCE.isPremiumPurchased());
        premiumBinding.setIsPending(Billing.INSTANCE.getPremiumStatus());
        premiumBinding.setIsLoading(Billing.INSTANCE.getSkuFetchState());
        premiumBinding.setPriceVisible(Billing.INSTANCE.isPurchaseExpiring());
        premiumBinding.setContentVisible(Billing.INSTANCE.isPurchaseExpired());
        // Shown only when upgraded and neither price nor content is visible; either one being
        // visible hides it.
        premiumBinding.setIsAvailable(Billing.INSTANCE.isPremiumPurchased() && !Billing.INSTANCE.isPurchaseExpiring() && !Billing.INSTANCE.isPurchaseExpired());

        // Views looked up by id are kept in a cache
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The layout was just set again, so views cached by an earlier pass are stale.
        viewCache.clear();
        View purchaseButton = (View)viewCache.get(R.id.startPurchase);
        if (purchaseButton == null) {
            purchaseButton = findViewById(R.id.startPurchase);
            viewCache.put(R.id.startPurchase, purchaseButton);
        }
        ((Button)purchaseButton).setOnClickListener(PurchaseClickListener.INSTANCE);

        // Only a TRUE result re-runs the requirement check; false and null are ignored. The
        // observer is registered once: its own re-run comes back here.
        if (!purchaseCompleteObserved) {
            purchaseCompleteObserved = true;
            Billing.INSTANCE.getRestoreInProgress().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean upgraded) {
                    if (Boolean.TRUE.equals(upgraded)) {
                        DependencyLoadActivity.runIfRequirementsMet(PremiumActivity.this);
                    }
                }
            });
        }

        ((TextView)findViewById(R.id.thankYouMessage)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * premiumEnabled is never changed in this class, so init is always delayed.
     */
    @Override
    protected boolean shouldDelayInit() {
        return premiumEnabled;
    }

    @Override
    public void onInitReady() {
        onInitComplete();
    }

    /**
     * Removes play and premium, shows refresh, and moves strategy off the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.removeItem(R.id.play);
        menu.removeItem(R.id.premium);

        menu.findItem(R.id.refresh).setVisible(true);

        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

}
