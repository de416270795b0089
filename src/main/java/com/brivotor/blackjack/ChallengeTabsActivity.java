/*
 * Shows the challenge levels as tabbed pages once the base activity's initialisation completes. It
 * sets the game type to the challenge list, fills a ViewPager from ChallengePagerAdapter, picks a
 * starting page from an optional category extra, and then links the tab bar to the pager.
 */
package com.brivotor.blackjack;

import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ChallengeTabsActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        setContentView(R.layout.activity_challenge_tabs);

        // The list has no single level, so null is passed as the level id.
        BlackjackPlayEngine.INSTANCE.setGameType("challenge_list", null);
        ChallengePagerAdapter pagerAdapter = new ChallengePagerAdapter(this, getSupportFragmentManager());

        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(pagerAdapter);

        // Category to page: "expert" opens page 1 and "master" opens page 2; a missing or other
        // category stays on the first page.
        String category = getIntent().getStringExtra("com.brivotor.blackjack.CHALLENGE_CATEGORY");
        if (category != null) {
            switch (category) {
                case "expert":
                    pager.setCurrentItem(1);
                    break;
                case "master":
                    pager.setCurrentItem(2);
                    break;
            }
        }

        TabLayout tabs = findViewById(R.id.tabLayout);
        // Tabs are linked after the adapter and the current page are set, so the tab bar picks up
        // the pages and the chosen selection.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onInitReady() {
        initChallenge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.play);
        return true;
    }
}
