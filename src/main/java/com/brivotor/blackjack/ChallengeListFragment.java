/*
 * Provides one tab of the challenge screen. onCreate reads an integer challenge_type from the
 * fragment's arguments. onCreateView maps that type to a category name and fills a RecyclerView
 * with that category's levels from LevelManager. If LevelManager reports that the levels aren't
 * initialized, it starts HomeActivity and returns no view.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ChallengeListFragment extends Fragment {
    /**
     * Stays 0, which selects beginner, when the fragment has no arguments.
     */
    private int challengeType;

    private final View inflateLevels(String category, LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.activity_challenge_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        ChallengeLevelAdapter adapter = new ChallengeLevelAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The levels are set after the adapter is attached; setLevels then notifies the
        // RecyclerView to draw them.
        adapter.setLevels(LevelManager.getLevelsByCategory(category));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing challenge_type also means
        // beginner.
        this.challengeType = args != null ? args.getInt("challenge_type") : 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The levels must be loaded before a list can be built; otherwise the user is sent to
        // HomeActivity instead.
        if (!LevelManager.areLevelsInitialized()) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            return null;
        }
        String category;
        switch (this.challengeType) {
            // The default label shares case 0, so any value outside 0 to 2, such as 5, falls
            // through to "beginner".
            default:
            case 0:
                category = "beginner";
                break;
            case 1:
                category = "expert";
                break;
            case 2:
                category = "master";
                break;
        }
        return inflateLevels(category, inflater, container);
    }
}
