/*
 * Supplies one StrategyFragment per entry in StrategyLabels. Each fragment learns which table to
 * show from its "strategy_type" argument, and the same labels give the tab titles.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class StrategyPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    @Override
    public Fragment getItem(int position) {
        // The page position becomes strategy_type, so title i always sits over type i. Reordering
        // StrategyLabels changes the titles but not the types.
        Fragment strategyFragment = new StrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("strategy_type", position);
        strategyFragment.setArguments(bundle);
        return strategyFragment;
    }

    @Override
    public int getCount() {
        return StrategyLabels.getStrategyLabels().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.context.getResources().getString(StrategyLabels.getStrategyLabels()[position].intValue());
    }

    public StrategyPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior only the visible page's fragment is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }
}
