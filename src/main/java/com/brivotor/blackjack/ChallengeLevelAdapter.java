/*
 * Shows challenge levels in a RecyclerView, one data-bound row per level. setLevels replaces the
 * whole list and rebinds every row. onCreateViewHolder inflates a row binding. onBindViewHolder
 * then gives that binding the level and its 1-based number, and attaches a LevelClickListener that
 * opens the level's detail screen.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.blackjack.databinding.ChallengeLevelBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChallengeLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setLevels is called; after that it
     * holds the caller's list reference as given.
     */
    private List<ChallengeLevel> levels;

    /**
     * Keeps the row's binding so onBindViewHolder can set data on it without looking views up
     * again.
     */
    public final class ChallengeLevelViewHolder extends RecyclerView.ViewHolder {
        private final ChallengeLevelBinding binding;

        public final ChallengeLevelBinding getBinding() {
            return this.binding;
        }

        public ChallengeLevelViewHolder(View itemView, ChallengeLevelBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.levels.size();
    }

    public final void setLevels(List<ChallengeLevel> levels) {
        this.levels = levels;
        // Reports a whole-list change, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChallengeLevelBinding binding = ChallengeLevelBinding.inflate(this.inflater, parent, false);
        return new ChallengeLevelViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallengeLevelViewHolder viewHolder = (ChallengeLevelViewHolder) holder;
        ChallengeLevel level = this.levels.get(position);
        viewHolder.getBinding().setChallengeLevel(level);
        // The shown number is 1-based: position 0 displays level 1.
        viewHolder.getBinding().setLevel(Integer.valueOf(position + 1));
        View view = viewHolder.itemView;
        // A new listener is set on every bind, so a recycled row opens the level it now shows, not
        // its previous one.
        view.setOnClickListener(new LevelClickListener(view, level));
    }

    public ChallengeLevelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.levels = CollectionsKt.emptyList();
    }
}
