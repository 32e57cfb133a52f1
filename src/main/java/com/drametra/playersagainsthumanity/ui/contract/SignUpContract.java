/*
 * Pairs the sign-up screen with its presenter, which creates an account from username, email and
 * password; the view shows loading and errors and finishes with a FirebaseUser.
 */
package com.drametra.playersagainsthumanity.ui.contract;

import com.google.firebase.auth.FirebaseUser;
import com.drametra.playersagainsthumanity.ui.presenter.BasePresenter;
import com.drametra.playersagainsthumanity.ui.view.BaseView;

public interface SignUpContract {
    interface View extends BaseView {
        void changeLoadingState(boolean isLoading);
        void finishSignUp(FirebaseUser user);
        void showError(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void createUser(String username, String email, String password);
    }
}
