/*
 * Draws random cards from the locally loaded GameData: one single-blank black card as the question
 * and ten distinct white cards as the answers.
 */
package com.drametra.playersagainsthumanity.util;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.drametra.playersagainsthumanity.data.local.BlackCard;
import com.drametra.playersagainsthumanity.data.local.GameData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameUtil {
	private final static String TAG = GameUtil.class.getSimpleName();

	public static String getRandomQuestion(Context context) {
		GameData data = GameData.getGameData(context);
		BlackCard card;

		do {
			card = data.getBlackCards().get(new Random().nextInt(data.getBlackCards().size()));
		} while (card.getPick() != 1);
		Log.d(TAG, "Black Card sorted: " + card.getText());

		return formatQuestion(card.getText());
	}

	public static List<String> getRandomAnswers(Context context) {
		GameData data = GameData.getGameData(context);
		List<String> answers = new ArrayList<>();
		String newCard;

		for (int i = 0; i < 10; i++) {
			newCard = data.getWhiteCards().get(new Random().nextInt(data.getWhiteCards().size()));
			if (!answers.contains(newCard)) {
				Log.d(TAG, "[" + i + "] White Card sorted: " + newCard);
				answers.add(newCard);
			} else {
				// A repeated draw undoes the increment so that the slot is drawn again; the loop
				// ends only if there are at least ten distinct white cards.
				i--;
			}
		}

		return answers;
	}

	public static String formatQuestion(String question) {
		// Each single underscore becomes five and the HTML is then reduced to text, so "Why _?"
		// becomes "Why _____?".
		question = question.replace("_", "_____");
		return Html.fromHtml(question).toString();
	}

}
