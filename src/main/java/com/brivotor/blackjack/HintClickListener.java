/*
 * Opens the hint popup on click by calling PlayActivity.showHintPopup with the stored activity and
 * text view.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.widget.TextView;

final class HintClickListener implements View.OnClickListener {
    final PlayActivity activity;

    final TextView view;

    /**
     * The stored TextView is passed to the popup on each click; the clicked view itself is
     * ignored.
     */
    HintClickListener(TextView view, PlayActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayActivity.showHintPopup(this.activity, this.view);
    }
}
