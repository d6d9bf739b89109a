/*
 * getInstance picks the HMS or GMS auth service and wraps it; each method then asks
 * GlobalEnvSetting.isHms() again and casts the wrapped object to that platform's type, so the
 * setting has to be the same when the instance is made and when it is used, or the cast throws.
 */
package org.norvevik.f.auth;

import org.norvevik.g.tasks.Task;
import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * Sign-in, over Firebase's FirebaseAuth (GMS) or AppGallery Connect's AGConnectAuth (HMS).
 */
public class ExtensionAuth extends ObjectWrapper {

    public ExtensionAuth(Object instance) {
        super(instance);
    }

    public static ExtensionAuth getInstance() {
        if (GlobalEnvSetting.isHms()) {
            return new ExtensionAuth(com.huawei.agconnect.auth.AGConnectAuth.getInstance());
        }
        return new ExtensionAuth(com.google.firebase.auth.FirebaseAuth.getInstance());
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public ExtensionUser getCurrentUser() {
        Object user;
        if (GlobalEnvSetting.isHms()) {
            user = ((com.huawei.agconnect.auth.AGConnectAuth) getHInstance()).getCurrentUser();
        } else {
            user = ((com.google.firebase.auth.FirebaseAuth) getGInstance()).getCurrentUser();
        }
        // A non-null platform user is wrapped in a new ExtensionUser on every call.
        return user == null ? null : new ExtensionUser(user);
    }

    public Task<AuthResult> signInAnonymously() {
        if (GlobalEnvSetting.isHms()) {
            // The platform's sign-in task is wrapped in this layer's Task, typed with AuthResult
            // as its result.
            return new Task<>(((com.huawei.agconnect.auth.AGConnectAuth) getHInstance()).signInAnonymously());
        }
        return new Task<>(((com.google.firebase.auth.FirebaseAuth) getGInstance()).signInAnonymously());
    }
}
