// Stand-in for Firebase Auth's sign-in result: the app only waits for it; the user is read from FirebaseAuth.
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
