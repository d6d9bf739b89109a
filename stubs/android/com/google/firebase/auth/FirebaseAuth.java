// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (a sign-in service on
// Google's servers; not served): anonymous sign-in that succeeds at once with a new user id, kept as
// the current user for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            if (currentUser == null || !currentUser.isAnonymous()) currentUser = new AnonymousUser(UUID.randomUUID().toString());
            user = currentUser;
        }
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(() -> user);
        return source.getTask();
    }

    private static final class AnonymousUser extends FirebaseUser {
        private final String uid;

        AnonymousUser(String uid) {
            this.uid = uid;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public boolean isAnonymous() {
            return true;
        }
    }
}
