/*
 * Pairs the login screen with its presenter, which logs a user in by email and password and
 * reports loading, errors or completion back to the view.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void changeLoadingState(boolean isLoading);
        void finishLogin();
        void showError(String message);
    }

    interface Presenter extends BasePresenter {
        void getAndSaveUsername();
        void loginUser(String email, String password);
    }
}
