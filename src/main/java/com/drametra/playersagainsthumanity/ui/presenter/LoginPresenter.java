/*
 * Signs a user in through FirebaseManager, then looks up their username and stores it in
 * preferences before telling the view that login is finished. loginUser() chains into
 * getAndSaveUsername(), so finishLogin() is reached only after both steps succeed; a failure in
 * either goes to showError().
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.ui.contract.LoginContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = "ContentValues";

    private LoginContract.View mView;

    public LoginPresenter(@NonNull LoginContract.View view) {
        mView = view;
    }

    @Override
    public void loginUser(String email, String password) {
        mView.changeLoadingState(true);
        FirebaseManager.loginUser(email, password, task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "loginUserWithEmail:success");

                        // Save username (then finish) and send analytics event
                        getAndSaveUsername();
                        FirebaseAnalytics.getInstance(mView.getViewContext()).logEvent("login", null);
                    } else {
                        Log.w(TAG, "loginUserWithEmail:failure", task.getException());
                        // The task's exception message is shown to the user as it is.
                        mView.showError(task.getException().getMessage());
                    }
                }
        );
    }

    @Override
    public void getAndSaveUsername() {
        FirebaseManager.getAndSaveUsername(mView.getViewContext(), task -> {
            if (task.isSuccessful()) {
                // Each returned document's id is written under the same preference key, so with
                // several results the last one stays; with none, nothing is stored yet
                // finishLogin() still runs.
                for (DocumentSnapshot document : task.getResult()) {
                    PreferenceUtils.putString(mView.getViewContext(),
                            mView.getViewContext().getString(R.string.pref_username), document.getId());
                }
                mView.finishLogin();
            } else {
                mView.showError(task.getException().getMessage());
            }
        });
    }

    @Override
    public void start() {

    }
}
