/*
 * Holds one game so it can be read from Firestore through the no-argument constructor and also
 * passed between screens as a Parcelable intent extra, as HomeActivity and GameWinnerActivity do.
 * The id is written to the parcel along with the stored fields, so the receiving screen keeps it.
 * The parcel constructor must read values in exactly the order writeToParcel writes them. If one
 * side changes without the other, every later field is read into the wrong slot.
 */
package com.drametra.playersagainsthumanity.data.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game document. The id is the document's id, not a stored field, so it is transient.
 */
public class Game implements Parcelable {

    /**
     * Set through setId by whoever loads the game, and carried across parcels explicitly.
     */
    private transient String id;
    private String owner;
    private String password;
    private List<String> players;
    private boolean started;
    private boolean finished;
    private Round round;
    private Map<String, Integer> score;

    public Game() {
    }

    public Game(String owner, String password, List<String> players) {
        this.owner = owner;
        this.password = password;
        this.players = players;
    }

    /**
     * Reads in writeToParcel's order: three strings, the player list, the two flag bytes, then
     * round and score as Serializable.
     */
    @SuppressWarnings("unchecked")
    protected Game(Parcel in) {
        id = in.readString();
        owner = in.readString();
        password = in.readString();
        players = in.createStringArrayList();
        // A byte of 1 is written for true, and any nonzero byte reads back as true.
        started = in.readByte() != 0;
        finished = in.readByte() != 0;
        // Round is Serializable, so the whole round, its answers map included, goes through Java
        // serialization.
        round = (Round) in.readSerializable();
        // The unchecked cast holds because writeToParcel writes either a HashMap copy or null.
        score = (HashMap<String, Integer>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(owner);
        dest.writeString(password);
        dest.writeStringList(players);
        dest.writeByte((byte) (started ? 1 : 0));
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeSerializable(round);
        // score may be any Map implementation. Copying it into a HashMap gives a Serializable
        // type, and null is written as null so the reader gets null back.
        dest.writeSerializable(score == null ? null : new HashMap<>(score));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getPlayers() {
        return players;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public Map<String, Integer> getScore() {
        return score;
    }

    public void setScore(Map<String, Integer> score) {
        this.score = score;
    }
}
