// Stand-in for Firebase Storage (a server): the task of putFile.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask() {
    }

    public static class TaskSnapshot extends StorageTask.Snapshot {
        private final Uri uploadSessionUri;

        TaskSnapshot(long bytesTransferred, long totalByteCount, Uri uploadSessionUri) {
            super(bytesTransferred, totalByteCount);
            this.uploadSessionUri = uploadSessionUri;
        }

        /** Here: the file:// Uri of the stored object. */
        public Uri getUploadSessionUri() {
            return uploadSessionUri;
        }
    }
}
