package com.brivotor.blackjack;

import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.brivotor.blackjack.databinding.ActivityHomeBinding;

public final class HomeActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        ActivityHomeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        binding.setTermsVersion("4.2");

        // The purchase option stays hidden until billing is ready, and again once premium is
        // bought.
        binding.setShowPremium(!(!Billing.INSTANCE.isReady() || Billing.INSTANCE.isPremiumPurchased()));

        // The button's label says expiring while a stored purchase is expiring.
        binding.setPremiumExpiring(Billing.INSTANCE.isPurchaseExpiring());
    }

    @Override
    public void onInitReady() {
        // Ready re-runs the full setup so billing-dependent flags are read again.
        onInitComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Strategy moves into the overflow menu.
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }
}
