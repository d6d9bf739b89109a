package com.google.android.libraries.places.api.model;

/** Stand-in for the Places SDK's LocationBias: an area whose places a search prefers. */
public interface LocationBias {
}
