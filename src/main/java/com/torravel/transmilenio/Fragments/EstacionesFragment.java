/*
 * Shows the station list held by EstacionesAppSingleton in a RecyclerView and narrows it as the
 * user types. onCreateView fills estacionesFilter from the singleton's results and hands that list
 * to an EstacionesAdapter. When the host is EstacionesActivity, only stop types "1", "2" and "3"
 * are kept; any other host gets every entry. A TextWatcher on the search box passes each new text
 * to the adapter's filter, swapping the search icon for the progress bar as editing begins.
 */
package com.torravel.transmilenio.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.EstacionesAdapter;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;

import java.util.ArrayList;
import java.util.Objects;

public class EstacionesFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private ArrayList<EstacionesAppModel> estacionesAppModelList;
    private EditText etSearchBox;
    private ImageView ivSearch;
    /**
     * Built once per fragment instance and refilled on each onCreateView. The same object is
     * passed to the adapter and is emptied by the text watcher.
     */
    private ArrayList<EstacionesAppModel> estacionesFilter = new ArrayList<>();
    private ProgressBar pb;
    private TextView tvTitulo;

    public EstacionesFragment() {
        // Required empty public constructor
    }

    /**
     * The section number is stored in the arguments bundle under ARG_SECTION_NUMBER; the framework
     * keeps those arguments when it recreates the fragment.
     */
    public static EstacionesFragment newInstance(int sectionNumber) {
        EstacionesFragment fragment = new EstacionesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_estaciones, container, false);

        pb =view.findViewById(R.id.pb);

        ivSearch = (ImageView)view.findViewById(R.id.ivSearch);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(
                R.id.audio_rv);

        etSearchBox = (EditText)view.findViewById(R.id.etSearchBox);

        final Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // A null result leaves estacionesFilter empty, so the adapter still gets a list, just with
        // no rows. It is emptied first, as the fragment keeps it when its view is made again.
        estacionesFilter.clear();
        estacionesAppModelList = (ArrayList<EstacionesAppModel>) EstacionesAppSingleton.getResults(getContext());

        if(estacionesAppModelList!=null) {

            // Compares the fifth dot-separated segment of the host's class name; for
            // com.torravel.transmilenio.Activity.EstacionesActivity that segment is
            // "EstacionesActivity".
            if (getContext().getClass().getName().split("\\.")[4].equals("EstacionesActivity")){

                // For example, stops of type "1", "2" or "3" are kept, while one of type "4", or
                // any other string, is left out.
                for(EstacionesAppModel estaciones:estacionesAppModelList)
                    if(estaciones.getTipo_parada().equals("1")||estaciones.getTipo_parada().equals("2")||estaciones.getTipo_parada().equals("3"))
                        estacionesFilter.add(estaciones);

            }else
                estacionesFilter.addAll(estacionesAppModelList);

        }

        // The context is cast to Activity, so the host must be an Activity; requireNonNull throws
        // if the fragment is not attached.
        final EstacionesAdapter listAdapter = new EstacionesAdapter((Activity) Objects.requireNonNull(getContext()),estacionesFilter,view);

        recyclerView.setAdapter(listAdapter);

        etSearchBox.addTextChangedListener(new TextWatcher() {

            @SuppressLint("WrongConstant")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Runs before every change, so the progress bar is shown again on each keystroke.
                ivSearch.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // before counts the characters this edit replaced. Deleting one character from
                // "Port" gives before 1 and empties the list ahead of filtering on "Por". Typing
                // one more character gives before 0, and pasting over two gives before 2; neither
                // clears it.
                if (before==1)
                    estacionesFilter.clear();
                listAdapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        return view;
    }
}
