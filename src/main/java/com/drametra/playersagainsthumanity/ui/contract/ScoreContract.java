/*
 * Pairs the score screen with a presenter that starts and stops listening to game updates, the
 * view receiving each game through updateGameData.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

public interface ScoreContract {
    interface View extends BaseView {
        void showError(String message);

        void updateGameData(Game game);
    }

    interface Presenter extends BasePresenter {
        void listenToUpdates();
        void cancelListenToUpdates();
    }
}
