package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;

import java.util.List;

public final class HistoryViewModel2 extends androidx.lifecycle.AndroidViewModel {

    private final com.brivotor.blackjack.data.ChallengeRepository repository;
    private final LiveData<List<com.brivotor.blackjack.data.Challenge>> entries;

    /**
     * Uses the process-wide database instance and fetches the challenge list once, so getEntries
     * always returns the same LiveData.
     */
    public HistoryViewModel2(Application application) {
        super(application);
        com.brivotor.blackjack.data.ChallengeDao dao = AppDatabase.companion.getDatabase(application).getChallengeDao();
        repository = new com.brivotor.blackjack.data.ChallengeRepository(dao);
        entries = repository.getChallenges();
    }

    /**
     * Static accessor for the private repository.
     */
    public static final com.brivotor.blackjack.data.ChallengeRepository getRepository(HistoryViewModel2 viewModel) {
        return viewModel.repository;
    }

    public final LiveData<List<com.brivotor.blackjack.data.Challenge>> getEntries() {
        return entries;
    }
}
