/*
 * Entry screen. A remembered user goes straight to Home; otherwise the typed email and password go
 * to LoginPresenter, which answers through changeLoadingState, showError or finishLogin. Sign-up
 * runs as a sub-activity, and an OK result closes this screen too. finishLogin starts Home and
 * finishes itself, so Login does not stay behind it.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.ui.contract.LoginContract;
import com.drametra.playersagainsthumanity.ui.presenter.LoginPresenter;
import com.drametra.playersagainsthumanity.util.AnimationUtils;
import com.drametra.playersagainsthumanity.util.DialogUtils;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class LoginActivity extends AppCompatActivity implements LoginContract.View {

    /**
     * onActivityResult matches this code to know that the result came from sign-up.
     */
    private static final int REQUEST_SIGN_UP = 1;

    @BindView(R.id.tl_login_email)
    TextInputLayout tlLoginEmail;
    @BindView(R.id.tl_login_password)
    TextInputLayout tlLoginPassword;
    @BindView(R.id.pb_login)
    ProgressBar pbLogin;
    @BindView(R.id.bt_login)
    AppCompatButton btLogin;

    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who signed up on this device is remembered and skips the form
        if (PreferenceUtils.getBoolean(this, getString(R.string.pref_remember_me))) {
            // Returns before setContentView and binding, so the views and mPresenter stay null on
            // this path and must not be used.
            finishLogin();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(this);
    }

    @OnClick(R.id.bt_login)
    public void onLoginClick() {
        // Both values are passed exactly as typed, without trimming.
        mPresenter.loginUser(tlLoginEmail.getEditText().getText().toString(),
                tlLoginPassword.getEditText().getText().toString());
    }

    @OnClick(R.id.bt_login_sign_up)
    public void onSignUpClick() {
        startActivityForResult(new Intent(this, SignUpActivity.class), REQUEST_SIGN_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign up has opened Home already
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK) {
            // Any other result, such as cancelling sign-up, keeps the login form open.
            finish();
        }
    }

    @Override
    public void changeLoadingState(boolean isLoading) {
        // The progress bar and the button run opposite reveal animations. The inputs are disabled
        // while loading, so the submitted values cannot be edited.
        AnimationUtils.createCircularAnimation(pbLogin, isLoading);
        AnimationUtils.createCircularAnimation(btLogin, !isLoading);
        tlLoginEmail.setEnabled(!isLoading);
        tlLoginPassword.setEnabled(!isLoading);
    }

    @Override
    public void finishLogin() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void showError(String message) {
        // cl_login is looked up on each call because it is not a bound field. Ending the loading
        // state afterwards gives the form back to the user.
        DialogUtils.showSnackBar(findViewById(R.id.cl_login), message);
        changeLoadingState(false);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
