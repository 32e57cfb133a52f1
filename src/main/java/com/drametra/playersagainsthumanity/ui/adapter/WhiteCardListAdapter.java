package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametra.playersagainsthumanity.R;

import java.util.List;
import java.util.Map;

/**
 * Shows white-card answers, either to pick one or, when not selectable, with authors and the
 * chosen card marked.
 */
public class WhiteCardListAdapter extends RecyclerView.Adapter<WhiteCardListAdapter.ViewHolder> {

    /**
     * List of values (white card)
     */
    private List<String> mValues;
    /*
     * Card selected by user or Card voted to be the best
     */
    private String mValueSelected;
    /**
     * Map of <User, White Card>
     */
    private Map<String, String> mAnswersMap;

    /**
     * Interface with the parent activity
     */
    private OnItemClick mListener;

    /**
     * Selectable (if it's possible to select this card or it's a score page)
     */
    private boolean mSelectable;

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_white_card)
        CardView cvWhiteCard;
        @BindView(R.id.tv_user_white_card)
        TextView tvUserWhiteCard;
        @BindView(R.id.tv_answer_white_card)
        TextView tvAnswerWhiteCard;
        @BindView(R.id.iv_laugh)
        ImageView ivLaugh;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Constructor
     *
     * @param values             List of values (white card)
     * @param answersMap         Map of <User, White Card>
     * @param valueSelected      Value selected
     * @param listener           Methods of OnItemClick
     * @param selectable         Selectable
     */
    public WhiteCardListAdapter(List<String> values, Map<String, String> answersMap, @Nullable String valueSelected,
                                OnItemClick listener, boolean selectable) {
        mValues = values;
        mAnswersMap = answersMap;
        mValueSelected = valueSelected;
        mListener = listener;
        mSelectable = selectable;
    }

    /**
     * Interface
     */
    public interface OnItemClick {
        /**
         * On item click
         *
         * @param userAnswer        User's Answer
         * @param adapterPosition   Position in the adapter
         */
        void onItemClick(String userAnswer, int adapterPosition);
    }

    @Override
    public WhiteCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_white_card, parent, false);

        return new WhiteCardListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WhiteCardListAdapter.ViewHolder holder, int position) {
        final String value = mValues.get(position);
        String user = null;

        // Set values
        holder.tvAnswerWhiteCard.setText(value);

        // Selected card has blue selection
        boolean selected = value.equals(mValueSelected);
        holder.cvWhiteCard.setForeground(!selected ? null :
                ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_outline_blue));

        // search for user name that wrote the card
        for (Map.Entry<String, String> entry : mAnswersMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                user = entry.getKey();
                holder.tvUserWhiteCard.setText(user.toUpperCase());
            }
        }

        // After selection, it's possible to show the laugh icon in the card
        holder.ivLaugh.setVisibility(!mSelectable && selected ? View.VISIBLE : View.GONE);
        // Show user's name
        holder.tvUserWhiteCard.setVisibility(!mSelectable ? View.VISIBLE : View.GONE);

        // mSelectable is fixed at construction, so within one adapter either every holder gets a
        // click listener or none does.
        if (mSelectable) {
            // Triggers click to the activity that implements the interface
            holder.itemView.setOnClickListener(v -> {
                // Set selected
                mValueSelected = value;
                // Propagates Click
                mListener.onItemClick(value, holder.getAdapterPosition());

                // Refresh adapter
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues != null ? mValues.size() : 0;
    }

}
