// Stand-in for Firebase Authentication's com.google.firebase.auth.AuthResult (not served): the
// outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
