// Stand-in for a Cloud Firestore document reference: a path in the in-memory store of FirebaseFirestore.
// Written objects are copied in as Gson trees (transient and null fields left out).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return FirebaseFirestore.idOf(path);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.getDocument(path));
    }

    // Replaces the whole document.
    public Task<Void> set(Object data) {
        firestore.setDocument(path, FirebaseFirestore.GSON.toJsonTree(data).getAsJsonObject(), false);
        return Tasks.forResult(null);
    }

    // Merge is the only option there is, so any options mean merge.
    public Task<Void> set(Object data, SetOptions options) {
        firestore.setDocument(path, FirebaseFirestore.GSON.toJsonTree(data).getAsJsonObject(), true);
        return Tasks.forResult(null);
    }

    // The field may be a dotted path ("round.answers.bob"). Fails on a missing document.
    public Task<Void> update(String field, Object value) {
        if (!firestore.updateDocument(path, field, FirebaseFirestore.GSON.toJsonTree(value))) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        return Tasks.forResult(null);
    }

    // Delivers the current snapshot, then one after every write to this document, until removed.
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.addListener(path, listener);
    }
}
