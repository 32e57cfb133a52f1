/*
 * Links one player row's holder to its name TextView when ButterKnife.bind runs in the holder's
 * constructor, and clears that link on unbind.
 */
package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class PlayerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerListAdapter.ViewHolder target;

  @UiThread
  public PlayerListAdapter$ViewHolder_ViewBinding(PlayerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks tv_player_item_name or the view is not
    // a TextView, so a wrong layout fails at bind time rather than on setText.
    target.tvPlayerItemName = Utils.findRequiredViewAsType(source, R.id.tv_player_item_name, "field 'tvPlayerItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerItemName = null;
  }
}
