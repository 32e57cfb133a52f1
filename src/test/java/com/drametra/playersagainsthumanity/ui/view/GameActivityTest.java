/*
 * Drives GameActivity on several simulated devices that share one stored game. Each screen is
 * opened after Backend.useDeviceOf picks its user, with the Game passed as the ARG_GAME extra.
 * stored() reads the document back to check what the screens wrote. Moves by players without a
 * screen are written straight into the document, and Backend.idle runs after each step. The pause
 * before the next round is passed with idleFor on the main looper. The tests cover a full round,
 * refusing back, the jump to the winner screen at max_points, the score tab, and a judge screen
 * recreated during that pause.
 */
package com.drametra.playersagainsthumanity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.Round;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private Game game;

    @Before
    public void setUp() {
        Backend.reset();
        // Started as GameLobbyPresenter.startGame leaves it: Ann, who started it, judges.
        game = new Game("ann", "", new ArrayList<>(Arrays.asList("ann", "bob", "carl")));
        // The round has a judge but no question yet, so the first screen to open has to draw one.
        game.setStarted(true);
        Round round = new Round();
        round.setJudge("ann");
        game.setRound(round);
        // The stored id goes back into the local game before any screen opens, so the ARG_GAME
        // extra carries it.
        game.setId(Backend.games().add(game).getResult().getId());
    }

    @Test
    public void aRoundIsPlayedAndJudgedThenTheNextStarts() {
        // Setting a screen up runs the looper, so the judge's device has drawn the question before
        // Bob's screen opens, as when the owner's device sees the start first.
        GameActivity judge = open("ann");
        GameActivity bob = open("bob");
        Backend.idle();

        // The question is read from the store: both screens must show the text that was written
        // there, not a card each drew for itself.
        String question = stored().getRound().getQuestion();
        assertNotNull(question);
        assertEquals(question, text(judge, R.id.tv_black_card));
        assertEquals(question, text(bob, R.id.tv_black_card));

        RecyclerView cards = bob.findViewById(R.id.rv_white_cards);
        // A player who is not judging is dealt 10 white cards, while the judge's list holds the
        // answers given.
        assertEquals(10, cards.getAdapter().getItemCount());
        View card = cards.getChildAt(1);
        // The text of the second card is kept so the stored answer can be compared with what Bob
        // picked.
        String answer = ((TextView) card.findViewById(R.id.tv_answer_white_card)).getText().toString();
        card.performClick();
        Backend.idle();
        // Picking a card and confirming are two separate steps; only the confirm writes the
        // answer.
        bob.findViewById(R.id.bt_confirm_white_card).performClick();
        Backend.idle();
        assertEquals(answer, stored().getRound().getAnswers().get("bob"));

        // Carl answers from his device; now the judge chooses between the two answers.
        Backend.games().document(game.getId()).update("round.answers.carl", "A card of Carl");
        Backend.idle();
        RecyclerView choices = judge.findViewById(R.id.rv_white_cards);
        assertEquals(2, choices.getAdapter().getItemCount());
        View bobsCard = null;
        // The order of the choices is not assumed, so Bob's card is found by its text; if none
        // matches, bobsCard stays null and the click throws NullPointerException.
        for (int i = 0; i < choices.getChildCount(); i++) {
            View child = choices.getChildAt(i);
            if (answer.equals(((TextView) child.findViewById(R.id.tv_answer_white_card)).getText().toString())) {
                bobsCard = child;
            }
        }
        bobsCard.performClick();
        Backend.idle();
        judge.findViewById(R.id.bt_confirm_white_card).performClick();
        Backend.idle();
        Game judged = stored();
        assertEquals("bob", judged.getRound().getWinner());
        assertEquals(Integer.valueOf(1), judged.getScore().get("bob"));
        // Carl lost but still has an entry of 0, so each answering player is scored.
        assertEquals(Integer.valueOf(0), judged.getScore().get("carl"));
        assertEquals("BOB wins!", text(bob, R.id.tv_game_title));

        // Moves the main looper clock 10 seconds, which runs the delayed start of the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Game next = stored();
        assertNotEquals("ann", next.getRound().getJudge());
        assertNull(next.getRound().getWinner());
        // The new round has a different judge and no winner, while Bob keeps the point he won.
        assertEquals(Integer.valueOf(1), next.getScore().get("bob"));
    }

    @Test
    public void backIsRefusedAndMaxPointsSendsEveryoneToTheWinnerScreen() {
        GameActivity bob = open("bob");
        GameActivity carl = open("carl");
        Backend.idle();

        // While the game runs, back is refused with a snackbar and the screen does not finish.
        bob.onBackPressed();
        Backend.idle();
        assertFalse(bob.isFinishing());
        assertEquals(bob.getString(R.string.error_cant_exit_game_running),
                text(bob, android.support.design.R.id.snackbar_text));

        // Ann's device (the judge's) stores the chosen answer; Bob's point makes max_points.
        Game judged = stored();
        judged.getRound().getAnswers().put("bob", "Bob's card");
        judged.getRound().getAnswers().put("carl", "Carl's card");
        judged.getRound().setWinner("bob");
        Map<String, Integer> score = new HashMap<>();
        score.put("ann", 0);
        // Bob's score is read from the max_points resource, so his point alone reaches the limit
        // whatever its value.
        score.put("bob", bob.getResources().getInteger(R.integer.max_points));
        score.put("carl", 2);
        judged.setScore(score);
        // set replaces the whole document, answers, winner and score together, as one write would.
        Backend.games().document(game.getId()).set(judged);
        Backend.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (Activity device : new Activity[]{bob, carl}) {
            // Each device's screen starts GameWinnerActivity with the same game id and finishes
            // itself.
            Intent next = shadowOf(device).getNextStartedActivity();
            assertEquals(GameWinnerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(game.getId(), next.<Game>getParcelableExtra(GameWinnerActivity.ARG_GAME).getId());
            assertTrue(device.isFinishing());
        }
    }

    @Test
    public void scoreTabShowsEveryPlayersScoreWithTheLeadersLarger() {
        GameActivity bob = open("bob");
        bob.findViewById(R.id.navigation_score).performClick();
        Backend.idle();
        RecyclerView rows = bob.findViewById(R.id.rv_score);
        // All three players show 0 although no score has been stored yet.
        assertEquals("{ann=0, bob=0, carl=0}", scores(rows).toString());

        Map<String, Integer> score = new HashMap<>();
        score.put("ann", 2);
        score.put("bob", 2);
        score.put("carl", 1);
        // Replaces the whole score map in one update.
        Backend.games().document(game.getId()).update("score", score);
        Backend.idle();
        assertEquals("{ann=2, bob=2, carl=1}", scores(rows).toString());
        float ann = nameSize(rows, 0);
        // Text sizes are in pixels and compared within 0.01. Rows 0 and 1 must hold the two tied
        // leaders and row 2 Carl for these checks to pass.
        assertEquals(ann, nameSize(rows, 1), 0.01);
        assertTrue(ann > nameSize(rows, 2));
    }

    @Test
    public void theJudgeScreenRecreatedWhileTheWinnerShowsStillStartsTheNextRound() {
        // The controller is kept so the screen can be recreated later.
        ActivityController<GameActivity> judge = controller("ann");
        Backend.games().document(game.getId()).update("round.answers.bob", "Bob's card");
        Backend.games().document(game.getId()).update("round.answers.carl", "Carl's card");
        Backend.idle();
        ((RecyclerView) judge.get().findViewById(R.id.rv_white_cards)).getChildAt(0).performClick();
        Backend.idle();
        judge.get().findViewById(R.id.bt_confirm_white_card).performClick();
        // The score tab is shown when the judge's screen is recreated.
        judge.get().findViewById(R.id.navigation_score).performClick();
        Backend.idle();

        // A rotation within the 10 s: the old screens' listeners and step must not reach their
        // unbound views.
        judge.recreate();
        Backend.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The recreated judge screen still moves the game on: there is a new judge and the winner
        // is cleared.
        assertNotEquals("ann", stored().getRound().getJudge());
        assertNull(stored().getRound().getWinner());
    }

    private static Map<String, String> scores(RecyclerView rows) {
        // The TreeMap orders by name, and only children attached to the list are read.
        Map<String, String> shown = new TreeMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.tv_player_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_player_score_2)).getText().toString());
        }
        return shown;
    }

    private static float nameSize(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tv_player_name)).getTextSize();
    }

    private GameActivity open(String username) {
        return controller(username).get();
    }

    private ActivityController<GameActivity> controller(String username) {
        // The user is chosen before the screen is built, so the screen set up afterwards acts as
        // that user.
        Backend.useDeviceOf(username);
        Intent intent = new Intent(Backend.context(), GameActivity.class)
                .putExtra(GameActivity.ARG_GAME, game);
        // setup takes the activity through create, start and resume, so its listeners are live
        // when this returns.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Game stored() {
        // Reads the document back synchronously through the task result and maps it to a Game.
        return Backend.games().document(game.getId()).get().getResult().toObject(Game.class);
    }
}
