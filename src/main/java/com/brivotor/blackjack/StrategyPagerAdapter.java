package com.brivotor.blackjack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class StrategyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final Context context;

    /**
     * Each call makes a new StatisticsFragment whose strategy_type is the page position, matching
     * the tab order in StatisticsTabs.
     */
    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        StatisticsFragment f = new StatisticsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("strategy_type", position);
        f.setArguments(mBundle);
        return (Fragment)f;
    }

    @Override
    public int getCount() {
        return StatisticsTabs.getTabTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)this.context.getResources().getString(StatisticsTabs.getTabTitles()[position].intValue());
    }

    public StrategyPagerAdapter(Context context, FragmentManager fm) {
        super(fm, 1);
        this.context = context;
    }
}
