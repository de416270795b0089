package com.brivotor.blackjack;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Feeds liveData from premium purchase updates, combined with the game's true count mode.
 */
final class PremiumEnabledObserver<T> implements Observer<Boolean> {
    PremiumEnabledObserver(PlayActivity playActivity, MediatorLiveData<Boolean> liveData) {
        activity = playActivity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Boolean isPurchased) {
        // Null updates are ignored. Otherwise liveData gets true only when true count mode is on
        // and premium is purchased.
        if (isPurchased == null) {
            return;
        }

        liveData.setValue(activity.getGameState().isTrueCountMode() && isPurchased);
    }

    private final PlayActivity activity;

    private final MediatorLiveData<Boolean> liveData;
}
