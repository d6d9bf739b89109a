/*
 * Offers places to pick as a trip point and returns the chosen name and coordinates to the calling
 * activity. onCreate seeds the list with the saved home and office entries and with trip endpoints
 * from the Realm history. History entries with placeholder labels or with coordinates already
 * listed are skipped. Every change of the search text calls getPlaces. Texts under three
 * characters empty the list; longer ones query the places service, and an answer that still
 * matches the current text replaces the list. The adapter wraps this same places list, and
 * clickItem sets RESULT_OK with the chosen place and finishes.
 */
package com.torravel.transmilenio.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.torravel.transmilenio.Adapters.PlacesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.PlacesItem;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyHistoryTrips;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presents the user several locations to choose from when making a trip.
 */
public class PlacesActivity extends AppCompatActivity {
    /**
     * Created at the end of onCreate over places; getPlaces only notifies it after changing that
     * list.
     */
    private PlacesAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only changed in place and never reassigned.
     */
    private List<PlacesItem> places = new ArrayList<>();
    private RecyclerView placesList;
    /**
     * Opened in onCreate to read trip history and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Set in onCreateOptionsMenu; the response callback compares each answer's query against its
     * current text.
     */
    private SearchView placesSearch;

    /**
     * Queries the places API using the given query as filter.
     *
     * @param query {@link String} to filter the places.
     */
    private void getPlaces(final String query) {
        // Clearing happens at once, so the seeded home, office and history entries vanish on the
        // first text change and are not restored.
        places.clear();
        // For example, "ca" empties the list without a request, while "cal" sends one.
        if (query.length() < 3) {
            adapter.notifyDataSetChanged();
            return;
        }

        // An unstarted SplashActivity instance reads the saved "Bodega" configuration through this
        // activity's context. Utils.getSplit turns that value into the client's first argument,
        // and the saved GUID is the second.
        Retrofit retrofit = ApiClientBodega.getClient(Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(PlacesActivity.this, "Bodega")), Utils.getSavedGuidConfigInPreferences(this));
        APIServiceInterface apiInterface = retrofit.create(APIServiceInterface.class);
        Call<JsonArray> call = apiInterface.getPlaces(query);
        // Each keystroke sends its own request, so answers can overlap and arrive in any order.
        call.enqueue(new Callback<JsonArray>() {
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                JsonArray responsePlaces;
                try {
                    if (!response.isSuccessful()) {
                        Utils.dismissDialog();
                        return;
                    } else if (response.body() == null) {
                        Utils.dismissDialog();
                        return;
                    } else if (!query.equals(placesSearch.getQuery().toString())) {
                        return;
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    return;
                }

                // A malformed entry stops the parsing; the places read so far are still shown. Each
                // answer replaces the list, so two answers for the same text don't list it twice.
                places.clear();
                try {
                    responsePlaces = response.body().getAsJsonArray();

                    PlacesItem myPlace = null;
                    for (int i = 0; i < responsePlaces.size(); i++) {

                        // A fresh item per entry; entries without a "tipo" field are never added.
                        myPlace = new PlacesItem();

                        if (responsePlaces.get(i).getAsJsonObject().get("tipo") != null){
                            // For "hito", the "sistema" value decides the mapping. "BRT" and
                            // "zonal" copy nombre and direccion. "Dual" shows direccion with
                            // estacionParada in parentheses, e.g. "Calle 26 (Norte)", and puts
                            // nombre in the address. The item's type becomes the sistema value.
                            if (responsePlaces.get(i).getAsJsonObject().get("tipo").getAsString().equals("hito")){
                                if (responsePlaces.get(i).getAsJsonObject().get("sistema").getAsString().equals("BRT")){
                                    myPlace.setNombre(responsePlaces.get(i).getAsJsonObject().get("nombre").getAsString());
                                    myPlace.setDireccion(responsePlaces.get(i).getAsJsonObject().get("direccion").getAsString());
                                }
                                if (responsePlaces.get(i).getAsJsonObject().get("sistema").getAsString().equals("zonal")){
                                    myPlace.setNombre(responsePlaces.get(i).getAsJsonObject().get("nombre").getAsString());
                                    myPlace.setDireccion(responsePlaces.get(i).getAsJsonObject().get("direccion").getAsString());
                                }
                                if (responsePlaces.get(i).getAsJsonObject().get("sistema").getAsString().equals("Dual")){
                                    myPlace.setNombre(
                                            responsePlaces.get(i).getAsJsonObject().get("direccion").getAsString()
                                                    +" (" +
                                            responsePlaces.get(i).getAsJsonObject().get("estacionParada").getAsString()
                                            +")");
                                    myPlace.setDireccion(
                                            responsePlaces.get(i).getAsJsonObject().get("nombre").getAsString());
                                }
                                myPlace.setTipo(responsePlaces.get(i).getAsJsonObject().get("sistema").getAsString());
                            }
                            // "osm" and "GooglePlace" entries copy nombre and direccion directly
                            // and keep their tipo as the item's type.
                            if (responsePlaces.get(i).getAsJsonObject().get("tipo").getAsString().equals("osm")){
                                myPlace.setDireccion(responsePlaces.get(i).getAsJsonObject().get("direccion").getAsString());
                                myPlace.setNombre(responsePlaces.get(i).getAsJsonObject().get("nombre").getAsString());
                                myPlace.setTipo(responsePlaces.get(i).getAsJsonObject().get("tipo").getAsString());
                            }
                            if (responsePlaces.get(i).getAsJsonObject().get("tipo").getAsString().equals("GooglePlace")){
                                myPlace.setDireccion(responsePlaces.get(i).getAsJsonObject().get("direccion").getAsString());
                                myPlace.setNombre(responsePlaces.get(i).getAsJsonObject().get("nombre").getAsString());
                                myPlace.setTipo(responsePlaces.get(i).getAsJsonObject().get("tipo").getAsString());
                            }
                            // Coordinates are read for every entry that has a "tipo", whatever its
                            // value. A "tipo" outside the three handled ones is still added, with
                            // only coordinates set.
                            myPlace.setLatitud(responsePlaces.get(i).getAsJsonObject().get("latitud").getAsDouble());
                            myPlace.setLongitud(responsePlaces.get(i).getAsJsonObject().get("longitud").getAsDouble());

                            places.add(myPlace);
                        }
                    }
                } catch (Exception ex) {
                }
                // The dialog is closed here only when the notification throws.
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e2) {
                    Utils.dismissDialog();
                }
            }

            // A failed request changes nothing more; places was already cleared when the request
            // was sent.
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    /**
     * i is the adapter position of the tapped row. The result carries the name as "placeName" and
     * the coordinates as doubles under "placeLat" and "placeLng". An index outside the list
     * throws, is caught, and leaves the screen open with no result set.
     */
    public void clickItem(int i) {
        try {
            if (places.get(i) != null) {
                Intent intent = new Intent();
                intent.putExtra("placeName", places.get(i).getNombre());
                intent.putExtra("placeLat", places.get(i).getLatitud());
                intent.putExtra("placeLng", places.get(i).getLongitud());
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_places);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setElevation(0.0f);
        placesList = (RecyclerView) findViewById(R.id.placesList);
        placesList.setHasFixedSize(true);
        placesList.setLayoutManager(new LinearLayoutManager(this));
        // Holds the "lat,lng" strings already listed so history entries don't repeat home, office
        // or earlier trip points; matching is by exact string.
        Set<String> shownCoordinates = new HashSet<>();
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
            // Home is stored as a "lat,lng" string: "4.6,-74.1" gives latitude 4.6 and longitude
            // -74.1. A malformed value throws and skips the rest of this block, office included.
            if (!sharedPreferences.getString("home", "").equals("")) {
                PlacesItem placesItem = new PlacesItem();
                placesItem.setNombre(sharedPreferences.getString("homeLabel", ""));
                placesItem.setLatitud(Double.parseDouble(sharedPreferences.getString("home", "").split(",")[0]));
                placesItem.setLongitud(Double.parseDouble(sharedPreferences.getString("home", "").split(",")[1]));
                placesItem.setTipo("home");
                places.add(placesItem);
                shownCoordinates.add(sharedPreferences.getString("home", ""));
            }
            if (!sharedPreferences.getString("office", "").equals("")) {
                PlacesItem placesItem = new PlacesItem();
                placesItem.setNombre(sharedPreferences.getString("officeLabel", ""));
                placesItem.setLatitud(Double.parseDouble(sharedPreferences.getString("office", "").split(",")[0]));
                placesItem.setLongitud(Double.parseDouble(sharedPreferences.getString("office", "").split(",")[1]));
                placesItem.setTipo("office");
                places.add(placesItem);
                shownCoordinates.add(sharedPreferences.getString("office", ""));
            }
        } catch (Exception e) {
        }
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e2) {
        }
        if (realm != null) {
            try {
                // Each trip can add up to two entries, its origin A then its destination B, in the
                // order findAll returns them.
                for (MyHistoryTrips myHistoryTrips : realm.where(MyHistoryTrips.class).findAll()) {
                    // Points labelled "Ubicación Actual", "Punto Origen" or "Punto Destino" are
                    // not offered as places.
                    if (!myHistoryTrips.getPuntoA().equals("Ubicación Actual") && !myHistoryTrips.getPuntoA().equals("Punto Origen") && !myHistoryTrips.getPuntoA().equals("Punto Destino") && !shownCoordinates.contains(myHistoryTrips.getCoordenadaA())) {
                        PlacesItem placesItem = new PlacesItem();
                        placesItem.setNombre(myHistoryTrips.getPuntoA());
                        placesItem.setLatitud(Double.parseDouble(myHistoryTrips.getCoordenadaA().split(",")[0]));
                        placesItem.setLongitud(Double.parseDouble(myHistoryTrips.getCoordenadaA().split(",")[1]));
                        placesItem.setTipo("historial");
                        places.add(placesItem);
                        shownCoordinates.add(myHistoryTrips.getCoordenadaA());
                    }
                    if (!myHistoryTrips.getPuntoB().equals("Ubicación Actual") && !myHistoryTrips.getPuntoB().equals("Punto Origen") && !myHistoryTrips.getPuntoB().equals("Punto Destino") && !shownCoordinates.contains(myHistoryTrips.getCoordenadaB())) {
                        PlacesItem placesItem = new PlacesItem();
                        placesItem.setNombre(myHistoryTrips.getPuntoB());
                        placesItem.setLatitud(Double.parseDouble(myHistoryTrips.getCoordenadaB().split(",")[0]));
                        placesItem.setLongitud(Double.parseDouble(myHistoryTrips.getCoordenadaB().split(",")[1]));
                        placesItem.setTipo("historial");
                        places.add(placesItem);
                        shownCoordinates.add(myHistoryTrips.getCoordenadaB());
                    }
                }
            } catch (Exception e3) {
            }
        }
        // The adapter gets this same list, which getPlaces later clears and refills in place.
        adapter = new PlacesAdapter(this, places);
        placesList.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_places, menu);
        // Expanding the item at once lets the user start typing without tapping the search icon.
        menu.findItem(R.id.placesSearch).expandActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        placesSearch = (SearchView) menu.findItem(R.id.placesSearch).getActionView();
        placesSearch.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        placesSearch.setQueryHint(getString(R.string.label_search));
        placesSearch.setIconifiedByDefault(false);
        placesSearch.requestFocus();
        // Submit and each text change both call getPlaces; returning false leaves the SearchView's
        // default handling in place.
        placesSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String str) {
                getPlaces(str);
                return false;
            }

            public boolean onQueryTextChange(String str) {
                getPlaces(str);
                return false;
            }
        });
        return true;
    }

    /**
     * Closes the Realm opened in onCreate, unless opening it failed or it is already closed.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        } catch (Exception e) {
        }
    }

    public boolean onSupportNavigateUp() {
        // The caller receives no place.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        return true;
    }

}
