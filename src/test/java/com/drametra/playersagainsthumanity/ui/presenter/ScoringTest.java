/*
 * Exercises the scoring and round-handover rules of GamePresenter and GameWinnerPresenter without
 * real screens. Each presenter works on an in-memory Game and a dynamic proxy view that answers
 * only getViewContext. The tests cover who scores when a winning answer is chosen, that judging
 * passes back to the only player left, and how the overall winner is picked from the score map.
 * Before each test, Backend is reset and Ann's device is in use.
 */
package com.drametra.playersagainsthumanity.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.data.firebase.Game;
import com.drametra.playersagainsthumanity.data.firebase.Round;
import com.drametra.playersagainsthumanity.ui.contract.GameContract;
import com.drametra.playersagainsthumanity.ui.contract.GameWinnerContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ScoringTest {

    @Before
    public void setUp() {
        Backend.reset();
        Backend.useDeviceOf("ann");
    }

    @Test
    public void theAuthorOfTheChosenAnswerScoresFromZero() {
        // Ann owns the game and judges, so only Bob and Carl answer. setWinnerAnswer finds the
        // winner by looking up which player wrote the chosen text.
        Game game = new Game("ann", "", new ArrayList<>(Arrays.asList("ann", "bob", "carl")));
        game.setId("g");
        game.setRound(new Round());
        game.getRound().getAnswers().put("bob", "Cats");
        game.getRound().getAnswers().put("carl", "Dogs");
        GamePresenter presenter = new GamePresenter(view(GameContract.View.class), game);

        presenter.setWinnerAnswer("Dogs");
        assertEquals("carl", game.getRound().getWinner());
        // The TreeMap gives sorted keys, so the check does not depend on Game's map type. Ann and
        // Bob appear with 0, so the first win writes an entry for every player.
        assertEquals("{ann=0, bob=0, carl=1}", new TreeMap<>(game.getScore()).toString());
        // A second win with the same answer adds to Carl's points (1 to 2) rather than setting
        // them, and getMaxPoints then reports that top value.
        presenter.setWinnerAnswer("Dogs");
        assertEquals("{ann=0, bob=0, carl=2}", new TreeMap<>(game.getScore()).toString());
        assertEquals(2, presenter.getMaxPoints());

        game.setScore(new HashMap<>());
        // An empty score map yields 0 instead of failing.
        assertEquals(0, presenter.getMaxPoints());
    }

    @Test
    public void theLastPlayerLeftJudgesTheNextRound() throws InterruptedException {
        // Ann is the sole player and already judges, so the only possible next judge is Ann
        // herself.
        Game game = new Game("ann", "", new ArrayList<>(Arrays.asList("ann")));
        game.setId("g");
        game.setRound(new Round());
        game.getRound().setJudge("ann");
        GamePresenter presenter = new GamePresenter(view(GameContract.View.class), game);

        // Drawn on a thread of its own, so that a draw that never ends fails instead of hanging
        Thread draw = new Thread(presenter::startNewRound);
        // As a daemon, a draw thread still stuck after the timeout cannot keep the test JVM alive.
        draw.setDaemon(true);
        draw.start();
        // Waits at most 5000 ms; the isAlive check then fails the test if the draw has not
        // returned.
        draw.join(5000);
        assertFalse(draw.isAlive());
        assertEquals("ann", game.getRound().getJudge());
    }

    @Test
    public void theWinnerIsTheFirstTopScorerAndNobodyWithoutPoints() {
        Map<String, Integer> score = new LinkedHashMap<>();
        score.put("ann", 1);
        score.put("carl", 3);
        // In insertion order Carl comes before Bob, both at 3. The expected "carl" shows that a
        // tie goes to the first top scorer met.
        score.put("bob", 3);
        assertEquals("carl", winnerOf(score));

        // Not reached by the app, which ends a game at max_points.
        score.replaceAll((player, points) -> 0);
        assertEquals("", winnerOf(score));
    }

    private static String winnerOf(Map<String, Integer> score) {
        // The player list comes from the score keys, so every player has a score entry.
        Game game = new Game("ann", "", new ArrayList<>(score.keySet()));
        game.setScore(score);
        return new GameWinnerPresenter(view(GameWinnerContract.View.class), game).getWinner();
    }

    /** A screen that only gives its context. */
    private static <T> T view(Class<T> type) {
        // Every other method returns null, so a view method with a primitive return type would
        // throw NullPointerException if a presenter called it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("getViewContext") ? Backend.context() : null));
    }
}
