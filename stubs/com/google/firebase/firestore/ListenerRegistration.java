// Stand-in for Cloud Firestore's listener handle: remove() stops further deliveries; calling it again does nothing.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
