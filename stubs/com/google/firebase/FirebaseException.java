// Stand-in for Firebase (a sign-in and storage service): the base exception its calls fail with.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
