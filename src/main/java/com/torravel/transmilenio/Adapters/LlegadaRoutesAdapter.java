/*
 * Lists the predicted arrivals at one station. Each row shows a route code on a colored rounded
 * badge, the route name and an arrival time. Tapping a row is ignored if any row was accepted in
 * the last second. Otherwise the tap builds an Intent for a map screen. The screen is chosen first
 * by station type ("2" or "1"), then by a "TM" code prefix, then by route color. getRuta then
 * fetches the station's routes from the API, finds the one whose code matches the row, stores that
 * route's IdRuta in the Intent and starts the screen. The holder's myIntent and codigoRuta fields
 * carry state from the tap to the async callback.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapBusesActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.MapLocationBusesActivity;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.LlegadasItem;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LlegadaRoutesAdapter extends RecyclerView.Adapter<LlegadaRoutesAdapter.LlegadasRoutesViewHolder> implements View.OnClickListener {

    /**
     * Read by position when each row is bound.
     */
    private ArrayList<LlegadasItem> llegadasItems;
    private View.OnClickListener listener;
    /**
     * The station these arrivals belong to, kept per adapter.
     */
    private String tipoEstacion;
    /**
     * Sent as the station argument of the route lookup.
     */
    private String idEstacion;
    /**
     * Copied into each holder at creation and sent as the "CodigoCenefa" or "Codigo" extra.
     */
    private String codigo;
    /**
     * The station name, sent as the "Nombre" extra in the station-type and "TM" paths.
     */
    private String nombre="";
    /**
     * Taken from the RecyclerView in onCreateViewHolder; getRuta uses it for the progress dialog
     * and the saved token.
     */
    private Context context;
    private SplashActivity splashActivity=new SplashActivity();
    /**
     * Shared by every row, so an accepted tap on one row blocks taps on all rows for the next
     * second.
     */
    private long lastClickTime = 0;

    public LlegadaRoutesAdapter(ArrayList<LlegadasItem> llegadasItems, String tipoEstacion, String idEstacion, String codigo,String nombre) {
        this.llegadasItems = llegadasItems;
        this.tipoEstacion=tipoEstacion;
        this.codigo=codigo;
        this.idEstacion=idEstacion;
        this.nombre=nombre;
    }

    @Override
    public int getItemCount() {
        return llegadasItems.size();
    }

    @Override
    public void onClick(View v) {
        if(listener!=null)
            listener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LlegadasRoutesViewHolder holder, int position) {
        holder.bindTitular(llegadasItems.get(position));

    }

    @NonNull
    @Override
    public LlegadasRoutesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_llegada, parent, false);
        v.setOnClickListener(this);

        // The holder keeps the station code and id as they stood when it was created.
        LlegadasRoutesViewHolder llegadasRoutesViewHolder = new LlegadasRoutesViewHolder(v,codigo,idEstacion);
        context = parent.getContext();
        return llegadasRoutesViewHolder;
    }

    public class LlegadasRoutesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCodigo, tvColor, tvNombre,tvLlegada;
        private String codigo;
        private String idEstacion;
        private View itemView;
        /**
         * Route code from the latest bind; getRuta matches the API's route list against it.
         */
        private String codigoRuta;
        /**
         * Built by the tap handler and later completed and launched in the getRuta callback; each
         * accepted tap replaces it.
         */
        private Intent myIntent;


        LlegadasRoutesViewHolder(View itemView,String codigo,String idEstacion) {
            super(itemView);
            this.itemView=itemView;
            this.codigo=codigo;
            this.idEstacion=idEstacion;
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvColor = (TextView) itemView.findViewById(R.id.tvColor);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvLlegada= (TextView) itemView.findViewById(R.id.tvLlegada);
        }


        private void getRuta() {
            // The dialog opened here is dismissed in both the success and the failure callback.
            Utils.showDialog(context);
            String userToken = Utils.getSavedGuidConfigInPreferences(context);
            APIServiceInterface service = ApiClient.getClient(userToken).create(APIServiceInterface.class);
            Call<RutasListModel> call;

            // Type "1" uses the trunk-station search; any other value uses the zonal stop search.
            if(tipoEstacion.equals("1")) {
                call = service.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
            } else{
                call = service.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacion);
            }
            call.enqueue(new Callback<RutasListModel>() {
                @Override
                public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                    try {
                        Utils.dismissDialog();
                    if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getParadero() != null) {
                            ArrayList<RouteItem> listRutas = response.body().getListRutas();

                            // The first route whose code matches wins, and the loop stops so only
                            // one screen starts. Its IdRuta overwrites the one taken from the row.
                            // For example, with codes A, B12, C and codigoRuta B12, index 1 is
                            // used. If nothing matches, no screen opens.
                            for (int i=0;i<listRutas.size();i++){
                                if(listRutas.get(i).getCodigo().equals(codigoRuta)){
                                    myIntent.putExtra("IdRuta", listRutas.get(i).getIdRuta());
                                    itemView.getContext().startActivity(myIntent);
                                    break;
                                }
                            }
                            }
                        }
                        }
                    } catch (Exception es) {


                    }
                }

                @Override
                public void onFailure(Call<RutasListModel> call, Throwable t) {
                    // On a network failure only the dialog closes and no screen opens.
                    Utils.dismissDialog();
                }
            });
        }


        void bindTitular(final LlegadasItem item) {
            if (item != null) {
            // Code and name may contain HTML markup, which Html.fromHtml renders.
            if (item.getCodigo() != null)
            tvCodigo.setText(Html.fromHtml(item.getCodigo()));

                codigoRuta = item.getCodigo();

                GradientDrawable shape =  new GradientDrawable();

                String colorCodigo = null;
                // A missing color falls back to gray #C0C0C0; a malformed color string makes
                // Color.parseColor throw.
                if (item.getColor() != null) {
                    colorCodigo = item.getColor();
                    shape.setColor(Color.parseColor(colorCodigo));
                }else {
                    colorCodigo = "#C0C0C0";
                    shape.setColor(Color.parseColor(colorCodigo));
                }
                // GradientDrawable takes the corner radius in pixels.
                shape.setCornerRadius(8);

                tvCodigo.setBackground(shape);
               if (item.getNombre() != null)
                tvNombre.setText(Html.fromHtml(item.getNombre()));
                    tvLlegada.setText(item.getTime());

                tvNombre.setTextColor(Color.DKGRAY);
                tvCodigo.setTextColor(Color.WHITE);
        }

                // Paths for station types "2" and "1" each set a listener and return, so the code
                // and color checks below run only for other or null types.
                if(tipoEstacion!=null) {
                    if (tipoEstacion.equals("2")) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps within 1000 ms of the last accepted tap are ignored. For
                                // example, after an accepted tap at 5000 ms, a tap at 5600 ms (600
                                // < 1000) is dropped and one at 6100 ms is accepted.
                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                myIntent = new Intent(itemView.getContext(), MapBusesActivity.class);
                                myIntent.putExtra("CodigoCenefa", codigo);
                                myIntent.putExtra("IdRuta", item.getIdRuta());
                                myIntent.putExtra("Ruta", item.getCodigo());
                                myIntent.putExtra("Nombre", nombre);
                                myIntent.putExtra("RutaNombre", item.getNombre());
                                getRuta();

                            }
                        });
                        return;

                    } else if(tipoEstacion.equals("1")) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                myIntent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                                myIntent.putExtra("IdRuta", item.getIdRuta());
                                myIntent.putExtra("Codigo", codigo);
                                myIntent.putExtra("Ruta", item.getCodigo());
                                myIntent.putExtra("RutaNombre", item.getNombre());
                                myIntent.putExtra("Nombre", nombre);

                                // Routes colored "#376530" go out as "Alimentador"; every other
                                // color goes out as "Troncal".
                                if ("#376530".equals(item.getColor())) {
                                    myIntent.putExtra("TipoRuta", "Alimentador");
                                } else {
                                    myIntent.putExtra("TipoRuta", "Troncal");

                                }
                                getRuta();

                            }
                        });
                        return;

                    }
                }
                    // Codes starting with "TM" open the same timed screen as station type "1".
                    if(item.getCodigo() != null && item.getCodigo().startsWith("TM")){
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                myIntent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                                myIntent.putExtra("IdRuta", item.getIdRuta());
                                myIntent.putExtra("Ruta", item.getCodigo());
                                myIntent.putExtra("RutaNombre", item.getNombre());
                                myIntent.putExtra("Codigo", codigo);
                                myIntent.putExtra("Nombre",nombre);
                                if ("#376530".equals(item.getColor())) {
                                    myIntent.putExtra("TipoRuta", "Alimentador");
                                } else {
                                    myIntent.putExtra("TipoRuta", "Troncal");

                                }
                                getRuta();
                            }
                        });
                    }else {
                        // Routes colored "#00608B" open the bus screen with only route extras,
                        // without the station code or name.
                        if("#00608B".equals(item.getColor())) {
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                        return;
                                    }
                                    lastClickTime = SystemClock.elapsedRealtime();
                                    myIntent = new Intent(itemView.getContext(), MapLocationBusesActivity.class);
                                    myIntent.putExtra("Ruta", item.getCodigo());
                                    myIntent.putExtra("IdRuta", item.getIdRuta());
                                    myIntent.putExtra("RutaNombre", item.getNombre());
                                    getRuta();
                                }
                            });
                        }else{
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                        return;
                                    }
                                    lastClickTime = SystemClock.elapsedRealtime();
                                    // Here "Nombre" carries the route name, not the station name.
                                    myIntent = new Intent(itemView.getContext(), MapLocationBRTActivity.class);
                                    myIntent.putExtra("IdRuta", item.getIdRuta());
                                    myIntent.putExtra("Codigo", codigo);
                                    myIntent.putExtra("Nombre",item.getNombre());
                                    myIntent.putExtra("Ruta", item.getCodigo());
                                    myIntent.putExtra("RutaNombre", item.getNombre());
                                    if ("#376530".equals(item.getColor())) {
                                        myIntent.putExtra("TipoRuta", "Alimentador");
                                    } else {
                                        myIntent.putExtra("TipoRuta", "Troncal");

                                    }
                                    getRuta();
                                }
                            });
                        }
                    }
        }
    }
}
