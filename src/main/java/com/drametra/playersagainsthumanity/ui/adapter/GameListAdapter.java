/*
 * Shows a list of Game entries in a RecyclerView and lets the user narrow it by owner text. The
 * full list is kept in mValues and the visible list in mFilteredValues. Both start as the same
 * list, and only the filter's publishResults replaces the visible one, so every position refers to
 * mFilteredValues. Binding reads each Game, colours the card by whether it has a password, and
 * forwards taps to the OnItemClick given at construction.
 */
package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> implements Filterable {

    /**
     * List of values (initial state)
     */
    private List<Game> mValues;
    /**
     * Filtered list of values (after search)
     */
    private List<Game> mFilteredValues;

    /**
     * Interface with the parent activity
     */
    private OnItemClick mInterface;

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_game_item)
        CardView cvGameItem;
        @BindView(R.id.tv_game_item_title)
        TextView tvGameItemTitle;
        @BindView(R.id.iv_game_item_private)
        ImageView ivGameItemPrivate;
        @BindView(R.id.tv_game_item_players)
        TextView tvGameItemPlayers;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Constructor
     *
     * @param values       List of values
     * @param onItemClicks Methods of OnItemClick
     */
    public GameListAdapter(List<Game> values, OnItemClick onItemClicks) {
        mValues = values;
        // Both fields hold one list reference, so before any filtering, changes to the caller's
        // list show up in both.
        mFilteredValues = values;

        mInterface = onItemClicks;
    }

    /**
     * Interface
     */
    public interface OnItemClick {
        void onItemClick(Game model);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position indexes the filtered list, not mValues, because getItemCount reports that
        // list's size.
        final Game model = mFilteredValues.get(position);

        holder.tvGameItemTitle.setText(model.getOwner());
        // The count is the size of getPlayers(), so a game with three players fills the label's
        // parameter with 3.
        holder.tvGameItemPlayers.setText(holder.itemView.getContext().getString(
                R.string.label_players_connected_param, model.getPlayers().size()));

        // If password is not null or empty, then fill everything in black
        if (model.getPassword() != null && !model.getPassword().trim().isEmpty()) {
            // Both branches set all three colours because holders are recycled: without the else,
            // a row reused from a password-protected game would keep its black background and
            // white text.
            holder.cvGameItem.setCardBackgroundColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBlack));
            holder.tvGameItemTitle.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite));
            holder.tvGameItemPlayers.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite));
        } else {
            holder.cvGameItem.setCardBackgroundColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite));
            holder.tvGameItemTitle.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBlack));
            holder.tvGameItemPlayers.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBlack));
        }

        // Triggers click to the activity that implements the interface
        holder.itemView.setOnClickListener(view -> mInterface.onItemClick(model));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mFilteredValues != null ? mFilteredValues.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lowercasing both the query and each owner makes the match case-insensitive, so
                // "ann" matches the owner "Ann".
                String chars = constraint.toString().toLowerCase();
                List<Game> filteredList = new ArrayList<>();

                if (chars.isEmpty()) {
                    // An empty query restores every game, copied into a new list rather than
                    // reusing mValues.
                    filteredList.addAll(mValues);
                } else {
                    for (Game model : mValues) {
                        // Filters by owner
                        if (model != null && model.getOwner().toLowerCase().contains(chars)) {
                            filteredList.add(model);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList;
                // notifyDataSetChanged then redraws all rows, since any position may have shifted.
                mFilteredValues = (ArrayList<Game>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
