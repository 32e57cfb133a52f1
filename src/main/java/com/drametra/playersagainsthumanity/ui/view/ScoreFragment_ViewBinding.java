/*
 * Connects ScoreFragment's two view fields to views in the inflated layout by id, and clears them
 * again on unbind.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails at bind time.
    target.clScore = Utils.findRequiredViewAsType(source, R.id.cl_score, "field 'clScore'", ConstraintLayout.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    // A second unbind call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clScore = null;
    target.rvScore = null;
  }
}
