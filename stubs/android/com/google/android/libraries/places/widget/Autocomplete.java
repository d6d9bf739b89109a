/*
 * The place travels as a Serializable extra here, where the SDK's Place is Parcelable; with no
 * such extra, getPlaceFromIntent gives null.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the Places SDK's com.google.android.libraries.places.widget.Autocomplete: the intent
 * that opens the stand-in AutocompleteActivity and the reading of its result.
 */
public final class Autocomplete {

    static final String EXTRA_QUERY = "places/initial_query";
    static final String EXTRA_BIAS = "places/location_bias";
    static final String EXTRA_PLACE = "places/selected_place";
    static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    /** The requested fields, mode and country are taken; the stand-in's places have every field. */
    public static class IntentBuilder {

        private LocationBias locationBias;
        private String initialQuery;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> placeFields) {
        }

        public IntentBuilder setLocationBias(LocationBias locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public IntentBuilder setCountry(String country) {
            return this;
        }

        public IntentBuilder setInitialQuery(String initialQuery) {
            this.initialQuery = initialQuery;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra(EXTRA_QUERY, initialQuery);
            // A bias that is not Serializable is left out of the intent, so the opened screen gets
            // no bias extra.
            if (locationBias instanceof Serializable) {
                intent.putExtra(EXTRA_BIAS, (Serializable) locationBias);
            }
            return intent;
        }
    }
}
