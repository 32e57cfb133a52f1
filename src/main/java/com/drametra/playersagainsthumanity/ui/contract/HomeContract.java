/*
 * Pairs the home screen with its presenter, which loads the game list, creates a game from a
 * password and opens a game, while the view shows loading, errors, the list or an empty state.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {
        void changeLoadingState(boolean loading);

        void showError(String errorMessage);

        void showGames(List<Game> games);

        void showEmpty();

        void goToGame(Game game);
    }

    interface Presenter extends BasePresenter {
        void getGameList();

        void createGame(String password);

        void goToGame(Game game);
    }
}
