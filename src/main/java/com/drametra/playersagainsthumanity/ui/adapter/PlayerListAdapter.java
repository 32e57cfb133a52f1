/*
 * Shows a list of usernames as rows. Each new row inflates item_player and binds its name view in
 * the ViewHolder constructor. onBindViewHolder then writes the username at the row's position. The
 * list is kept by reference, not copied, so later changes to it show only after the adapter is
 * notified.
 */
package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametra.playersagainsthumanity.R;

import java.util.List;

/**
 * Lists the names of the players in a lobby.
 */
public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {

    /**
     * Players' usernames
     */
    private List<String> mPlayers;

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_player_item_name)
        TextView tvPlayerItemName;

        ViewHolder(View view) {
            super(view);
            // Runs once per inflated row, and recycled rows keep the bound field.
            ButterKnife.bind(this, view);
        }
    }

    public PlayerListAdapter(List<String> players) {
        mPlayers = players;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvPlayerItemName.setText(mPlayers.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not called and mPlayers.get never
        // runs on null.
        return mPlayers != null ? mPlayers.size() : 0;
    }
}
