/*
 * Fills a RecyclerView with the bus routes of one station. Each row shows a route's code, name,
 * colored badge, active or inactive styling and up to six schedule labels, plus a map button. The
 * button's target activity depends on the station type and on the route's code and color. Tapping
 * it starts the map activity with route and station extras, then calls saveHistory. saveHistory
 * stores the route and its schedules in Realm, but skips the insert when a stored route already
 * has the same idRuta. Row taps go to one listener set from outside, and one shared click
 * timestamp drops repeated map taps within one second.
 */
package com.torravel.transmilenio.Adapters;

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

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapBusesActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.MapLocationBusesActivity;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.RoutesHorariosRealm;
import com.torravel.transmilenio.Realm.RoutesRealm;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Registers itself as the click listener of every inflated row, so the outer listener receives the
 * row View, not a position.
 */
public class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.RoutesViewHolder> implements View.OnClickListener {

    private ArrayList<RouteItem> routeItems;
    private View.OnClickListener listener;
    /**
     * Station type: "2" and "1" each pick a fixed map target for every row in bindTitular; any
     * other value, including null, lets each route's code and color decide.
     */
    private String tipoEstacion;
    /**
     * Station code, handed to each view holder and sent as an extra to most map screens.
     */
    private String codigo;
    /**
     * Station name, sent as the "Nombre" extra by the "1", "2" and "TM" map buttons.
     */
    private String nombre = "";
    private SplashActivity splashActivity = new SplashActivity();

    public RoutesAdapter(ArrayList<RouteItem> routeItems, String tipoEstacion, String codigo, String nombre) {
        this.routeItems = routeItems;
        this.tipoEstacion = tipoEstacion;
        this.codigo = codigo;
        this.nombre = nombre;
    }

