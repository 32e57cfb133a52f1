/*
 * Binds HomeActivity's layout, progress bar, empty text and game list to their fields. It forwards
 * each text change in the search box to onSearchTextChanged and routes new-game clicks to
 * onNewGameClick. The search view and its watcher are kept so unbind can remove exactly that
 * watcher. Unbind nulls the activity fields and detaches both listeners.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametra.playersagainsthumanity.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View etHomeSearchView;

  /**
   * Stored because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher etHomeSearchTextWatcher;

  private View btHomeNewGameView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.clHome = Utils.findRequiredViewAsType(source, R.id.cl_home, "field 'clHome'", CoordinatorLayout.class);
    target.pbHome = Utils.findRequiredViewAsType(source, R.id.pb_home, "field 'pbHome'", ProgressBar.class);
    target.tvHomeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_home_empty, "field 'tvHomeEmpty'", TextView.class);
    target.rvGames = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'rvGames'", RecyclerView.class);
    // The view is later cast to TextView to attach the watcher, so et_home_search must be a
    // TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.et_home_search, "method 'onSearchTextChanged'");
    etHomeSearchView = view;
    etHomeSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, and it passes the whole current text. After typing the
        // third letter of "ann", the filter gets "ann", not just the new letter.
        target.onSearchTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etHomeSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_home_new_game, "method 'onNewGameClick'");
    btHomeNewGameView = view;
    // Extra clicks are ignored until ButterKnife re-enables them, so a double tap opens one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHome = null;
    target.pbHome = null;
    target.tvHomeEmpty = null;
    target.rvGames = null;

    ((TextView) etHomeSearchView).removeTextChangedListener(etHomeSearchTextWatcher);
    etHomeSearchTextWatcher = null;
    etHomeSearchView = null;
    btHomeNewGameView.setOnClickListener(null);
    btHomeNewGameView = null;
  }
}
