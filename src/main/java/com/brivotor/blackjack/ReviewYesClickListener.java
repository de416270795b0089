/*
 * Reacts to agreement in the review prompt by sending the user to the Play Store listing for the
 * context's package name.
 */
package com.brivotor.blackjack;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

/**
 * "Yes" of the review popup: marks the review done, closes the popup and opens the store page.
 */
final class ReviewYesClickListener implements View.OnClickListener {
    final Context context;

    final Activity activity;

    final PopupWindow window;

    ReviewYesClickListener(Context context, Activity activity, PopupWindow window) {
        this.context = context;
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // Runs first, so the review is recorded even if neither store link can be opened.
        AskForReview.markReviewComplete(activity);
        window.dismiss();
        String id = context.getPackageName();
        try {
            // If no installed app handles the market: link, ActivityNotFoundException leads to the
            // web listing below; an exception from that second call is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
