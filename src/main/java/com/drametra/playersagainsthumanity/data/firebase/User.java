package com.drametra.playersagainsthumanity.data.firebase;

/**
 * A user document, stored under the username: the account's uid and the games won.
 */
public class User {

    private String uid;
    private int score;

    public User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    public int getScore() {
        return score;
    }
}
