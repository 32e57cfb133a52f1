/*
 * Pairs the pre-game lobby screen with its presenter, which keeps the latest game snapshot for
 * getGame and signals each change through updateGameData; enterGame and exitGame add or remove the
 * current user.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

public interface GameLobbyContract {
    interface View extends BaseView {
        void updateGameData();

        void showToast(String message);

        void showExitingGame();

        void exitGame();

        void showError(String message);
    }

    interface Presenter extends BasePresenter {
        void listenToUpdates();
        void cancelListenToUpdates();

        void startGame();
        void enterGame();
        void exitGame();

        Game getGame();
    }
}
