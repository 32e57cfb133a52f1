/*
 * Shows a game's scoreboard as a list and reports errors in a snackbar, acting as the view side of
 * a presenter that pushes game updates. newInstance stores the Game as a parcelable argument, and
 * onCreate unpacks it and builds the presenter once per fragment instance. The presenter starts
 * listening in onCreateView and stops in onDestroyView, so updates are tied to the bound views'
 * lifetime. Each update rebuilds the list from the game's scores and players.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.adapter.ScoreListAdapter;
import com.drametra.playersagainsthumanity.ui.contract.ScoreContract;
import com.drametra.playersagainsthumanity.ui.presenter.ScorePresenter;
import com.drametra.playersagainsthumanity.util.DialogUtils;

public class ScoreFragment extends Fragment implements ScoreContract.View {

    private static final String ARG_GAME = "arg_game";

    @BindView(R.id.cl_score)
    ConstraintLayout clScore;
    @BindView(R.id.rv_score)
    RecyclerView rvScore;

    private Unbinder unbinder;
    private ScoreContract.Presenter mPresenter;

    public ScoreFragment() {
    }

    /**
     * Use this rather than the constructor, so the game is kept in the arguments bundle and
     * survives fragment recreation.
     */
    public static ScoreFragment newInstance(Game game) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GAME, game);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to an empty Game when the fragment has no arguments.
        Game game = new Game();
        if (getArguments() != null) {
            game = getArguments().getParcelable(ARG_GAME);
        }
        mPresenter = new ScorePresenter(this, game);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        unbinder = ButterKnife.bind(this, view);

        mPresenter.listenToUpdates();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates are stopped before the views are unbound, so updateGameData is not meant to run
        // after rvScore has been cleared.
        mPresenter.cancelListenToUpdates();
        unbinder.unbind();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showError(String errorMessage) {
        DialogUtils.showSnackBar(clScore, errorMessage);
    }

    @Override
    public void updateGameData(Game game) {
        // Every update sets a fresh layout manager and a new adapter instead of changing the
        // existing adapter's data.
        rvScore.setLayoutManager(new LinearLayoutManager(getContext()));
        rvScore.setAdapter(new ScoreListAdapter(game.getScore(), game.getPlayers()));
    }
}
