/*
 * Drives the home screen: it loads open games from the Firestore games collection, creates new
 * games and decides whether the user may join a chosen one. Every result goes back through the
 * HomeContract view, which also supplies the Context used for string resources, analytics and
 * dialogs. start() triggers the first load. createGame() and goToGame() end in the view's
 * goToGame(game) on success, once the game carries an id, and in showError() otherwise.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.contract.HomeContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private HomeContract.View mView;

    public HomePresenter(@NonNull HomeContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        getGameList();
    }

    @Override
    public void getGameList() {
        // Loading is switched on here; the view's showGames, showEmpty or showError call follows,
        // whichever way the query ends.
        mView.changeLoadingState(true);
        FirebaseAnalytics.getInstance(mView.getViewContext()).logEvent(
                mView.getViewContext().getString(R.string.event_view_game_list), null);
        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<Game> games = new ArrayList<>();
                        // Each document is converted on its own, so one malformed game is logged
                        // and skipped instead of failing the whole list.
                        for (DocumentSnapshot document : task.getResult()) {

                            Log.d(TAG, document.getId() + " => " + document.getData());
                            try {
                                Game game = document.toObject(Game.class);
                                // The document id is copied onto the game so later steps, such as
                                // the score listener's document(getId()) lookup, can address it.
                                game.setId(document.getId());
                                // Only games still waiting for players are listed: a game with
                                // started=false and finished=true is hidden, as is any started
                                // one.
                                if (!game.isFinished() && !game.isStarted()) {
                                    games.add(game);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Error on converting game: " + e.getMessage());
                            }
                        }
                        // An empty result, including one where every document failed conversion,
                        // shows the empty state rather than an empty list.
                        if (games.size() > 0) {
                            mView.showGames(games);
                        } else {
                            mView.showEmpty();
                        }
                    } else {
                        Log.d(TAG, "Error getting documents: ", task.getException());
                        mView.showError(task.getException().getMessage());
                    }
                });
    }

    @Override
    public void createGame(String password) {
        mView.changeLoadingState(true);
        String username = PreferenceUtils.getString(mView.getViewContext(),
                mView.getViewContext().getString(R.string.pref_username));
        // The creator starts as the only player; the list is copied into an ArrayList because
        // Arrays.asList returns a fixed-size list that cannot grow.
        List<String> players = new ArrayList<>(Arrays.asList(username));
        Game game = new Game(username, password, players);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, username);
        // A game counts as private for analytics when a non-empty password was given; null and ""
        // both log false.
        bundle.putBoolean(mView.getViewContext().getString(R.string.event_param_private_game),
                password != null && !password.isEmpty());
        FirebaseAnalytics.getInstance(mView.getViewContext()).logEvent(
                mView.getViewContext().getString(R.string.event_create_new_game), bundle);

        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .add(game)
                .addOnSuccessListener(documentReference -> {
                    // The generated document id only exists once add() succeeds, so it is set here
                    // before the game reaches the view.
                    game.setId(documentReference.getId());
                    mView.goToGame(game);
                })
                .addOnFailureListener(e -> {
                    Log.w(TAG, "Error writing document", e);
                    mView.showError(e.getMessage());
                });
    }

    @Override
    public void goToGame(Game game) {
        // Joining needs free room: with a max_players value of 4, a game holding 3 players may be
        // entered and one holding 4 gets error_game_full.
        if (game.getPlayers().size() < mView.getViewContext().getResources()
                .getInteger(R.integer.max_players)) {

            // A password made only of spaces counts as none, so such a game is entered without the
            // dialog.
            if (game.getPassword() != null && !game.getPassword().trim().isEmpty()) {
                View layout = LayoutInflater.from(mView.getViewContext())
                        .inflate(R.layout.dialog_input, null);
                TextInputLayout textInputLayout = layout.findViewById(R.id.tl_dialog_input);
                TextView textView = layout.findViewById(R.id.tv_dialog_input);
                textInputLayout.getEditText().setHint(R.string.hint_password);
                textView.setVisibility(View.GONE);
                AlertDialog alertDialog = new AlertDialog.Builder(mView.getViewContext())
                        .setTitle(game.getOwner().toUpperCase())
                        .setView(layout)
                        .setPositiveButton(R.string.action_enter, null)
                        .setNegativeButton(R.string.action_cancel, null)
                        .show();

                // The positive button is fetched after show() and given its own listener, so a
                // wrong password keeps the dialog open with an error instead of dismissing it.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(view -> {
                    // The typed text is trimmed, then compared exactly and case-sensitively with
                    // the stored password.
                    if (textInputLayout.getEditText().getText().toString().trim()
                            .equals(game.getPassword())) {
                        FirebaseAnalytics.getInstance(mView.getViewContext()).logEvent(
                                mView.getViewContext().getString(R.string.event_enter_game), null);
                        mView.goToGame(game);
                        alertDialog.dismiss();
                    } else {
                        textInputLayout.setError(mView.getViewContext()
                                .getString(R.string.error_wrong_password));
                    }

                });
            } else {
                FirebaseAnalytics.getInstance(mView.getViewContext()).logEvent(
                        mView.getViewContext().getString(R.string.event_enter_game), null);
                mView.goToGame(game);
            }
        } else {
            mView.showError(mView.getViewContext().getString(R.string.error_game_full));
        }
    }
}
