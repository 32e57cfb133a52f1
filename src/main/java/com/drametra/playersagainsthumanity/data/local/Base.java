package com.drametra.playersagainsthumanity.data.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The deck's base set: its name and the indices of its black and white cards.
 */
public class Base {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("black")
    private List<Integer> black;
    @Expose
    @SerializedName("white")
    private List<Integer> white;
}
