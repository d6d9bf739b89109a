/*
 * Provides the station search screen. Text submitted in the search box goes to the remote
 * getParaderosList service, and any matches are converted to Estacion objects, stored in
 * StationsDataSingleton, and shown by opening ParaderosActivity. Three clickable views open the
 * image map, the cable screen or the station map, but only while Utils.isOnline reports a
 * connection. onCreateView only inflates the layout; onStart caches the context and wires every
 * listener, so the context field is null until onStart has run. Each search and each navigation
 * first sets the shared MyProperties Fragment field to "Estaciones", and every network outcome
 * dismisses the progress dialog that searchParaderos shows.
 */
package com.torravel.transmilenio.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torravel.transmilenio.Activity.MapEstacionesActivity;
import com.torravel.transmilenio.Activity.MapImgActivity;
import com.torravel.transmilenio.Activity.ParaderosActivity;
import com.torravel.transmilenio.Activity.TransmiCableActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Singletons.StationsDataSingleton;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationsFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onStart from getContext(). The search, toast and dialog helpers all read it, so they
     * assume onStart has already run.
     */
    private Context context;
    private boolean mPermissionDenied = false;
    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private SearchView etParadero;
    private Button btnMapaTransmi, btnTransmiCable;
    private ImageView ivLocate;
    /**
     * Matched in onRequestPermissionsResult. Results that arrive with any other request code are
     * ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;



    private void enableMyLocation() {

        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * NEW_TASK with CLEAR_TOP means an existing MapImgActivity in the task is brought forward and
     * the activities above it are finished, instead of stacking a duplicate.
     */
    private void goToMapa()
    {
        Intent intent = new Intent(getContext(), MapImgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Uses the same flags and back-stack behaviour as goToMapa, but targets TransmiCableActivity.
     */
    private void goToTransmiCable()
    {
        Intent intent = new Intent(getContext(), TransmiCableActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static StationsFragment newInstance(int sectionNumber)
    {
        // The section number travels in the arguments Bundle, so it survives the framework
        // recreating the fragment.
        StationsFragment fragment = new StationsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the converted search results. A null list shows the no-result message; a non-null
     * list is handed over through the singleton, not as an Intent extra.
     */
    private void onResult(List<Estacion> results)
    {
        Utils.dismissDialog();

        if(results != null)
        {
            // The cast holds because searchParaderos builds the list as an ArrayList. Any other
            // List implementation would throw ClassCastException here.
            ArrayList<Estacion> paradaList = (ArrayList<Estacion>) results;

            Intent intent = new Intent(getActivity(), ParaderosActivity.class);
            // The list is stored before the activity starts, and the Intent carries no copy of it.
            StationsDataSingleton.setParaderosList(paradaList);
            startActivity(intent);
        }
        else
        {
            Utils.showNoResultMessage(context);
        }
    }

    /**
     * Shows the progress dialog, then queries the service asynchronously with the typed text,
     * using an API client built from the GUID config saved in preferences. Non-empty results go
     * through onResult. An empty list ends in a toast. HTTP errors and exceptions show the
     * no-result message. Transport failures show the error message.
     */
    private void searchParaderos(String paradero)
    {

        Utils.showDialog(context);
        MyProperties.getInstance().Fragment = "Estaciones";
        APIServiceInterface service = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        // The first three arguments are fixed strings; only the search text varies from call to
        // call.
        Call<EstacionesAppListModel> call = service.searchStations("Rutas", "api", "getParaderosList", paradero);

        call.enqueue(new Callback<EstacionesAppListModel>()
        {
            @Override
            public void onResponse(Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response)
            {
                try
                {
                    if (response.isSuccessful())
                    {
                        // A null body throws at this point and lands in the catch block below,
                        // which reports it as no results.
                        if (response.body().getListEstaciones().size() == 0)
                        {
                            Utils.dismissDialog();
                            Utils.makeToast(context, R.string.label_loading_message_noresults, Toast.LENGTH_LONG);

                        }
                        else
                        {
                            ArrayList<EstacionesAppModel> result = response.body().getListEstaciones();

                            List<Estacion> results = new ArrayList<Estacion>();
                            for (EstacionesAppModel item : result)
                            {
                                Estacion est = new Estacion();
                                est.setId(String.valueOf(item.getId()));
                                est.setCodigo(item.getCodigo());
                                est.setNombre(item.getNombre());
                                est.setDireccion(item.getDireccion());
                                // A code starting with "TM" gets station type "1"; every other
                                // code gets "2". A null code throws NullPointerException and falls
                                // into the catch block, so the whole search reports no results.
                                est.setTipoEstacion(item.getCodigo().startsWith("TM")?"1":"2");
                                est.setTipoParada(item.getTipo_parada());
                                est.setCoordenada(item.getCoordenada());
                                est.setColor(item.getColor());
                                results.add(est);
                            }
                            onResult(results);
                        }
                    }
                    else
                    {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                }
                catch (Exception e)
                {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(Call<EstacionesAppListModel> call, Throwable t)
            {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * The OK button opens the system location settings screen; Cancel only closes the dialog.
     */
    private void showInfoAlert()
    {
        new AlertDialog.Builder(getContext())
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you luike to enable the GPS signal now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }).setNegativeButton("Cancel",null).show();
    }

    /**
     * View lookups happen later, in onStart, once the view returned here exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.stations_fragment, container, false);
        return v;
    }

    /**
     * Only answers to LOCATION_PERMISSION_REQUEST_CODE are handled; all other request codes return
     * at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // enableMyLocation only checks the permission again; there is no map layer here.
            enableMyLocation();
        } else {
            // Only recorded: nothing reads mPermissionDenied, so no dialog is shown.
            mPermissionDenied = true;
        }
    }

    /**
     * Runs on every start, so the hint and listeners are set again each time. The setters replace
     * the earlier listeners rather than adding more.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        context = getContext();
        //Inicializamos todos los ui controllers
        etParadero = (SearchView) getView().findViewById(R.id.etParadero);
        // setIconified(false) expands the search box, and the clearFocus call right after it keeps
        // the keyboard from opening on start.
        etParadero.setQueryHint("Ej: Mazurén | 033A06");
        etParadero.setIconified(false);
        etParadero.clearFocus();

        ivLocate = (ImageView) getView().findViewById(R.id.ivLocat);

        etParadero.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                //Obtenemos el paradero ingresado por el usuario
                String txtParadero = etParadero.getQuery().toString();

                //Validar que el usario haya ingresado un paradero
                if (!txtParadero.isEmpty())
                {
                    //Buscar el paradero correspondiente
                    searchParaderos(txtParadero);
                }
                else
                {
                    // An empty query never reaches the network; it only shows a toast.
                    Utils.makeToast(context, R.string.label_no_datos, Toast.LENGTH_LONG);
                }

                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing never triggers a search; only submitting the query does.
                return false;
            }
        });

        btnMapaTransmi = (Button) getView().findViewById(R.id.btnMapaTransmi);
        btnTransmiCable = (Button) getView().findViewById(R.id.btnTransmiCable);

        btnMapaTransmi.setOnClickListener(this);
        btnTransmiCable.setOnClickListener(this);
        ivLocate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // All three targets need a connection. When offline, a toast is shown and no activity
        // opens.
        if (!Utils.isOnline(getContext()))
        {
            Utils.makeToast(getContext(), R.string.label_isonline, Toast.LENGTH_LONG);
        }
        else
        {
            switch (view.getId())
            {
                case R.id.ivLocat:
                    // The shared field is set before each launch so the opened activity can be
                    // traced back to this screen.
                    MyProperties.getInstance().Fragment = "Estaciones";
                    Intent intent = new Intent(context, MapEstacionesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passes a fixed "mapa" string extra alongside the launch flags.
                    intent.putExtra("mapa", "Estaciones TransMilenio");
                    startActivity(intent);
                    break;

                case R.id.btnMapaTransmi:
                    MyProperties.getInstance().Fragment = "Estaciones";
                    goToMapa();
                    break;

                case R.id.btnTransmiCable:
                    MyProperties.getInstance().Fragment = "Estaciones";
                    goToTransmiCable();
                    break;
            }
        }

    }
}
