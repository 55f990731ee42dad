// Stand-in for Firebase Storage (a server): listener for a transfer's progress.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
