/*
 * Connects a ScoreListAdapter.ViewHolder to the name and score text views of one score item
 * layout, and clears both fields in unbind, which may run only once.
 */
package com.drametra.playersagainsthumanity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class ScoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreListAdapter.ViewHolder target;

  @UiThread
  public ScoreListAdapter$ViewHolder_ViewBinding(ScoreListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    // The score field is looked up by the tv_player_score_2 id, so the item layout must contain a
    // TextView with that id.
    target.tvPlayerScore = Utils.findRequiredViewAsType(source, R.id.tv_player_score_2, "field 'tvPlayerScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerName = null;
    target.tvPlayerScore = null;
  }
}
