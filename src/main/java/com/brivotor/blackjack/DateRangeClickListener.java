/*
 * Maps a date-range button index to a range name and hands it, with the fragment, to
 * openStatisticsOrPremium. The fragment is held as Object and cast on every click, so it must be a
 * StatisticsFragment.
 */
package com.brivotor.blackjack;

import android.view.View;

public final class DateRangeClickListener implements View.OnClickListener {
    public final int index;

    public final Object fragment;

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 select today, week, month and all; any other index reaches throw null,
        // which raises a NullPointerException.
        switch(this.index) {
        case 0:
            StatisticsFragment.Companion.openStatisticsOrPremium((StatisticsFragment)this.fragment, "today");
            break;
        case 1:
            StatisticsFragment.Companion.openStatisticsOrPremium((StatisticsFragment)this.fragment, "week");
            break;
        case 2:
            StatisticsFragment.Companion.openStatisticsOrPremium((StatisticsFragment)this.fragment, "month");
            break;
        case 3:
            StatisticsFragment.Companion.openStatisticsOrPremium((StatisticsFragment)this.fragment, "all");
            break;
        default:
            throw null;
        }

    }

    public DateRangeClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
