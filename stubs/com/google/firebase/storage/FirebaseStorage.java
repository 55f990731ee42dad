// Stand-in for Firebase Storage (a server): objects are kept as files in a folder on this machine.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The folder named by the system property "firebase.storage.dir", read on each use. */
    static File folder() {
        String dir = System.getProperty("firebase.storage.dir");
        return dir != null ? new File(dir)
                : new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    }
}
