/*
 * Connects a WhiteCardListAdapter.ViewHolder to the card, author label, answer text and laugh icon
 * of one white card item. The constructor assigns the four fields and unbind clears them.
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

public class WhiteCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhiteCardListAdapter.ViewHolder target;

  @UiThread
  public WhiteCardListAdapter$ViewHolder_ViewBinding(WhiteCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from source or the view
    // has another type.
    target.cvWhiteCard = Utils.findRequiredViewAsType(source, R.id.cv_white_card, "field 'cvWhiteCard'", CardView.class);
    target.tvUserWhiteCard = Utils.findRequiredViewAsType(source, R.id.tv_user_white_card, "field 'tvUserWhiteCard'", TextView.class);
    target.tvAnswerWhiteCard = Utils.findRequiredViewAsType(source, R.id.tv_answer_white_card, "field 'tvAnswerWhiteCard'", TextView.class);
    target.ivLaugh = Utils.findRequiredViewAsType(source, R.id.iv_laugh, "field 'ivLaugh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteCardListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.cvWhiteCard = null;
    target.tvUserWhiteCard = null;
    target.tvAnswerWhiteCard = null;
    target.ivLaugh = null;
  }
}
