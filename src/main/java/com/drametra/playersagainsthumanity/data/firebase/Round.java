package com.drametra.playersagainsthumanity.data.firebase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One round of a game: the judge, the question, each player's answer and the chosen winner.
 */
public class Round implements Serializable {

    private String judge;
    private String question;
    // Player -> answer text. Never null, since the game screen counts it at once.
    private Map<String, String> answers = new HashMap<>();
    private String winner;

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Map<String, String> getAnswers() {
        return answers;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
