package org.norvevik.f.auth;

import org.norvevik.g.utils.ObjectWrapper;

/**
 * A signed-in user, over Firebase's FirebaseUser (GMS) or AppGallery Connect's AGConnectUser (HMS).
 */
public class ExtensionUser extends ObjectWrapper {

    public ExtensionUser(Object instance) {
        super(instance);
    }
}
