/*
 * Binds LoginActivity's input layouts, progress bar and login button to fields, and sends clicks
 * on the login and sign-up buttons to onLoginClick and onSignUpClick. The login button is both a
 * field and a click target, so one lookup serves both. Unbind nulls the fields and removes both
 * click listeners.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btLoginView;

  private View btLoginSignUpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tlLoginEmail = Utils.findRequiredViewAsType(source, R.id.tl_login_email, "field 'tlLoginEmail'", TextInputLayout.class);
    target.tlLoginPassword = Utils.findRequiredViewAsType(source, R.id.tl_login_password, "field 'tlLoginPassword'", TextInputLayout.class);
    target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'pbLogin'", ProgressBar.class);
    // Found once as a plain View for the listener, then cast for the field; castView throws if the
    // id belongs to another view type.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onLoginClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    // Debouncing drops a second tap until clicks are re-enabled, so one quick double tap sends one
    // login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_sign_up, "method 'onSignUpClick'");
    // Kept only so unbind can remove this listener, since the activity has no field for the
    // sign-up button.
    btLoginSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlLoginEmail = null;
    target.tlLoginPassword = null;
    target.pbLogin = null;
    target.btLogin = null;

    // Listeners are removed through the kept views, because the btLogin field has just been
    // nulled.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btLoginSignUpView.setOnClickListener(null);
    btLoginSignUpView = null;
  }
}
