package com.brivotor.blackjack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.blackjack.databinding.ChallengeLevelBinding;

import java.util.List;

/**
 * Lists the levels of one category; each row opens that level's detail screen when tapped.
 */
public final class ChallengeLevelAdapter extends RecyclerView.g_2 {
    private final LayoutInflater inflater;
    private List<ChallengeLevel> levels;

    public final class ChallengeLevelViewHolder extends RecyclerView.D {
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
    public int a() {
        return this.levels.size();
    }

    /**
     * Keeps the caller's list by reference without copying, then refreshes the rows.
     */
    public final void setLevels(List<ChallengeLevel> levels) {
        this.levels = levels;
        c();
    }

    @Override
    public RecyclerView.D a(ViewGroup parent, int viewType) {
        ChallengeLevelBinding binding = ChallengeLevelBinding.inflate(this.inflater, parent, false);
        View view = binding.c();
        return new ChallengeLevelViewHolder(view, binding);
    }

    @Override
    public void b(RecyclerView.D holder, int position) {
        ChallengeLevelViewHolder viewHolder = (ChallengeLevelViewHolder) holder;
        ChallengeLevel level = this.levels.get(position);
        viewHolder.getBinding().setLevel(level);
        // Row numbers shown are 1-based: position 0 displays 1, position 4 displays 5.
        viewHolder.getBinding().setNumber(Integer.valueOf(position + 1));
        View view = viewHolder.a_4;
        // A new listener is set on every bind, replacing the previous level's listener when a row
        // view is recycled.
        view.setOnClickListener(new LevelClickListener(view, level));
    }

    public ChallengeLevelAdapter(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.levels = f.n.g_2.e;
    }
}
