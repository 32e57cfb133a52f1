/*
 * Fills GameLobbyActivity's annotated view fields, either from a given root view or from the
 * window's decor view, using ButterKnife's required-view lookups. Clicks on the start button go to
 * onStartGameClick through a debouncing listener. unbind nulls every field and removes the
 * listener, and a second call throws because the target has already been cleared.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.drametra.playersagainsthumanity.R;

public class GameLobbyActivity_ViewBinding implements Unbinder {
  private GameLobbyActivity target;

  /**
   * Keeps the start button so unbind can remove its click listener.
   */
  private View view2131230767;

  @UiThread
  public GameLobbyActivity_ViewBinding(GameLobbyActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameLobbyActivity_ViewBinding(final GameLobbyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPlayersConnected = Utils.findRequiredViewAsType(source, R.id.tv_players_connected, "field 'tvPlayersConnected'", TextView.class);
    target.rvNewGamePlayers = Utils.findRequiredViewAsType(source, R.id.rv_new_game_players, "field 'rvNewGamePlayers'", RecyclerView.class);
    target.tvTotalPlayers = Utils.findRequiredViewAsType(source, R.id.tv_total_players, "field 'tvTotalPlayers'", TextView.class);
    target.tvWaitingStartGame = Utils.findRequiredViewAsType(source, R.id.tv_waiting_start_game, "field 'tvWaitingStartGame'", TextView.class);
    // One lookup serves both the btStartGame field and its click wiring.
    view = Utils.findRequiredView(source, R.id.bt_start_game, "field 'btStartGame' and method 'onStartGameClick'");
    target.btStartGame = Utils.castView(view, R.id.bt_start_game, "field 'btStartGame'", AppCompatButton.class);
    view2131230767 = view;
    // The debouncing listener ignores quick repeat taps, so a double tap gives one
    // onStartGameClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGameClick();
      }
    });
    target.clGameLobby = Utils.findRequiredViewAsType(source, R.id.cl_game_lobby, "field 'clGameLobby'", ConstraintLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLobbyActivity target = this.target;
    // The target is null after the first unbind, so unbinding again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPlayersConnected = null;
    target.rvNewGamePlayers = null;
    target.tvTotalPlayers = null;
    target.tvWaitingStartGame = null;
    target.btStartGame = null;
    target.clGameLobby = null;
    target.adView = null;

    // Detaching the listener stops the button from calling into the activity after unbind.
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
  }
}
