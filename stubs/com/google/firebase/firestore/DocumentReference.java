// Stand-in for Cloud Firestore (a server): one document; set() replaces what it holds.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Keeps the data (a copy, when it is a Map) under "collection/document". */
    public Task<Void> set(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Object kept = data instanceof Map ? new HashMap<Object, Object>((Map<?, ?>) data) : data;
        firestore.documents.put(path, kept);
        return Tasks.forResult(null);
    }
}
