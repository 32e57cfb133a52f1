/*
 * A single test of GameWinnerActivity. Bob's user document starts at 2 wins, and a started game
 * holds a score map where Bob leads with 5. The winner screen is opened on Ann's and Bob's devices
 * with the game as extra. The test checks the title, that Bob's win count rose by exactly one
 * although two screens opened, and that the score list has a row per player. Finally, the exit
 * button marks the game finished and opens HomeActivity.
 */
package com.drametra.playersagainsthumanity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.User;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameWinnerActivityTest {

    @Test
    public void showsTheWinnerCountsTheWinOnceAndLeavesHome() {
        Backend.reset();
        DocumentReference bobUser = FirebaseFirestore.getInstance().collection("users").document("bob");
        bobUser.set(new User("uid-bob"));
        // The win count is set to 2 after the user document is written, so the expected value
        // after the win is 3.
        bobUser.update("score", 2);
        Game game = new Game("ann", "", new ArrayList<>(Arrays.asList("ann", "bob", "carl")));
        game.setStarted(true);
        Map<String, Integer> score = new LinkedHashMap<>();
        score.put("ann", 1);
        // Bob's 5 is the top score, so he is the winner the screen must name.
        score.put("bob", 5);
        score.put("carl", 2);
        game.setScore(score);
        DocumentReference stored = Backend.games().add(game).getResult();
        // The stored id is copied into the local game so both screens refer to the stored
        // document.
        game.setId(stored.getId());

        // The game screen sends every device here.
        GameWinnerActivity ann = open("ann", game);
        GameWinnerActivity bob = open("bob", game);
        Backend.idle();
        assertEquals("BOB wins!", ((TextView) bob.findViewById(R.id.tv_winner)).getText().toString());
        // Two winner screens were opened, yet the count went from 2 to 3, not to 4.
        assertEquals(3, bobUser.get().getResult().toObject(User.class).getScore());
        RecyclerView rows = ann.findViewById(R.id.rv_winner_score);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The second row shows Bob's 5.
        assertEquals("5", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_player_score_2)).getText().toString());

        ann.findViewById(R.id.bt_winner_exit).performClick();
        Backend.idle();
        // The exit is pressed on Ann's device, not the winner's; it still marks the stored game
        // finished.
        assertTrue(stored.get().getResult().toObject(Game.class).isFinished());
        Intent next = shadowOf(ann).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ann.isFinishing());
    }

    private static GameWinnerActivity open(String username, Game game) {
        Backend.useDeviceOf(username);
        // The extra key is written as a literal, so it has to equal the key GameWinnerActivity
        // reads.
        Intent intent = new Intent(Backend.context(), GameWinnerActivity.class).putExtra("arg_game", game);
        return Robolectric.buildActivity(GameWinnerActivity.class, intent).setup().get();
    }
}
