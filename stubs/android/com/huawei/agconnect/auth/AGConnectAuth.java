// Stand-in for Huawei AppGallery Connect's com.huawei.agconnect.auth.AGConnectAuth (a sign-in service
// on Huawei's servers; not served): anonymous sign-in that succeeds at once with a new user id, kept
// as the current user for the process.
package com.huawei.agconnect.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.UUID;

public class AGConnectAuth {
    private static AGConnectAuth instance;

    private AGConnectUser currentUser;

    private AGConnectAuth() {
    }

    public static synchronized AGConnectAuth getInstance() {
        if (instance == null) instance = new AGConnectAuth();
        return instance;
    }

    public synchronized AGConnectUser getCurrentUser() {
        return currentUser;
    }

    public Task<SignInResult> signInAnonymously() {
        AGConnectUser user;
        synchronized (this) {
            if (currentUser == null || !currentUser.isAnonymous()) currentUser = new AnonymousUser(UUID.randomUUID().toString());
            user = currentUser;
        }
        TaskCompletionSource<SignInResult> source = new TaskCompletionSource<>();
        source.setResult(() -> user);
        return source.getTask();
    }

    private static final class AnonymousUser extends AGConnectUser {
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
