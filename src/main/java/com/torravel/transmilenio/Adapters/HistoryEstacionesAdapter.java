/*
 * Lists the user's saved stations (EstacionesRealm) in a RecyclerView and turns a row tap into a
 * route lookup for that station. The lookup picks the trunk or zonal endpoint from the station
 * code, shows a loading dialog while it waits, and on success opens RoutesActivity with the
 * returned routes. The context captured in onCreateViewHolder is shared by the network callbacks,
 * the launch intent and the delete toast. A per-row delete button removes the station from Realm
 * and from the shown list.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.EstacionesRealm;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As the click listener of every inflated row it only forwards to the listener given in
 * setOnClickListener, if any.
 */
public class HistoryEstacionesAdapter extends RecyclerView.Adapter<HistoryEstacionesAdapter.HistoryTripViewHolder> implements View.OnClickListener {

    private View.OnClickListener listener;
    /**
     * Holds the caller's list itself rather than a copy, so the delete handler's removals change
     * the caller's list too.
     */
    private ArrayList<EstacionesRealm> paraderosList;
    /**
     * Set from the parent in onCreateViewHolder, which runs before any row exists to be tapped, so
     * getRutas and onResult always find it set.
     */
    private Context context;

    public HistoryEstacionesAdapter(ArrayList<EstacionesRealm> paraderosList) {
        this.paraderosList = paraderosList;
    }

    /**
     * Station codes starting with "TM" query the trunk endpoint and all others the zonal one; both
     * send the station id. The loading dialog is shown first and dismissed in onFailure, on an
     * error status or empty body, and in onResult.
     */
    private void  getRutas(EstacionesRealm item){
        Utils.showDialog(context);
        Call<RutasListModel> call = null;
        // A null code throws here. The same "TM" test is used in onResult and bindTitular, so the
        // endpoint, the tipoEstacion extra and the row icon agree.
        if (item.getCodigo().startsWith("TM")) {
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class).getRutasDeUnaEstacion("Rutas","api","searchRutasByEstacionTroncales",item.getId());
        } else {
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class).getRutasDeUnaEstacionZonal("Rutas","api","findRutasByParada",item.getId());
        }

        // Runs the request off the main thread; Retrofit on Android delivers these callbacks on
        // the main thread, which is why they can touch the dialog and start an activity.
        call.enqueue(new Callback<RutasListModel>() {

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }

            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Any successful non-null body goes on to onResult, even one whose
                            // route list is empty or null.
                            ArrayList<RouteItem> results = response.body().getListRutas();
                            onResult(results, item);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Packs the routes and the station's id, name and code into one intent, records "Estaciones"
     * in the shared MyProperties singleton before launching, then closes the dialog that getRutas
     * opened.
     */
    private void onResult(ArrayList<RouteItem> results, EstacionesRealm item) {

        Intent intent = new Intent(context, RoutesActivity.class);
        intent.putExtra("results", results);
        intent.putExtra("idEstacion", item.getId());
        intent.putExtra("nombre", item.getNombre());
        if (item.getCodigo().startsWith("TM")) {
            // Trunk stations are tagged "1" and others "2", the same strings HistoryRoutesAdapter
            // branches on to choose its map screen.
            intent.putExtra("tipoEstacion", "1");
        } else {
            intent.putExtra("tipoEstacion", "2");
        }
        intent.putExtra("codigo", item.getCodigo());
        MyProperties.getInstance().Fragment = "Estaciones";
        context.startActivities(new Intent[]{intent});
        // Closed only after the launch is requested, so the dialog stays up until then.
        Utils.dismissDialog();

    }

    /**
     * Deletes every stored EstacionesRealm whose key matches, duplicates included, in one write
     * transaction.
     */
    private static void removeHistory(int key) {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null) {
            try {
                realm.beginTransaction();
                // Fetches every stored station and filters by key in Java, all inside the open
                // write transaction that deleteFromRealm needs.
                RealmResults<EstacionesRealm> rows = realm.where(EstacionesRealm.class).findAll();
                for (EstacionesRealm r : rows) {
                    if (key == r.getKey()) {
                        r.deleteFromRealm();
                    }
                }
                realm.commitTransaction();
                realm.close();
            } catch (Exception ex) {

            }

        }

    }

    @Override
    public int getItemCount() {
        return paraderosList.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            listener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryTripViewHolder holder, int position) {
        holder.bindTitular(paraderosList.get(position));
    }

    @Override
    public HistoryTripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stations, parent, false);
        view.setOnClickListener(this);
        HistoryTripViewHolder holder = new HistoryTripViewHolder(view);
        // Overwritten on each new holder; all holders come from the same parent, so the value
        // stays that parent's context.
        context= parent.getContext();
        return holder;
    }

    public class HistoryTripViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTittle;
        private TextView tvSubtitle;
        private ImageView ivLogo;
        private Button btnColor;
        public ImageButton btnBorrar;

        HistoryTripViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnColor = itemView.findViewById(R.id.btnColor);
            btnBorrar = itemView.findViewById(R.id.btnBorrar);
            // Starts hidden; the delete handler bound in bindTitular only runs once something
            // makes this button visible.
            btnBorrar.setVisibility(View.GONE);
        }

        void bindTitular(final EstacionesRealm item) {

            try {
                // If any of code, name or address is null, no text, logo or swatch is set for this
                // row.
                if ((item.getCodigo() != null) && (item.getNombre() != null) && (item.getDireccion() != null)) {
                    // Each Html.fromHtml result turns into plain text when concatenated, so
                    // entities are decoded but styling is lost; name "Calle 26" and code "TM01"
                    // give "Calle 26 - TM01".
                    tvTittle.setText(Html.fromHtml(item.getNombre()) + " - " + Html.fromHtml(item.getCodigo()));
                    tvSubtitle.setText(Html.fromHtml(item.getDireccion()));
                    if (item.getCodigo().startsWith("TM")) {
                        ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_troncal);
                        // With no color a trunk row leaves the swatch's visibility as it was; a
                        // color must be in a form Color.parseColor accepts, such as #RRGGBB.
                        if ((item.getColor() != null) && (!item.getColor().equals(""))) {
                            btnColor.setVisibility(View.VISIBLE);
                            btnColor.setBackgroundColor(Color.parseColor(item.getColor()));
                        }
                    } else {
                        ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_zonal);
                        // With no color the swatch becomes INVISIBLE, which keeps its layout space;
                        // otherwise it shows the stop's own color.
                        if ((item.getColor() == null) || (item.getColor().equals(""))) {
                            btnColor.setVisibility(View.INVISIBLE);
                        } else {
                            btnColor.setVisibility(View.VISIBLE);
                            btnColor.setBackgroundColor(Color.parseColor(item.getColor()));
                        }
                    }
                }

                // Replaces the adapter-wide listener attached in onCreateViewHolder, so a row tap
                // fetches this station's routes instead of reaching the listener from
                // setOnClickListener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getRutas(item);
                    }
                });

                btnBorrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deletes from Realm first, then removes from the list at the holder's
                            // current adapter position, not the one it was bound at, so earlier
                            // removals don't shift the wrong row.
                            removeHistory(item.getKey());
                            int position = getAdapterPosition();
                            paraderosList.remove(position);
                            notifyItemRemoved(position);
                            Utils.makeToast(context, "Estacion borrada de historial.", Toast.LENGTH_LONG);
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }

        }
    }
}
