package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametra.playersagainsthumanity.R;

import java.util.List;
import java.util.Map;

/**
 * Shows each player's score and enlarges the leading score or scores.
 */
public class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.ViewHolder> {

    /**
     * Scores
     */
    private Map<String, Integer> mScores;
    private List<String> mPlayers;

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_player_name)
        TextView tvPlayerName;
        @BindView(R.id.tv_player_score_2)
        TextView tvPlayerScore;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Constructor
     *
     * @param scores  Map of <Player, Score>
     * @param players List of players
     */
    public ScoreListAdapter(Map<String, Integer> scores, List<String> players) {
        mScores = scores;
        mPlayers = players;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String player = mPlayers.get(position);
        // Every listed player must have an entry in the score map. A missing one unboxes null and
        // throws.
        int score = mScores.get(player);

        // Sets values
        holder.tvPlayerName.setText(player);
        holder.tvPlayerScore.setText(String.valueOf(score));

        // Show player with the higher score (or tie with 2 or more players) with bigger font
        if (isHigherScore(score)) {
            TextViewCompat.setTextAppearance(holder.tvPlayerName,
                    R.style.AppTheme_ScoreTitle_Big);
            TextViewCompat.setTextAppearance(holder.tvPlayerScore,
                    R.style.AppTheme_ScoreTitle_Big_Blue);
        } else {
            TextViewCompat.setTextAppearance(holder.tvPlayerName,
                    R.style.AppTheme_ScoreTitle_Normal);
            TextViewCompat.setTextAppearance(holder.tvPlayerScore,
                    R.style.AppTheme_ScoreTitle_Normal_Blue);
        }
    }

    @Override
    public int getItemCount() {
        return mPlayers != null ? mPlayers.size() : 0;
    }

    /**
     * Verifies if this specific score (value) is higher than all other score values from other players
     *
     * @param score Score that need to be verify
     * @return if it's the higher score (with bigger font size)
     */
    private boolean isHigherScore(int score) {
        for (Map.Entry<String, Integer> entry : mScores.entrySet()) {
            if (score < entry.getValue()) {
                return false;
            }
        }

        return true;
    }

}
