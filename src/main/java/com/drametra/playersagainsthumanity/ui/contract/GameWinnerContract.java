package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

/**
 * Contract for the end-of-game screen.
 */
public interface GameWinnerContract {
    interface View extends BaseView {
        void updateGameData(Game game);
        void showError(String message);
    }

    interface Presenter extends BasePresenter {
        void listenToUpdates();
        void cancelListenToUpdates();

        /**
         * On the winner's own device every call also adds a point to the winner's stored user score.
         */
        String getWinner();
        void exitGame();
    }
}
