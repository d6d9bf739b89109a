// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser (not served): a
// signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract boolean isAnonymous();
}
