/*
 * Connects a GameListAdapter.ViewHolder to the views of one game item layout by assigning its four
 * view fields from the given root view, and undoes that in unbind. The constructor must run before
 * the holder's fields are read, and unbind may run only once after it.
 */
package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class GameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.ViewHolder target;

  @UiThread
  public GameListAdapter$ViewHolder_ViewBinding(GameListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the stated type; the quoted field
    // name labels the failure if the view is absent.
    target.cvGameItem = Utils.findRequiredViewAsType(source, R.id.cv_game_item, "field 'cvGameItem'", CardView.class);
    target.tvGameItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_item_title, "field 'tvGameItemTitle'", TextView.class);
    target.ivGameItemPrivate = Utils.findRequiredViewAsType(source, R.id.iv_game_item_private, "field 'ivGameItemPrivate'", ImageView.class);
    target.tvGameItemPlayers = Utils.findRequiredViewAsType(source, R.id.tv_game_item_players, "field 'tvGameItemPlayers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvGameItem = null;
    target.tvGameItemTitle = null;
    target.ivGameItemPrivate = null;
    target.tvGameItemPlayers = null;
  }
}
