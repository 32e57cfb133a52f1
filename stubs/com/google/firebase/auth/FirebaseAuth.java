// Stand-in for Firebase Auth: in-memory email/password accounts for this process; no server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    // Email -> password, and email -> the account's user.
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Completes at once and fails with a plain Exception, unlike Firebase, whose task completes
     * later and fails with FirebaseAuthException subclasses. The email's format is not checked
     * here.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("An account already exists for this email."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The password must have at least 6 characters."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        passwords.put(email, password);
        users.put(email, user);
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account for this email."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is wrong."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
