/*
 * Wires SignUpActivity's annotated fields to views by id, routes clicks on the next button to
 * onNextClick, and undoes both in unbind. The button view is kept in its own field so that its
 * listener can be removed when unbinding.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View btSingUpNextView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no root given, the window's decor view is searched, which contains the whole layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.tlSingUpUsername = Utils.findRequiredViewAsType(source, R.id.tl_sing_up_username, "field 'tlSingUpUsername'", TextInputLayout.class);
    target.tlSingUpEmail = Utils.findRequiredViewAsType(source, R.id.tl_sing_up_email, "field 'tlSingUpEmail'", TextInputLayout.class);
    target.tlSingUpPassword = Utils.findRequiredViewAsType(source, R.id.tl_sing_up_password, "field 'tlSingUpPassword'", TextInputLayout.class);
    target.pbSignUp = Utils.findRequiredViewAsType(source, R.id.pb_sign_up, "field 'pbSignUp'", ProgressBar.class);
    // The button is looked up once as a plain View, so the same reference serves the typed field,
    // the click listener and later unbinding.
    view = Utils.findRequiredView(source, R.id.bt_sing_up_next, "field 'btSingUpNext' and method 'onNextClick'");
    target.btSingUpNext = Utils.castView(view, R.id.bt_sing_up_next, "field 'btSingUpNext'", FloatingActionButton.class);
    btSingUpNextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSingUpUsername = null;
    target.tlSingUpEmail = null;
    target.tlSingUpPassword = null;
    target.pbSignUp = null;
    target.btSingUpNext = null;

    // Removing the listener keeps a later click from reaching an activity whose fields are already
    // null.
    btSingUpNextView.setOnClickListener(null);
    btSingUpNextView = null;
  }
}
