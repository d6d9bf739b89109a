package com.google.android.libraries.places.api.model;

/** Stand-in for the Places SDK's TypeFilter (the stand-in's places are not typed, so it filters nothing). */
public enum TypeFilter {
    ADDRESS
}
