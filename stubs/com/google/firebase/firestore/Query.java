// Stand-in for a Cloud Firestore query: a collection's documents, kept when each filtered field
// equals its value; read from the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseFirestore firestore;
    final String path;
    // Field -> the value's Gson tree.
    private final Map<String, JsonElement> filters;

    Query(FirebaseFirestore firestore, String path, Map<String, JsonElement> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, JsonElement> more = new LinkedHashMap<>(filters);
        more.put(field, FirebaseFirestore.GSON.toJsonTree(value));
        return new Query(firestore, path, more);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> kept = new ArrayList<>();
        for (DocumentSnapshot document : firestore.getDocuments(path)) {
            boolean matches = true;
            for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
                // Looks up only a top-level field, so a dotted name such as "round.answers"
                // matches nothing. Firestore instead reads nested fields by field path.
                if (!filter.getValue().equals(document.data.get(filter.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                kept.add(document);
            }
        }
        return Tasks.forResult(new QuerySnapshot(kept));
    }
}
