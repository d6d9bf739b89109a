/*
 * Lists route history items (RouteItem) with a colored code badge, active or inactive styling, up
 * to six departure times and a real-time button. The constructor's station type, station code and
 * station name end up in the intents the button starts. The button's target screen is chosen first
 * by tipoEstacion ("2" or "1"), and otherwise by the route code's "TM" prefix and then by the
 * route color. All rows share one lastClickTime, which drops repeat taps within a second. A delete
 * button removes the route from Realm by idRuta and from the list.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapBusesActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.MapLocationBusesActivity;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.RoutesRealm;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * As the click listener of every inflated row it only forwards to the listener from
 * setOnClickListener; unlike the station adapter, bindTitular here leaves the row's listener in
 * place.
 */
public class HistoryRoutesAdapter extends RecyclerView.Adapter<HistoryRoutesAdapter.RoutesViewHolder> implements View.OnClickListener {

    private View.OnClickListener listener;
    private ArrayList<RouteItem> routeItems;
    /**
     * "2" and "1" each pick a map screen in bindTitular; null or any other value falls through to
     * the choice by route code and color.
     */
    private String tipoEstacion;
    /**
     * Station code, copied into every holder by onCreateViewHolder and sent as the "Codigo" or
     * "CodigoCenefa" extra.
     */
    private String codigo;
    private Context context;
    /**
     * Station name, sent as the "Nombre" extra by every real-time branch except the last one.
     */
    private String nombre="";
    private SplashActivity splashActivity = new SplashActivity();
    /**
     * A single adapter-wide timestamp from SystemClock.elapsedRealtime, so a tap on any row's
     * button also blocks taps on other rows for a second.
     */
    private long lastClickTime = 0;

    public HistoryRoutesAdapter(ArrayList<RouteItem> routeItems, String tipoEstacion, String codigo, String nombre) {
        this.routeItems = routeItems;
        this.tipoEstacion = tipoEstacion;
        this.codigo = codigo;
        this.nombre = nombre;
    }

