/*
 * Hosts a running game as two tabs, a game fragment and a score fragment, switched by a bottom
 * navigation bar. onCreate reads the Game passed in the intent, then selects the game tab, which
 * goes through the same listener and changeFragment() as a user tap. Back presses are refused
 * while this screen is shown.
 */
package com.drametra.playersagainsthumanity.ui.view;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.util.DialogUtils;

public class GameActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the Game is passed as a Parcelable.
     */
    public static final String ARG_GAME = "arg_game";

    @BindView(R.id.fl_container_game)
    FrameLayout flContainerGame;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    private Game mGame;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_game:
                changeFragment(GameFragment.class.getSimpleName());
                return true;
            case R.id.navigation_score:
                changeFragment(ScoreFragment.class.getSimpleName());
                return true;
        }
        return false;
    };

    private void changeFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment newFragment = fm.findFragmentByTag(tag);

        // Every fragment is hidden rather than replaced, so a tab found again by its tag keeps its
        // state instead of being rebuilt.
        for (Fragment fragment : fm.getFragments()) {
            transaction.hide(fragment);
        }

        if (newFragment != null) {
            transaction.show(newFragment).commit();
        } else {
            // A missing fragment is built from the game read in onCreate, which stays null if the
            // intent had no extras.
            if (tag.equals(GameFragment.class.getSimpleName())) {
                newFragment = GameFragment.newInstance(mGame);
            } else if (tag.equals(ScoreFragment.class.getSimpleName())) {
                newFragment = ScoreFragment.newInstance(mGame);
            }

            transaction.add(R.id.fl_container_game, newFragment, tag).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mGame = extras.getParcelable(ARG_GAME);
        }

        // The listener must be set before setSelectedItemId, because that call is what adds the
        // first fragment.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.navigation_game);
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked: super.onBackPressed() is not called, so only the snackbar appears.
        DialogUtils.showSnackBar(findViewById(android.R.id.content), getString(R.string.error_cant_exit_game_running));
    }
}
