/*
 * Lists stations (EstacionesAppModel) in a searchable RecyclerView and reacts to row taps
 * according to the activity that hosts the list. The three-argument constructor keeps the full
 * list in estaciones and a copy in estacionesFilter, which is the list rows are bound from.
 * CustomFilter searches the full list on each pass, and publishResults swaps the matches into
 * estacionesFilter. In EstacionesActivity a tap records the station in MyProperties and opens
 * MainActivity. Elsewhere a tap requests the station's routes and opens RoutesActivity with them.
 * Binding a row, and getting an empty search result, both hide the progress bar and show the
 * search icon.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EstacionesAdapter extends RecyclerView.Adapter<EstacionesAdapter.EstacionesViewHolder> implements Filterable {
    /**
     * estaciones is the full list, estacionesFilter holds the rows on screen, and estacionesFinal
     * is the working copy that each filter pass searches.
     */
    private ArrayList<EstacionesAppModel> estaciones, estacionesFilter, estacionesTroncal, estacionesFinal;
    private View.OnClickListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    //Filter
    private CustomFilter mFilter;
    private ImageView ivSearch;
    /**
     * Replaced with the parent's context in onCreateViewHolder. It is used for the host check, the
     * dialogs and starting activities.
     */
    private Context context;
    /**
     * The host class name split on dots. It is set by the constructor and again on each row tap,
     * and read by CustomFilter and the click handler.
     */
    private String[] classNameParts;
    private ProgressBar pb;

    public interface OnItemClickListener {
        public void onItemClick(String mItem, int position);
    }

    public EstacionesAdapter(Context context) {
        this.context = context;
    }

    public class EstacionesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTittle, tvMessage;
        private ImageView ivLogo, ivLogo2;
        private Button btnColor;

        EstacionesViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnColor = itemView.findViewById(R.id.btnColor);
        }

        /**
         * Fills the row's title and address from HTML strings, picks the icon and color button
         * from the code, and installs the tap handler.
         */
        void bindEstaciones(final String id, final String nombre, final String coordenadas, final String direccion, String tipo_parada, String color, String codigo, OnItemClickListener mItemClickListener) {
            tvTittle.setText(Html.fromHtml(nombre));
            tvMessage.setText(Html.fromHtml(direccion));
            // Codes starting with "TM" get the troncal icon and show the color button when a color
            // is given. All other codes get the zonal icon, and the button only with a color.
            if (codigo.startsWith("TM")) {
                ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_troncal);
                if (color != null) {
                    btnColor.setVisibility(View.VISIBLE);
                    btnColor.setBackgroundColor(Color.parseColor(color));
                }

            } else {
                ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_zonal);
                if (color == null || color.equals("")) {
                    btnColor.setVisibility(View.INVISIBLE);
                } else {
                    btnColor.setVisibility(View.VISIBLE);
                    btnColor.setBackgroundColor(Color.parseColor(color));
                }
            }
            // A new listener is set on every bind, so the captured id, name, coordinates and
            // address belong to the item most recently bound to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Element 4 of the dot-split class name is the simple name for classes in this
                    // package. For example, "com.torravel.transmilenio.Activity.EstacionesActivity"
                    // splits into 5 parts, and part [4] is "EstacionesActivity".
                    classNameParts = context.getClass().getName().split("\\.");
                    if (classNameParts[4].equals("EstacionesActivity")) {
                        Intent intent = new Intent(v.getContext(), MainActivity.class);
                        // Html.fromHtml strips the markup, so the plain station name goes into
                        // both the bundle and MyProperties.
                        String Nom = String.valueOf(Html.fromHtml(nombre));
                        // MyProperties is a singleton, so the chosen point, coordinates and
                        // address stay available in it as well as in the Intent extras.
                        MyProperties.getInstance().Fragment = "Inicio";
                        Bundle bundle = new Bundle();
                        bundle.putString("datos", Nom);
                        bundle.putString("cordenadas", coordenadas);
                        bundle.putString("direccion", direccion);
                        intent.putExtras(bundle);
                        MyProperties.getInstance().Punto = Nom;
                        MyProperties.getInstance().Cordenadas = coordenadas;
                        MyProperties.getInstance().Direccion = direccion;
                        v.getContext().startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        // In any other host, the tap fetches the routes that stop at this station
                        // instead of navigating back.
                        getRutas(id, nombre);
                    }
                }
            });
        }
    }

    public EstacionesAdapter(Activity activity, ArrayList<EstacionesAppModel> estaciones, View view) {
        // CustomFilter uses classNameParts to choose how it filters.
        classNameParts = activity.getClass().getName().split("\\.");
        this.estaciones = estaciones;
        estacionesFilter = new ArrayList<EstacionesAppModel>();
        estacionesFinal = new ArrayList<EstacionesAppModel>();
        estacionesTroncal = new ArrayList<EstacionesAppModel>();
        // The filter gets the application context, which it passes to
        // EstacionesAppSingleton.getResults when the full list is empty.
        mFilter = new CustomFilter(this, activity.getApplicationContext());
        // pb and ivSearch come from the view passed in, not from a row, so every row bind can
        // reach the same loader and search icon.
        pb = view.findViewById(R.id.pb);
        ivSearch = view.findViewById(R.id.ivSearch);
        // Every station is shown at first. estacionesFilter is a separate list, so later swaps of
        // the shown rows leave estaciones untouched.
        estacionesFilter.addAll(estaciones);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EstacionesViewHolder holder, final int position) {
        // Rows are bound from estacionesFilter, the current search result, so positions refer to
        // that list and not to the full one.
        holder.bindEstaciones(String.valueOf(estacionesFilter.get(position).getId()),
                estacionesFilter.get(position).getNombre(),
                estacionesFilter.get(position).getCoordenada(),
                estacionesFilter.get(position).getDireccion(),
                estacionesFilter.get(position).getTipo_parada(),
                estacionesFilter.get(position).getColor(),
                estacionesFilter.get(position).getCodigo(),
                (OnItemClickListener) itemClickListener);
        // Running this on each bind means the progress bar disappears as soon as the first row is
        // drawn.
        hideLoading();
    }

    @NonNull
    @Override
    public EstacionesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estaciones, parent, false);
        EstacionesViewHolder viewHolder = new EstacionesViewHolder(view);
        // The click handler later casts this context to Activity, and getRutas uses it for dialogs
        // and messages.
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so a search with no matches shows no rows.
        return estacionesFilter.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Does the station search behind getFilter. performFiltering runs on a worker thread and
     * builds a new match list. publishResults then installs that list and refreshes the adapter.
     */
    public class CustomFilter extends Filter {
        private EstacionesAdapter mAdapter;
        private Context mContext;

        private CustomFilter(EstacionesAdapter mAdapter, Context mContext) {
            this.mContext = mContext;
            this.mAdapter = mAdapter;
        }

        @SuppressLint("CheckResult")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // When estaciones is empty, it is filled from the singleton, so later passes skip the
            // load. Every pass searches the full list, so deleting a letter brings back the
            // stations the shorter text matches. The matches go to a new list, which
            // publishResults shows on the main thread.
            estacionesFinal.clear();
            if (estaciones.size()==0){
                estaciones.addAll(EstacionesAppSingleton.getResults(mContext));
                estacionesFinal.addAll(estaciones);
            }else{
                if (constraint.length()>1){
                    estacionesFinal.addAll(estaciones);
                }else{
                    estacionesFinal.addAll(estaciones);
                }
            }
            ArrayList<EstacionesAppModel> found = new ArrayList<EstacionesAppModel>();
            // Lower-casing and trimming happen once, so a query of "  Portal " matches any name
            // containing "portal".
            constraint = constraint.toString().toLowerCase().trim();
            // In EstacionesActivity only stops whose tipo_parada is "1", "2" or "3" are searched.
            // Other hosts search every item that has both a name and an address.
            if (classNameParts[4].equals("EstacionesActivity")) {
                for (final EstacionesAppModel item : estacionesFinal) {
                    // Items without a name or an address are skipped, because both fields are
                    // lower-cased and searched below.
                    if (item.getNombre() != null && item.getDireccion() != null) {
                        if (item.getTipo_parada().equals("1") || item.getTipo_parada().equals("2") || item.getTipo_parada().equals("3")) {
                            // Nom and Dir are the lower-cased fields with their HTML removed and
                            // passed through Utils.helpSearchHtml. An item matches if the raw
                            // lower-cased name, Nom or Dir contains the query.
                            String Nom = Utils.helpSearchHtml(String.valueOf(Html.fromHtml(item.getNombre().toLowerCase())));
                            String Dir = Utils.helpSearchHtml(String.valueOf(Html.fromHtml(item.getDireccion().toLowerCase())));
                            if (item.getTipo_parada().equals("1") || item.getTipo_parada().equals("2") || item.getTipo_parada().equals("3")) {
                                if (item.getNombre().toLowerCase().contains(constraint) || Nom.contains(constraint) || Dir.contains(constraint)) {
                                    found.add(item);
                                }
                            }
                        }
                    }
                }
            } else {
                for (EstacionesAppModel item : estacionesFinal) {
                    if (item.getNombre() != null&&item.getDireccion()!=null) {
                        // This is the same three-way match as above, only without the tipo_parada
                        // restriction.
                        if (item.getNombre().toLowerCase().contains(constraint) || Utils.helpSearchHtml(String.valueOf(Html.fromHtml(item.getNombre().toLowerCase()))).contains(constraint)||Utils.helpSearchHtml(String.valueOf(Html.fromHtml(item.getDireccion().toLowerCase()))).contains(constraint)) {
                            found.add(item);
                        }
                    }
                }
            }
            //Set Results
            filterResults.values = found;
            // publishResults checks this count to tell whether any row will be bound.
            filterResults.count = found.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, onBindViewHolder never runs, so it cannot hide the loader. This
            // call does it instead.
            if (results.count == 0) {
                hideLoading();
            }
            // The cast holds because performFiltering always stores an ArrayList of
            // EstacionesAppModel in values.
            estacionesFilter = (ArrayList<EstacionesAppModel>) results.values;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a dialog and asks the API for the routes of the station with the given id. On a
     * successful call with a body, it hands the route list to onResult. A failed status or an
     * empty body dismisses the dialog and shows a no-result message.
     */
    private void getRutas(final String idEstacion, final String nombre) {
        Utils.showDialog(context);
        // The Retrofit client is built with the GUID config saved in preferences.
        APIServiceInterface apiServiceInterface = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        // The call runs asynchronously through enqueue, and its callbacks decide whether
        // RoutesActivity opens.
        Call<RutasListModel> call = apiServiceInterface.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            ArrayList<RouteItem> list = response.body().getListRutas();
                            onResult(list, idEstacion, nombre);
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

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                // A network or conversion failure shows the error message, which is different from
                // the no-result message used for empty answers.
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    private void hideLoading() {
        //Hide Loading
        pb.setVisibility(View.GONE);
        ivSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Opens RoutesActivity with the route list, station id and name as extras, and records
     * "Estaciones" in MyProperties.Fragment.
     */
    private void onResult(ArrayList<RouteItem> routes, String idEstacion, String nombre) {
        Utils.dismissDialog();
        Intent intent = new Intent(context, RoutesActivity.class);
        intent.putExtra("results", routes);
        intent.putExtra("idEstacion", idEstacion);
        intent.putExtra("nombre", nombre);
        MyProperties.getInstance().Fragment = "Estaciones";
        // An array with one Intent starts only RoutesActivity. Unlike the EstacionesActivity
        // branch, the current activity is not finished.
        context.startActivities(new Intent[]{intent});
    }
}
