package com.brivotor.blackjack;

import android.view.Menu;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.databinding.ActivityHomeBinding;

public final class HomeActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        ActivityHomeBinding d = (ActivityHomeBinding) binding;

        d.setActivity(this);
        d.setVersion("4.2");

        // The purchase option stays hidden until billing is ready, and again once premium is
        // bought or unlocked.
        d.setHidePurchase(!Billing.Companion.isReady() || Billing.Companion.hasPremiumPurchase() || Billing.Companion.hasPremiumUnlock());

        // Either a purchase or an unlock counts as premium.
        d.setIsPremium(Billing.Companion.hasPremiumPurchase() || Billing.Companion.hasPremiumUnlock());
    }

    @Override
    public void onInitReady() {
        // Ready re-runs the full setup so billing-dependent flags are read again.
        onInitComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Flag 0 moves strategy into the overflow menu.
        menu.findItem(R.id.strategy).setShowAsActionFlags(0);
        return true;
    }
}
