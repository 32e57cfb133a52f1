// Stand-in for a Cloud Firestore document snapshot: a copy of the document's fields at the time it
// was read (null when the document does not exist).
package com.google.firebase.firestore;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        if (data == null) {
            return null;
        }
        return FirebaseFirestore.GSON.fromJson(data, new TypeToken<Map<String, Object>>() { }.getType());
    }

    // A new object each call, so changes to it do not reach the store.
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        return FirebaseFirestore.GSON.fromJson(data, valueType);
    }
}
