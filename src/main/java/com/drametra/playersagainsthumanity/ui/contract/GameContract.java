/*
 * Pairs the screen for a running game with the presenter that drives it. The presenter writes the
 * game document and calls back into the view with the round stage (judge or player, selecting or
 * waiting), progress dialogs, errors and exit. listenToUpdates delivers each game snapshot to
 * updateGameData until cancelListenToUpdates stops it.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

import java.util.List;

public interface GameContract {
    interface View extends BaseView {
        void showError(String message);
        void showProgressDialog(String message);
        void showQuestion(String question);
        void showPlayerWaitingView();
        void showPlayerSelectView();
        void showJudgeWaitingView();
        void showJudgeSelectView();
        void showWinnerView();
        void exitGame();
        void updateGameData(Game game);
    }

    interface Presenter extends BasePresenter {
        void listenToUpdates();
        void cancelListenToUpdates();

        /**
         * Besides returning the drawn question, the implementation stores it in the current round
         * and writes the game document.
         */
        String getRandomQuestion();
        List<String> getRandomAnswers();
        void setupPlayerView();
        void startNewRound();
        void exitGame();
        void selectAnswer(String answer);
        Game getGame();
        void setWinnerAnswer(String answer);
        List<String> getGameAnswersAsList();
        int getMaxPoints();
    }
}
