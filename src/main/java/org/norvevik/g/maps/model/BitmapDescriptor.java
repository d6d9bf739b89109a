package org.norvevik.g.maps.model;

import org.norvevik.g.utils.ObjectWrapper;

/**
 * The image of a marker or overlay, over the GMS or HMS BitmapDescriptor.
 */
public class BitmapDescriptor extends ObjectWrapper {

    public BitmapDescriptor(Object instance) {
        super(instance);
    }
}
