package com.brivotor.blackjack;

import android.view.Menu;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.databinding.HomeFooterBinding;

public final class HomeActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        HomeFooterBinding d = (HomeFooterBinding) binding;

        d.setTermsVersion("4.2");

        // The purchase option stays hidden until billing is ready, and again once premium is
        // bought.
        d.setShowPremium(!(!Billing.INSTANCE.isReady() || Billing.INSTANCE.isPremiumPurchased()));

        // The button's label says expiring while a stored purchase is expiring.
        d.setPremiumExpiring(Billing.INSTANCE.isPurchaseExpiring());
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
