/*
 * Lets the user find transit routes either by tapping one of five route-type buttons or by typing
 * a route code into a search box. Each button stores a type code in TIPORUTA and starts an
 * asynchronous Retrofit request. On a usable reply, the matching handler stores the list in a data
 * singleton, sets MyProperties.getInstance().Fragment to "Rutas" and opens the activity that shows
 * the list. A text search sends the current TIPORUTA with the typed text, and its results reach
 * RoutesActivity as an intent extra instead of through a singleton. Every request first shows a
 * progress dialog through Utils and dismisses it when the reply or failure arrives. A transport
 * failure shows an error message, and an unsuccessful reply shows a no-result message.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torravel.transmilenio.Activity.AlimentadorasActivity;
import com.torravel.transmilenio.Activity.ListaZonasActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Activity.TroncalesActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.BuscarRutaListModel;
import com.torravel.transmilenio.Models.PortalesEstaciones;
import com.torravel.transmilenio.Models.PortalesEstacionesListModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Troncal;
import com.torravel.transmilenio.Models.TroncalesListModel;
import com.torravel.transmilenio.Models.ZonasOperacionales;
import com.torravel.transmilenio.Models.ZonasOperacionalesListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.AlimentadorasDataSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Singletons.TroncalesDataSingleton;
import com.torravel.transmilenio.Singletons.ZonasOperacionalesDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself in onStart as the click listener for all five type buttons, so onClick
 * dispatches on the view id.
 */
public class LocateRoutesFragment extends Fragment implements View.OnClickListener {

    /**
     * The fragment argument representing the section number for a tab.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private Button btnTroncales, btnAlimentadoras, btnUrbanas, btnComplementario, btnEspecial, btnParadero;
    private SearchView etFindRoute;
    private LinearLayout llAdvanceOptions, llBuscarRuta;
    private ImageView ivAdvanceOptions, ivBuscarRuta;
    /**
     * Last route type chosen: "6" troncales, "7" alimentadoras, "8"/"9"/"10" zone types. Until a
     * button is tapped it is null, and a text search sends no type, so it finds routes of any type.
     */
    private String TIPORUTA = null;
    /**
     * Set from getContext() at the start of onStart, before the buttons and search box are wired,
     * so every request and callback sees it assigned when it builds dialogs, toasts and intents.
     */
    private Context context;
    private boolean isBuscarRutaVisible = true, isAdvanceOptionsVisible = false;

