/*
 * Shows the waiting room for one game. A presenter built from the game id in the intent listens
 * for updates and calls updateGameData, which redraws the player list and sends the device to
 * GameActivity once the game is marked started. Only the player whose saved username equals the
 * game owner sees the start button, and starting needs at least min_players players.
 * isStartingGame tells the two ways out apart: onDestroy always stops listening, but leaves the
 * game only when the device is not moving into it.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.adapter.PlayerListAdapter;
import com.drametra.playersagainsthumanity.ui.contract.GameLobbyContract;
import com.drametra.playersagainsthumanity.ui.presenter.GameLobbyPresenter;
import com.drametra.playersagainsthumanity.util.DialogUtils;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class GameLobbyActivity extends AppCompatActivity implements GameLobbyContract.View {

    public static final String ARG_GAME = "arg_game";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_players_connected)
    TextView tvPlayersConnected;
    @BindView(R.id.rv_new_game_players)
    RecyclerView rvNewGamePlayers;
    @BindView(R.id.tv_total_players)
    TextView tvTotalPlayers;
    @BindView(R.id.tv_waiting_start_game)
    TextView tvWaitingStartGame;
    @BindView(R.id.bt_start_game)
    AppCompatButton btStartGame;
    @BindView(R.id.cl_game_lobby)
    ConstraintLayout clGameLobby;
    @BindView(R.id.adView)
    AdView adView;

    private GameLobbyContract.Presenter mPresenter;
    /**
     * Set only by goToGame, so that onDestroy does not call exitGame on a device that is entering
     * the game.
     */
    private boolean isStartingGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_lobby);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // An empty Game is the fallback when the intent carries no extras.
        Game game = new Game();
        if (extras != null) {
            game = extras.getParcelable(ARG_GAME);
        }

        // The presenter receives only the id; the full game is read back later with getGame.
        mPresenter = new GameLobbyPresenter(this, game.getId());
        mPresenter.listenToUpdates();

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });

        String username = PreferenceUtils.getString(this, getString(R.string.pref_username));
        // Anyone who is not the owner waits for the owner to start the game.
        if (!game.getOwner().equals(username)) {
            btStartGame.setVisibility(View.GONE);
            tvWaitingStartGame.setVisibility(View.VISIBLE);
        } else {
            btStartGame.setVisibility(View.VISIBLE);
            tvWaitingStartGame.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through the same leave-confirmation dialog as the back
            // key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPresenter.cancelListenToUpdates();
        // Leaving the lobby any way other than into the game removes this player from it.
        if (!isStartingGame) {
            mPresenter.exitGame();
        }
    }

    @Override
    public void updateGameData() {
        Game game = mPresenter.getGame();
        // enterGame runs on every update, before the list is rebuilt.
        mPresenter.enterGame();

        // A fresh adapter and layout manager are set on each update, so the list always reflects
        // the latest players.
        PlayerListAdapter adapter = new PlayerListAdapter(game.getPlayers());
        rvNewGamePlayers.setLayoutManager(new LinearLayoutManager(this));
        rvNewGamePlayers.setAdapter(adapter);
        tvTotalPlayers.setText(getString(R.string.label_players_connected_param, mPresenter.getGame().getPlayers().size()));
        adapter.notifyDataSetChanged();

        // Every device in the lobby, owner or not, moves to the game when the started flag
        // arrives.
        if (game.isStarted()) {
            goToGame();
        }
    }

    @Override
    public void exitGame() {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void showExitingGame() {
        // exitGame can be called from onDestroy, so the dialog is skipped on an activity that is
        // already destroyed.
        if (!isDestroyed()) {
            DialogUtils.showProgressDialog(this, getString(R.string.text_exiting_game));
        }
    }

    @Override
    public void showError(String error) {
        DialogUtils.showSnackBar(clGameLobby, error);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. "Yes" asks the presenter to exit the game, and
        // "No" has no listener, so it only dismisses the dialog.
        DialogUtils.showDialog(this, getString(R.string.title_leaving_game),
                getString(R.string.text_confirmation_leave_game), getString(R.string.action_yes),
                (dialog, which) -> mPresenter.exitGame(), getString(R.string.action_no),
                null);
    }

    @OnClick(R.id.bt_start_game)
    public void onStartGameClick() {
        // Example: if min_players is 3, a lobby of 2 gets the not-enough-players message and
        // nothing is sent.
        if (mPresenter.getGame().getPlayers().size() >= getResources().getInteger(R.integer.min_players)) {
            mPresenter.startGame();
        } else {
            DialogUtils.showSnackBar(clGameLobby, getString(R.string.error_not_enough_players_to_start_game));
        }
    }

    private void goToGame() {
        // Must be set before finish(), because onDestroy reads it to skip exitGame.
        isStartingGame = true;

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GAME, mPresenter.getGame());
        Intent intent = new Intent(GameLobbyActivity.this, GameActivity.class);
        intent.putExtras(bundle);
        // Listening stops before launch, so a further update cannot call goToGame a second time.
        mPresenter.cancelListenToUpdates();
        startActivity(intent);
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
