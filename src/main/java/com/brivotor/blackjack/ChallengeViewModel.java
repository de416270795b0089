/*
 * Gives challenge screens the stored challenge records as LiveData. It gets the DAO from the
 * shared AppDatabase and wraps it in a ChallengeRepository. getRepository exposes that repository
 * to callers that need more than the list.
 */
package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Challenge;
import com.brivotor.blackjack.data.ChallengeDao;
import com.brivotor.blackjack.data.ChallengeRepository;

import java.util.List;

public final class ChallengeViewModel extends AndroidViewModel {

    private final ChallengeRepository repository;
    private final LiveData<List<Challenge>> challenges;

    /**
     * Uses the process-wide database instance and fetches the challenge list once, so getChallenges
     * always returns the same LiveData.
     */
    public ChallengeViewModel(Application application) {
        super(application);
        ChallengeDao dao = AppDatabase.companion.getDatabase(application).getChallengeDao();
        repository = new ChallengeRepository(dao);
        challenges = repository.getChallenges();
    }

    /**
     * Static, so the view model is passed in explicitly; it returns the one repository built in
     * the constructor.
     */
    public static final ChallengeRepository getRepository(ChallengeViewModel viewModel) {
        return viewModel.repository;
    }

    /**
     * Returns the LiveData built in the constructor, so every observer watches the same query.
     */
    public final LiveData<List<Challenge>> getChallenges() {
        return challenges;
    }
}
