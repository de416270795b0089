/*
 * Routes a tap on a count answer button to PlayActivity.processCountSelection, with the button's
 * position fixed at construction.
 */
package com.brivotor.blackjack;

import android.view.View;

public final class CountButtonClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Held as Object and cast to PlayActivity on every click, so a wrong type fails with
     * ClassCastException only when tapped.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Passes index plus one as the count selection, so indexes 0 to 3 select 1 to 4. Other
        // values throw a NullPointerException.
        switch(index) {
        case 0:
            ((PlayActivity)this.activity).processCountSelection(1);
            break;
        case 1:
            ((PlayActivity)this.activity).processCountSelection(2);
            break;
        case 2:
            ((PlayActivity)this.activity).processCountSelection(3);
            break;
        case 3:
            ((PlayActivity)this.activity).processCountSelection(4);
            break;
        default:
            throw null;
        }

    }

    /**
     * Stores both values unchecked, so an out-of-range index also surfaces only on click.
     */
    public CountButtonClickListener(int index, Object activity) {
        this.index = index;
        this.activity = activity;
    }
}
