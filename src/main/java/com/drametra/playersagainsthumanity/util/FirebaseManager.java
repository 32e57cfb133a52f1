/*
 * Thin static wrappers over Firebase Auth and Firestore. Each one starts an asynchronous request
 * and delivers the outcome only through the listeners passed in, so callers never get a result
 * back directly. Collection and field names come from string resources on the given context.
 */
package com.drametra.playersagainsthumanity.util;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.drametra.playersagainsthumanity.R;

public class FirebaseManager {

    /**
     * Fetched once when the class loads and shared by every method.
     */
    private static FirebaseAuth mAuth = FirebaseAuth.getInstance();

    public static void loginUser(String email, String password, OnCompleteListener<AuthResult> listener) {
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(listener);
    }

    public static void getAndSaveUsername(Context context, OnCompleteListener<QuerySnapshot> listener) {
        // Needs a signed-in user, because the current user's uid is read directly. The method only
        // runs the query for users whose uid field matches and leaves any saving to the listener.
        FirebaseFirestore.getInstance()
                .collection(context.getString(R.string.collection_users))
                .whereEqualTo(context.getString(R.string.field_user_uid), mAuth.getCurrentUser().getUid())
                .get().addOnCompleteListener(listener);
    }

    public static void checkIfUserExists(Context context, String username,
                                         OnSuccessListener<DocumentSnapshot> successListener,
                                         OnFailureListener failureListener) {
        // The username is the document id. Firestore reports success even when no such document
        // exists, so the listener must check the snapshot.
        FirebaseFirestore.getInstance()
                .collection(context.getString(R.string.collection_users))
                .document(username)
                .get().addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    public static DocumentReference getFirestoreBaseReference() {
        return FirebaseFirestore.getInstance().collection("environment").document("release");
    }

}
