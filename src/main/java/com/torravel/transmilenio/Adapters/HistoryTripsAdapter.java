/*
 * Lists stored trip-history entries in a RecyclerView. Each row shows a trip's two endpoints.
 * Tapping the row's inner layout asks the parent MapActivity to plan that journey again from the
 * stored coordinates. Tapping the delete button removes the matching Realm records, drops the row
 * from the in-memory list and asks the parent to refresh its history. Taps on the row root go
 * instead to whatever listener was set through setOnClickListener.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Models.HistoryTrip;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyHistoryTrips;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class HistoryTripsAdapter extends RecyclerView.Adapter<HistoryTripsAdapter.HistoryTripViewHolder> implements View.OnClickListener {

    /**
     * Holds the caller's own list object, not a copy, so deleting a row here also shortens the
     * caller's list.
     */
    private ArrayList<HistoryTrip> trips;
    /**
     * Receives journey requests from row taps and history refreshes after a delete.
     */
    private MapActivity parent;
    private View.OnClickListener listener;
    /**
     * Reassigned from the row's view on every bind; the delete toast reads it.
     */
    private Context context;

    public HistoryTripsAdapter(ArrayList<HistoryTrip> trips, MapActivity parent) {
        this.trips = trips;
        this.parent= parent;

    }

    /**
     * Deletes every stored trip whose key matches, all inside one transaction. Any exception from
     * Realm is swallowed.
     */
    private static void removeHistory(int key){
        Realm myRealm = Realm.getDefaultInstance();

        if(myRealm != null){
            try {
                myRealm.beginTransaction();

                // Every stored trip is loaded and compared by key in Java, so all records that
                // share the key go, not only the first.
                RealmResults<MyHistoryTrips> historyTrips = myRealm.where(MyHistoryTrips.class).findAll();

                // delete every stored trip with the given key
                for(MyHistoryTrips ht : historyTrips){
                    if(key==ht.getKey()){
                        ht.deleteFromRealm();
                    }
                }

                // The instance is closed only after a successful commit.
                myRealm.commitTransaction();
                myRealm.close();
            }catch (Exception e){
                // Nothing to do.
            }
        }
    }


    @Override
    public int getItemCount() {
        // Follows the live list, so once a row is removed the count drops in step with
        // notifyItemRemoved.
        return trips.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the row root do nothing.
        if(listener!=null)
            listener.onClick(v);
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTripViewHolder holder, int position) {
        holder.bindTrip(trips.get(position));

    }

    @NonNull
    @Override
    public HistoryTripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // Clicks on the row root go to the external listener. The inner ll layout has its own
        // listener, set in bindTrip.
        v.setOnClickListener(this);

        return new HistoryTripViewHolder(v);
    }

    class HistoryTripViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEstacionA,tvEstacionB;
        private ImageButton btnDelete;

        private LinearLayout ll;

        HistoryTripViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            btnDelete = (ImageButton) itemView.findViewById(R.id.llDelete1);
            tvEstacionA = (TextView) itemView.findViewById(R.id.tvEstacionA);
            tvEstacionB = (TextView) itemView.findViewById(R.id.tvEstacionB);
        }

        void bindTrip(final HistoryTrip item) {
            // Refreshed on every bind so the toast uses the context of a row that is on screen.
            context = itemView.getContext();
            String puntoAOut = "";
            String puntoBOut = "";
            String coordenadaA=null, coordenadaB=null;

            if(item.getPuntoA() != null){

                if (item.getPuntoA() != null) {
                    puntoAOut = item.getPuntoA().toString();
                } else {
                    puntoAOut = " ";
                }
                if (item.getPuntoB() != null) {
                    puntoBOut = item.getPuntoB().toString();
                } else {
                    puntoBOut = " ";
                }

                if (item.getCoordenadaA() != null) {
                    coordenadaA = item.getCoordenadaA().toString();
                } else {
                    coordenadaA = " ";
                }
                if (item.getCoordenadaB() != null) {
                    coordenadaB = item.getCoordenadaB().toString();
                } else {
                    coordenadaB = " ";
                }

                tvEstacionA.setText(puntoAOut);
                tvEstacionB.setText(puntoBOut);
            }



            // Final copies so the anonymous listener below can capture them.
            final String finalCoordenadaA = coordenadaA;
            final String finalCoordenadaB = coordenadaB;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String coordenada = finalCoordenadaA;
                    // Spaces are removed before the lookup, so a missing coordinate stored as " "
                    // reaches the parent as an empty string.
                    coordenada = coordenada.replace(" ","");
                    String coordenadaFin = finalCoordenadaB;
                    coordenadaFin = coordenadaFin.replace(" ","");
                    // Sets the shared singleton's Fragment value to "Home" before the parent
                    // starts the lookup.
                    MyProperties.getInstance().Fragment = "Home";

                    parent.getJourneyInfoFirst(coordenada,coordenadaFin,item.getPuntoA().toString(),item.getPuntoB().toString());

                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored record is deleted by key before the row position is checked.
                    removeHistory(item.getKey());
                    // Read at tap time rather than at bind time, because earlier removals shift
                    // later rows down.
                    int position = getAdapterPosition();
                    // A second tap while the row is leaving finds it gone from the adapter.
                    if (position == RecyclerView.NO_POSITION) return;
                    trips.remove(position);
                    HistoryTripsAdapter.this.notifyItemRemoved(position);
                    // Rows after the removed one are marked changed so they rebind at their new
                    // positions.
                    HistoryTripsAdapter.this.notifyItemRangeChanged(position,trips.size());
                    Utils.makeToast(context,R.string.label_history_delete,Toast.LENGTH_LONG);

                    if(parent != null){
                        // The refresh happens only when the adapter was built with a parent.
                        parent.updateHistory();
                    }
                }
            });
        }
    }
}
