// Stand-in for Cloud Firestore's error: a failed store operation, with its message.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
