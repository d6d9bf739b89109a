/*
 * Shows the trip options for a journey planned elsewhere and lets the user plan it again with
 * other filters. On the first start the routes, labels and filter choices come from the launching
 * intent. After that, any radio click or a date or time pick calls updatePlan. updatePlan reads
 * the shared Calendar and the checked buttons and sends an asynchronous request through
 * getJourneyInfo. A usable reply goes through onPlanJourneyResults, which rebuilds the expandable
 * list; any other outcome only closes the progress dialog and shows a message.
 */
package com.torravel.transmilenio.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Adapters.PlanJourneyExpandableListAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientOTP;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.Legs;
import com.torravel.transmilenio.Models.Routes;
import com.torravel.transmilenio.Models.Steps;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanJourneyDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * destiny and origin are only shown in the two header TextViews, while origen and destino are
     * the values sent in each re-plan request.
     */
    public String destiny = "";
    public String origin = "";
    public String origen = "";
    public String destino = "";

    private TextView tvOrigin, tvDestiny;

    private ExpandableListView expListView;
    /**
     * Rebuilt by prepareListData whenever routesListHeader changes, and handed to a new adapter
     * together with it.
     */
    private HashMap<String, ArrayList<Steps>> listDataChild;
    /**
     * Stays null until the first onStart; onStart checks it to tell a first start from a later
     * one.
     */
    public ArrayList<Routes> routesListHeader;

    private RadioButton btnTipo1, btnTipo2, btnTipo3;
    private RadioButton btnTransferS, btnTransferN;
    private Button btnDatePicker, btnTimePicker;

    /**
     * Holds the single departure date and time used for display and for every request; it starts
     * at the current moment.
     */
    private Calendar fecha = Calendar.getInstance();
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * The buttons show a 12-hour clock with AM/PM, but requests use the 24-hour request formats
     * below: 3:05 PM shows as "03:05 PM" and is sent as "15:05:00".
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");

    private SimpleDateFormat sdfDateRequest = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfTimeRequest = new SimpleDateFormat("HH:mm:ss");

    /**
     * Only wires views and listeners here; intent data is applied in onStart, which may overwrite
     * the date and time shown at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_journey_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        tvOrigin = (TextView) findViewById(R.id.tvOrigin);
        tvDestiny = (TextView) findViewById(R.id.tvDestiny);
        expListView = (ExpandableListView) findViewById(R.id.elvExpandableListView);

        btnTipo1 = (RadioButton) findViewById(R.id.btnTipo1);
        btnTipo2 = (RadioButton) findViewById(R.id.btnTipo2);
        btnTipo3 = (RadioButton) findViewById(R.id.btnTipo3);

        btnTransferS = (RadioButton) findViewById(R.id.btnTransferS);
        btnTransferN = (RadioButton) findViewById(R.id.btnTransferN);

        btnDatePicker = (Button) findViewById(R.id.btnDatePicker);
        btnTimePicker = (Button) findViewById(R.id.btnTimePicker);

        // All five radio buttons share this activity's onClick, so any filter change sends a new
        // request at once.
        btnTipo1.setOnClickListener(this);
        btnTipo2.setOnClickListener(this);
        btnTipo3.setOnClickListener(this);

        btnTransferS.setOnClickListener(this);
        btnTransferN.setOnClickListener(this);

        btnDatePicker.setText(sdfDate.format(fecha.getTime()));
        btnTimePicker.setText(sdfTime.format(fecha.getTime()));

        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.MONTH is zero-based, like the picker's month, so the values pass
                // between them unchanged in both directions.
                new DatePickerDialog(PlanJourneyDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        fecha.set(Calendar.YEAR, year);
                        fecha.set(Calendar.MONTH, month);
                        fecha.set(Calendar.DAY_OF_MONTH, day);
                        btnDatePicker.setText(sdfDate.format(fecha.getTime()));
                        updatePlan();
                    }
                }, fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(PlanJourneyDetailActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
                        fecha.set(Calendar.HOUR_OF_DAY, hour);
                        fecha.set(Calendar.MINUTE, minutes);
                        // Seconds are zeroed so the request time ends in ":00"; a date pick keeps
                        // whatever time is already set.
                        fecha.set(Calendar.SECOND, 0);
                        btnTimePicker.setText(sdfTime.format(fecha.getTime()));
                        updatePlan();
                    }
                }, fecha.get(Calendar.HOUR_OF_DAY), fecha.get(Calendar.MINUTE), false).show();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The fields, radio state and list are filled from the intent on the first start only, so
        // a later start keeps the routes and choices of a re-plan by updatePlan.
        if (routesListHeader != null) {
            return;
        }
        origin = (String) getIntent().getSerializableExtra("origin");
        destiny = (String) getIntent().getSerializableExtra("destiny");
        origen = (String) getIntent().getSerializableExtra("origen");
        destino = (String) getIntent().getSerializableExtra("destino");

        if (getIntent().hasExtra("modo")) {
            String modo = (String) getIntent().getSerializableExtra("modo");
            if (modo.equals("Troncal")) {
                btnTipo2.setChecked(true);
            }
            if (modo.equals("Zonal")) {
                btnTipo3.setChecked(true);
            }
            if (modo.equals("Todos")) {
                btnTipo1.setChecked(true);
            }
        }

        if (getIntent().hasExtra("transbordos")) {
            String transbordos = (String) getIntent().getSerializableExtra("transbordos");
            if (transbordos.equals("true")) {
                btnTransferS.setChecked(true);
            }
            if (transbordos.equals("false")) {
                btnTransferN.setChecked(true);
            }
        }

        if (getIntent().hasExtra("fecha")) {
            // The "fecha" extra is read as epoch milliseconds.
            fecha.setTime(new Date((long) getIntent().getSerializableExtra("fecha")));
            btnDatePicker.setText(sdfDate.format(fecha.getTime()));
            btnTimePicker.setText(sdfTime.format(fecha.getTime()));
        }

        tvOrigin.setText(origin);
        tvDestiny.setText(destiny);


        // Routes from the intent model are used as given, without the empty checks applied to
        // re-plan replies.
        JourneyModel journeyModel = (JourneyModel) getIntent().getSerializableExtra("model");
        routesListHeader = journeyModel.getData().getRoutes();


        prepareListData();

        PlanJourneyExpandableListAdapter listAdapter = new PlanJourneyExpandableListAdapter(this, routesListHeader, listDataChild);
        expListView.setAdapter(listAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        updatePlan();
    }

    /**
     * A null modo or transfers means the request sends no value for that filter. The first type
     * button and "transfers allowed" leave them null. The progress dialog shown here is dismissed
     * on every path in getJourneyInfo's callback.
     */
    void updatePlan() {
        String fechaS = sdfDateRequest.format(fecha.getTime());
        String horaS = sdfTimeRequest.format(fecha.getTime());

        String modo = null;
        String transfers = null;

        // modo goes to getJourneyInfo as its bannedAgencies argument.
        if (btnTipo2.isChecked()) {
            modo = "1:3";
        }
        if (btnTipo3.isChecked()) {
            modo = "1:1,1:4";
        }
        if (btnTransferN.isChecked()) {
            transfers = "1";
        }

        Utils.showDialog(this);
        getJourneyInfo(modo, transfers, fechaS, horaS);
    }

    /**
     * Each null or empty level of the reply shows the error toast and leaves the current list and
     * adapter untouched.
     */
    private void onPlanJourneyResults(JourneyModel journeyModel) {
        Utils.dismissDialog();

        if (journeyModel == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if (journeyModel.getData() == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if (journeyModel.getData().getRoutes() == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if (journeyModel.getData().getRoutes().size() == 0) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        routesListHeader = journeyModel.getData().getRoutes();

        prepareListData();

        PlanJourneyExpandableListAdapter listAdapter = new PlanJourneyExpandableListAdapter(this, routesListHeader, listDataChild);
        // A new adapter is set rather than refreshing the old one, so the list shows only the new
        // routes.
        expListView.setAdapter(listAdapter);
    }

    // Preparing the list data
    private void prepareListData() {
        // Each key joins the route index and the step index as text, and its value is the whole
        // step list of that route's first leg. For example, route 0 with three steps gives keys
        // "00", "01" and "02", all mapped to the same list.
        listDataChild = new HashMap<>();

        for (int z = 0; z < routesListHeader.size(); z++) {
            for (int x = 0; x < routesListHeader.get(z).getLegs().get(0).getSteps().size(); x++) {
                listDataChild.put(z + "" + x, routesListHeader.get(z).getLegs().get(0).getSteps());
            }
        }
    }


    /**
     * Builds the planning request from origen, destino, the device language and the given filters,
     * then enqueues it. Retrofit on Android delivers the callbacks on the main thread, so they can
     * update the UI directly.
     */
    public void getJourneyInfo(final String bannedAgencies, final String transferencias, final String fecha, final String hora) {
        String defaultLanguage = "es";

        try {
            // If reading the locale throws, the request falls back to "es".
            defaultLanguage = Locale.getDefault().getLanguage();
        } catch (Exception ex) {
        }

        APIServiceInterface apiService = ApiClientOTP.getClient().create(APIServiceInterface.class);
        Call<JourneyModel> call = apiService.getPlanJourney3("Rutas", "api", "consultarCache", this.origen, this.destino, defaultLanguage, transferencias, bannedAgencies, fecha, hora);
        call.enqueue(new Callback<JourneyModel>() {
            @Override
            public void onResponse(Call<JourneyModel> call, Response<JourneyModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only a non-empty route list counts as a result. A failed HTTP status, an
                        // empty body or an exception while handling it shows the no-result
                        // message, and a network failure goes to onFailure's error message
                        // instead.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().getRoutes() != null && response.body().getData().getRoutes().size() > 0) {
                            onPlanJourneyResults(response.body());
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(PlanJourneyDetailActivity.this);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(PlanJourneyDetailActivity.this);
                    }
                } catch (Exception ex) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(PlanJourneyDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JourneyModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(PlanJourneyDetailActivity.this);
            }
        });
    }
}
