package org.norvevik.g.maps.model;

import org.norvevik.g.utils.ObjectWrapper;

/**
 * Options of a tile overlay, over the GMS or HMS TileOverlayOptions.
 */
public class TileOverlayOptions extends ObjectWrapper {

    public TileOverlayOptions(Object instance) {
        super(instance);
    }
}
