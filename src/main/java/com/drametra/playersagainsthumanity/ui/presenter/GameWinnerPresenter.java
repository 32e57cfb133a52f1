/*
 * Backs the end-of-game screen for one game document. listenToUpdates mirrors the document into
 * mGame and the view until cancelListenToUpdates removes the registration. getWinner reads the
 * final scores from mGame; on the winner's own device it also raises that user's total in the
 * users collection, reading the score first and then updating it. exitGame only marks the game
 * finished and leaves the players list and the scores as they are.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.User;
import com.drametra.playersagainsthumanity.ui.contract.GameWinnerContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

import java.util.Map;

public class GameWinnerPresenter implements GameWinnerContract.Presenter {
    private static final String TAG = GameWinnerPresenter.class.getSimpleName();

    private GameWinnerContract.View mView;
    private Game mGame;
    private String mUsername;
    private ListenerRegistration mListenerRegistration;

    public GameWinnerPresenter(@NonNull GameWinnerContract.View view, Game game) {
        mView = view;
        mGame = game;

        // The username stored in preferences decides whether this device is the winner's.
        mUsername = PreferenceUtils.getString(mView.getViewContext(), mView.getViewContext().getString(R.string.pref_username));
    }

    @Override
    public void start() {

    }

    @Override
    public void listenToUpdates() {
        // Removed by cancelListenToUpdates when the screen goes.
        mListenerRegistration = FirebaseManager.getFirestoreBaseReference().collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .addSnapshotListener((snapshot, e) -> {
                    if(e != null) {
                        Log.w(TAG, "Listen failed.", e);
                        return;
                    }

                    if(snapshot != null && snapshot.exists()) {
                        Log.d(TAG, "Current data: " + snapshot.getData());
                        Game game = snapshot.toObject(Game.class);
                        // The id is copied from the snapshot because exitGame and the listener
                        // address the document through mGame.getId().
                        game.setId(snapshot.getId());
                        mGame = game;
                        mView.updateGameData(game);
                    } else {
                        Log.d(TAG, "Current data: null");
                    }
                });
    }

    @Override
    public void cancelListenToUpdates() {
        mListenerRegistration.remove();
    }

    @Override
    public String getWinner() {
        int maxPoints = 0;
        String winner = "";

        for(Map.Entry<String, Integer> entry: mGame.getScore().entrySet()) {
            // The strict comparison keeps the first player met with the top score, so a tie goes
            // to whoever comes first in map order; if no score is above 0, no entry is chosen.
            if(maxPoints < entry.getValue()) {
                maxPoints = entry.getValue();
                winner = entry.getKey();
            }
        }

        // Every player's device shows this screen, so only the winner's own device counts the win.
        if (!winner.equals(mUsername)) {
            return winner;
        }

        final String winnerId = winner;
        // The user document is keyed by username. Its score is read, then written back plus one,
        // so for example 7 becomes 8.
        FirebaseFirestore.getInstance().collection(mView.getViewContext().getString(R.string.collection_users))
                .document(winner)
                .get()
                .addOnSuccessListener(snapshot -> {
                    User user = snapshot.toObject(User.class);
                    FirebaseFirestore.getInstance().collection(mView.getViewContext().getString(R.string.collection_users))
                            .document(winnerId)
                            .update(mView.getViewContext().getString(R.string.field_user_score), user.getScore()+1);
                });

        // The name is returned before the score update completes.
        return winner;
    }

    @Override
    public void exitGame() {
        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .update(mView.getViewContext().getString(R.string.field_finished), true)
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }
}
