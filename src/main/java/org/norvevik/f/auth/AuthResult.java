package org.norvevik.f.auth;

import org.norvevik.g.utils.ObjectWrapper;

/**
 * The outcome of a sign-in, over Firebase's AuthResult (GMS) or AppGallery Connect's SignInResult
 * (HMS).
 */
public class AuthResult extends ObjectWrapper {

    public AuthResult(Object instance) {
        super(instance);
    }
}