    /**
     * Stores index under ARG_SECTION_NUMBER in the argument bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static LocateRoutesFragment newInstance(int index) {
        LocateRoutesFragment fragment = new LocateRoutesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Requests operational zones for the given type code ("8", "9" or "10" from onClick) and hands
     * the list to onZonaOperacionalResponse. A reply with no body or a non-2xx status shows the
     * no-result message.
     */
    private void searchZonaOperacional(String ZONA) {
        Utils.showDialog(context);
        final APIServiceInterface apiService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<ZonasOperacionalesListModel> call = apiService.getZonasOperacionales("Rutas", "api", "zonaOperacional", ZONA);
        call.enqueue(new Callback<ZonasOperacionalesListModel>() {
            @Override
            public void onResponse(Call<ZonasOperacionalesListModel> call, Response<ZonasOperacionalesListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            List<ZonasOperacionales> zonas = response.body().getListZonasOperacionales();
                            // The list may be null or empty here, in which case
                            // onZonaOperacionalResponse opens nothing and shows no message.
                            onZonaOperacionalResponse(zonas);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<ZonasOperacionalesListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Opens ListaZonasActivity only for a non-empty list, after storing the list in
     * ZonasOperacionalesDataSingleton. The dialog is dismissed again because this is the end of
     * the success path.
     */
    private void onZonaOperacionalResponse(List<ZonasOperacionales> results) {
        Utils.dismissDialog();
        if (results != null && results.size() > 0) {
            Intent intent = new Intent(context, ListaZonasActivity.class);
            new ZonasOperacionalesDataSingleton().setResults(results);
            // TIPORUTA is read when the reply arrives, not when the request was sent. The zone
            // buttons set it before requesting, so it is non-null here, but a tap on another
            // button in between changes it. For example, after a tap on Troncales ("6") the check
            // fails and no option value is stored.
            if (TIPORUTA.equals("8") || TIPORUTA.equals("9") || TIPORUTA.equals("10")) {
                ZonasOperacionalesDataSingleton.setOptionsValue(TIPORUTA);
            }
            MyProperties.getInstance().Fragment = "Rutas";
            startActivity(intent);
        }
    }


    /**
     * Fetches the full troncal list with no filter. Unlike the zone and feeder requests, an empty
     * or null list is dropped here once the dialog closes, with no message.
     */
    private void searchListaTroncales() {
        Utils.showDialog(context);
        final APIServiceInterface apiService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<TroncalesListModel> call = apiService.getTroncaList("Rutas", "api", "allTroncales");
        call.enqueue(new Callback<TroncalesListModel>() {
            @Override
            public void onResponse(Call<TroncalesListModel> call, Response<TroncalesListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Utils.dismissDialog();
                            List<Troncal> troncales = response.body().getListTroncales();
                            if (troncales != null && troncales.size() > 0) {
                                onTroncalesResult(troncales);
                            }
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<TroncalesListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Stores the list in TroncalesDataSingleton, which onStart clears each time this fragment
     * starts, and then opens TroncalesActivity.
     */
    private void onTroncalesResult(List<Troncal> results) {
        if (results != null && results.size() > 0) {
            Intent intent = new Intent(context, TroncalesActivity.class);
            MyProperties.getInstance().Fragment = "Rutas";
            TroncalesDataSingleton.setResults(results);
            startActivity(intent);
        }
    }

    /**
     * Fetches portals and stations for feeder routes and passes the list, possibly null or empty,
     * to onAlimentadorasResult.
     */
    private void searchAlimentadoras() {
        Utils.showDialog(context);
        final APIServiceInterface apiService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<PortalesEstacionesListModel> call = apiService.getPortalesEstacionesAlimentadoras("Rutas", "api", "portaEstacionAlimentadoras");
        call.enqueue(new Callback<PortalesEstacionesListModel>() {
            @Override
            public void onResponse(Call<PortalesEstacionesListModel> call, Response<PortalesEstacionesListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            List<PortalesEstaciones> portales = response.body().getListPortalesEstaciones();
                            onAlimentadorasResult(portales);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<PortalesEstacionesListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Like onZonaOperacionalResponse, it opens AlimentadorasActivity only for a non-empty list and
     * otherwise does nothing visible.
     */
    private void onAlimentadorasResult(List<PortalesEstaciones> results) {
        Utils.dismissDialog();

        if (results != null && results.size() > 0) {
            Intent intent = new Intent(context, AlimentadorasActivity.class);
            new AlimentadorasDataSingleton().setResults(results);
            MyProperties.getInstance().Fragment = "Rutas";
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.locate_routes_fragment, container, false);
        return root;
    }

    /**
     * Runs on every start, including the return from any activity opened here, so the troncal
     * singleton is cleared and the views are looked up and rewired each time. getView() is
     * non-null here because onCreateView has already returned the inflated layout.
     */
    @Override
    public void onStart() {
        context = getContext();
        super.onStart();
        TroncalesDataSingleton.clearTronalesData();
        btnTroncales = (Button) getView().findViewById(R.id.btnTroncal);
        btnAlimentadoras = (Button) getView().findViewById(R.id.btnAlimentadoras);
        btnUrbanas = (Button) getView().findViewById(R.id.btnUrbanas);
        btnComplementario = (Button) getView().findViewById(R.id.btnComplementario);
        btnEspecial = (Button) getView().findViewById(R.id.btnEspecial);
        btnTroncales.setOnClickListener(this);
        btnAlimentadoras.setOnClickListener(this);
        btnUrbanas.setOnClickListener(this);
        btnComplementario.setOnClickListener(this);
        btnEspecial.setOnClickListener(this);

        etFindRoute = (SearchView) getView().findViewById(R.id.etFindRoute);
        etFindRoute.setQueryHint("Ej: B10 | P500");

        // Expanding the search box and then clearing focus leaves the text field open while
        // removing the focus that expanding gives it.
        etFindRoute.setIconified(false);
        etFindRoute.clearFocus();

        etFindRoute.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The box's own query is read instead of s. An empty query shows a hint toast and
                // sends nothing. For example, tapping Troncales and then searching "B10" sends
                // type "6" with text "B10", while searching before any tap sends a null type.
                if (etFindRoute.getQuery().toString().equals("")) {
                    Utils.makeToast(context, R.string.label_number_name_inroute, Toast.LENGTH_LONG);
                } else {
                    searchRoutesbyZone(TIPORUTA, etFindRoute.getQuery().toString());
                }
                // Returning false leaves the submit unconsumed, so the SearchView still performs
                // its default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each case stores the type code before starting its request, because
        // onZonaOperacionalResponse and any later text search read TIPORUTA. Other ids match no
        // case and do nothing.
        switch (view.getId()) {
            case R.id.btnTroncal:
                TIPORUTA = "6";
                searchListaTroncales();
                break;
            case R.id.btnAlimentadoras:
                TIPORUTA = "7";
                searchAlimentadoras();
                break;
            case R.id.btnUrbanas:
                TIPORUTA = "8";
                searchZonaOperacional("8");
                break;
            case R.id.btnComplementario:
                TIPORUTA = "9";
                searchZonaOperacional("9");
                break;
            case R.id.btnEspecial:
                TIPORUTA = "10";
                searchZonaOperacional("10");
                break;
        }
    }

    /**
     * Opens RoutesActivity even for an empty list, since searchRoutesbyZone rejects only null. The
     * list goes through putExtra's Serializable overload (ArrayList is Serializable), so each
     * RouteItem must serialize for the intent to be delivered.
     */
    private void onSearchResult(ArrayList<RouteItem> results) {
        Utils.dismissDialog();
        Intent intent = new Intent(context, RoutesActivity.class);
        intent.putExtra("results", results);
        MyProperties.getInstance().Fragment = "Rutas";
        startActivity(intent);
    }

    /**
     * Searches routes by type and text. The type is null if no button has been tapped yet.
     */
    private void searchRoutesbyZone(String tipoRuta, String texto) {
        Utils.showDialog(context);
        final APIServiceInterface apiService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<BuscarRutaListModel> call = apiService.searchRoutesbyZone("Rutas", "api", "searchRutaByTipo", tipoRuta, texto);
        call.enqueue(new Callback<BuscarRutaListModel>() {
            @Override
            public void onResponse(Call<BuscarRutaListModel> call, Response<BuscarRutaListModel> response) {
                try {

                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        // body() is not checked first, so a null body makes this line throw. The
                        // catch below turns that into the no-result message, and it is the only
                        // catch in this class that does so.
                        ArrayList<RouteItem> rutas = response.body().getListaRutas();
                        if (rutas != null) {
                            onSearchResult(rutas);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(Call<BuscarRutaListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }
}
