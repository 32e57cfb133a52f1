// Stand-in for Cloud Firestore: one in-memory document store per process, shared by every caller
// as players on several devices share one server; no server, no network.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    static final Gson GSON = new Gson();

    private static FirebaseFirestore instance;

    // Document path ("environment/release/games/abc") -> its fields. Sorted, so a collection lists
    // its documents by id.
    private final Map<String, JsonObject> documents = new TreeMap<>();
    private final Map<String, List<Registration>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firestore's getInstance, which throws without one.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    static String idOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    synchronized DocumentSnapshot getDocument(String path) {
        JsonObject data = documents.get(path);
        return new DocumentSnapshot(idOf(path), data == null ? null : data.deepCopy());
    }

    // The documents directly in the collection, not those of its subcollections.
    synchronized List<DocumentSnapshot> getDocuments(String collectionPath) {
        String prefix = collectionPath + "/";
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.add(new DocumentSnapshot(idOf(path), entry.getValue().deepCopy()));
            }
        }
        return result;
    }

    /**
     * Writes land at once in this process's map, where every reader in the process sees them.
     * Firestore instead sends writes to a server and keeps a local cache per app.
     */
    synchronized void setDocument(String path, JsonObject data, boolean merge) {
        JsonObject old = documents.get(path);
        if (merge && old != null) {
            mergeInto(old, data);
        } else {
            documents.put(path, data);
        }
        notifyListeners(path);
    }

    // Sets the field at a dotted path ("round.answers.bob"), creating the objects on the way.
    // Returns false, changing nothing, when the document does not exist.
    synchronized boolean updateDocument(String path, String field, JsonElement value) {
        JsonObject node = documents.get(path);
        if (node == null) {
            return false;
        }
        String[] keys = field.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = node.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                node.add(keys[i], child);
            }
            node = child.getAsJsonObject();
        }
        node.add(keys[keys.length - 1], value);
        notifyListeners(path);
        return true;
    }

    synchronized ListenerRegistration addListener(String path, EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(registration);
        deliver(registration, getDocument(path));
        return registration;
    }

    // Nested objects merge key by key; any other value replaces the old one.
    private static void mergeInto(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement old = target.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                mergeInto(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private void notifyListeners(String path) {
        List<Registration> registrations = listeners.get(path);
        if (registrations == null) {
            return;
        }
        DocumentSnapshot snapshot = getDocument(path);
        for (Registration registration : registrations) {
            deliver(registration, snapshot);
        }
    }

    // Posted on the main looper; dropped if the listener was removed before it runs.
    private void deliver(Registration registration, DocumentSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isListening(registration)) {
                // The error is always null here. Firestore can pass a FirebaseFirestoreException,
                // for example for denied permission, and then stops the listener.
                registration.listener.onEvent(snapshot, null);
            }
        });
    }

    private synchronized boolean isListening(Registration registration) {
        List<Registration> registrations = listeners.get(registration.path);
        return registrations != null && registrations.contains(registration);
    }

    private synchronized void removeListener(Registration registration) {
        List<Registration> registrations = listeners.get(registration.path);
        if (registrations != null) {
            registrations.remove(registration);
        }
    }

    private class Registration implements ListenerRegistration {

        final String path;
        final EventListener<DocumentSnapshot> listener;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void remove() {
            removeListener(this);
        }
    }
}
