package com.drametra.playersagainsthumanity.data.local;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drametra.playersagainsthumanity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holds the deck parsed from the bundled JSON asset. A single instance is cached for the whole
 * process.
 */
public class GameData {

    /**
     * GSON library
     */
    // Black cards
    @Expose
    @SerializedName("blackCards")
    private List<BlackCard> blackCards = null;
    // White cards
    @Expose
    @SerializedName("whiteCards")
    private List<String> whiteCards = null;
    // Sets data
    @Expose
    @SerializedName("Base")
    private Base base;
    // Order of the cards
    @Expose
    @SerializedName("order")
    private List<String> order = null;

    /**
     * Instance of the class
     */
    private static GameData instance = null;

    /**
     * Get data from Game
     *
     * @param context Context
     * @return GameData
     */
    public static GameData getGameData(Context context) {
        // The cache is filled only after a successful parse. After an IOException it stays null,
        // so the next call tries the asset again.
        if (instance == null) {
            // Read the deck JSON file from the assets
            // The stream is closed however the read ends
            try (InputStream is = context.getResources().getAssets().open(context.getString(R.string
                    .asset_deck_oficial_json))) {
                // Read to the end: available() and a single read() may give less than the whole file
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = is.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                String jsonString = new String(out.toByteArray());

                // Create a Gson object
                instance = new Gson().fromJson(jsonString, GameData.class);
                return instance;
            } catch (IOException ignored) {
                Log.e(GameData.class.getSimpleName(), "Error converting JSON with GSON.");
                // Callers get null when the asset cannot be opened or read, so they must check for
                // it.
                return null;
            }
        } else {
            return instance;
        }
    }

    /**
     * Getters & Setters
     */

    public List<BlackCard> getBlackCards() {
        return blackCards;
    }

    public void setBlackCards(List<BlackCard> blackCards) {
        this.blackCards = blackCards;
    }

    public List<String> getWhiteCards() {
        return whiteCards;
    }

    public void setWhiteCards(List<String> whiteCards) {
        this.whiteCards = whiteCards;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }
}
