/*
 * Tests HomeActivity, the list of open games, on Fay's device. Games are written straight into
 * Backend.games() before or while the screen is open. The list, owners, clickItem and search
 * helpers lay out the RecyclerView by hand, read owner names from the cards, click cards and type
 * into the search box. lobbyGame takes the intent started towards GameLobbyActivity and returns
 * the Game it carries. The tests cover which games are listed, reloading on resume, creating a
 * game, refusing full games and wrong passwords, and filtering by owner.
 */
package com.drametra.playersagainsthumanity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Used to read resources such as max_players and the error strings.
     */
    private final Context ctx = Backend.context();
    private CollectionReference games;

    @Before
    public void setUp() {
        Backend.reset();
        games = Backend.games();
        Backend.useDeviceOf("fay");
    }

    @Test
    public void listsOpenGamesOrTheEmptyText() {
        // One game is started and one is finished; neither is listed, so the empty text shows and
        // the list is hidden.
        Game started = game("dora", "", "dora", "eli");
        started.setStarted(true);
        Game finished = game("eve", "", "eve");
        finished.setFinished(true);
        games.document("g1").set(started);
        games.document("g2").set(finished);
        Backend.idle();

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Backend.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_home_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_games).getVisibility());

        // Another player opens a game; the list is read again when the screen comes back
        games.document("g3").set(game("carl", "", "carl"));
        // The new game appears only after the screen is paused and resumed, when the list is read
        // again.
        controller.pause().resume();
        Backend.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_home_empty).getVisibility());
        assertEquals(Arrays.asList("carl"), owners(activity));
    }

    @Test
    public void newGameIsStoredAndItsLobbyOpens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.idle();
        activity.findViewById(R.id.bt_home_new_game).performClick();
        Backend.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextInputLayout) dialog.findViewById(R.id.tl_dialog_input)).getEditText().setText(" pw ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();

        List<DocumentSnapshot> stored = new ArrayList<>();
        games.get().getResult().forEach(stored::add);
        assertEquals(1, stored.size());
        Game game = stored.get(0).toObject(Game.class);
        assertEquals("fay", game.getOwner());
        assertEquals("pw", game.getPassword());
        // The new game holds only its creator as player and is not started.
        assertEquals(Arrays.asList("fay"), game.getPlayers());
        assertFalse(game.isStarted());
        Game sent = lobbyGame(activity);
        // The lobby is sent the stored document's id, so both refer to the same game.
        assertEquals(stored.get(0).getId(), sent.getId());
        assertEquals("fay", sent.getOwner());
    }

    @Test
    public void openingGamesChecksFullAndPrivateGames() {
        List<String> full = new ArrayList<>();
        // Builds a list of exactly max_players names (p0, p1, …), so Hal's game counts as full.
        for (int i = 0; i < ctx.getResources().getInteger(R.integer.max_players); i++) {
            full.add("p" + i);
        }
        games.document("g1").set(game("gus", "", "gus"));
        games.document("g2").set(new Game("hal", "", full));
        games.document("g3").set(game("ida", "secret", "ida"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.idle();
        // All three games are listed in the order g1, g2, g3, including the full and the private
        // one.
        assertEquals(Arrays.asList("gus", "hal", "ida"), owners(activity));

        clickItem(activity, 0);
        // A public game with room opens its lobby directly with the clicked game's id and owner.
        Game sent = lobbyGame(activity);
        assertEquals("g1", sent.getId());
        assertEquals("gus", sent.getOwner());

        clickItem(activity, 1);
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(ctx.getString(R.string.error_game_full), snackbar.getText().toString());
        // A full game shows a snackbar and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        clickItem(activity, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextInputLayout password = dialog.findViewById(R.id.tl_dialog_input);
        password.getEditText().setText("guess");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        // A wrong password puts the error on the input layout, starts no lobby and leaves the
        // dialog open for another try.
        assertEquals(ctx.getString(R.string.error_wrong_password), password.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        password.getEditText().setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals("g3", lobbyGame(activity).getId());
        // The right password closes the dialog and opens the lobby of g3.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchFiltersTheListByOwner() {
        games.document("g1").set(game("Jack", "", "Jack"));
        games.document("g2").set(game("kim", "", "kim"));
        games.document("g3").set(game("jill", "", "jill"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.idle();

        search(activity, "J");
        // "J" matches both "Jack" and "jill", so matching ignores case.
        assertEquals(Arrays.asList("Jack", "jill"), owners(activity));
        search(activity, "kim");
        assertEquals(Arrays.asList("kim"), owners(activity));
        // Position 0 is counted in the filtered list, so it opens Kim's game g2, not g1.
        clickItem(activity, 0);
        assertEquals("g2", lobbyGame(activity).getId());
        search(activity, "");
        // An empty search shows every game again, in the original order.
        assertEquals(Arrays.asList("Jack", "kim", "jill"), owners(activity));
    }

    private static Game game(String owner, String password, String... players) {
        return new Game(owner, password, new ArrayList<>(Arrays.asList(players)));
    }

    private static RecyclerView list(HomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_games);
        // Measuring and laying out at an exact 1080×1920 makes the list create view holders; a
        // position that does not fit has no holder, and its lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The owners shown on the list's cards, in order. */
    private static List<String> owners(HomeActivity activity) {
        RecyclerView list = list(activity);
        List<String> owners = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each adapter position through its view holder, not its child index, so the
            // names follow the adapter order.
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            owners.add(((TextView) item.findViewById(R.id.tv_game_item_title)).getText().toString());
        }
        return owners;
    }

    private static void clickItem(HomeActivity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Called after each click so that work the click started has run before the caller checks
        // results.
        Backend.idle();
    }

    /** Types in the search box; the filter runs on its own thread and publishes on the main looper. */
    private static void search(HomeActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_home_search)).setText(text);
        // Every looper except the main one is idled, so the filter's work runs wherever it was
        // posted; the main looper is left for the Backend.idle call that follows.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        Backend.idle();
    }

    private static Game lobbyGame(HomeActivity activity) {
        // Takes the recorded intent, so each call sees a new start. The helper fails unless that
        // intent targets GameLobbyActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameLobbyActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(GameLobbyActivity.ARG_GAME);
    }
}
