package com.brivotor.blackjack;

import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class StrategyActivity extends DependencyLoadActivity {

    @Override
    public void onInitComplete() {
        // Builds the strategy tabs only when both strategy and strategy count are ready. An
        // earlier call does nothing.
        if (isStrategyReady() && isStrategyCountReady()) {
            super.onInitComplete();

            setContentView(R.layout.activity_strategy);
            StrategyPagerAdapter2 adapter = new StrategyPagerAdapter2(this, getSupportFragmentManager());

            View view = this.findViewById(R.id.viewPager);
            ViewPager pager = (ViewPager)view;
            pager.setAdapter(adapter);

            View view1 = this.findViewById(R.id.tabLayout);
            ((TabLayout)view1).setupWithViewPager(pager);
        }

    }

    @Override
    public void onInitReady() {
        // Starts the two loads onInitComplete requires.
        initStrategy();
        initStrategyCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        menu.removeItem(R.id.strategy);
        return true;
    }

}