    /**
     * Returns the current maximum of "key" plus one, 0 when the table is empty (max returns null)
     * and also 0 if the query throws; for stored keys 0, 1 and 4 it returns 5. Keys need not be
     * contiguous, only larger than every existing one.
     */
    private int autoIncrementPrimaryKey(Realm realm) {
        try {
            Number currentIdNum = realm.where(RoutesRealm.class).max("key");
            int nextId;
            if (currentIdNum == null) {
                nextId = 0;
            } else {
                nextId = currentIdNum.intValue() + 1;
            }
            return nextId;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same max-plus-one rule for RoutesHorariosRealm keys, with 0 on an empty table or on any
     * exception.
     */
    private int autoIncrementHorariosPrimaryKey(Realm realm) {

        try {
            Number currentIdNum = realm.where(RoutesHorariosRealm.class).max("key");
            int nextId;
            if (currentIdNum == null) {
                nextId = 0;
            } else {
                nextId = currentIdNum.intValue() + 1;
            }
            return nextId;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores r in the Realm history unless a stored RoutesRealm already has an equal idRuta. The
     * duplicate check and the insert use separate Realm instances and transactions. The insert
     * copies name, code, color, idRuta and each schedule entry, and exceptions while inserting are
     * caught here, so the caller is never told whether the route was saved.
     */
    private void saveHistory(RouteItem r) {
        boolean existe = false;
        Realm mRealm = null;
        // If this lookup throws, for example on a null r.getIdRuta(), its transaction is cancelled,
        // existe stays false and the insert below is still attempted.
        try {
            mRealm = Realm.getDefaultInstance();
            mRealm.beginTransaction();
            // Linear scan over all stored routes; the first matching idRuta ends the loop.
            for (RoutesRealm route : mRealm.where(RoutesRealm.class).findAll()) {
                if (r.getIdRuta().equals(route.getIdRuta())) {
                    existe = true;
                    break;
                }
            }
            mRealm.commitTransaction();
            mRealm.close();
        } catch (Exception e) {
            if (mRealm != null) {
                if (mRealm.isInTransaction()) {
                    mRealm.cancelTransaction();
                }
                mRealm.close();
            }
        }
        // A route already in history is not inserted again, so saving the same idRuta twice leaves
        // one row.
        if (!existe) {
            try {
                mRealm = Realm.getDefaultInstance();
                if (mRealm != null) {
                    try {
                        mRealm.beginTransaction();
                        // The key is computed inside the open write transaction, so it sees every
                        // object created earlier in this same transaction.
                        RoutesRealm route = mRealm.createObject(RoutesRealm.class, autoIncrementPrimaryKey(mRealm));
                        route.setNombre(r.getNombre());
                        route.setCodigo(r.getCodigo());
                        route.setColor(r.getColor());
                        RealmList<RoutesHorariosRealm> horarios = new RealmList<>();
                        if (r.getHorarios() != null && r.getHorarios().getData() != null){
                            for (Times time : r.getHorarios().getData()) {
                                // Each createObject is visible to the next max query, so keys keep
                                // rising within the loop: with a stored maximum of 9, three
                                // schedule entries get keys 10, 11 and 12.
                                RoutesHorariosRealm h = mRealm.createObject(RoutesHorariosRealm.class, autoIncrementHorariosPrimaryKey(mRealm));
                                h.setConvencion(time.getConvencion());
                                h.setHorainicio(time.getHoraInicio());
                                h.setHorafin(time.getHoraFin());
                                horarios.add(h);
                            }
                        }
                        // An empty schedule list is not assigned, leaving the route's horarios as
                        // Realm created them.
                        if (horarios.size() > 0) {
                            route.setHorarios(horarios);
                        }
                        route.setIdRuta(r.getIdRuta());
                        mRealm.commitTransaction();
                        mRealm.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; the adapter keeps that reference rather than
        // a copy.
        return routeItems.size();
    }

    /**
     * Forwards a row tap to the listener from setOnClickListener; it is read at tap time, so it
     * may be set after rows exist, and with no listener the tap does nothing.
     */
    public void onClick(View view) {
        if(listener != null){
            listener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    public void onBindViewHolder(RoutesAdapter.RoutesViewHolder viewHolder, int position) {
        viewHolder.bindTitular(routeItems.get(position));
    }

    public RoutesAdapter.RoutesViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with the parent for layout params but not attached, as RecyclerView requires;
        // one handler serves every row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_routes, viewGroup, false);
        v.setOnClickListener(this);

        return new RoutesAdapter.RoutesViewHolder(v, codigo);
    }

    /**
     * Time of the last accepted map-button tap, on the SystemClock.elapsedRealtime scale. It
     * belongs to the adapter, not a holder, so one tap blocks the map buttons of all rows for the
     * next second.
     */
    private long lastClickTime = 0;

    /**
     * Non-static so its click handlers can read tipoEstacion, nombre and lastClickTime and call
     * saveHistory on the enclosing adapter.
     */
    class RoutesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCodigo, tvColor, tvNombre, tvSinOp, tvTime1, tvTime2, tvTime3, tvTime4, tvTime5, tvTime6;
        private TextView btnRealTimeTxt;
        private ImageButton btnRealTime;
        /**
         * Copy of the adapter's station code from onCreateViewHolder; the click handlers below
         * read this field.
         */
        private String codigo;
        private LinearLayout llTimesLayout;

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
        }

        /**
         * Positions 0 to 5 set the text and visibility of one label; any other position changes
         * only the visibility of all six and keeps their text. Position 2 with VISIBLE shows
         * tvTime3 with the given text, and position 10 with GONE hides every label.
         */
        private void setTimesVisible(int visibility, int timePosition, String text) {
            switch (timePosition) {
                case 0:
                    tvTime1.setText(text);
                    tvTime1.setVisibility(visibility);
                    break;
                case 1:
                    tvTime2.setText(text);
                    tvTime2.setVisibility(visibility);
                    break;
                case 2:
                    tvTime3.setText(text);
                    tvTime3.setVisibility(visibility);
                    break;
                case 3:
                    tvTime4.setText(text);
                    tvTime4.setVisibility(visibility);
                    break;
                case 4:
                    tvTime5.setText(text);
                    tvTime5.setVisibility(visibility);
                    break;
                case 5:
                    tvTime6.setText(text);
                    tvTime6.setVisibility(visibility);
                    break;
                default:
                    tvTime1.setVisibility(visibility);
                    tvTime2.setVisibility(visibility);
                    tvTime3.setVisibility(visibility);
                    tvTime4.setVisibility(visibility);
                    tvTime5.setVisibility(visibility);
                    tvTime6.setVisibility(visibility);
            }
        }

        void bindTitular(final RouteItem item) {
            setTimesVisible(View.GONE, 10, ""); //todos

            // Reset on every bind because holders are reused for other routes.
            btnRealTimeTxt.setText(itemView.getContext().getResources().getString(R.string.label_ubica_bus));

            if (item != null) {
                if (item.getCodigo() != null) {
                    tvCodigo.setText(Html.fromHtml(item.getCodigo()));
                }

                // Active routes get a fully rounded badge, inactive ones only rounded top corners,
                // next to the tvSinOp label shown further down.
                if (item.isActiva()) {
                    tvCodigo.setBackgroundResource(R.drawable.round_corners);
                } else {
                    tvCodigo.setBackgroundResource(R.drawable.round_top_corners);
                }

                // The cast requires both background drawables to inflate as GradientDrawable.
                // mutate() gives this row's background its own state, so setColor tints this row only.
                GradientDrawable mGrad = (GradientDrawable) tvCodigo.getBackground().mutate();

                // The color must be a string Color.parseColor accepts, such as #RRGGBB; a route
                // without one gets a gray badge.
                if (item.getColor() != null) {
                    mGrad.setColor(Color.parseColor(item.getColor()));
                } else {
                    mGrad.setColor(Color.parseColor("#C0C0C0"));
                }

                if (item.getNombre() != null) {
                    tvNombre.setText(Html.fromHtml(item.getNombre()));
                }

                // One drawable, colored by the active flag, backs all six labels, so they always
                // share one color; a new one per bind keeps other rows' colors apart.
                GradientDrawable mGradTime = new GradientDrawable();
                mGradTime.setCornerRadius(8);

                if (item.isActiva()) {
                    tvNombre.setTextColor(Color.DKGRAY);
                    tvCodigo.setTextColor(Color.WHITE);
                    mGradTime.setColor(Color.DKGRAY);
                    tvSinOp.setVisibility(View.GONE);
                } else {
                    tvNombre.setTextColor(Color.LTGRAY);
                    tvCodigo.setTextColor(Color.LTGRAY);
                    mGradTime.setColor(Color.LTGRAY);
                    tvSinOp.setVisibility(View.VISIBLE);
                }

                tvTime1.setBackground(mGradTime);
                tvTime2.setBackground(mGradTime);
                tvTime3.setBackground(mGradTime);
                tvTime4.setBackground(mGradTime);
                tvTime5.setBackground(mGradTime);
                tvTime6.setBackground(mGradTime);

                if (item.getHorarios() != null && item.getHorarios().getData() != null) {
                    int horariosSize = 0;
                    // At most six schedule entries are shown, one per label: eight entries fill
                    // labels 1 to 6 with entries 0 to 5, and three entries fill labels 1 to 3
                    // while the rest stay hidden from the reset at the top.
                    if (item.getHorarios().getData().size() > 6) {
                        horariosSize = 6;
                    } else {
                        horariosSize = item.getHorarios().getData().size();
                    }

                    for (int i = 0; i < horariosSize; i++) {
                        setTimesVisible(View.VISIBLE, i, Utils.horarioFormat(item.getHorarios().getData().get(i)));
                    }
                }
            }

            // A station type of "2" or "1" decides the map target for every row and returns early,
            // so the route-based choice below runs only for other or null types.
            if(tipoEstacion != null){
                if (tipoEstacion.equals("2")) {
                    btnRealTime.setVisibility(View.VISIBLE);
                    btnRealTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps less than 1000 ms after the last accepted tap on any row are
                            // dropped, so a double tap opens one map screen.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            final Intent intent = new Intent(itemView.getContext(), MapBusesActivity.class);
                            // Only this branch sends the station code under "CodigoCenefa"; the
                            // others use "Codigo" or send none.
                            intent.putExtra("CodigoCenefa", codigo);
                            intent.putExtra("IdRuta", item.getIdRuta());
                            intent.putExtra("Ruta", item.getCodigo());
                            intent.putExtra("Nombre", nombre);
                            intent.putExtra("RutaNombre", item.getNombre());
                            itemView.getContext().startActivity(intent);
                            // History is written after the activity is started, synchronously
                            // within the tap, and only for accepted taps.
                            saveHistory(item);
                        }
                    });
                    return;
                }else if(tipoEstacion.equals("1")){
                    btnRealTime.setVisibility(View.VISIBLE);
                    btnRealTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            Intent intent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                            intent.putExtra("IdRuta",item.getIdRuta());
                            intent.putExtra("Codigo", codigo);
                            intent.putExtra("Ruta", item.getCodigo());
                            intent.putExtra("RutaNombre", item.getNombre());
                            intent.putExtra("Nombre", nombre);
                            // The route type depends only on the exact color string: "#376530"
                            // gives "Alimentador", any other value, including null, gives
                            // "Troncal".
                            if("#376530".equals(item.getColor())){
                                intent.putExtra("TipoRuta", "Alimentador");
                            }else{
                                intent.putExtra("TipoRuta", "Troncal");
                            }
                            itemView.getContext().startActivity(intent);
                            saveHistory(item);
                        }
                    });
                    return;
                }
            }

            // For any other station type, a code starting with "TM" uses the same timed map as
            // type "1", otherwise the route color picks between two other maps. Every path shows
            // the button and replaces its listener, so a reused holder never keeps a previous
            // route's handler.
            if (item.getCodigo() != null && item.getCodigo().startsWith("TM")) {
                btnRealTime.setVisibility(View.VISIBLE);
                btnRealTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(itemView.getContext(), MapLocationBusBRTTimeActivity.class);
                        intent.putExtra("IdRuta",item.getIdRuta());
                        intent.putExtra("Ruta", item.getCodigo());
                        intent.putExtra("RutaNombre", item.getNombre());
                        intent.putExtra("Codigo", codigo);
                        intent.putExtra("Nombre", nombre);
                        if("#376530".equals(item.getColor())){
                            intent.putExtra("TipoRuta", "Alimentador");
                        }else{
                            intent.putExtra("TipoRuta", "Troncal");
                        }
                        itemView.getContext().startActivity(intent);
                        saveHistory(item);
                    }
                });
            } else if ("#00608B".equals(item.getColor())) {
                // Routes whose color is exactly "#00608B" open MapLocationBusesActivity with only
                // route extras, and the tap also calls Utils.dismissDialog after saving history.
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
                        intent.putExtra("RutaNombre", item.getNombre());
                        itemView.getContext().startActivity(intent);
                        saveHistory(item);
                        Utils.dismissDialog();
                    }
                });
            } else {
                // Every remaining route opens MapLocationBRTActivity; here "Nombre" carries the
                // route's own name.
                btnRealTime.setVisibility(View.VISIBLE);
                btnRealTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(itemView.getContext(), MapLocationBRTActivity.class);
                        intent.putExtra("IdRuta",item.getIdRuta());
                        intent.putExtra("Codigo", codigo);
                        intent.putExtra("Nombre",item.getNombre());
                        intent.putExtra("RutaNombre", item.getNombre());
                        intent.putExtra("Ruta", item.getCodigo());
                        if("#376530".equals(item.getColor())){
                            intent.putExtra("TipoRuta", "Alimentador");
                        }else{
                            intent.putExtra("TipoRuta", "Troncal");
                        }
                        itemView.getContext().startActivity(intent);
                        saveHistory(item);
                    }
                });
            }
        }
    }
}
