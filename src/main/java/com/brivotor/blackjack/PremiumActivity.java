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

    /**
     * Binds the current premium state to the layout and wires the purchase button. onInitReady
     * calls this directly.
     */
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        PremiumBinding premiumBinding =
                (PremiumBinding)DataBindingUtil.setContentView(this, R.layout.activity_premium);

        // Lets the binding observe LiveData values set below while this activity is active.
        premiumBinding.setLifecycleOwner(this);
        premiumBinding.setProductDetails(PremiumManager.INSTANCE.getProductDetails());
        premiumBinding.setIsUpgraded(PremiumManager.INSTANCE.isUpgraded());
        premiumBinding.setIsPending(PremiumManager.INSTANCE.getPending());
        premiumBinding.setIsLoading(PremiumManager.INSTANCE.getLoading());
        premiumBinding.setPriceVisible(PremiumManager.INSTANCE.isPriceVisible());
        premiumBinding.setContentVisible(PremiumManager.INSTANCE.isContentVisible());
        // Shown only when upgraded and neither price nor content is visible; either one being
        // visible hides it.
        premiumBinding.setIsAvailable(PremiumManager.INSTANCE.isUpgraded() && !PremiumManager.INSTANCE.isPriceVisible() && !PremiumManager.INSTANCE.isContentVisible());

        // Views looked up by id are kept in a cache
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The cache is filled on the first lookup, so later calls reuse the same button view.
        View purchaseButton = (View)viewCache.get(R.id.startPurchase);
        if (purchaseButton == null) {
            purchaseButton = findViewById(R.id.startPurchase);
            viewCache.put(R.id.startPurchase, purchaseButton);
        }
        ((Button)purchaseButton).setOnClickListener(PurchaseClickListener.INSTANCE);

        // Only a TRUE result re-runs the requirement check; false and null are ignored.
        PremiumManager.INSTANCE.getPurchaseComplete().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean upgraded) {
                if (Boolean.TRUE.equals(upgraded)) {
                    DependencyLoadActivity.runIfRequirementsMet$default(PremiumActivity.this, null, 1, null);
                }
            }
        });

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
     * Removes play and premium, shows refresh, and moves strategy off the action bar. Flag 0 is
     * SHOW_AS_ACTION_NEVER.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.removeItem(R.id.play);
        menu.removeItem(R.id.premium);

        MenuItem refreshMenuItem = menu.findItem(R.id.refresh);
        refreshMenuItem.setVisible(true);

        menu.findItem(R.id.strategy).setShowAsActionFlags(0);

        return true;
    }

}
