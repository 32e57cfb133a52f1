/*
 * Runs GameLobbyActivity for several users on one game that Ann stores in setUp. Each lobby is
 * opened after Backend.useDeviceOf, with the game as the ARG_GAME extra, and stored() reads the
 * document back. One test shows that opening a lobby adds the player, that only the owner gets the
 * start button, and that a start with too few players is refused. Once Carl joins, the start marks
 * the game started, names Ann judge and moves every lobby to GameActivity. The other test covers
 * confirming before leaving, removal of a player who leaves and the owner's leave ending the game.
 */
package com.drametra.playersagainsthumanity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameLobbyActivityTest {

    private Game game;

    @Before
    public void setUp() {
        Backend.reset();
        // As HomePresenter.createGame stores a new game of "ann".
        game = new Game("ann", "", new ArrayList<>(Arrays.asList("ann")));
        // The local game gets the stored id so the extra sent to each lobby carries it.
        game.setId(Backend.games().add(game).getResult().getId());
    }

    @Test
    public void playersJoinAndTheOwnerStartsForEveryone() {
        GameLobbyActivity owner = open("ann").get();
        GameLobbyActivity bob = open("bob").get();
        Backend.idle();
        // Opening Bob's lobby added him to the stored players after Ann, in joining order.
        assertEquals(Arrays.asList("ann", "bob"), stored().getPlayers());
        assertEquals(View.VISIBLE, owner.findViewById(R.id.bt_start_game).getVisibility());
        assertEquals(View.GONE, owner.findViewById(R.id.tv_waiting_start_game).getVisibility());
        // Only the owner's lobby shows the start button; Bob's shows the waiting text instead.
        assertEquals(View.GONE, bob.findViewById(R.id.bt_start_game).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.tv_waiting_start_game).getVisibility());

        // Two players are too few.
        owner.findViewById(R.id.bt_start_game).performClick();
        Backend.idle();
        assertEquals(owner.getString(R.string.error_not_enough_players_to_start_game),
                ((TextView) owner.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The refused start writes nothing: the game stays not started.
        assertFalse(stored().isStarted());

        // Carl joins from his device; both lobbies follow.
        Backend.games().document(game.getId()).update("players", Arrays.asList("ann", "bob", "carl"));
        Backend.idle();
        for (Activity lobby : new Activity[]{owner, bob}) {
            // Both open lobbies follow the stored list, in the count text and in the adapter.
            assertEquals("3 players", ((TextView) lobby.findViewById(R.id.tv_total_players)).getText().toString());
            assertEquals(3, ((RecyclerView) lobby.findViewById(R.id.rv_new_game_players)).getAdapter().getItemCount());
        }

        owner.findViewById(R.id.bt_start_game).performClick();
        Backend.idle();
        Game started = stored();
        assertTrue(started.isStarted());
        // The started game's first judge is the owner, and the player list is unchanged.
        assertEquals("ann", started.getRound().getJudge());
        assertEquals(Arrays.asList("ann", "bob", "carl"), started.getPlayers());
        for (Activity lobby : new Activity[]{owner, bob}) {
            // getNextStartedActivity takes the recorded intent, so each lobby is checked once.
            Intent next = shadowOf(lobby).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(lobby.isFinishing());
        }
    }

    @Test
    public void leavingAsksFirstAndOnlyTheOwnerCancelsTheGame() {
        ActivityController<GameLobbyActivity> owner = open("ann");
        // Bob's lobby is not kept, but it stays open and still listens for changes to the game.
        open("bob");
        ActivityController<GameLobbyActivity> carl = open("carl");
        Backend.idle();

        // Carl leaves: asked first, then only he is gone and the game stays open.
        carl.get().onBackPressed();
        Backend.idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(carl.get().getString(R.string.text_confirmation_leave_game),
                shadowOf(confirm).getMessage().toString());
        // The dialog alone changes nothing: all three players are still stored.
        assertEquals(3, stored().getPlayers().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        // The lobby leaves with NavUtils.navigateUpFromSameTask, which Robolectric does not carry
        // out (Activity.navigateUpTo goes to the system); the system would then destroy it.
        carl.pause().stop().destroy();
        Backend.idle();
        // Once his screen is destroyed, only Carl's name is gone, and the game is not finished.
        assertEquals(Arrays.asList("ann", "bob"), stored().getPlayers());
        assertFalse(stored().isFinished());

        // The owner leaves: the game is finished, and Bob's lobby is told and leaves it too.
        owner.get().onBackPressed();
        // The owner confirms the same kind of dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertTrue(stored().isFinished());
        assertEquals("ann canceled the game", ShadowToast.getTextOfLatestToast());
        // Finishing the game also leaves the stored player list empty.
        assertTrue(stored().getPlayers().isEmpty());
    }

    private ActivityController<GameLobbyActivity> open(String username) {
        Backend.useDeviceOf(username);
        Intent intent = new Intent(Backend.context(), GameLobbyActivity.class)
                .putExtra(GameLobbyActivity.ARG_GAME, game);
        // setup runs create through resume, so the lobby is listening when this returns.
        return Robolectric.buildActivity(GameLobbyActivity.class, intent).setup();
    }

    private Game stored() {
        return Backend.games().document(game.getId()).get().getResult().toObject(Game.class);
    }
}
