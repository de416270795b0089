/*
 * Feeds the statistics pager one page per tab, each told its strategy type through its arguments,
 * with tab labels read from string resources.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class StatisticsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the tab title strings.
     */
    private final Context context;

    /**
     * Each call makes a new StatisticsFragment whose strategy_type is the page position, matching
     * the tab order in StatisticsTabs.
     */
    @Override
    public Fragment getItem(int position) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("strategy_type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count and titles read the same array, so adding a title adds a page.
        return StatisticsTabs.getTabTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.context.getResources().getString(StatisticsTabs.getTabTitles()[position].intValue());
    }

    public StatisticsPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior only the visible page reaches the resumed state; the others stop at
        // started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }
}
