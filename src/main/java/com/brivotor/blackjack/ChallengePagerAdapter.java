package com.brivotor.blackjack;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ChallengePagerAdapter extends androidx.fragment.app.u {

    private final Context context;

    @Override
    public int a() {
        // One page per challenge mode, so the page count follows MODES and positions 0 to 2 match
        // its order.
        return ChallengeModes.getModes().length;
    }

    @Override
    public CharSequence a(int position) {
        Resources resources = context.getResources();
        Integer stringId = ChallengeModes.getModes()[position];
        return resources.getString(stringId.intValue());
    }

    @Override
    public Fragment b(int position) {
        Fragment fragment = new ChallengeListFragment();
        Bundle args = new Bundle();
        // The page position becomes challenge_type, so reordering MODES changes which category
        // each page lists.
        args.putInt("challenge_type", position);
        fragment.h(args);
        return fragment;
    }

    public ChallengePagerAdapter(Context context, androidx.fragment.app.p fm) {
        super(fm, 1);
        this.context = context;
    }
}
