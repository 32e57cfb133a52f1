/*
 * Runs the lobby for one game document, identified by the id passed in. listenToUpdates subscribes
 * to that document and replaces mGame with each snapshot, so startGame, enterGame, exitGame and
 * getGame all work on the latest copy; only enterGame checks whether a snapshot has arrived yet.
 * Changes go back to the same document: startGame and exitGame merge the whole game object, while
 * enterGame updates just the players field. When the listener sees a finished game, this client
 * shows a notice and runs exitGame.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.Round;
import com.drametra.playersagainsthumanity.ui.contract.GameLobbyContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class GameLobbyPresenter implements GameLobbyContract.Presenter {
    private static final String TAG = GameLobbyPresenter.class.getSimpleName();

    private GameLobbyContract.View mView;
    private String mGameId;
    private Game mGame;
    private String mUsername;
    /**
     * Set by listenToUpdates; cancelListenToUpdates removes it, so that call needs listenToUpdates
     * to have run first.
     */
    private ListenerRegistration mListener;

    public GameLobbyPresenter(@NonNull GameLobbyContract.View view, String gameId) {
        mView = view;
        mGameId = gameId;

        // The username stored in preferences identifies this player in the players list and is
        // compared with the owner.
        mUsername = PreferenceUtils.getString(mView.getViewContext(), mView.getViewContext().getString(R.string.pref_username));
    }

    @Override
    public void start() {

    }

    @Override
    public void startGame() {
        // The user who starts the game becomes judge of the first round. The merge write keeps any
        // document fields that the Game object does not carry.
        mGame.setStarted(true);

        Round round = new Round();
        round.setJudge(mUsername);
        mGame.setRound(round);

        FirebaseManager.getFirestoreBaseReference().collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .set(mGame, SetOptions.merge())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public void listenToUpdates() {
        mListener = FirebaseManager.getFirestoreBaseReference().collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGameId)
                .addSnapshotListener((snapshot, e) -> {
                    if(e != null) {
                        Log.w(TAG, "Listen failed.", e);
                        return;
                    }

                    if(snapshot != null && snapshot.exists()) {
                        Log.d(TAG, "Current data: " + snapshot.getData());
                        Game game = snapshot.toObject(Game.class);
                        // The id is copied from the snapshot onto the game, because later writes
                        // address the document by mGame.getId().
                        game.setId(snapshot.getId());
                        mGame = game;
                        if(!mGame.isFinished()) {
                            mView.updateGameData();
                        } else {
                            mView.showToast(mView.getViewContext().getString(R.string.error_game_canceled_param, mGame.getOwner()));
                            exitGame();
                        }
                    } else {
                        Log.d(TAG, "Current data: null");
                    }
                });
    }

    @Override
    public void cancelListenToUpdates() {
        mListener.remove();
    }

    @Override
    public void enterGame() {
        // Before the first snapshot there is no game to join; the view calls this again on each
        // update.
        if(mGame == null) {
            return;
        }

        // An already listed user gets no second entry and causes no write, so repeated updates
        // keep the player listed only once.
        if(mGame.getPlayers().contains(mUsername)) {
            return;
        }

        mGame.getPlayers().add(mUsername);

        FirebaseManager.getFirestoreBaseReference().collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .update(mView.getViewContext().getString(R.string.field_game_players), mGame.getPlayers())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public void exitGame() {
        // When the user is not in the list, the exiting view still shows but nothing is written
        // and mView.exitGame is not called from here.
        mView.showExitingGame();
        if(!mGame.getPlayers().contains(mUsername)) {
            return;
        }

        mGame.getPlayers().remove(mUsername);
        // The game finishes when the last player leaves or when the owner leaves. For example,
        // owner A leaving [A, B] leaves [B] but still marks the game finished.
        if(mGame.getPlayers().size() == 0 || mGame.getOwner().equals(mUsername)) {
            mGame.setFinished(true);
        }

        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .set(mGame, SetOptions.merge())
                .addOnSuccessListener(documentReference -> mView.exitGame())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public Game getGame() {
        return mGame;
    }
}