    /**
     * Deletes every stored RoutesRealm whose idRuta equals the given one, duplicates included, in
     * one write transaction; rows with a null idRuta never match.
     */
    private static void removeHistory(String idRuta) {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null) {
            try {
                realm.beginTransaction();
                RealmResults<RoutesRealm> rows = realm.where(RoutesRealm.class).findAll();
                for (RoutesRealm r : rows) {
                    if (idRuta.equals(r.getIdRuta())) {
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
        // Counts the caller's list itself, which the delete handler shrinks in place.
        return routeItems.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RoutesViewHolder holder, int position) {
        holder.bindTitular(routeItems.get(position));
    }

    @Override
    public RoutesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_routes2, parent, false);
        view.setOnClickListener(this);
        // The holder gets the station code at creation, and its own field then shadows the
        // adapter's.
        RoutesViewHolder holder = new RoutesViewHolder(view, codigo);
        context = parent.getContext();
        return holder;
    }


    public class RoutesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same value as the adapter's codigo; the click handlers below read this copy.
         */
        private String codigo;
        private TextView tvCodigo;
        private TextView tvColor;
        private TextView tvNombre;
        private TextView tvSinOp;
        private LinearLayout llTimesLayout;
        private TextView tvTime1;
        private TextView tvTime2;
        private TextView tvTime3;
        private TextView tvTime4;
        private TextView tvTime5;
        private TextView tvTime6;
        private ImageButton btnRealTime;
        private TextView btnRealTimeTxt;
        public ImageButton btnBorrar;

        RoutesViewHolder(View itemView, String codigo) {
            super(itemView);
            this.codigo = codigo;
            tvCodigo = itemView.findViewById(R.id.tvCodigo);
            tvColor = itemView.findViewById(R.id.tvColor);
            tvNombre = itemView.findViewById(R.id.tvNombre);
            tvSinOp = itemView.findViewById(R.id.tvSinOp);

            llTimesLayout = itemView.findViewById(R.id.llTimesLayout);
            tvTime1 = itemView.findViewById(R.id.tvTime1);
            tvTime2 = itemView.findViewById(R.id.tvTime2);
            tvTime3 = itemView.findViewById(R.id.tvTime3);
            tvTime4 = itemView.findViewById(R.id.tvTime4);
            tvTime5 = itemView.findViewById(R.id.tvTime5);
            tvTime6 = itemView.findViewById(R.id.tvTime6);

            btnRealTime = itemView.findViewById(R.id.btnRealTime);
            btnRealTimeTxt = itemView.findViewById(R.id.btnRealTimeText);

            btnBorrar = itemView.findViewById(R.id.btnBorrar);
            // Starts hidden; the delete handler is bound on every bind but only reachable if the
            // button is made visible.
            btnBorrar.setVisibility(View.GONE);
        }

        /**
         * Indexes 0 to 5 set the text and visibility of one slot. Any other index only sets the
         * visibility of all six and keeps their text; bindTitular passes 10 to hide them all.
         */
        private void setTimesVisible(int visible, int index, String time) {
            switch (index) {
                case 0:
                    tvTime1.setText(time);
                    tvTime1.setVisibility(visible);
                    break;
                case 1:
                    tvTime2.setText(time);
                    tvTime2.setVisibility(visible);
                    break;
                case 2:
                    tvTime3.setText(time);
                    tvTime3.setVisibility(visible);
                    break;
                case 3:
                    tvTime4.setText(time);
                    tvTime4.setVisibility(visible);
                    break;
                case 4:
                    tvTime5.setText(time);
                    tvTime5.setVisibility(visible);
                    break;
                case 5:
                    tvTime6.setText(time);
                    tvTime6.setVisibility(visible);
                    break;
                default:
                    tvTime1.setVisibility(visible);
                    tvTime2.setVisibility(visible);
                    tvTime3.setVisibility(visible);
                    tvTime4.setVisibility(visible);
                    tvTime5.setVisibility(visible);
                    tvTime6.setVisibility(visible);
            }
        }

        void bindTitular(final RouteItem item) {

            // Hides all six slots before filling them, because a recycled holder still shows the
            // previous route's times; with 5 old times and 2 new ones, slots 3 to 5 would
            // otherwise stay visible.
            setTimesVisible(View.GONE, 10, "");
            // Reset on every bind so a recycled row always starts with the default label.
            btnRealTimeTxt.setText(itemView.getContext().getResources().getString(R.string.label_ubica_bus));

            if (item != null) {
                if (item.getCodigo() != null) {
                    tvCodigo.setText(Html.fromHtml(item.getCodigo()));
                }
                if (item.isActiva()) {
                    tvCodigo.setBackgroundResource(R.drawable.round_corners);
                } else {
                    tvCodigo.setBackgroundResource(R.drawable.round_top_corners);
                }
                // This cast holds only while round_corners and round_top_corners are shape
                // drawables. mutate() keeps the colour set below to this row's background.
                GradientDrawable drawable = (GradientDrawable) tvCodigo.getBackground().mutate();

                // A non-null color must be in a form Color.parseColor accepts, such as #RRGGBB, or
                // it throws; a null color gets light gray #C0C0C0.
                if (item.getColor() != null) {
                    drawable.setColor(Color.parseColor(item.getColor()));
                } else {
                    drawable.setColor(Color.parseColor("#C0C0C0"));
                }
                if (item.getNombre() != null) {
                    tvNombre.setText(Html.fromHtml(item.getNombre()));
                }

                // One new shape per bind is shared by this row's six time labels, so recoloring it
                // for another row never touches this one; the radius 8 is in pixels.
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(8);
                // Active routes get dark gray names and time chips with white code text; inactive
                // ones turn all three light gray and show the not-in-operation label.
                if (item.isActiva()) {
                    tvNombre.setTextColor(Color.DKGRAY);
                    tvCodigo.setTextColor(Color.WHITE);
                    tvSinOp.setVisibility(View.GONE);
                    shape.setColor(Color.DKGRAY);
                } else {
                    tvNombre.setTextColor(Color.LTGRAY);
                    tvCodigo.setTextColor(Color.LTGRAY);
                    shape.setColor(Color.LTGRAY);
                    tvSinOp.setVisibility(View.VISIBLE);
                }
                tvTime1.setBackground(shape);
                tvTime2.setBackground(shape);
                tvTime3.setBackground(shape);
                tvTime4.setBackground(shape);
                tvTime5.setBackground(shape);
                tvTime6.setBackground(shape);

                // Only six slots exist, so a route with 9 entries shows its first 6; each entry is
                // cast to Times for Utils.horarioFormat.
                if ((item.getHorarios() != null) && (item.getHorarios().getData() != null)) {
                    int count = item.getHorarios().getData().size();
                    if (count > 6) {
                        count = 6;
                    }
                    for (int i = 0; i < count; i++) {
                        setTimesVisible(View.VISIBLE, i, Utils.horarioFormat((Times) item.getHorarios().getData().get(i)));
                    }
                }
            }

            // Realm is updated first, then the list at the holder's current position; the range
            // notification rebinds the rows that moved up to fill the gap.
            btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeHistory(item.getIdRuta());
                    int position = getAdapterPosition();
                    routeItems.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, routeItems.size());
                    Utils.makeToast(context, "Ruta borrada de historial.", Toast.LENGTH_LONG);
                }
            });

            // The two station-type branches return, so the choice by route code below never
            // replaces their listener.
            if (tipoEstacion != null) {
                if (tipoEstacion.equals("2")) {
                    btnRealTime.setVisibility(View.VISIBLE);
                    btnRealTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: a tap accepted at 5000 ms makes one at 5600 ms return early
                            // (600 < 1000), while one at 6100 ms is accepted.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            Intent intent = new Intent(itemView.getContext(), MapBusesActivity.class);
                            // The map screen for type "2" receives the station code under
                            // "CodigoCenefa" instead of "Codigo".
                            intent.putExtra("CodigoCenefa", codigo);
                            intent.putExtra("IdRuta", item.getIdRuta());
                            intent.putExtra("Ruta", item.getCodigo());
                            intent.putExtra("Nombre",nombre);
                            intent.putExtra("RutaNombre",item.getNombre());
                            itemView.getContext().startActivity(intent);
                        }
                    });
                    return;
                } else if (tipoEstacion.equals("1")) {
                    btnRealTime.setVisibility(View.VISIBLE);
                    btnRealTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            Intent intent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                            intent.putExtra("IdRuta", item.getIdRuta());
                            intent.putExtra("Codigo", codigo);
                            intent.putExtra("Ruta", item.getCodigo());
                            intent.putExtra("RutaNombre",item.getNombre());
                            intent.putExtra("Nombre",nombre);
                            // A route color of exactly "#376530" marks the route as "Alimentador"
                            // and any other color, null included, as "Troncal"; the literal comes
                            // first so a null color does not throw.
                            if ("#376530".equals(item.getColor())) {
                                intent.putExtra("TipoRuta", "Alimentador");
                            } else {
                                intent.putExtra("TipoRuta", "Troncal");
                            }
                            itemView.getContext().startActivity(intent);
                        }
                    });
                    return;
                }
            }
            // Reached with a null or unknown tipoEstacion. A "TM" route code opens the same screen
            // and extras as type "1"; otherwise the route color decides.
            if (item.getCodigo() != null && item.getCodigo().startsWith("TM")) { // Troncal
                btnRealTime.setVisibility(View.VISIBLE);
                btnRealTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                        intent.putExtra("IdRuta", item.getIdRuta());
                        intent.putExtra("Ruta", item.getCodigo());
                        intent.putExtra("RutaNombre",item.getNombre());
                        intent.putExtra("Codigo", codigo);
                        intent.putExtra("Nombre",nombre);
                        if ("#376530".equals(item.getColor())) {
                            intent.putExtra("TipoRuta", "Alimentador");
                        } else {
                            intent.putExtra("TipoRuta", "Troncal");
                        }
                        itemView.getContext().startActivity(intent);
                    }
                });
            } else if ("#00608B".equals(item.getColor())) {
                // This screen gets only the route code, id and name, with no station code or name.
                btnRealTime.setVisibility(View.VISIBLE);
                btnRealTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(itemView.getContext(), MapLocationBusesActivity.class);
                        intent.putExtra("Ruta", item.getCodigo());
                        intent.putExtra("IdRuta", item.getIdRuta());
                        intent.putExtra("RutaNombre",item.getNombre());
                        itemView.getContext().startActivity(intent);
                        // Closes a loading dialog if one is open, after the launch is requested.
                        Utils.dismissDialog();
                    }
                });
            } else {
                // Every path leaves the real-time button visible, this default one included.
                btnRealTime.setVisibility(View.VISIBLE);
                btnRealTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(itemView.getContext(), MapLocationBRTActivity.class);
                        intent.putExtra("IdRuta", item.getIdRuta());
                        intent.putExtra("Codigo", codigo);
                        // Here "Nombre" carries the route's name, not the station name that the
                        // other branches send.
                        intent.putExtra("Nombre",item.getNombre());
                        intent.putExtra("Ruta", item.getCodigo());
                        intent.putExtra("RutaNombre",item.getNombre());
                        if ("#376530".equals(item.getColor())) {
                            intent.putExtra("TipoRuta", "Alimentador");
                        } else {
                            intent.putExtra("TipoRuta", "Troncal");
                        }
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
