/*
 * Fills GameFragment's annotated view fields from a root view by id. Each lookup goes through
 * ButterKnife's required-view helpers, which fail when an id is missing or has the wrong type.
 * Clicks on the confirm button go to onConfirmWhiteCardClick through a debouncing listener. unbind
 * nulls every field and removes that listener; the target is cleared on the first call, so a
 * second call throws IllegalStateException.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.drametra.playersagainsthumanity.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  /**
   * Keeps the confirm button so unbind can detach its click listener.
   */
  private View view2131230761;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    target.tvGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'tvGameTitle'", TextView.class);
    target.tvGameMessage = Utils.findRequiredViewAsType(source, R.id.tv_game_message, "field 'tvGameMessage'", TextView.class);
    target.tvBlackCard = Utils.findRequiredViewAsType(source, R.id.tv_black_card, "field 'tvBlackCard'", TextView.class);
    target.pbBlackCard = Utils.findRequiredViewAsType(source, R.id.pb_black_card, "field 'pbBlackCard'", ProgressBar.class);
    target.tvWhiteCard = Utils.findRequiredViewAsType(source, R.id.tv_answer_white_card, "field 'tvWhiteCard'", TextView.class);
    target.flWhiteCard = Utils.findRequiredViewAsType(source, R.id.fl_white_card, "field 'flWhiteCard'", FrameLayout.class);
    target.rvWhiteCards = Utils.findRequiredViewAsType(source, R.id.rv_white_cards, "field 'rvWhiteCards'", RecyclerView.class);
    // One lookup serves both the button field and its click wiring.
    view = Utils.findRequiredView(source, R.id.bt_confirm_white_card, "field 'btConfirmWhiteCard' and method 'onConfirmWhiteCardClick'");
    target.btConfirmWhiteCard = Utils.castView(view, R.id.bt_confirm_white_card, "field 'btConfirmWhiteCard'", FloatingActionButton.class);
    view2131230761 = view;
    // The debouncing listener ignores repeat taps until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmWhiteCardClick();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // The target is null after the first unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameTitle = null;
    target.tvGameMessage = null;
    target.tvBlackCard = null;
    target.pbBlackCard = null;
    target.tvWhiteCard = null;
    target.flWhiteCard = null;
    target.rvWhiteCards = null;
    target.btConfirmWhiteCard = null;
    target.adView = null;

    // Detaching the listener stops the button from calling into the fragment after unbind.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
