package com.brivotor.blackjack;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Feeds liveData from card count viewed updates, combined with the game's true count mode.
 */
final class TrueCountVisibleObserver implements Observer<Boolean> {
    TrueCountVisibleObserver(PlayActivity playActivity, MediatorLiveData<Boolean> liveData) {
        activity = playActivity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Boolean cardCountViewed) {
        // Null updates are ignored. Otherwise liveData gets true only when true count mode is on
        // and the card count is viewed.
        if (cardCountViewed == null) {
            return;
        }

        liveData.setValue(activity.getGameState().isTrueCountMode() && cardCountViewed);
    }

    private final PlayActivity activity;

    private final MediatorLiveData<Boolean> liveData;
}
