package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.StandInPlaces;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK's autocomplete screen: the user types in an EditText, the ListView
 * shows the matching places of the stand-in's list (through PlacesClient), and a tap returns that
 * place with RESULT_OK. Back returns RESULT_CANCELED; without Places initialised the screen returns
 * RESULT_ERROR with a Status.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first.")));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setSingleLine(true);
        query.setHint("Buscar");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra(Autocomplete.EXTRA_PLACE, StandInPlaces.get(predictions.get(position).getPlaceId()));
            setResult(RESULT_OK, result);
            finish();
        });
        layout.addView(query, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String initialQuery = getIntent().getStringExtra(Autocomplete.EXTRA_QUERY);
        query.setText(initialQuery == null ? "" : initialQuery);
    }

    private void search(final String text) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(text)
                .setLocationBias((LocationBias) getIntent().getSerializableExtra(Autocomplete.EXTRA_BIAS))
                .build();
        Places.createClient(this).findAutocompletePredictions(request)
                .addOnSuccessListener(this, response -> show(text, response.getAutocompletePredictions()))
                .addOnFailureListener(this, e -> show(text, new ArrayList<AutocompletePrediction>()));
    }

    /** Shows the predictions unless the user has typed on since they were asked for. */
    private void show(String text, List<AutocompletePrediction> found) {
        if (!text.equals(query.getText().toString())) {
            return;
        }
        predictions.clear();
        predictions.addAll(found);
        adapter.clear();
        for (AutocompletePrediction prediction : found) {
            // Only the primary text is listed; the SDK's screen also shows each place's secondary
            // text below it.
            adapter.add(prediction.getPrimaryText(null).toString());
        }
    }
}
