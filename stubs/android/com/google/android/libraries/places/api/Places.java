package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.StandInPlaces;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the Places SDK's com.google.android.libraries.places.api.Places (Google's server
 * cannot be reached): clients search the stand-in's own list of places (StandInPlaces).
 */
public final class Places {

    /** The Places status code of a request that lacks what it needs. */
    static final int INVALID_REQUEST = 9012;

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                if (request.getQuery() == null || request.getQuery().trim().isEmpty()) {
                    return Tasks.forException(new ApiException(new Status(INVALID_REQUEST, "INVALID_REQUEST: query is required")));
                }
                // The task is already complete when returned, whereas the SDK's completes later,
                // once the server replies.
                return Tasks.forResult(new FindAutocompletePredictionsResponse(
                        StandInPlaces.predict(request.getQuery(), request.getLocationBias())));
            }
        };
    }
}
