/*
 * Home screen driven by HomePresenter. Each onResume asks the presenter to load games, and the
 * results come back through changeLoadingState, showGames, showEmpty or showError. showGames
 * replaces the list adapter every time, and the search box filters whichever adapter is current.
 * Tapping a game or confirming the new-game dialog hands off to the presenter, and goToGame opens
 * the lobby with the Game as an extra.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.adapter.GameListAdapter;
import com.drametra.playersagainsthumanity.ui.contract.HomeContract;
import com.drametra.playersagainsthumanity.ui.presenter.HomePresenter;
import com.drametra.playersagainsthumanity.util.DialogUtils;

import java.util.List;

/**
 * Lists the open games, filters them by owner and creates new ones.
 */
public class HomeActivity extends AppCompatActivity implements HomeContract.View, GameListAdapter.OnItemClick {

    @BindView(R.id.cl_home)
    CoordinatorLayout clHome;
    @BindView(R.id.pb_home)
    ProgressBar pbHome;
    @BindView(R.id.tv_home_empty)
    TextView tvHomeEmpty;
    @BindView(R.id.rv_games)
    RecyclerView rvGames;

    private HomeContract.Presenter mPresenter;
    /**
     * Null until the first showGames call, and replaced on every later one.
     */
    private GameListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mPresenter = new HomePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded again each time the screen comes back
        mPresenter.start();
    }

    @OnTextChanged(R.id.et_home_search)
    public void onSearchTextChanged(CharSequence text) {
        // Before any list has loaded there is no adapter, so typed text is ignored; each new
        // adapter starts from its own full list.
        if (mAdapter != null) {
            mAdapter.getFilter().filter(text);
        }
    }

    @OnClick(R.id.bt_home_new_game)
    public void onNewGameClick() {
        // Inflated with a null root because the dialog supplies the parent once setView is called.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
        TextInputLayout textInputLayout = layout.findViewById(R.id.tl_dialog_input);
        TextView textView = layout.findViewById(R.id.tv_dialog_input);
        textInputLayout.getEditText().setHint(R.string.hint_password);
        textView.setText(R.string.text_new_game_password);
        // The dialog's views are captured by the button lambda. Surrounding spaces are trimmed
        // before the presenter gets the password; for example " abc " becomes "abc".
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_new_game)
                .setView(layout)
                .setPositiveButton(R.string.action_create, (dialog, which) -> mPresenter.createGame(
                        textInputLayout.getEditText().getText().toString().trim()))
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    @Override
    public void onItemClick(Game model) {
        mPresenter.goToGame(model);
    }

    @Override
    public void changeLoadingState(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        pbHome.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // Each result method hides the progress bar first, so the presenter need not call
        // changeLoadingState(false) itself.
        changeLoadingState(false);
        DialogUtils.showSnackBar(clHome, errorMessage);
    }

    @Override
    public void showGames(List<Game> games) {
        changeLoadingState(false);
        // showGames and showEmpty set the list and the empty text in opposite ways, so after
        // either call exactly one of them is visible.
        tvHomeEmpty.setVisibility(View.GONE);
        rvGames.setVisibility(View.VISIBLE);
        mAdapter = new GameListAdapter(games, this);
        rvGames.setAdapter(mAdapter);
    }

    @Override
    public void showEmpty() {
        changeLoadingState(false);
        rvGames.setVisibility(View.GONE);
        tvHomeEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToGame(Game game) {
        Intent intent = new Intent(this, GameLobbyActivity.class);
        // Game is Parcelable, so it travels whole in the intent, with its id.
        intent.putExtra(GameLobbyActivity.ARG_GAME, game);
        startActivity(intent);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
