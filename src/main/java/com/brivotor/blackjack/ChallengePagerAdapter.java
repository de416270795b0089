/*
 * Supplies the challenge tabs: one page per ChallengeModes entry, titled from that entry's string
 * resource. Each page is a new ChallengeListFragment that receives its index through the
 * challenge_type argument.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class ChallengePagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    @Override
    public int getCount() {
        return ChallengeModes.getModes().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(ChallengeModes.getModes()[position]);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ChallengeListFragment();
        Bundle args = new Bundle();
        // The page index is also the challenge type, so the ChallengeModes order must match
        // ChallengeListFragment's mapping: 0 beginner, 1 expert, 2 master.
        args.putInt("challenge_type", position);
        fragment.setArguments(args);
        return fragment;
    }

    public ChallengePagerAdapter(Context context, FragmentManager fm) {
        // Only the page on screen is moved to the resumed state; other pages stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }
}
