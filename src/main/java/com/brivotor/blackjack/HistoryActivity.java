/*
 * Lists the user's past rounds in a vertical RecyclerView once the base activity's initialisation
 * completes. A HistoryViewModel supplies the history as LiveData, and a HistoryObserver pushes
 * each non-null update into the HistoryAdapter.
 */
package com.brivotor.blackjack;

import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The activity that is displayed when displaying the user's history.
 */
public final class HistoryActivity extends DependencyLoadActivity {
    @Override
    public void onInitComplete() {
        super.onInitComplete();

        setContentView(R.layout.activity_history);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        final HistoryAdapter adapter = new HistoryAdapter(this);
        recyclerView.setAdapter(adapter);
        // The layout manager gives a top-to-bottom list without reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(HistoryActivity.this, RecyclerView.VERTICAL, false));

        // The view model is scoped to this activity through ViewModelProvider, so it survives
        // configuration changes.
        historyViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        // Observing with this activity as owner ties updates to its lifecycle; updates stop once
        // the activity is destroyed.
        historyViewModel.getHistory().observe(this, new HistoryObserver<>(adapter));
    }

    @Override
    public void onInitReady() {
        // Readiness rebuilds the whole screen, including a new adapter and another observer, by
        // calling onInitComplete again.
        onInitComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Hides the history entry on its own screen and moves strategy into the overflow menu.
        menu.removeItem(R.id.history);
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    private HistoryViewModel historyViewModel;
}
