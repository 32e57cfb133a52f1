/*
 * Binds GameWinnerActivity's layout, winner text and score list to their fields, and routes
 * exit-button clicks to onExitClick. Unbind clears the fields and removes the click listener, so a
 * button that is still held no longer calls into the activity.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class GameWinnerActivity_ViewBinding implements Unbinder {
  private GameWinnerActivity target;

  /**
   * Kept so unbind can detach the listener from the same button it was set on.
   */
  private View btWinnerExitView;

  @UiThread
  public GameWinnerActivity_ViewBinding(GameWinnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameWinnerActivity_ViewBinding(final GameWinnerActivity target, View source) {
    this.target = target;

    View view;
    target.clGameWinner = Utils.findRequiredViewAsType(source, R.id.cl_game_winner, "field 'clGameWinner'", ConstraintLayout.class);
    target.tvWinner = Utils.findRequiredViewAsType(source, R.id.tv_winner, "field 'tvWinner'", TextView.class);
    target.rvWinnerScore = Utils.findRequiredViewAsType(source, R.id.rv_winner_score, "field 'rvWinnerScore'", RecyclerView.class);
    // The button is found but not stored on the activity, since only its click is used.
    view = Utils.findRequiredView(source, R.id.bt_winner_exit, "method 'onExitClick'");
    btWinnerExitView = view;
    // DebouncingOnClickListener ignores further clicks until a posted runnable re-enables them, so
    // a double tap runs onExitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWinnerActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clGameWinner = null;
    target.tvWinner = null;
    target.rvWinnerScore = null;

    btWinnerExitView.setOnClickListener(null);
    btWinnerExitView = null;
  }
}
