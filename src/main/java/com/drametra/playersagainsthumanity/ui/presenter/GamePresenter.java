/*
 * Drives the rounds of a started game stored in one Firestore game document. The game passed in is
 * replaced by each snapshot from listenToUpdates and handed to the view; the other methods read or
 * change mGame and write it back. startNewRound picks a judge and stores a fresh Round.
 * getRandomQuestion saves a question into that round, selectAnswer records this player's answer,
 * and setWinnerAnswer maps the chosen text back to its author and awards the point. getMaxPoints
 * reads the resulting scores.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.Round;
import com.drametra.playersagainsthumanity.ui.contract.GameContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.GameUtil;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class GamePresenter implements GameContract.Presenter {
    private static final String TAG = GamePresenter.class.getSimpleName();

    private GameContract.View mView;
    private Game mGame;
    private String mUsername;
    private ListenerRegistration mListenerRegistration;

    public GamePresenter(@NonNull GameContract.View gameView, Game game) {
        mView = gameView;
        mGame = game;

        // The username stored in preferences is matched against the judge, the players list and
        // the answer keys.
        mUsername = PreferenceUtils.getString(mView.getViewContext(), mView.getViewContext().getString(R.string.pref_username));
    }

    @Override
    public void start() {

    }

    @Override
    public void listenToUpdates() {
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
                        // The id is taken from the snapshot so that later writes can address the
                        // document through mGame.getId().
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
    public String getRandomQuestion() {
        String question = GameUtil.getRandomQuestion(mView.getViewContext());

        // The question is written into the current round so that other devices read it from the
        // game document. The merge write leaves fields the Game object lacks untouched, and the
        // question is returned before the write completes.
        mGame.getRound().setQuestion(question);
        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .set(mGame, SetOptions.merge())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));

        return question;
    }

    @Override
    public List<String> getRandomAnswers() {
        // Answers are drawn locally and not stored; only the one picked is saved, through
        // selectAnswer.
        return GameUtil.getRandomAnswers(mView.getViewContext());
    }

    @Override
    public void setupPlayerView() {
        // The judge waits while the others pick, and everyone else gets the selection view; this
        // needs the game to have a round.
        if(mUsername.equals(mGame.getRound().getJudge())) {
            Log.d(TAG, "Showing judge waiting view");
            mView.showJudgeWaitingView();
            return;
        }

        Log.d(TAG, "Showing player select view");
        mView.showPlayerSelectView();
    }

    @Override
    public void startNewRound() {
        // Needs a non-empty players list. When a round exists, it draws again until the pick
        // differs from the last judge; a player left alone judges again.
        String nextJudge;
        Random r = new Random();
        do {
            // For example, with players [A, B, C] and last judge B, a draw of B repeats, while a
            // draw of A or C ends the loop.
            nextJudge = mGame.getPlayers().get(r.nextInt(mGame.getPlayers().size()));
        } while(mGame.getPlayers().size() > 1 && mGame.getRound() != null
                && Objects.equals(nextJudge, mGame.getRound().getJudge()));

        Round round = new Round();
        round.setJudge(nextJudge);
        mGame.setRound(round);

        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .set(mGame)
                .addOnSuccessListener(v -> setupPlayerView())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public void exitGame() {
        // Unlike the lobby, the owner leaving does not finish the game; only an empty players list
        // does. A player already gone gets no progress dialog.
        if(!mGame.getPlayers().contains(mUsername)) {
            return;
        }
        mView.showProgressDialog(mView.getViewContext().getString(R.string.text_exiting_game));

        // The user is removed from the local copy before the write, so the merged document carries
        // the shortened list.
        mGame.getPlayers().remove(mUsername);
        if(mGame.getPlayers().size() == 0) {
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
    public void selectAnswer(String answer) {
        mView.showProgressDialog(mView.getViewContext().getString(R.string.label_confirming_answer));
        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .update(mView.getViewContext().getString(R.string.field_round_answers_param, mUsername), answer)
                .addOnSuccessListener(aVoid -> mView.showPlayerWaitingView())
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public Game getGame() {
        return mGame;
    }

    @Override
    public void setWinnerAnswer(String answer) {
        mView.showProgressDialog(mView.getViewContext().getString(R.string.text_saving_best_answer));

        String winner = "";
        // Answers are keyed by player, so the first entry whose text equals the chosen one names
        // the winner; if two players gave the same text, the first in map iteration order wins.
        for(Map.Entry<String, String> entry: mGame.getRound().getAnswers().entrySet()) {
            if(answer.equals(entry.getValue())) {
                winner = entry.getKey();
                break;
            }
        }

        mGame.getRound().setWinner(winner);

        // The score map is created at the first win with every current player at 0, so the lookup
        // below finds an entry for the winner.
        if(mGame.getScore() == null) {
            setupScore();
        }

        // For example, a stored 2 for the winner becomes 3.
        int totalPoints = mGame.getScore().get(winner);
        totalPoints++;
        mGame.getScore().put(winner, totalPoints);

        FirebaseManager.getFirestoreBaseReference()
                .collection(mView.getViewContext().getString(R.string.collection_games))
                .document(mGame.getId())
                .set(mGame)
                .addOnFailureListener(e -> mView.showError(e.getMessage()));
    }

    @Override
    public List<String> getGameAnswersAsList() {
        // Collects only the answer texts in map iteration order and drops the authors;
        // setWinnerAnswer maps the chosen text back to one of them.
        List<String> answersList = new ArrayList<>();
        for(Map.Entry<String, String> entry: mGame.getRound().getAnswers().entrySet()) {
            answersList.add(entry.getValue());
        }

        return answersList;
    }

    /**
     * Creates the score map if it is absent and gives each current player 0; setWinnerAnswer calls
     * this only while no score exists, so it clears no earned points.
     */
    private void setupScore() {
        if((mGame.getScore()) == null) {
            mGame.setScore(new HashMap<>());
        }

        for(String player: mGame.getPlayers()) {
            mGame.getScore().put(player, 0);
        }
    }

    @Override
    public int getMaxPoints() {
        // Returns the highest score, or 0 if no score is positive. For example, {A:1, B:3} gives
        // 3. The score map must not be null.
        int maxPoints = 0;
        for(Map.Entry<String, Integer> entry: mGame.getScore().entrySet()) {
            if(maxPoints < entry.getValue()) {
                maxPoints = entry.getValue();
            }
        }

        return maxPoints;
    }
}
