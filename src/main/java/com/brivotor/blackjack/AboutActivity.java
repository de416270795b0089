/*
 * Shows the About screen once initialisation is done. It inflates the layout, installs the toolbar
 * as the action bar, and makes links inside four text blocks clickable. onInitReady calls
 * onInitComplete directly, so nothing else has to load before the screen is built. The options
 * menu reuses the shared menu with small changes.
 */
package com.brivotor.blackjack;

import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends DependencyLoadActivity {
    /**
     * Maps view ids to views so the toolbar lookup happens once per activity; it is created lazily
     * on first use.
     */
    private HashMap viewCache;

    @Override
    public void onInitComplete() {
        super.onInitComplete();
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        this.setContentView(R.layout.activity_about);
        // Cached lookup of the toolbar view
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View toolbar = (View)this.viewCache.get(R.id.toolbar);
        if(toolbar == null) {
            toolbar = this.findViewById(R.id.toolbar);
            this.viewCache.put(R.id.toolbar, toolbar);
        }
        // The view is cast to Toolbar, so the toolbar id in this layout has to be a Toolbar.
        this.getDelegate().setSupportActionBar((Toolbar) toolbar);
        ((TextView)this.findViewById(R.id.about_credits_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)this.findViewById(R.id.about_review_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)this.findViewById(R.id.about_info_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)this.findViewById(R.id.about_terms_content)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onInitReady() {
        this.onInitComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        super.onCreateOptionsMenu(menu);
        // The About item is removed while on this screen, and the strategy item moves into the
        // overflow menu.
        menu.removeItem(R.id.about);
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }
}
