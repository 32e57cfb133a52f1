/*
 * Checks GameUtil's random draws against the deck GameData loads: ten distinct white-card answers,
 * questions taken only from pick-1 black cards, and the widening of blanks.
 */
package com.drametra.playersagainsthumanity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.data.local.BlackCard;
import com.drametra.playersagainsthumanity.data.local.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    @Test
    public void cardsAreDrawnFromTheDeck() {
        GameData deck = GameData.getGameData(Backend.context());

        List<String> answers = GameUtil.getRandomAnswers(Backend.context());
        // The set drops duplicates, so a size of ten means ten different answers.
        assertEquals(10, new HashSet<>(answers).size());
        assertTrue(deck.getWhiteCards().containsAll(answers));

        // Never the deck's one pick-2 card.
        Set<String> pickOne = new HashSet<>();
        for (BlackCard card : deck.getBlackCards()) {
            if (card.getPick() == 1) {
                // Formatted, because the drawn questions are compared in formatted form.
                pickOne.add(GameUtil.formatQuestion(card.getText()));
            }
        }
        for (int i = 0; i < 60; i++) {
            assertTrue(pickOne.contains(GameUtil.getRandomQuestion(Backend.context())));
        }

        // Each single _ becomes five underscores.
        assertEquals("First came _____, then came _____.", GameUtil.formatQuestion("First came _, then came _."));
    }
}
