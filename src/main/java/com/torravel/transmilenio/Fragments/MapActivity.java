/*
 * Lets the user pick a trip's origin and destination, draws both on a map, stores the pair in a
 * local Realm history and asks a remote route service for a journey that opens in a detail screen.
 * Places come from a full-screen Places autocomplete or from "home" and "office" shortcuts kept in
 * the "Save" SharedPreferences. The current pair lives in the shared MyProperties singleton as
 * names, addresses and "lat,lng" coordinate strings. onClick sets the isHome, isOffice and
 * isOrigin flags, and onActivityResult reads them to decide where a picked place goes. updateMap
 * redraws the markers from MyProperties, so setMap must be called before any place is picked.
 */
package com.torravel.transmilenio.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.torravel.transmilenio.Activity.PlanJourneyDetailActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.Question;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyHistoryTrips;
import com.torravel.transmilenio.Singletons.JourneyDataSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.PointsJourney;
import com.torravel.transmilenio.Utils.Utils;

import retrofit2.Response;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.utils.GlobalEnvSetting;

public class MapActivity extends Fragment implements
        View.OnClickListener {

    private Button btnChooseOrigin, btnChooseDestiny, btnPlanJourney,
            btnHome, btnOffice, btnPlanJourneyHistory;
    private LinearLayout masInfo;
    private ScrollView sv;
    private TextView price,tvmsnhome,tvmsnversion;
    private Context context;

    private LinearLayout llJourney, llJourney2;
    private ImageButton btnPlanJourneyHistoryBack;

    private ImageView ivReverse;
    /**
     * Bundle key under which newInstance stores the "id" extra as the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    public static final String TAG = "PlanJourneyFragment";
    private Question FaqInicial;
    private org.norvevik.g.maps.ExtensionMap map;
    /**
     * Same value as REQUEST_CODE_AUTOCOMPLETE; onActivityResult tests this one when a picked place
     * comes back.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 1;

    /**
     * Last place picked for each end. onClick reuses its name as the initial autocomplete query,
     * unless it equals the placeholder label.
     */
    private PointsJourney pointOrigin;
    private PointsJourney pointDestiny;

    /**
     * Static, so every instance shares these, and each newInstance call overwrites them from its
     * extras.
     */
    private static String Ruta="Inicial";
    private static String Cordenadas="Inicial";
    private static String Direccion="Inicial";
    private static String puntoA;
    private static String puntoB;

    /**
     * Set by onClick before autocomplete opens. onActivityResult checks isHome first, then
     * isOffice, then isOrigin, and otherwise fills the destination. isOrigin is not reset by the
     * home and office buttons, which still work because those flags are checked first.
     */
    private boolean isHome, isOffice, isOrigin;

    boolean retry = true;
    /**
     * Opened by saveToMyRoutes and closed again in onDestroy if it is still held.
     */
    private Realm myRealm;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;
    private static final int REQUEST_MAPS_COORDS_OK = 2;

    private org.norvevik.g.maps.model.Marker pointAmarker,pointBmarker;
    private Button btnUbicar;


    /**
     * Logged under the "track" tag when the fragment is created.
     */
    private String className = ""+MapActivity.class.getSimpleName();
    private int label_mapa_general;



    /**
     * Counts every saved history trip. Any exception gives 0, so the history button treats a
     * failed read the same as an empty history.
     */
    private long NumRoutesRealm() {
        long numRutes = 0;

        Realm myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                myRealm.beginTransaction();
                RealmQuery<MyHistoryTrips> myHistoryTripsRealmQuery = myRealm.where(MyHistoryTrips.class);
                numRutes = myHistoryTripsRealmQuery.count();
                myRealm.commitTransaction();
                myRealm.close();
            } catch (Exception e) {
                numRutes = 0;
            }
        }

        return numRutes;
    }

    /**
     * Counts history trips whose puntoA and puntoB names both match exactly. saveToMyRoutes uses
     * it to skip pairs it already holds. Failures count as 0.
     */
    private long NumRoutesRealm(String puntoA, String puntoB) {
        long numRutes = 0;

        Realm myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                myRealm.beginTransaction();
                RealmQuery<MyHistoryTrips> myHistoryTripsRealmQuery = myRealm.where(MyHistoryTrips.class);
                myHistoryTripsRealmQuery.equalTo("puntoA", puntoA);
                myHistoryTripsRealmQuery.equalTo("puntoB", puntoB);
                numRutes = myHistoryTripsRealmQuery.count();
                myRealm.commitTransaction();
                myRealm.close();
            } catch (Exception e) {
                numRutes = 0;
            }
        }

        return numRutes;
    }

    /**
     * Next primary key is the largest "key" plus one. With keys 0..4 the max is 4 and the result
     * is 5. An empty table makes max return null, and a failed query returns early, so both give
     * 0. It reads myRealm, so that field must already be open.
     */
    private int autoIncrementPrimaryKey() {
        Number nextId = 0;
        try {
            nextId = myRealm.where(MyHistoryTrips.class).max("key");
        } catch (Exception e) {
            return 0;
        }
        int _nextId = 0;
        if (nextId != null) {
            _nextId = nextId.intValue() + 1;
        }
        return _nextId;
    }


    /**
     * Puts the "id" extra into the fragment's arguments as the section number. It copies three
     * more extras into the static fields, where they affect every instance.
     */
    public static MapActivity newInstance(Bundle extras) {
        MapActivity fragment = new MapActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, extras.getInt("id"));
        Ruta = extras.getString("textFromActivityB");
        Cordenadas=extras.getString("cordenadas");
        Direccion=extras.getString("direccion");
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The full result goes to a new JourneyDataSingleton before the detail screen starts. The
     * intent carries it as "model", with the two display names and the two "lat,lng" points.
     */
    private void onPlanJourneyResults(
            final Context context,
            final JourneyModel result,
            final String nameOrigin,
            final String nameTarget
    ) {
        // Dismisses the progress dialog that onClick showed before the request.
        Utils.dismissDialog();
        new JourneyDataSingleton().setJourneyModel(result);
        Intent intent = new Intent(context, PlanJourneyDetailActivity.class);
        intent.putExtra("model", result);
        intent.putExtra("origin", nameOrigin);
        intent.putExtra("destiny", nameTarget);
        // Coordinates are sent without spaces, matching the form given to the route request.
        intent.putExtra("origen", MyProperties.getInstance().PuntoACordenadas.replace(" ", ""));
        intent.putExtra("destino", MyProperties.getInstance().PuntoBCordenadas.replace(" ", ""));
        context.startActivity(intent);

    }

    /**
     * Opens the full-screen Places picker. It asks for the ID, name and position fields, limits
     * results to Colombia, biases them to the given rectangle and pre-fills placename. The picked
     * place returns to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
     */
    private void openAutocompleteActivity(String placename) {

        LatLng southwest = new LatLng(4.54288645, -74.288835);
        LatLng northeast = new LatLng(4.7829628, -74.082458);
        RectangularBounds bounds = RectangularBounds.newInstance(southwest, northeast);
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setLocationBias(bounds)
                .setCountry("CO")
                .setInitialQuery(placename)
                .build(context);

        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

        // A separate predictions request runs after the picker starts. Its results are only
        // written to the log and never reach the selected points.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Places must be initialised before createClient is called.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), "YOUR_PLACES_API_KEY");
        }

        // Create a new Places client instance.
        PlacesClient placesClient = Places.createClient(getContext());

        // Create a RectangularBounds object.
        RectangularBounds bounds2 = RectangularBounds.newInstance(
                new LatLng(4.54288645, -74.288835),
                new LatLng(4.7829628, -74.082458));
        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(bounds2)
                .setOrigin(new LatLng(-33.8749937, 151.2041382))
                .setCountries("CO")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .build();

        Task<FindAutocompletePredictionsResponse> task =
                placesClient.findAutocompletePredictions(request);


        task.addOnSuccessListener(response -> {

            // getPrimaryText(null) returns the main text with no styling spans.
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                Log.i(TAG, prediction.getPlaceId());
                Log.i(TAG, prediction.getPrimaryText(null).toString());
            }
        });

        // Only failures of type ApiException are logged; other exceptions are dropped silently.
        task.addOnFailureListener(exception -> {
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                // Handle error with given status code.
                Log.e(TAG, "Place not found: " + apiException.getStatusCode());
            }
        });

    }

    /**
     * Passing "home" or "office" picks which saved place is used. Any key other than "home" takes
     * the office branch.
     */
    private void openOptionSave(String key) {

        final SharedPreferences save = context.getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();

        if (key.equals("home")) {

            // With nothing saved, the picker opens empty. Because onClick has already set isHome,
            // the result is stored as the home place and does not become a trip end.
            if (save.getString("home", "").equals("")) {
                openAutocompleteActivity("");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Selecciona la opción");
                String[] opciones = {"Punto de Origen", "Punto de Destino", "Editar"};
                builder.setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 makes home the origin and item 1 makes it the destination. Either
                        // way the name and coordinates are set but not the address field, and the
                        // markers are redrawn. Item 2 reopens the picker seeded with the saved
                        // label so the home place can be replaced.
                        if (which == 0) {
                            btnChooseOrigin.setText("Casa");
                            MyProperties.getInstance().PuntoA = "Casa";
                            MyProperties.getInstance().PuntoACordenadas = save.getString("home", "");
                            updateMap();
                        } else if (which == 1) {
                            btnChooseDestiny.setText("Casa");
                            MyProperties.getInstance().PuntoB = "Casa";
                            MyProperties.getInstance().PuntoBCordenadas = save.getString("home", "");
                            updateMap();
                        } else {
                            openAutocompleteActivity(save.getString("homeLabel", ""));
                        }
                    }
                });
                builder.create().show();
            }


        } else {
            // Mirrors the home branch with the "office" and "officeLabel" entries.
            if (save.getString("office", "").equals("")) {
                openAutocompleteActivity("");
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Selecciona la opción");
                String[] opciones = {"Punto de Origen", "Punto de Destino", "Editar"};
                builder.setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            btnChooseOrigin.setText("Oficina");
                            MyProperties.getInstance().PuntoA = "Oficina";
                            MyProperties.getInstance().PuntoACordenadas = save.getString("office", "");
                            updateMap();
                        } else if (which == 1) {
                            btnChooseDestiny.setText("Oficina");
                            MyProperties.getInstance().PuntoB = "Oficina";
                            MyProperties.getInstance().PuntoBCordenadas = save.getString("office", "");
                            updateMap();
                        } else {
                            openAutocompleteActivity(save.getString("officeLabel", ""));
                        }
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Swaps origin and destination in MyProperties across all three pairs: name, coordinates and
     * address. When the destination button already shows PuntoB, the button texts are swapped.
     * Otherwise they are first reset to the current A and B names. A null name throws before the
     * swap, and the catch logs it, so nothing changes.
     */
    private void reverseDestinations() {
        try {
            if (btnChooseDestiny.getText().toString().equals(MyProperties.getInstance().PuntoB.toString())) {
                btnChooseOrigin.setText(MyProperties.getInstance().PuntoB.toString());
                btnChooseDestiny.setText(MyProperties.getInstance().PuntoA.toString());
                MyProperties.getInstance().PuntoACordenadas.replace(" ", "");
                MyProperties.getInstance().PuntoBCordenadas.replace(" ", "");
            } else if (!btnChooseDestiny.getText().toString().equals(MyProperties.getInstance().PuntoB.toString())) {
                btnChooseOrigin.setText(MyProperties.getInstance().PuntoA.toString());
                btnChooseDestiny.setText(MyProperties.getInstance().PuntoB.toString());
            }

            // Temporary copies of A's values, so they are not lost when B overwrites them.
            String cordenadas = MyProperties.getInstance().PuntoACordenadas;
            String direccion = MyProperties.getInstance().PuntoADireccion;
            String nombre = MyProperties.getInstance().PuntoA;

            MyProperties.getInstance().PuntoACordenadas = MyProperties.getInstance().PuntoBCordenadas;
            MyProperties.getInstance().PuntoADireccion = MyProperties.getInstance().PuntoBDireccion;
            MyProperties.getInstance().PuntoA = MyProperties.getInstance().PuntoB;

            MyProperties.getInstance().PuntoBCordenadas = cordenadas;
            MyProperties.getInstance().PuntoBDireccion = direccion;
            MyProperties.getInstance().PuntoB = nombre;

        } catch (Exception e) {
            Log.i(TAG, "catch: " + e.getMessage());
        }
    }

    /**
     * Adds the current pair to history only if no row has the same two names. Coordinates play no
     * part in that check. If Casa→Oficina is saved, planning it again adds nothing, but
     * Oficina→Casa adds a new row. The key comes from autoIncrementPrimaryKey inside the same
     * transaction.
     */
    private void saveToMyRoutes(String cordA, String cordB) {
        myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                if (NumRoutesRealm(MyProperties.getInstance().PuntoA.toString(), MyProperties.getInstance().PuntoB.toString()) == 0) {
                    myRealm.beginTransaction();
                    MyHistoryTrips myHistoryTrips = myRealm.createObject(MyHistoryTrips.class, autoIncrementPrimaryKey());
                    myHistoryTrips.setPuntoA(MyProperties.getInstance().PuntoA.toString());
                    myHistoryTrips.setPuntoB(MyProperties.getInstance().PuntoB.toString());
                    myHistoryTrips.setCoordenadaA(cordA);
                    myHistoryTrips.setCoordenadaB(cordB);
                    myRealm.commitTransaction();
                    myRealm.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * coordinatesOrigin and coordinatesTarget are "lat,lng" strings with spaces removed;
     * nameOrigin and nameTarget are display names. Only a non-empty route list opens the detail
     * screen. Every other response, including an exception while reading it, closes the progress
     * dialog and shows the no-result message.
     */
    public void getJourneyInfo(final Context context, final String coordinatesOrigin, final String coordinatesTarget, final String nameOrigin, final String nameTarget) {

        // "es" is used if the locale lookup throws. Otherwise it is the device language code.
        String deviceLanguage = "es";
        try {
            deviceLanguage = Locale.getDefault().getLanguage();
        } catch (Exception ex) {}


        // The request is asynchronous and the callback runs later.
        retrofit2.Call<JourneyModel> call = ApiClient.getClient().create(APIServiceInterface.class)
                .getPlanJourney("Rutas", "api", "consultarCache",coordinatesOrigin,coordinatesTarget,deviceLanguage);

        // Every outcome dismisses the progress dialog. A transport failure shows the error message
        // rather than the no-result message.
        call.enqueue(new retrofit2.Callback<JourneyModel>() {
            @Override
            public void onResponse(retrofit2.Call<JourneyModel> call, Response<JourneyModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getRoutes() != null) {
                                    if (response.body().getData().getRoutes().size() > 0) {
                                        onPlanJourneyResults(context, response.body(), nameOrigin, nameTarget);
                                    } else {
                                        Utils.dismissDialog();
                                        Utils.showNoResultMessage(context);
                                    }
                                } else {
                                    Utils.dismissDialog();
                                    Utils.showNoResultMessage(context);
                                }
                            } else {
                                Utils.dismissDialog();
                                Utils.showNoResultMessage(context);
                            }
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JourneyModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Takes two "lat,lng" strings and two display names and fills both ends in MyProperties, the
     * buttons and the markers. It also switches back to the planning panel. For "1.5,-2.25", the
     * latitude is 1.5 and the longitude is -2.25. A string without a comma, or with non-numeric
     * parts, throws from split or parseDouble.
     */
    public void getJourneyInfoFirst(final Context context, final String coordinatesOrigin, final String coordinatesTarget, String PuntoA, String PuntoB) {


        pointOrigin = new PointsJourney(Double.parseDouble(coordinatesOrigin.split(",")[0]),
                Double.parseDouble(coordinatesOrigin.split(",")[1]),
                PuntoA);

        // Coordinates are rebuilt from the parsed doubles, so their text follows Java's double
        // formatting rather than the input string.
        MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
        MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
        MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();
        btnChooseOrigin.setText(pointOrigin.getNamePlace());

        pointDestiny = new PointsJourney(Double.parseDouble(coordinatesTarget.split(",")[0]),
                Double.parseDouble(coordinatesTarget.split(",")[1]),
                PuntoB);

        MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
        MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
        MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();
        btnChooseDestiny.setText(pointDestiny.getNamePlace());

        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);

        updateMap();


    }

    /**
     * Shows the message stored at Msn/Home in Firebase Realtime Database and hides the view when
     * the value is missing or empty. A value event listener fires once with the current value and
     * again on every later change.
     */
    public void msnHome(){
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Msn").child("Home")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // exists() is checked first because getValue() returns null when there is
                        // no data.
                        if(dataSnapshot.exists() && !dataSnapshot.getValue().equals("")){
                            tvmsnhome.setVisibility(View.VISIBLE);
                            String mensaje = dataSnapshot.getValue(String.class);
                            tvmsnhome.setText(mensaje);
                        }else {
                            tvmsnhome.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {

                        Log.w(TAG, "Failed to read value.", error.toException());
                    }
                });
    }

    /**
     * Works like msnHome, reading Msn/VersionAndroid and prefixing the text with an update notice.
     */
    public void msnVersion(){
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Msn").child("VersionAndroid")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if(dataSnapshot.exists() && !dataSnapshot.getValue().equals("")){
                            tvmsnversion.setVisibility(View.VISIBLE);
                            String mensaje = dataSnapshot.getValue(String.class);
                            tvmsnversion.setText("Actualización disponible "+mensaje);
                        }else {
                            tvmsnversion.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {

                        Log.w(TAG, "Failed to read value.", error.toException());
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code is handled here. Any other code goes to the superclass.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                // Home and office picks are only saved as "lat,lng" plus a label and then return
                // early, so they do not change the trip ends or the map.
                if (isHome) {

                    PointsJourney journey =
                            new PointsJourney(place.getLatLng().latitude,
                                    place.getLatLng().longitude,
                                    place.getName().toString());

                    SharedPreferences save = context.getSharedPreferences("Save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = save.edit();
                    editor.putString("home", journey.getLatitude() + "," + journey.getLongitude());
                    editor.putString("homeLabel", place.getName().toString());
                    editor.apply();


                    Toast.makeText(context, R.string.label_direccion_home_guardada, Toast.LENGTH_SHORT).show();
                    return;

                } else if (isOffice) {


                    PointsJourney journey =
                            new PointsJourney(place.getLatLng().latitude,
                                    place.getLatLng().longitude,
                                    place.getName().toString());

                    SharedPreferences save = context.getSharedPreferences("Save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = save.edit();


                    editor.putString("office", journey.getLatitude() + "," + journey.getLongitude());
                    editor.putString("officeLabel", place.getName().toString());
                    editor.apply();


                    Toast.makeText(context, R.string.label_direccion_office_guardada, Toast.LENGTH_SHORT).show();
                    return;

                } else if (isOrigin) {

                    pointOrigin =
                            new PointsJourney(place.getLatLng().latitude,
                                    place.getLatLng().longitude,
                                    place.getName().toString());

                    btnChooseOrigin.setText(pointOrigin.getNamePlace());

                    MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
                    MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
                    MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();


                } else {
                    pointDestiny =
                            new PointsJourney(place.getLatLng().latitude,
                                    place.getLatLng().longitude,
                                    place.getName().toString());


                    btnChooseDestiny.setText(pointDestiny.getNamePlace());

                    MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
                    MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
                    MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();
                }

                updateMap();

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Log.i(TAG, Autocomplete.getStatusFromIntent(data).getStatusMessage());
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        // Every button, including the history back button, does nothing while offline.
        if(!Utils.isOnline(getContext())){
            Toast.makeText(getContext(), R.string.label_isonline, Toast.LENGTH_LONG).show();
            return;
        }

        // Clearing both flags keeps a past home or office choice from capturing a later origin or
        // destination pick.
        isHome = false;
        isOffice = false;
        switch (v.getId()) {
            case R.id.btnHome:
                isHome = true;
                openOptionSave("home");
                break;
            case R.id.btnOffice:
                isOffice = true;
                openOptionSave("office");
                break;
            case R.id.btnChooseOrigin:
                isOrigin = true;
                MyProperties.getInstance().Source = "Origin";
                MyProperties.getInstance().Fragment = "Home";
                if (pointOrigin != null) {
                    // When the current name is the placeholder label, the picker opens empty
                    // rather than searching for that label.
                    if (pointOrigin.getNamePlace().equals(getString(R.string.label_puntoA))) {
                        openAutocompleteActivity("");
                    } else {
                        openAutocompleteActivity(pointOrigin.getNamePlace());
                    }
                } else {
                    openAutocompleteActivity("");
                }
                break;
            case R.id.btnChooseDestiny:
                isOrigin = false;
                MyProperties.getInstance().Source = "Destiny";
                MyProperties.getInstance().Fragment = "Home";
                if (pointDestiny != null) {
                    if (pointDestiny.getNamePlace().equals(getString(R.string.label_puntoB))) {
                        openAutocompleteActivity("");
                    } else {
                        openAutocompleteActivity(pointDestiny.getNamePlace());
                    }
                } else {
                    openAutocompleteActivity("");
                }
                break;
            case R.id.btnPlanJourney:
                MyProperties.getInstance().Source = "";
                // Both ends must have coordinates. The non-short-circuit & evaluates both sides,
                // which is harmless because they are only null checks.
                if ((MyProperties.getInstance().PuntoBCordenadas != null) & (MyProperties.getInstance().PuntoACordenadas != null)) {

                    // The progress dialog shown here is dismissed by the getJourneyInfo callbacks
                    // or by onPlanJourneyResults.
                    Utils.showDialog(context);

                    String cordenadaA = MyProperties.getInstance().PuntoACordenadas.replace(" ", "");
                    String cordenadaB = MyProperties.getInstance().PuntoBCordenadas.replace(" ", "");

                    // The pair is saved to history before the request, so it is stored even when
                    // no route is found.
                    saveToMyRoutes(cordenadaA, cordenadaB);

                    // The names shown on the buttons become the display names sent to the detail
                    // screen.
                    getJourneyInfo(context, cordenadaA, cordenadaB, btnChooseOrigin.getText().toString(), btnChooseDestiny.getText().toString());

                } else {
                    Toast.makeText(context, R.string.label_request_planjourney, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnPlanJourneyHistory:
                // Switches to the history panel only when at least one trip is stored.
                if (NumRoutesRealm() > 0) {
                    llJourney.setVisibility(View.GONE);
                    llJourney2.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, R.string.label_nohistory, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnPlanJourneyHistoryBack:
                llJourney.setVisibility(View.VISIBLE);
                llJourney2.setVisibility(View.GONE);
                break;
            case R.id.ivReverse:
                // Reversing needs both coordinates set, the same rule as planning.
                if ((MyProperties.getInstance().PuntoBCordenadas != null) & (MyProperties.getInstance().PuntoACordenadas != null)) {
                    reverseDestinations();
                } else {
                    Toast.makeText(context, R.string.label_request_planjourney, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track",className);
        // Clearing the coordinates means planning and reversing require fresh picks for each new
        // fragment. The names are left as they were.
        MyProperties.getInstance().PuntoBCordenadas = null;
        MyProperties.getInstance().PuntoACordenadas = null;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_journey_fragment, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myRealm != null) {
                myRealm.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views and registers this fragment as their click listener on every start, after
     * onCreateView has inflated the layout.
     */
    @Override
    @SuppressLint({"LongLogTag", "ResourceAsColor"})
    public void onStart() {
        super.onStart();
        context = getContext();
        btnChooseOrigin = getView().findViewById(R.id.btnChooseOrigin);
        btnChooseDestiny = getView().findViewById(R.id.btnChooseDestiny);
        btnPlanJourney = getView().findViewById(R.id.btnPlanJourney);

        btnHome = getView().findViewById(R.id.btnHome);
        btnOffice = getView().findViewById(R.id.btnOffice);
        btnPlanJourneyHistory = getView().findViewById(R.id.btnPlanJourneyHistory);
        btnPlanJourneyHistoryBack = getView().findViewById(R.id.btnPlanJourneyHistoryBack);
        price = getView().findViewById(R.id.price);
        btnUbicar = getView().findViewById(R.id.ubicarBtn);

        llJourney = getView().findViewById(R.id.llJourney);
        llJourney2 = getView().findViewById(R.id.llJourney2);

        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);

        ivReverse = getView().findViewById(R.id.ivReverse);

        btnChooseOrigin.setOnClickListener(this);
        btnChooseDestiny.setOnClickListener(this);
        btnPlanJourney.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnOffice.setOnClickListener(this);
        btnPlanJourneyHistory.setOnClickListener(this);
        btnPlanJourneyHistoryBack.setOnClickListener(this);
        ivReverse.setOnClickListener(this);

        Date expireDate = new GregorianCalendar(2018, 12, 28).getTime();

        GlobalEnvSetting.isHms();

        // The toast appears only while the current time is before expireDate.
        if (new Date().before(expireDate)) {
            Toast.makeText(context, "" + expireDate.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Must be called before updateMap runs, because updateMap calls addMarker on this map.
     */
    public void setMap(org.norvevik.g.maps.ExtensionMap map) {
        this.map = map;
    }


    /**
     * Returns to the planning panel, hiding the history panel.
     */
    public void updateHistory(){
        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);
    }

    /**
     * Replaces both markers. Each old marker is removed, and a new draggable one is added only
     * when its "lat,lng" string is set. The string is split on the comma, with the first part as
     * latitude and the second as longitude, so a malformed string throws here.
     */
    public void updateMap() {

        if (pointAmarker != null){
            pointAmarker.remove();
        }


        if (MyProperties.getInstance().PuntoACordenadas != null) {
            pointAmarker = map.addMarker(new MarkerOptions()
                    .position(new org.norvevik.g.maps.model.LatLng(Double.parseDouble(MyProperties.getInstance().PuntoACordenadas.split(",")[0]),
                            Double.parseDouble(MyProperties.getInstance().PuntoACordenadas.split(",")[1])))
                    .draggable(true)
                    .title(getString(R.string.label_map_marker_location_selected)));
        }


        if (pointBmarker != null){
            pointBmarker.remove();
        }

        if (MyProperties.getInstance().PuntoBCordenadas != null) {
            pointBmarker = map.addMarker(new MarkerOptions()
                    .position(new org.norvevik.g.maps.model.LatLng(Double.parseDouble(MyProperties.getInstance().PuntoBCordenadas.split(",")[0]),
                            Double.parseDouble(MyProperties.getInstance().PuntoBCordenadas.split(",")[1])))
                    .draggable(true)
                    .title(getString(R.string.label_map_marker_location_selected)));
        }
    }





}
