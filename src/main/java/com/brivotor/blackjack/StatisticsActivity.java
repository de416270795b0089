/*
 * Hosts the statistics tabs once four data sets have loaded. onInitReady starts the strategy,
 * strategy-count, statistics and card-count loads. onInitComplete builds the pager and tabs only
 * when all four report ready, and otherwise returns without touching the layout.
 */
package com.brivotor.blackjack;

import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Displays Hard, Soft, Card Counting, and Split Statistics to the User.
 */
public final class StatisticsActivity extends DependencyLoadActivity {

    public TabLayout tabLayout;

    @Override
    public void onInitComplete() {
        // Until every load is ready, the base onInitComplete is not called either.
        if (isStrategyReady() && isStrategyCountReady() && isStatisticsReady() &&
                isCardCountReady()) {
            super.onInitComplete();

            setContentView(R.layout.activity_statistics);
            StatisticsPagerAdapter adapter = new StatisticsPagerAdapter(this, getSupportFragmentManager());

            ViewPager pager = findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            // The intent extra picks the first tab shown; without it, page 0 opens.
            pager.setCurrentItem(getIntent().getIntExtra("com.example.blackjack.STATISTICS_TAB", 0));

            tabLayout = findViewById(R.id.tabLayout);
            // Runs after the adapter is set, so the tabs are filled from the adapter's page
            // titles.
            tabLayout.setupWithViewPager(pager);
        }

    }

    @Override
    public void onInitReady() {
        initStrategy();
        initStrategyCount();
        initStatistics();
        initCardCountStatistics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Drops the statistics item and moves strategy into the overflow menu.
        menu.removeItem(R.id.statistics);
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

}
