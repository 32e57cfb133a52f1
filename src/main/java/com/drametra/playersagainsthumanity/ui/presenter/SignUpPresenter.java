/*
 * Registers a new player: it first checks that the chosen username is free, then creates a
 * Firebase Auth account with the email and password, stores a User record under the username, and
 * saves the username and a remember-me flag in preferences. The view hears the result through
 * finishSignUp() with the new Firebase user, or through showError() for a taken username, a failed
 * check or a failed account creation.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.User;
import com.drametra.playersagainsthumanity.ui.contract.SignUpContract;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class SignUpPresenter implements SignUpContract.Presenter {

    private static final String TAG = "ContentValues";

    private SignUpContract.View mView;

    public SignUpPresenter(@NonNull SignUpContract.View view) {
        mView = view;
    }

    @Override
    public void createUser(String username, String email, String password) {
        mView.changeLoadingState(true);
        // The last lambda handles a failed lookup, as opposed to a username that already exists.
        FirebaseManager.checkIfUserExists(mView.getViewContext(), username, snapshot -> {
            // The username lookup decides everything: an existing snapshot stops sign-up with
            // error_username_taken before any account is made.
            if (!snapshot.exists()) {
                FirebaseAuth auth = FirebaseAuth.getInstance();
                auth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "createUserWithEmail:success");

                                // The user record is keyed by the username and holds the new
                                // account's uid, linking the two.
                                User user = new User(auth.getCurrentUser().getUid());
                                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                                // set() is issued without a listener, so finishSignUp() below does
                                // not wait for this write.
                                firestore.collection(mView.getViewContext()
                                        .getString(R.string.collection_users))
                                        .document(username)
                                        .set(user);

                                // Save default values
                                PreferenceUtils.putString(mView.getViewContext(),
                                        mView.getViewContext().getString(R.string.pref_username), username);
                                // Remember-me is switched on by default for a fresh account.
                                PreferenceUtils.putBoolean(mView.getViewContext(),
                                        mView.getViewContext().getString(R.string.pref_remember_me), true);

                                // Send analytics event
                                FirebaseAnalytics.getInstance(mView.getViewContext())
                                        .logEvent("sign_up", null);

                                mView.finishSignUp(auth.getCurrentUser());
                            } else {
                                Log.w(TAG, "createUserWithEmail:failure", task.getException());
                                mView.showError(task.getException().getMessage());
                            }
                        });
            } else {
                mView.showError(mView.getViewContext().getString(R.string.error_username_taken));
            }
        }, e -> mView.showError(e.getMessage()));
    }

    @Override
    public void start() {

    }
}
