package com.drametra.playersagainsthumanity.data.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question card of the deck: its text, with "_" where each blank goes, and how many answers it
 * takes.
 */
public class BlackCard {

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("pick")
    private int pick;

    public String getText() {
        return text;
    }

    public int getPick() {
        return pick;
    }
}
