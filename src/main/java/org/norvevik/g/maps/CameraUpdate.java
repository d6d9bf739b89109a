package org.norvevik.g.maps;

import org.norvevik.g.utils.ObjectWrapper;

/**
 * A camera change, over the GMS or HMS CameraUpdate.
 */
public class CameraUpdate extends ObjectWrapper {

    public CameraUpdate(Object instance) {
        super(instance);
    }
}
