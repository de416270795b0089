/*
 * Shows the strategy tabs after the strategy and strategy-count data have loaded. onInitReady
 * starts both loads, and onInitComplete sets up the pager and tabs only when both report ready.
 */
package com.brivotor.blackjack;

import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class StrategyActivity extends DependencyLoadActivity {

    @Override
    public void onInitComplete() {
        if (isStrategyReady() && isStrategyCountReady()) {
            // The base completion step runs only in this ready branch; otherwise nothing happens.
            super.onInitComplete();

            setContentView(R.layout.activity_strategy);
            StrategyPagerAdapter adapter = new StrategyPagerAdapter(this, getSupportFragmentManager());

            ViewPager pager = this.findViewById(R.id.viewPager);
            pager.setAdapter(adapter);

            ((TabLayout) this.findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        }

    }

    @Override
    public void onInitReady() {
        initStrategy();
        initStrategyCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The menu keeps every inherited item except strategy.
        menu.removeItem(R.id.strategy);
        return true;
    }

}
