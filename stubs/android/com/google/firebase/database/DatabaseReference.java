package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a path
 * in the stand-in's JSON document.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /**
     * Calls the listener back on the main thread with the node's current value (the document does
     * not change afterwards), or with the error when the data file could not be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.failure() != null) {
                    listener.onCancelled(new DatabaseError(database.failure()));
                } else {
                    listener.onDataChange(new DataSnapshot(database.valueAt(path)));
                }
            }
        });
        return listener;
    }

    /** The document does not change, so a removed listener has nothing more to hear. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
