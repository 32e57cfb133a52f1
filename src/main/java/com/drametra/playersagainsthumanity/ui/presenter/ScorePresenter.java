/*
 * Keeps a game's score screen live by listening to its Firestore document and pushing each new
 * version to the view. listenToUpdates() registers the listener and keeps its registration, which
 * cancelListenToUpdates() removes, so the first must run before the second. Each snapshot replaces
 * mGame with the freshly read game.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.contract.ScoreContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;

import java.util.HashMap;

public class ScorePresenter implements ScoreContract.Presenter {

    private static final String TAG = ScorePresenter.class.getSimpleName();

    private ScoreContract.View mView;

    private Game mGame;
    private ListenerRegistration mListenerRegistration;

    public ScorePresenter(@NonNull ScoreContract.View view, Game game) {
        mView = view;
        mGame = game;
    }

    @Override
    public void listenToUpdates() {
        DocumentReference docRef = FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId());
        // Errors are only logged; the listener returns early and the view keeps the last data it
        // received.
        mListenerRegistration = docRef.addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                Log.w(TAG, "Listen failed.", e);
                return;
            }

            if (snapshot != null && snapshot.exists()) {
                Log.d(TAG, "Current data: " + snapshot.getData());
                Game game = snapshot.toObject(Game.class);
                game.setId(snapshot.getId());
                mGame = game;
                // A game without a score map gets one with every player at 0, e.g. players [p1,
                // p2] becomes {p1: 0, p2: 0}.
                if (mGame.getScore() == null) {
                    mGame.setScore(new HashMap<>());
                    for (String username : mGame.getPlayers()) {
                        mGame.getScore().put(username, 0);
                    }
                }
                mView.updateGameData(game);
            } else {
                Log.d(TAG, "Current data: null");
            }
        });
    }

    @Override
    public void cancelListenToUpdates() {
        // Requires a prior listenToUpdates(), since mListenerRegistration is only assigned there.
        mListenerRegistration.remove();
    }

    @Override
    public void start() {

    }
}
