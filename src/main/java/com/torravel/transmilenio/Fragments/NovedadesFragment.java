/*
 * Fetches the route news links from the app API each time the fragment starts and lists them.
 * Tapping a row opens the route details screen for that row's route id. getNoticias shows a
 * progress dialog and enqueues the request. onResult closes the dialog and binds the Spanish list
 * when the default language is "es", or the English list otherwise.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.RouteDetails;
import com.torravel.transmilenio.Adapters.NovedadesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Enlaces;
import com.torravel.transmilenio.Models.NoticiasModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class NovedadesFragment extends Fragment {


    private String className = "" + NovedadesFragment.class.getSimpleName();
    private Context context;
    private RecyclerView rvNovedades;

    public NovedadesFragment() {
        // Required empty public constructor
    }

    private void getNoticias() {
        Utils.showDialog(context);

        APIServiceInterface apiService =
                ApiClient.getClient().create(APIServiceInterface.class);
        // The three arguments are fixed, so every start requests the same resource.
        Call<NoticiasModel> call = apiService.getNoticias("Rutas", "api", "noticias");
        call.enqueue(new Callback<NoticiasModel>() {
            @Override
            public void onResponse(Call<NoticiasModel> call, Response<NoticiasModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // "es" is used only when reading the default locale throws; otherwise the
                        // language code is compared as is, so "en" or "fr" both get the English
                        // list.
                        String idioma;
                        try {
                            idioma = Locale.getDefault().getLanguage();
                        } catch (Exception e) {
                            idioma = "es";
                        }
                        onResult(idioma.equals("es") ? response.body().getEnlacesEs() : response.body().getEnlacesEn());
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(Objects.requireNonNull(getContext()));
                    }
                } catch (Exception ex) {
                    return;
                }
            }

            @Override
            public void onFailure(Call<NoticiasModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    private void onResult(ArrayList<Enlaces> lstEnlaces) {
        Utils.dismissDialog();
        // A null or empty list closes the dialog but leaves the recycler with no adapter.
        if (lstEnlaces != null && lstEnlaces.size() > 0) {
            NovedadesAdapter adapter = new NovedadesAdapter(lstEnlaces);
            adapter.setOnClickListener(view -> {
                // Maps the tapped row view back to its position, which indexes the lstEnlaces list
                // captured by this listener.
                int position = rvNovedades.getChildPosition(view);
                // A missing route id is sent as the empty string, so the "idRuta" extra is never
                // null.
                String idRuta = lstEnlaces.get(position).getIdRuta() == null ? "" : lstEnlaces.get(position).getIdRuta();
                Intent rout=new Intent(context, RouteDetails.class);
                rout.putExtra("idRuta",idRuta);
                startActivity(rout);
            });
            rvNovedades.setAdapter(adapter);
            rvNovedades.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track", className);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_novedades, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.context = getContext();
        rvNovedades = (RecyclerView) Objects.requireNonNull(getView()).findViewById(R.id.rvNovedades);
        // Tells the RecyclerView that changes in the adapter's content do not change its own size,
        // so those updates skip a full layout of the view.
        rvNovedades.setHasFixedSize(true);
        // Runs on every start, so the news are fetched again each time the fragment becomes
        // visible.
        getNoticias();
    }
}
