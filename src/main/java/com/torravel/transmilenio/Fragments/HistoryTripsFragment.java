/*
 * Lists the trips saved in Realm as MyHistoryTrips records in the rvHistory list. onStart opens
 * the default Realm and copies each record that has at least one endpoint into a HistoryTrip. It
 * then gives that list, with the host MapActivity, to a HistoryTripsAdapter. The Realm stays open
 * until the next onStart or onDestroy closes it.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Adapters.HistoryTripsAdapter;
import com.torravel.transmilenio.Models.HistoryTrip;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyHistoryTrips;

import io.realm.Realm;

import java.util.ArrayList;

public class HistoryTripsFragment extends Fragment {

    private Realm realm;
    private RecyclerView rv;
    /**
     * Set in onStart and used for the list's layout manager.
     */
    private Context context;

    public Realm getRealm() {
        return realm;
    }

    public HistoryTripsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            if ((realm != null) && (!realm.isClosed()))
                realm.close();

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // The list is only built when this succeeds and realm is non-null. The instance of an
            // earlier start is closed first; onDestroy closes the last one.
            if (realm != null) realm.close();
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {

        }


        context = getContext();
        rv = getView().findViewById(R.id.rvMyRoutes);


        ArrayList<HistoryTrip> HistoryTripsList = new ArrayList<>();

        // Any exception while reading or binding is swallowed, leaving the list without an
        // adapter.
        if (realm!=null)
            try {
            HistoryTrip historyTrip;

            for(MyHistoryTrips myHistoryTrips: getRealm().where(MyHistoryTrips.class).findAll()) {

                // A record is kept when any one of its two points or two coordinates is non-null.
                // A record with all four null is skipped, while one with only puntoA set is kept.
                if((myHistoryTrips.getPuntoA()!=null)||(myHistoryTrips.getPuntoB()!=null)||(myHistoryTrips.getCoordenadaA()!=null)||(myHistoryTrips.getCoordenadaB()!=null)) {

                    historyTrip = new HistoryTrip();
                    historyTrip.setKey(myHistoryTrips.getKey());
                    historyTrip.setPuntoA(myHistoryTrips.getPuntoA());
                    historyTrip.setPuntoB(myHistoryTrips.getPuntoB());
                    historyTrip.setCoordenadaA(myHistoryTrips.getCoordenadaA());
                    historyTrip.setCoordenadaB(myHistoryTrips.getCoordenadaB());

                    HistoryTripsList.add(historyTrip);

                }
            }

            HistoryTripsAdapter adapter;

            rv = (RecyclerView) getView().findViewById(R.id.rvHistory);
            // The host activity is cast to MapActivity; under any other host the cast throws, the
            // catch below swallows it, and no adapter is set.
            adapter = new HistoryTripsAdapter(HistoryTripsList,(MapActivity) getActivity());
            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            } catch (Exception e) {

            }

    }
}
