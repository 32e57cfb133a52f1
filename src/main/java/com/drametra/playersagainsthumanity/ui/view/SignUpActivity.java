/*
 * Collects a username, email and password, checks them locally, and hands valid input to a
 * presenter that creates the account. A click on the next button runs validateFields first and
 * calls createUser only if it passes. The presenter answers through changeLoadingState, showError
 * or finishSignUp. While loading, the progress bar is revealed, the button is hidden and all three
 * fields are disabled, and showError undoes that so the user can try again.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseUser;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.ui.contract.SignUpContract;
import com.drametra.playersagainsthumanity.ui.presenter.SignUpPresenter;
import com.drametra.playersagainsthumanity.util.AnimationUtils;
import com.drametra.playersagainsthumanity.util.DialogUtils;

public class SignUpActivity extends AppCompatActivity implements SignUpContract.View {

    @BindView(R.id.tl_sing_up_username)
    TextInputLayout tlSingUpUsername;
    @BindView(R.id.tl_sing_up_email)
    TextInputLayout tlSingUpEmail;
    @BindView(R.id.tl_sing_up_password)
    TextInputLayout tlSingUpPassword;
    @BindView(R.id.pb_sign_up)
    ProgressBar pbSignUp;
    @BindView(R.id.bt_sing_up_next)
    FloatingActionButton btSingUpNext;

    private SignUpContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        mPresenter = new SignUpPresenter(this);
    }

    @OnClick(R.id.bt_sing_up_next)
    public void onNextClick() {
        if (validateFields()) {
            // The values passed on are the raw field text, not the trimmed strings that the checks
            // used.
            mPresenter.createUser(tlSingUpUsername.getEditText().getText().toString(),
                    tlSingUpEmail.getEditText().getText().toString(),
                    tlSingUpPassword.getEditText().getText().toString());
        }
    }

    @Override
    public void changeLoadingState(boolean isLoading) {
        // The two views swap places: with isLoading true the progress bar circles in and the
        // button circles out, and the reverse happens when it is false.
        AnimationUtils.createCircularAnimation(pbSignUp, isLoading);
        AnimationUtils.createCircularAnimation(btSingUpNext, !isLoading);
        tlSingUpUsername.setEnabled(!isLoading);
        tlSingUpEmail.setEnabled(!isLoading);
        tlSingUpPassword.setEnabled(!isLoading);
    }

    @Override
    public void finishSignUp(FirebaseUser firebaseUser) {
        this.startActivity(new Intent(this, HomeActivity.class));
        // RESULT_OK tells the activity that started this one that sign-up succeeded. HomeActivity
        // is started before this one finishes.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void showError(String errorMessage) {
        DialogUtils.showSnackBar(findViewById(R.id.sv_sign_up), errorMessage);
        changeLoadingState(false);
    }

    private boolean validateFields() {
        boolean isValid = true;
        // Old errors are cleared first, so a field fixed since the last attempt no longer shows a
        // message.
        tlSingUpUsername.setError(null);
        tlSingUpEmail.setError(null);
        tlSingUpPassword.setError(null);
        // Every check runs even after one fails, so all invalid fields are marked at once.
        if (tlSingUpUsername.getEditText().getText().toString().trim().isEmpty()) {
            tlSingUpUsername.setError(getString(R.string.error_username_invalid));
            isValid = false;
        }
        if (tlSingUpEmail.getEditText().getText().toString().trim().isEmpty()) {
            tlSingUpEmail.setError(getString(R.string.error_email_invalid));
            isValid = false;
        }
        // Passwords are measured after trimming: "  abc12 " trims to five characters and is
        // rejected, while six or more pass.
        if (tlSingUpPassword.getEditText().getText().toString().trim().isEmpty() ||
                tlSingUpPassword.getEditText().getText().toString().trim().length() < 6) {
            tlSingUpPassword.setError(getString(R.string.error_password_short));
            isValid = false;
        }
        return isValid;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
