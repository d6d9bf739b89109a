/*
 * Lists the stations saved in Realm as EstacionesRealm records and lets the user delete them by
 * swiping. onStart opens the default Realm and copies each stored record into a new
 * EstacionesRealm. It hands the copies to a HistoryEstacionesAdapter on the rvHistory list,
 * attaches a SwipeToDeleteCallback, and then closes the Realm. A swipe is turned into a click on
 * the row's delete button, so removal runs through the adapter's own button handling.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.HistoryEstacionesAdapter;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.EstacionesRealm;
import com.torravel.transmilenio.Utils.SwipeToDeleteCallback;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Objects;

public class HistoryEstacionesFragment extends Fragment {

    private RecyclerView rv;
    /**
     * Opened at the start of onStart and closed at its end whenever the open succeeded.
     */
    private Realm realm;

    public Realm getRealm() {
        return realm;
    }

    public HistoryEstacionesFragment() {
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
                realm.isClosed();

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
            // Any exception here is swallowed; the list is only built when realm is non-null.
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {

        }

        final Context context = getContext();
        rv = (RecyclerView) Objects.requireNonNull(getView()).findViewById(R.id.rvMyRoutes);

        ArrayList<EstacionesRealm> estacionesList = new ArrayList<>();

        if (realm!=null) {
            try {

                RealmResults<EstacionesRealm> list = getRealm().where(EstacionesRealm.class).findAll();

                for(EstacionesRealm e: list) {

                    // Each record is copied field by field into an object made with new, so the
                    // list stays readable after realm.close() below; managed Realm objects cannot
                    // be read once their Realm is closed.
                    EstacionesRealm estacionesRealm = new EstacionesRealm();
                    estacionesRealm.setKey(e.getKey());
                    estacionesRealm.setId(e.getId());
                    estacionesRealm.setCodigo(e.getCodigo());
                    estacionesRealm.setNombre(e.getNombre());
                    estacionesRealm.setDireccion(e.getDireccion());
                    estacionesRealm.setTipo_parada(e.getTipo_parada());
                    estacionesRealm.setTipoEstacion(e.getTipoEstacion());
                    estacionesRealm.setCoordenada(e.getCoordenada());
                    estacionesRealm.setColor(e.getColor());

                    estacionesList.add(estacionesRealm);

                }

                HistoryEstacionesAdapter adapter;

                rv = (RecyclerView) getView().findViewById(R.id.rvHistory);

                adapter = new HistoryEstacionesAdapter(estacionesList);
                rv.setAdapter(adapter);
                rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                // Whatever the swipe direction, the row's btnBorrar is clicked, so deleting by
                // swipe and deleting by button take the same path.
                SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(context) {

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                        ((HistoryEstacionesAdapter.HistoryTripViewHolder) viewHolder).btnBorrar.performClick();

                    }
                };

                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
                itemTouchHelper.attachToRecyclerView(rv);

            } catch (Exception e) {

            }

            // Runs even when the try block failed, so each successful open in onStart is matched
            // by a close here.
            realm.close();
        }
    }

}
