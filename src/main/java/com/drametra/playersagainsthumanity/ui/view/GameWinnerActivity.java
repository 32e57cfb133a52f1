/*
 * Final screen of a game. It reads the finished Game from the intent, hands it to
 * GameWinnerPresenter, shows the winner's name in upper case, and starts listening for updates.
 * Each update arrives in updateGameData and rebuilds the score list. The listener is cancelled in
 * onDestroy. The exit button asks the presenter to leave the game before returning to Home.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.adapter.ScoreListAdapter;
import com.drametra.playersagainsthumanity.ui.contract.GameWinnerContract;
import com.drametra.playersagainsthumanity.ui.presenter.GameWinnerPresenter;
import com.drametra.playersagainsthumanity.util.DialogUtils;

/**
 * End of a game: the winner and the final scores.
 */
public class GameWinnerActivity extends AppCompatActivity implements GameWinnerContract.View {

    public static final String ARG_GAME = "arg_game";

    @BindView(R.id.cl_game_winner)
    ConstraintLayout clGameWinner;
    @BindView(R.id.tv_winner)
    TextView tvWinner;
    @BindView(R.id.rv_winner_score)
    RecyclerView rvWinnerScore;

    private GameWinnerContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_winner);
        ButterKnife.bind(this);

        // getExtras() is null when the intent has no extras, so this screen must be started with
        // ARG_GAME set. The Game arrives through its Parcelable form.
        Game game = getIntent().getExtras().getParcelable(ARG_GAME);
        mPresenter = new GameWinnerPresenter(this, game);

        // Called once: on the winner's device each call adds a point to the stored score
        tvWinner.setText(getString(R.string.title_user_wins_param, mPresenter.getWinner().toUpperCase()));
        // Listening starts only after the presenter exists and the winner text is set; later
        // updates replace only the score list.
        mPresenter.listenToUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listener started in onCreate, so updates no longer reach this destroyed
        // screen.
        mPresenter.cancelListenToUpdates();
    }

    @OnClick(R.id.bt_winner_exit)
    public void onExitClick() {
        mPresenter.exitGame();

        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing Home in the task, so Back does not
        // return to the lobby or the game.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateGameData(Game game) {
        // A new adapter is built for every update instead of changing the old adapter's data.
        rvWinnerScore.setAdapter(new ScoreListAdapter(game.getScore(), game.getPlayers()));
    }

    @Override
    public void showError(String message) {
        DialogUtils.showSnackBar(clGameWinner, message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
