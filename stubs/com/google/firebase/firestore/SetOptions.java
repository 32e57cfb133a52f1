// Stand-in for Cloud Firestore's set options: only merge(), which makes set merge into the document.
package com.google.firebase.firestore;

public final class SetOptions {

    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
