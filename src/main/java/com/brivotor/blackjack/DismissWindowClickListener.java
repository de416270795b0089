/*
 * Closes the given popup window when its view is clicked.
 */
package com.brivotor.blackjack;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window is held from construction, so the same popup is dismissed on every click.
 */
final class DismissWindowClickListener implements View.OnClickListener {
    final PopupWindow window;

    DismissWindowClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.dismiss();
    }
}
