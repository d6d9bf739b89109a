/*
 * Runs a map screen for planning trips between two points. onCreate picks the HMS or Google map
 * fragment, and onMapReady then receives an ExtensionMap and sets up a pin that follows the
 * camera, the origin and destination markers, and station markers tagged "1-" or "2-" for the
 * visible region. Origin and destination live in the MyProperties singleton as "lat,lng" strings
 * plus names; they are set from place search, saved home or office places, the pin, station
 * markers or the last GPS fix, and updateMap redraws them. Plan requests go to the OTP client
 * through Retrofit, and station taps fetch routes. Station data comes from EstacionesAppSingleton,
 * which is re-synced when it is empty or stale, and each planned trip is recorded in Realm.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientOTP;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyHistoryTrips;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.PointsJourney;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.norvevik.g.maps.CameraUpdate;
import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.model.BitmapDescriptor;
import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.GroundOverlayOptions;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;
import org.norvevik.g.maps.model.Marker;
import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.maps.model.TileOverlayOptions;
import org.norvevik.g.utils.GlobalEnvSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the map-ready callback for both map providers, as the click listener for
 * every button wired in onCreate, and as the marker, info-window, my-location and
 * permission-result listener.
 */
public class MapActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        View.OnClickListener,
        ExtensionMap.OnMyLocationButtonClickListener,
        ExtensionMap.OnMarkerClickListener,
        ExtensionMap.OnInfoWindowClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Both request codes are 1. They cannot collide, because permission results arrive in
     * onRequestPermissionsResult and place-search results arrive in onActivityResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static int AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * updateMapEstacion takes the write lock for each run, so one run's pruning and re-adding of
     * markerMap entries does not interleave with another's. No code here takes the read lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private FabOption mapaBtn;
    private FabOption ocultarZonalBtn;
    private FabOption ocultarTroncalBtn;
    private ExtensionMap mMap;
    /**
     * Set when the fine-location permission is refused, and cleared again by the next
     * onResumeFragments.
     */
    private boolean mPermissionDenied = false;
    private Button btnPlanJourney;
    private ImageButton btnOpen;
    private ImageView ivReverse;
    private ImageButton filtroChangeBtn;
    /**
     * Centre used for the first camera view and for the perimeter overlay. It starts at the
     * default point or the cached location in onMapReady, and agregarMarcador replaces it.
     */
    private LatLng coordenadas;
    private double lat = 0.0, lng = 0.0;
    private BottomSheetBehavior bsBehavior;
    private Button btnChooseOrigin, btnChooseDestiny, btnUbicar;
    /**
     * The pin tagged "alfiler" that tracks the camera target. It is created in onMapReady, so code
     * that uses it (updateMap, ubicarBtn) needs the map to be ready.
     */
    private Marker marker;
    /**
     * Camera target saved when the bottom sheet starts settling and restored once the sheet is
     * fully expanded or collapsed.
     */
    private LatLng prevPosition;
    private ImageButton btnVolver;
    private ImageButton btnHome, btnOffice;
    /**
     * onClick clears both flags on every click, and only btnHome or btnOffice sets one.
     * onActivityResult reads them to decide whether a picked place is saved or used as a trip end.
     */
    private boolean isHome, isOffice;
    private ImageButton btnPlanJourneyHistory;

    private PointsJourney pointOrigin, pointDestiny,  home;
    /**
     * Chooses which end the next place-search result fills: true means origin, false means
     * destination.
     */
    private Boolean isOrigin;
    private ExpandableFabLayout eFabContainer;
    private ExpandableFab eFab;
    /**
     * Holds the result of Utils.checkLocationPermission from onCreate on API 23 and above. Below
     * that it stays false, and onMapReady does not read it there.
     */
    boolean bPermissionGranted;
    private Realm myRealm;
    /**
     * Origin and destination markers, tagged "origen" and "destino". updateMap removes and
     * recreates them from the coordinate strings in MyProperties.
     */
    private Marker pointAmarker, pointBmarker;
    private PointsJourney pointToGo;
    private String pointTitle;
    private ImageButton btnPlanJourneyHistoryBack;
    private LinearLayout llJourney, llJourney2;
    private LinearLayout ll1fJourneyP1, ll1fJourneyP2, ll1fJourneyP3;
    private ScrollView sv;
    private BitmapDescriptor imgTroncal, imgZonal;
    private FrameLayout container;
    /**
     * Station markers now on the map. Those for codes starting with "TM" are tagged "1-<id>" and
     * the rest "2-<id>". updateMapEstacion and its loaders prune and fill the list, and the hide
     * toggles in onClick prune it.
     */
    private ArrayList<Marker> markerMap = new ArrayList<>();
    private RadioButton btnTipo1, btnTipo2, btnTipo3, btnTransferS, btnTransferN;
    /**
     * Departure date and time set through the two pickers. It starts as the current moment, is
     * formatted into each plan request, and is passed as milliseconds to the detail screen.
     */
    private Calendar fecha = Calendar.getInstance();
    private Button btnDatePicker, btnTimePicker;
    /**
     * The first two formats are for the picker buttons (day/month/year and a 12-hour clock); the
     * last two are for the plan API (year-month-day and 24-hour with seconds). For example, 2:30
     * PM shows as "02:30 PM" and is sent as "14:30:00".
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
    private SimpleDateFormat sdfDate2 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfTime2 = new SimpleDateFormat("HH:mm:ss");
    private TileOverlayOptions zonasLayer;

    /**
     * Builds the screen. It chooses the layout and map fragment, asks for the map asynchronously,
     * and then wires the bottom sheet, buttons and date/time pickers. mMap only arrives later in
     * onMapReady, which is why the sheet's state callback checks it for null.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // GlobalEnvSetting.isHms() chooses both the layout and the fragment class, and each layout
        // declares its own map fragment id.
        if(GlobalEnvSetting.isHms()) {
            setContentView(R.layout.activity_map_planear_huawei);
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_huawei)).getMapAsync(getHInstanceOnMapReadyCallback());
        }
        else {
            setContentView(R.layout.activity_map_planear);
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(getGInstanceOnMapReadyCallback());
        }
        //If the version of marshmallow or greater make sure the permission of location is active
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            bPermissionGranted = Utils.checkLocationPermission(this);

        // Get the background layout from your layout XML
        container = findViewById(R.id.ScrollView02);
        // Init the bottom sheet behavior
        bsBehavior = BottomSheetBehavior.from(container);
        // Keeps the map centre steady while the sheet moves. onSlide changes the map's bottom
        // padding during the move, so the target saved at SETTLING is moved back once the sheet
        // comes to rest expanded or collapsed.
        bsBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int state) {
                if(mMap != null) {
                    if(state == BottomSheetBehavior.STATE_SETTLING)
                        prevPosition = mMap.getCameraPosition().getTarget();
                    if(((state == BottomSheetBehavior.STATE_EXPANDED) || (state == BottomSheetBehavior.STATE_COLLAPSED)) && (prevPosition != null))
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(prevPosition));
                }
            }
            @Override
            public void onSlide(View view, float v) {
                // The padding is the sheet height times the slide fraction; for example, a 900 px
                // sheet at 0.5 gives 450 px. It is applied only while dragging or settling, and
                // other states leave the padding as it was last set.
                float offset = view.getHeight() * v;
                switch (bsBehavior.getState()) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                        setMapPaddingBotttom(offset);
                        break;
                    default:
                        break;
                }
            }
        });

        // This is the same view as container: it acts both as the bottom sheet and as the scroll
        // view whose height updateSize uses for the map padding.
        sv = (ScrollView) findViewById(R.id.ScrollView02);
        // Scrolls the sheet back to the top and lets the ScrollView take focus before its
        // children.
        sv.fullScroll(View.FOCUS_UP);
        sv.smoothScrollBy(0, 0);
        sv.setFocusableInTouchMode(true);
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        btnChooseOrigin = (Button)findViewById(R.id.btnChooseOrigin);
        btnChooseDestiny = (Button)findViewById(R.id.btnChooseDestiny);
        eFab = (ExpandableFab) findViewById(R.id.planearFab);
        eFabContainer = (ExpandableFabLayout )findViewById(R.id.planearFabContainer);
        ocultarTroncalBtn = (FabOption) this.findViewById(R.id.ocultarTroncalBtn);
        ocultarZonalBtn = (FabOption) this.findViewById(R.id.ocultarZonalBtn);
        btnPlanJourney = (Button)findViewById(R.id.btnPlanJourney);
        btnHome = (ImageButton)findViewById(R.id.btnHome);
        btnOffice = (ImageButton)findViewById(R.id.btnOffice);
        btnPlanJourneyHistory = (ImageButton)findViewById(R.id.btnPlanJourneyHistory);
        btnPlanJourneyHistoryBack = (ImageButton)findViewById(R.id.btnPlanJourneyHistoryBack);
        btnUbicar = (Button)findViewById(R.id.ubicarBtn);
        llJourney = (LinearLayout)findViewById(R.id.llJourney);
        llJourney2 = (LinearLayout)findViewById(R.id.llJourney2);
        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);
        ivReverse = (ImageView)findViewById(R.id.ivReverse);
        btnVolver = (ImageButton) this.findViewById(R.id.atrasBtn);
        btnOpen = (ImageButton) this.findViewById(R.id.openBtn);
        ll1fJourneyP1 = (LinearLayout)findViewById(R.id.ll1fJourneyP1);
        ll1fJourneyP2 = (LinearLayout)findViewById(R.id.ll1fJourneyP2);
        ll1fJourneyP3 = (LinearLayout)findViewById(R.id.ll1fJourneyP3);
        filtroChangeBtn = (ImageButton) findViewById(R.id.filtroChangeBtn);

        filtroChangeBtn.setOnClickListener(this);
        btnUbicar.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        btnChooseOrigin.setOnClickListener(this);
        btnChooseDestiny.setOnClickListener(this);
        btnPlanJourney.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnOffice.setOnClickListener(this);
        btnPlanJourneyHistory.setOnClickListener(this);
        btnPlanJourneyHistoryBack.setOnClickListener(this);
        btnVolver.setOnClickListener(this);
        ocultarTroncalBtn.setOnClickListener(this);
        ocultarZonalBtn.setOnClickListener(this);

        // mapaBtn may be missing from the layout. In that case it stays null, updataLabels skips
        // it, and the mapaBtn case is never reached.
        if(findViewById(R.id.mapaBtn) != null) {
            mapaBtn = (FabOption) this.findViewById(R.id.mapaBtn);
            mapaBtn.setOnClickListener(this);
        }
        ivReverse.setOnClickListener(this);

        home = new PointsJourney(4.661458, -74.097003);
        isOrigin = true;

        // Clears both coordinates in the shared singleton, so Plan and Reverse refuse to act until
        // both points have been chosen again on this screen.
        MyProperties.getInstance().PuntoBCordenadas = null;
        MyProperties.getInstance().PuntoACordenadas = null;

        // isOrigin was just set to true, so pointTitle here is the point-A label. ubicarBtn gives
        // that title to the pin point.
        if (isOrigin)
            pointTitle = getString(R.string.label_puntoA);
        else
            pointTitle = getString(R.string.label_puntoB);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().hide();

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayUseLogoEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);


        btnTipo1 = (RadioButton)findViewById(R.id.btnTipo1);
        btnTipo2 = (RadioButton)findViewById(R.id.btnTipo2);
        btnTipo3 = (RadioButton)findViewById(R.id.btnTipo3);
        btnTransferS = (RadioButton)findViewById(R.id.btnTransferS);
        btnTransferN = (RadioButton)findViewById(R.id.btnTransferN);

        btnDatePicker = (Button)findViewById(R.id.btnDatePicker);
        btnTimePicker = (Button)findViewById(R.id.btnTimePicker);

        btnDatePicker.setText(sdfDate.format(fecha.getTime()));
        btnTimePicker.setText(sdfTime.format(fecha.getTime()));

        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the stored date. Calendar and DatePickerDialog both count
                // months from 0, so the month value is passed through unchanged.
                DatePickerDialog dp = new DatePickerDialog(MapActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        fecha.set(Calendar.YEAR, year);
                        fecha.set(Calendar.MONTH, month);
                        fecha.set(Calendar.DAY_OF_MONTH, day);

                        btnDatePicker.setText(sdfDate.format(fecha.getTime()));
                    }
                }, fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));

                dp.show();
            }
        });


        btnTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A 12-hour picker (the last argument is false) seeded from fecha. Seconds are set
                // to 0, so a choice of 2:30 PM is sent as "14:30:00".
                TimePickerDialog tp = new TimePickerDialog(MapActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        fecha.set(Calendar.HOUR_OF_DAY, hour);
                        fecha.set(Calendar.MINUTE, minute);
                        fecha.set(Calendar.SECOND, 0);

                        btnTimePicker.setText(sdfTime.format(fecha.getTime()));
                    }
                }, fecha.get(Calendar.HOUR_OF_DAY), fecha.get(Calendar.MINUTE), false);

                tp.show();

            }
        });

    }

    /**
     * Closes the Realm instance that saveToMyRoutes last opened, if there is one, and ignores any
     * exception from closing.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        try {
            if(myRealm != null)
                myRealm.close();
        }catch(Exception ex){}
    }

    /**
     * Dispatches clicks for every button wired in onCreate. Each click first needs Utils.isOnline;
     * when offline only the toast appears, so even atrasBtn and openBtn do nothing.
     */
    @Override
    public void onClick(View v) {

        if(!Utils.isOnline(this)){
            Utils.makeToast(this, R.string.label_isonline, Toast.LENGTH_LONG);
            return;
        }

        isHome = false;
        isOffice = false;

        switch(v.getId()) {
            // Reverse needs both coordinate strings. Otherwise it shows the same request toast as
            // Plan.
            case R.id.ivReverse:
                if(MyProperties.getInstance().PuntoACordenadas == null || MyProperties.getInstance().PuntoBCordenadas == null)
                    Utils.makeToast(this, R.string.label_request_planjourney, Toast.LENGTH_LONG);
                else
                    reverseDestinations();
                break;
            // Opens place search for the origin. A placeholder name (the point-A label or
            // "Ubicación Actual") opens it with an empty query, while a real place name becomes
            // the starting query.
            case R.id.btnChooseOrigin:
                isOrigin = true;
                MyProperties.getInstance().Source = "Origin";
                MyProperties.getInstance().Fragment = "Home";
                if(pointOrigin != null) {
                    if(pointOrigin.getNamePlace().equals(getString(R.string.label_puntoA)) || pointOrigin.getNamePlace().equals("Ubicación Actual"))
                        openAutocompleteActivity("");
                    else
                        openAutocompleteActivity(pointOrigin.getNamePlace());
                }
                else {
                    openAutocompleteActivity("");
                }
                break;
            // The destination counterpart: isOrigin becomes false, and the point-B label or
            // "Ubicación Actual" opens the search with an empty query.
            case R.id.btnChooseDestiny:
                isOrigin = false;
                MyProperties.getInstance().Source = "Destiny";
                MyProperties.getInstance().Fragment = "Home";
                if(pointDestiny != null) {
                    if(pointDestiny.getNamePlace().equals(getString(R.string.label_puntoB)) || pointDestiny.getNamePlace().equals("Ubicación Actual"))
                        openAutocompleteActivity("");
                    else
                        openAutocompleteActivity(pointDestiny.getNamePlace());
                }
                else {
                    openAutocompleteActivity("");
                }
                break;
            // Spaces are stripped from both points, for example "4.6, -74.1" becomes "4.6,-74.1".
            // The pair is then recorded in history and sent with the picker date and time.
            // getJourneyInfo's callbacks or onPlanJourneyResults close the loading dialog opened
            // here.
            case R.id.btnPlanJourney:{
                MyProperties.getInstance().Source = "";
                // True when either coordinate string is still null.
                boolean validateData = MyProperties.getInstance().PuntoBCordenadas == null | MyProperties.getInstance().PuntoACordenadas == null ;
                if(validateData)
                    Utils.makeToast(this, R.string.label_request_planjourney, Toast.LENGTH_LONG);
                else {

                    Utils.showDialog(this);

                    String puntoA = MyProperties.getInstance().PuntoACordenadas.replace(" ","");
                    String puntoB = MyProperties.getInstance().PuntoBCordenadas.replace(" ","");

                    saveToMyRoutes(puntoA, puntoB);

                    String date = sdfDate2.format(fecha.getTime());
                    String time = sdfTime2.format(fecha.getTime());
                    String transfers = null;
                    String bannedAgencies = null;


                    // The filters follow the radio buttons. btnTipo2 sends bannedAgencies "1:3"
                    // and btnTipo3 sends "1:1,1:4"; btnTipo3 is checked second, so it wins if both
                    // are set. btnTipo1 sends null. transfers is "1" only when btnTransferN is
                    // checked, and null otherwise.
                    if(btnTipo2.isChecked())
                        bannedAgencies = "1:3";
                    if(btnTipo3.isChecked())
                        bannedAgencies = "1:1,1:4";

                    if(btnTransferN.isChecked())
                        transfers = "1";

                    // The current button texts are sent as the display names of the two ends.
                    getJourneyInfo(puntoA, puntoB,
                            btnChooseOrigin.getText().toString(),
                            btnChooseDestiny.getText().toString(),
                            bannedAgencies,transfers,date,time);
                }
            }
            break;
            // The flag set here lasts until the next click. A place picked in the search that
            // openOptionSave opens is therefore stored as home instead of becoming a trip end.
            case R.id.btnHome:
                isHome = true;
                openOptionSave("home");
                break;
            case R.id.btnOffice:
                isOffice = true;
                openOptionSave("office");
                break;
            case R.id.ocultarZonalBtn:
                // Hiding drops only the markers whose getTag() starts with "2-" and also removes them
                // from markerMap, so the next prune does not touch them again.
                if(getEstacionesZonalesPreference()) {
                    setEstacionesZonalesPreference(false);
                    Iterator<Marker> iterator = markerMap.iterator();
                    while(iterator.hasNext()) {
                        Marker m = iterator.next();
                        if((m.getTag() != null) && m.getTag().toString().startsWith("2-")) {
                            m.remove();
                            iterator.remove();
                        }
                    }
                }
                else {
                    // Showing stores the preference and redraws. Zonal markers are added only when
                    // the camera zoom is above 16.
                    setEstacionesZonalesPreference(true);
                    updateMapEstacion();
                }
                // The labels are re-read from the stored preferences before the fab menu closes.
                updataLabels();
                updateMapEstacion();
                eFabContainer.close();
                break;
            case R.id.ocultarTroncalBtn:
                // Same toggle for "1-" markers. Hiding removes them from both the map and
                // markerMap; showing stores the preference and redraws, with no zoom limit for
                // this group.
                if(getEstacionesTroncalesPreference()) {
                    setEstacionesTroncalesPreference(false);
                    Iterator<Marker> iterator = markerMap.iterator();
                    while(iterator.hasNext()) {
                        Marker m = iterator.next();
                        if((m.getTag() != null) && m.getTag().toString().startsWith("1-")) {
                            m.remove();
                            iterator.remove();
                        }
                    }
                }
                else {
                    setEstacionesTroncalesPreference(true);
                    updateMapEstacion();
                }
                updataLabels();
                eFabContainer.close();
                break;
            // Switches between map types 4 and 1, and any other current type also goes to 4. The
            // new type is stored so that onMapReady restores it next time, and the option is
            // relabelled.
            case R.id.mapaBtn:
                if(mMap.getMapType() == 4)
                    mMap.setMapType(1);
                else
                    mMap.setMapType(4);
                setMapPreference(mMap.getMapType());
                updataLabels();
                eFabContainer.close();
                break;
            // Shows or hides the three filter rows together and swaps the arrow icon. updateSize
            // then re-pads the map for the sheet's new height.
            case R.id.filtroChangeBtn:
                if(ll1fJourneyP1.getVisibility() == View.GONE){
                    ll1fJourneyP1.setVisibility(View.VISIBLE);
                    ll1fJourneyP2.setVisibility(View.VISIBLE);
                    ll1fJourneyP3.setVisibility(View.VISIBLE);
                    filtroChangeBtn.setImageDrawable(getDrawable(R.drawable.ic_despliegue2));
                }
                else{
                    ll1fJourneyP1.setVisibility(View.GONE);
                    ll1fJourneyP2.setVisibility(View.GONE);
                    ll1fJourneyP3.setVisibility(View.GONE);
                    filtroChangeBtn.setImageDrawable(getDrawable(R.drawable.ic_despliegue));
                }
                updateSize();
                break;
            case R.id.btnPlanJourneyHistoryBack:
                updateHistory();
                break;
            // Toggles the sheet and sets the arrow to match the new state: up after collapsing,
            // down after expanding.
            case R.id.openBtn:
                if(bsBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    btnOpen.setImageDrawable(getResources().getDrawable(R.drawable.ic_new_planear_flecha_up));
                    bsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                else{
                    btnOpen.setImageDrawable(getResources().getDrawable(R.drawable.ic_new_planear_flecha_down));
                    bsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            // Shows the history panel (llJourney2) in place of the planning panel only when Realm
            // holds at least one trip. updateSize runs in both cases.
            case R.id.btnPlanJourneyHistory:
                long x = NumRoutesRealm();
                if(x > 0) {
                    bsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    llJourney.setVisibility(View.GONE);
                    llJourney2.setVisibility(View.VISIBLE);
                }
                else {
                    Utils.makeToast(MapActivity.this, R.string.label_nohistory, Toast.LENGTH_LONG);
                }
                updateSize();
                break;
            case R.id.atrasBtn:
                this.finish();
                break;
            // Uses the pin's current position as origin or destination. Only the fixed name
            // ("Punto Origen" or "Punto Destino") and the coordinates in MyProperties change;
            // pointOrigin, pointDestiny and the address fields keep their earlier values.
            case R.id.ubicarBtn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Selecciona la opción");
                String[] types = new String[]{"Punto de Origen", "Punto de Destino"};
                builder.setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Calculus for going to the selected place
                        pointToGo = new PointsJourney(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(), pointTitle);
                        if(pointToGo != null) {
                            if(which == 0) {
                                btnChooseOrigin.setText("Punto Origen");
                                MyProperties.getInstance().PuntoA = "Punto Origen";
                                MyProperties.getInstance().PuntoACordenadas = pointToGo.getLatitude() + "," + pointToGo.getLongitude();
                            }
                            else {
                                btnChooseDestiny.setText("Punto Destino");
                                MyProperties.getInstance().PuntoB = "Punto Destino";
                                MyProperties.getInstance().PuntoBCordenadas = pointToGo.getLatitude() + "," + pointToGo.getLongitude();
                            }
                            updateMap();
                        }
                        else
                            Utils.makeToast(MapActivity.this, getString(R.string.label_map_reposition_marker), Toast.LENGTH_LONG);
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * Downloads the whole station list, using the value from
     * Utils.getSavedGuidConfigInPreferences. It stores the list in EstacionesAppSingleton with the
     * current time as the last sync, then draws markers through loadEstaciones. A transport
     * failure shows an error, an unsuccessful response shows the no-result message, and exceptions
     * while storing are ignored.
     */
    public void cargaInicialEstaciones() {

        APIServiceInterface api = null;

        api = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);

        // Endpoint a invocar
        Call<EstacionesAppListModel> call = api.searchStations("Rutas", "api", "getParaderosList", null);

        call.enqueue(new Callback<EstacionesAppListModel>() {
            @Override
            public void onFailure(Call<EstacionesAppListModel> arg0, Throwable arg1) {
                Utils.dismissDialog();
                Utils.showErrorMessage(MapActivity.this);
            }

            @Override
            public void onResponse(Call<EstacionesAppListModel> arg0, Response<EstacionesAppListModel> arg1) {

                try {
                    if(arg1.isSuccessful()){
                        EstacionesAppSingleton.setResults(getApplicationContext(), arg1.body().getListEstaciones());
                        EstacionesAppSingleton.setSavedLastSyncConfigInPreferences(getApplicationContext(), new Date());
                        loadEstaciones();
                    }
                    else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(MapActivity.this);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Sends the plan request to the OTP client with both "lat,lng" points, the device language,
     * the filters, the date and the time. A successful body with at least one route goes to
     * onPlanJourneyResults. An empty body, an unsuccessful response or an exception while reading
     * it closes the dialog and shows the no-result message.
     */
    public void getJourneyInfo(String puntoA, String puntoB, String nombrePuntoA, String nombrePuntoB, String bannedAgencies, String transfers, String fecha, String hora) {

        // "es" is kept only if the locale lookup throws; an English-language device sends "en".
        String currentLanguage = "es";
        try {
            currentLanguage = Locale.getDefault().getLanguage();
        } catch (Exception ex) {

        }

        //Tarea asincrona para planear el viaje
        ApiClientOTP.getClient().create(APIServiceInterface.class).getPlanJourney3("Rutas", "api", "consultarCache", puntoA, puntoB, currentLanguage, transfers, bannedAgencies, fecha, hora).enqueue(
                new Callback<JourneyModel>() {
                    @Override
                    public void onResponse(Call<JourneyModel> arg0, Response<JourneyModel> arg1) {

                        try {
                            if(arg1.isSuccessful()){
                                if(arg1.body() != null && arg1.body().getData() != null && arg1.body().getData().getRoutes() != null && arg1.body().getData().getRoutes().size() > 0)
                                    onPlanJourneyResults(arg1.body(), nombrePuntoA, nombrePuntoB, puntoA, puntoB);
                                else {
                                    Utils.dismissDialog();
                                    Utils.showNoResultMessage(MapActivity.this);
                                }
                            }
                            else {
                                Utils.dismissDialog();
                                Utils.showNoResultMessage(MapActivity.this);
                            }
                        }catch (Exception e){
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(MapActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JourneyModel> arg0, Throwable arg1) {
                        // A transport failure closes the loading dialog and says the request
                        // failed.
                        Utils.dismissDialog();
                        Utils.showErrorMessage(MapActivity.this);
                    }
                });
    }

    //Metodo que setea la direccion de destino
    public void getJourneyInfoFirst(String puntoA, String puntoB, String nombrePuntoA, String nombrePuntoB) {

        //Set Destiny Coordenates and label
        pointDestiny = new PointsJourney(Double.parseDouble(puntoB.split(",")[0]),
                Double.parseDouble(puntoB.split(",")[1]), nombrePuntoB);

        // pointDestiny above comes from splitting puntoB on its comma, so "4.6,-74.1" gives 4.6
        // and -74.1, and a string without a comma throws before anything is set. Only the
        // destination is written here. The planning panel is shown again, the markers are redrawn
        // and the map is re-padded.
        MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
        MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
        MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();

        btnChooseDestiny.setText(pointDestiny.getNamePlace());
        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);
        updateMap();
        updateSize();
    }

    /**
     * Each provider getter returns the interface's default adapter. onCreate passes the H adapter
     * to the HMS SupportMapFragment and the G adapter to the Google MapFragment.
     */
    @Override
    public com.huawei.hms.maps.OnMapReadyCallback getHInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getHInstanceOnMapReadyCallback();
    }

    @Override
    public Object getZInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getZInstanceOnMapReadyCallback();
    }

    @Override
    public com.google.android.gms.maps.OnMapReadyCallback getGInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getGInstanceOnMapReadyCallback();
    }

    /**
     * Runs once the fragment hands over the map, and the order of its steps matters. mMap is set
     * first because the padding, listeners and later helpers all read it. The station icons are
     * built before any station load adds markers, and the pin exists before location handling,
     * since actualizarUbicacion reaches updateMap, which hides the pin.
     */
    @Override
    public void onMapReady(ExtensionMap map) {

        mMap = map;
        // Zero selects the resting layout: 60 dp of map padding plus the larger button margins in
        // setMapPaddingBotttom.
        setMapPaddingBotttom(0f);

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        mMap.setOnMarkerClickListener(this);

        mMap.setMapType(getMapPreference());
        bsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        updataLabels();

        imgTroncal = Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_troncal);
        imgZonal = Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_zonal);

        // Zoom is limited to the range 10–20. The start view is at zoom 16 and zonal stations need
        // zoom above 16, so they appear only after zooming in.
        mMap.setMaxZoomPreference(20);
        mMap.setMinZoomPreference(10);

        // Default start point, replaced when Utils.cachedLocation holds a fix.
        coordenadas = new LatLng(4.713689, -74.072597);

        if(Utils.cachedLocation != null) {
            coordenadas = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }

        CameraPosition kmlCamaraView = new CameraPosition.Builder()
                .target(coordenadas)
                .zoom(16).build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(kmlCamaraView));

        // Pin marker that follows the camera
        marker = mMap.addMarker(new MarkerOptions()
                .position(coordenadas)
                .draggable(true)
                .zIndex(3f)
                .icon(Utils.BitmapDescriptorFromVector(this, R.drawable.ic_punto_app))
                .title(getString(R.string.label_map_marker_location_selected)));

        // The "alfiler" tag makes marker taps offer only origin and destination. This marker is
        // never added to markerMap, so updateMapEstacion's pruning leaves it alone.
        marker.setTag("alfiler");

        // Enable the location layer if the permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API 23 and above, the location layer is enabled only if the onCreate check passed
            // and both fine and coarse permissions are held now. A last known GPS fix, when
            // present, becomes the origin through actualizarUbicacion.
            if (bPermissionGranted == true && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Enable the my location layer if the permission has been granted.
                        mMap.setMyLocationEnabled(true);
                        // Get the last known GPS location
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null)
                            actualizarUbicacion(location);
                    }
        }
        else
        {
            // Enable the my location layer if the permission has been granted.
            mMap.setMyLocationEnabled(true);
            // Get the last known GPS location
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Below API 23 the same steps run without checks, since runtime permissions start at
            // API 23. A null last fix leaves the origin unset.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null)
                actualizarUbicacion(location);
        }

        // Sync the stations when there is no cache or it is older than 15 days
        Date cacheDate = EstacionesAppSingleton.getSavedLastSyncConfigInPreferences(this.getApplicationContext());
        // The cache is used only when a sync date exists, the singleton holds stations, and the
        // sync is at most 15 days old. A sync exactly 15 days ago to the millisecond still counts
        // as cached, while one millisecond more calls cargaInicialEstaciones.
        boolean bCachedData = cacheDate != null && EstacionesAppSingleton.countResults() != 0 && ((cacheDate.getTime() + TimeUnit.DAYS.toMillis(15)) >= (new Date().getTime()));
        boolean bSync = bCachedData == false;

        if(bSync)
            cargaInicialEstaciones();
        else
            loadEstaciones();

        // Each time the camera stops, station markers are pruned and reloaded for the new visible
        // region and zoom.
        mMap.setOnCameraIdleListener(new ExtensionMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                updateMapEstacion();
            }

            @Override
            public GoogleMap.OnCameraIdleListener getGInstanceOnCameraIdleListener() {
                return ExtensionMap.OnCameraIdleListener.super.getGInstanceOnCameraIdleListener();
            }

            @Override
            public HuaweiMap.OnCameraIdleListener getHInstanceOnCameraIdleListener() {
                return ExtensionMap.OnCameraIdleListener.super.getHInstanceOnCameraIdleListener();
            }

            public Object getZInstanceOnCameraIdleListener() {
                return ExtensionMap.OnCameraIdleListener.super.getZInstanceOnCameraIdleListener();
            }
        });

        // While the camera moves, the pin follows its target and becomes visible again, undoing
        // the hiding done by updateMap.
        mMap.setOnCameraMoveListener(new ExtensionMap.OnCameraMoveListener(){
            private LatLng Position;
            @Override
            public void onCameraMove() {
                Position = mMap.getCameraPosition().getTarget();
                marker.setPosition(Position);
                marker.setVisible(true);
            }

            @Override
            public GoogleMap.OnCameraMoveListener getGInstanceOnCameraMoveListener() {
                return ExtensionMap.OnCameraMoveListener.super.getGInstanceOnCameraMoveListener();
            }

            @Override
            public HuaweiMap.OnCameraMoveListener getHInstanceOnCameraMoveListener() {
                return ExtensionMap.OnCameraMoveListener.super.getHInstanceOnCameraMoveListener();
            }

            public Object getZInstanceOnCameraMoveListener() {
                return ExtensionMap.OnCameraMoveListener.super.getZInstanceOnCameraMoveListener();
            }
        });
    }

    /**
     * Shows the searching toast and, when the device location mode is off, offers to open the
     * location settings.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);

        if (!isGPSEnabled())
            showInfoAlert();
        return false;
    }

    @Override
    public GoogleMap.OnMyLocationButtonClickListener getGInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getGInstanceOnMyLocationButtonClickListener();
    }

    @Override
    public HuaweiMap.OnMyLocationButtonClickListener getHInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getHInstanceOnMyLocationButtonClickListener();
    }

    public Object getZInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getZInstanceOnMyLocationButtonClickListener();
    }

    @Override
    public GoogleMap.OnInfoWindowClickListener getGInstanceOnInfoWindowClickListener() {
        return ExtensionMap.OnInfoWindowClickListener.super.getGInstanceOnInfoWindowClickListener();
    }

    @Override
    public HuaweiMap.OnInfoWindowClickListener getHInstanceOnInfoWindowClickListener() {
        return ExtensionMap.OnInfoWindowClickListener.super.getHInstanceOnInfoWindowClickListener();
    }

    public Object getZInstanceOnInfoWindowClickListener() {
        return ExtensionMap.OnInfoWindowClickListener.super.getZInstanceOnInfoWindowClickListener();
    }

    /**
     * Builds the same choice dialog as onMarkerClick, opened from a marker's info window. Origin
     * and destination markers get no dialog. Station markers here get the report option whenever
     * Utils.isReporteadorAvailable(), whatever their tag prefix. Any exception, such as a marker
     * with no tag, is swallowed and no dialog shows.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        try {
            marker.hideInfoWindow();
            if (!marker.getTag().toString().equals("origen") && !marker.getTag().toString().equals("destino")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Selecciona la opción");
                CharSequence[] alertNotifications;
                if (marker.getTag().toString().equals("alfiler")) {
                    alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino"};
                } else if (Utils.isReporteadorAvailable()) {
                    alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino", "Consulta rutas", "Reportar novedad"};
                } else {
                    alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino", "Consulta rutas"};
                }
                builder.setItems(alertNotifications, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {

                            pointOrigin = new PointsJourney(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(), marker.getTitle().toString());

                            btnChooseOrigin.setText(pointOrigin.getNamePlace());

                            MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
                            MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
                            MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();

                            updateMap();
                        }
                        if (which == 1) {

                            pointDestiny = new PointsJourney(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(), marker.getTitle().toString());

                            btnChooseDestiny.setText(pointDestiny.getNamePlace());

                            MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
                            MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
                            MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();

                            updateMap();
                        }
                        if (which == 2) {

                            // A tag of "2-15" splits into type "2" and id 15, and getRutas is
                            // called for each cached station with that id.
                            String tipo = marker.getTag().toString().split("-")[0];
                            Integer i = Integer.parseInt(marker.getTag().toString().split("-")[1]);

                            for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
                                if (m.getId() == i)
                                    getRutas(i.toString(), m.getNombre(), tipo, m);
                            }
                        }
                        if (which == 3) {

                            // Opens ReporteadorActivity with the code and name of each cached
                            // station whose id matches the tag.
                            Intent intent = new Intent(MapActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte", "Estacion");
                            Integer i = Integer.parseInt(marker.getTag().toString().split("-")[1]);
                            for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
                                if (m.getId() == i) {
                                    intent.putExtra("item", m.getCodigo());
                                    intent.putExtra("label", m.getNombre());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                builder.create().show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for origin and destination markers, and true for every other marker, even when
     * an exception is swallowed. The pin gets its title and two options. Station markers get a
     * custom title with their title and snippet, plus "Reportar novedad" only for "2-" tags while
     * Utils.isReporteadorAvailable().
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (marker.getTag().toString().equals("origen") || marker.getTag().toString().equals("destino"))
                return false;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            CharSequence[] alertNotifications;
            if (marker.getTag().toString().equals("alfiler")) {
                builder.setTitle(marker.getTitle());
                alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino"};
            } else {

                View dialogLayout = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1 = dialogLayout.findViewById(R.id.labelMarker1);
                TextView labelMarker2 = dialogLayout.findViewById(R.id.labelMarker2);
                labelMarker1.setText(marker.getTitle());
                labelMarker2.setText(marker.getSnippet());
                builder.setCustomTitle(dialogLayout);
                if (Utils.isReporteadorAvailable()) {
                    if (marker.getTag().toString().startsWith("2-")) {
                        alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino", "Consulta rutas", "Reportar novedad"};
                    } else {
                        alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino", "Consulta rutas"};
                    }
                } else {
                    alertNotifications = new CharSequence[]{"Punto de Origen", "Punto de Destino", "Consulta rutas"};
                }
            }
            builder.setItems(alertNotifications, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Copies the marker's position and title into pointOrigin, the button and
                    // MyProperties; for example, a marker at 4.6,-74.1 stores PuntoACordenadas as
                    // "4.6,-74.1". updateMap then redraws both ends.
                    if (which == 0) {

                        pointOrigin = new PointsJourney(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(), marker.getTitle().toString());

                        btnChooseOrigin.setText(pointOrigin.getNamePlace());

                        MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
                        MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
                        MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();

                        updateMap();
                    }
                    if (which == 1) {

                        pointDestiny = new PointsJourney(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(), marker.getTitle().toString());

                        btnChooseDestiny.setText(pointDestiny.getNamePlace());

                        MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
                        MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
                        MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();

                        updateMap();
                    }
                    // The first part of the tag is passed as the station type, so "1-7" gives type
                    // "1" and id 7.
                    if (which == 2) {

                        String tipo = marker.getTag().toString().split("-")[0];
                        Integer i = Integer.parseInt(marker.getTag().toString().split("-")[1]);

                        for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
                            if (m.getId() == i)
                                getRutas(i.toString(), m.getNombre(), tipo, m);
                        }
                    }
                    if (which == 3) {

                        Intent intent = new Intent(MapActivity.this, ReporteadorActivity.class);
                        intent.putExtra("tipoReporte", "Estacion");
                        Integer i = Integer.parseInt(marker.getTag().toString().split("-")[1]);
                        for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
                            if (m.getId() == i) {
                                intent.putExtra("item", m.getCodigo());
                                intent.putExtra("label", m.getNombre());
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
            builder.create().show();

        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public GoogleMap.OnMarkerClickListener getGInstanceOnMarkerClickListener() {
        return ExtensionMap.OnMarkerClickListener.super.getGInstanceOnMarkerClickListener();
    }

    @Override
    public HuaweiMap.OnMarkerClickListener getHInstanceOnMarkerClickListener() {
        return ExtensionMap.OnMarkerClickListener.super.getHInstanceOnMarkerClickListener();
    }

    public Object getZInstanceOnMarkerClickListener() {
        return ExtensionMap.OnMarkerClickListener.super.getZInstanceOnMarkerClickListener();
    }

    /**
     * Requests fine location through PermissionUtils when it is missing; the answer comes back to
     * onRequestPermissionsResult, which calls this method again. When the permission is held and
     * the map is ready, it turns on the location layer.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Request permission
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * The next history key is the current maximum plus one, so keys 0 to 4 give 5. With no rows,
     * Realm's max returns null, intValue throws, and 0 is used. This runs inside saveToMyRoutes's
     * open transaction on myRealm.
     */
    private int autoIncrementPrimaryKey(){
        try {
            return myRealm.where(MyHistoryTrips.class).max("key").intValue()+1;
        }catch(Exception ex){
            return 0;
        }
    }

    /**
     * Counts history rows whose stored names equal both puntoA and puntoB exactly. It opens and
     * closes its own Realm instance, and any exception gives 0.
     */
    private long NumRoutesRealm(String puntoA, String puntoB){
        Realm myRealm = Realm.getDefaultInstance();
        long x = 0;
        if (myRealm == null)
            return x;
        try {
            myRealm.beginTransaction();
            RealmQuery<MyHistoryTrips> result = myRealm.where(MyHistoryTrips.class);
            result.equalTo("puntoA", puntoA);
            result.equalTo("puntoB", puntoB);
            x = result.count();
            myRealm.commitTransaction();
            myRealm.close();
        }catch(Exception ex){
            return 0;
        }
        return x;
    }

    /**
     * Counts every history row; btnPlanJourneyHistory uses the count to decide whether the history
     * panel opens. Any exception gives 0.
     */
    private long NumRoutesRealm(){
        Realm myRealm = Realm.getDefaultInstance();
        long x = 0;
        if (myRealm == null)
            return x;
        try {
            myRealm.beginTransaction();
            x = myRealm.where(MyHistoryTrips.class).count();
            myRealm.commitTransaction();
            myRealm.close();
        }catch(Exception ex){
            return 0;
        }
        return x;
    }

    /**
     * Records the trip unless a row already has the same origin and destination names. Names come
     * from MyProperties and coordinates from the arguments, so "Casa" to "Oficina" is stored once
     * even if the coordinates later differ. Exceptions are ignored, so a failed save does not stop
     * the plan request.
     */
    private void saveToMyRoutes(String puntoA, String puntoB) {

        myRealm = Realm.getDefaultInstance();

        if (myRealm == null)
            return;

        try {

            if (NumRoutesRealm(MyProperties.getInstance().PuntoA.toString(), MyProperties.getInstance().PuntoB.toString()) == 0) {
                myRealm.beginTransaction();
                // The key lookup and the new row share one transaction, which the commit below
                // closes.
                MyHistoryTrips h = myRealm.createObject(MyHistoryTrips.class,autoIncrementPrimaryKey());
                h.setPuntoA(MyProperties.getInstance().PuntoA.toString());
                h.setPuntoB(MyProperties.getInstance().PuntoB.toString());
                h.setCoordenadaA(puntoA);
                h.setCoordenadaB(puntoB);
                myRealm.commitTransaction();
                myRealm.close();
            }

        }catch(Exception ex){

        }

    }

    private void showMissingPermissionError() {
    }

    /**
     * Handles only request code 1. A grant calls enableMyLocation again to turn on the layer; a
     * refusal sets mPermissionDenied for onResumeFragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();

        } else {
            // Permission was denied; handled when the fragments resume.
            mPermissionDenied = true;
        }
    }

    /**
     * Clears the refusal flag once the fragments resume, so each refusal is handled once.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mPermissionDenied) {
            // Permission was not granted.
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    /**
     * Re-applies the ScrollView focus settings from onCreate each time the screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        sv.setFocusableInTouchMode(true);
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    //Computes the point at the given distance (meters) and heading (degrees) from a start point
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // Converts meters to an angle in radians by dividing by the sphere radius used here. A
        // distance of 0 gives sinDistance 0 and dLng = atan2(0, positive) = 0, so the start point
        // is returned.
        distance /= 6371009;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.getLatitude());
        double fromLng = Math.toRadians(from.getLongitude());
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        // Example: heading 0 with about 111,195 m (1°) from latitude 4° gives sinLat = sin(5°) and
        // dLng = 0, so the result is 5° at the same longitude.
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(
                sinDistance * cosFromLat * Math.sin(heading),
                cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    /**
     * The label text follows the stored preferences. Map type 1 labels the option "Mapa satelital"
     * and any other type "Mapa por defecto". A visible station group shows "Ocultar…" on its
     * toggle and a hidden one "Mostrar…".
     */
    private void updataLabels(){
        if(mapaBtn != null) {
            if (getMapPreference() == 1)
                mapaBtn.getLabel().setText("Mapa satelital");
            else
                mapaBtn.getLabel().setText("Mapa por defecto");
        }
        if(getEstacionesZonalesPreference())
            ocultarZonalBtn.getLabel().setText("Ocultar paraderos urb.");
        else
            ocultarZonalBtn.getLabel().setText("Mostrar paraderos urb.");
        if(getEstacionesTroncalesPreference())
            ocultarTroncalBtn.getLabel().setText("Ocultar estaciones TM");
        else
            ocultarTroncalBtn.getLabel().setText("Mostrar estaciones TM");
    }

    /**
     * The map type is stored under MAP_TYPE and reads as 1 when it was never set. onMapReady
     * applies it and the mapaBtn toggle writes it.
     */
    private int getMapPreference() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getInt("MAP_TYPE", 1);
    }

    private void setMapPreference(int type) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("MAP_TYPE", type);
        editor.apply();
    }

    //Check if the GPS is activated
    private boolean isGPSEnabled() {
        // Reads the system location mode. Off, or a missing setting, gives false; every other mode
        // counts as enabled, including modes that do not use GPS.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private void showInfo() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.label_map_pop_message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * OK opens the system location-source settings; Cancel only closes the dialog.
     */
    private void showInfoAlert() {
        new AlertDialog.Builder(this)
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you like to enable the GPS signal now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Sets MyProperties.Source to "No source" before finishing, as onBackPressed does.
     */
    @Override
    public boolean onSupportNavigateUp(){
        MyProperties.getInstance().Source = "No source";
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyProperties.getInstance().Source = "No source";
    }

    private void showPlanJourneyInstructions() {
        Utils.makeToast(MapActivity.this, R.string.label_map_planjourney_instructions, Toast.LENGTH_LONG);
    }

    /**
     * Redraws the origin and destination markers from MyProperties. Any existing marker is removed
     * first, so at most one of each stays, and drawing either one hides the pin. Each button's
     * text is black when its marker exists and gray otherwise. With both markers, the camera fits
     * them with 200 px of padding and the sheet expands; with fewer, a toast explains how to plan.
     */
    public void updateMap(){

        if(pointAmarker != null)
            pointAmarker.remove();
        if(MyProperties.getInstance().PuntoACordenadas != null && mMap != null)				{
            // The coordinate string is split on its comma, so "4.6,-74.1" places the marker at
            // 4.6, -74.1.
            pointAmarker = mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(MyProperties.getInstance().PuntoACordenadas.split(",")[0]), Double.parseDouble(MyProperties.getInstance().PuntoACordenadas.split(",")[1]))).draggable(true).zIndex(1f).icon(Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_planear_origen)));
            pointAmarker.setTag("origen");
            marker.setVisible(false);
        }

        if(pointBmarker != null)
            pointBmarker.remove();
        if(MyProperties.getInstance().PuntoBCordenadas != null && mMap != null)				{
            pointBmarker = mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(MyProperties.getInstance().PuntoBCordenadas.split(",")[0]), Double.parseDouble(MyProperties.getInstance().PuntoBCordenadas.split(",")[1]))).draggable(true).zIndex(1f).icon(Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_planear_destino)));
            pointBmarker.setTag("destino");
            marker.setVisible(false);
        }

        if(pointAmarker == null)
            btnChooseOrigin.setTextColor(Color.GRAY);
        else
            btnChooseOrigin.setTextColor(Color.BLACK);

        if(pointBmarker == null)
            btnChooseDestiny.setTextColor(Color.GRAY);
        else
            btnChooseDestiny.setTextColor(Color.BLACK);

        if(pointAmarker != null && pointBmarker != null){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(pointAmarker.getPosition().getLatitude(), pointAmarker.getPosition().getLongitude()));
            builder.include(new LatLng(pointBmarker.getPosition().getLatitude(), pointBmarker.getPosition().getLongitude()));
            LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            bsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else {

            this.runOnUiThread(() -> {
                    showPlanJourneyInstructions();
            });
        }
    }

    /**
     * Shows the loading dialog and asks for the routes through one station, keyed by id. Codes
     * starting with "TM" use searchRutasByEstacionTroncales and all others use findRutasByParada.
     * A response with a body goes to onResult, which closes the dialog; failures and unsuccessful
     * responses close it and show a message.
     */
    private void getRutas(String idEstacion, String nombre, String tipoEstacion, EstacionesAppModel model) {

        Utils.showDialog(this);
        APIServiceInterface api = null;
        Call<RutasListModel> call = null;
        if(model.getCodigo().startsWith("TM")) {
            api = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
            call = api.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        }
        else {
            api = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
            call = api.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacion);
        }

        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onFailure(Call<RutasListModel> arg0, Throwable arg1) {
                Utils.dismissDialog();
                Utils.showErrorMessage(MapActivity.this);
            }

            @Override
            public void onResponse(Call<RutasListModel> arg0, Response<RutasListModel> arg1) {

                try {
                    if(arg1.isSuccessful()){
                        if(arg1.body() != null) {
                            ArrayList<RouteItem> listRutas = arg1.body().getListRutas();
                            onResult(listRutas, nombre, idEstacion, tipoEstacion, model);
                        }
                        else
                            Utils.showNoResultMessage(MapActivity.this);
                    }
                    else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(MapActivity.this);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Opens RoutesActivity with the route list and station data. Before that, the model is copied
     * into an Estacion, with its id as a string (7 becomes "7"), and saved through
     * ParaderosActivity.saveEstacionesRealm.
     */
    private void onResult(ArrayList<RouteItem> pResult, String pNombre, String idEstacion, String tipoEstacion, EstacionesAppModel model) {

        Utils.dismissDialog();
        Intent intent = new Intent(MapActivity.this, RoutesActivity.class);
        intent.putExtra("results",pResult);
        intent.putExtra("nombre",pNombre);
        intent.putExtra("idEstacion",idEstacion);
        intent.putExtra("tipoEstacion",tipoEstacion);
        intent.putExtra("codigo",model.getCodigo());
        ParaderosActivity p = new ParaderosActivity();
        Estacion e = new Estacion();
        e.setId(String.valueOf(model.getId()));
        e.setCodigo(model.getCodigo());
        e.setNombre(model.getNombre());
        e.setDireccion(model.getDireccion());
        e.setTipoEstacion(tipoEstacion);
        e.setTipoParada(model.getTipo_parada());
        e.setCoordenada(model.getCoordenada());
        e.setColor(model.getColor());
        p.saveEstacionesRealm(e);
        startActivities(new Intent[]{intent});
    }

    //Metodo carga mapa info estacion
    private void loadEstaciones() {
        // Entry point for drawing stations once the list is available, called from onMapReady when
        // the cache is fresh or from the sync callback in cargaInicialEstaciones.
        if(GlobalEnvSetting.isHms()) {
            // Under HMS the marker refresh is posted to the main thread, where every map and
            // markerMap call must run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMapEstacion();
                }
            });
        }
        else
            updateMapEstacion();
    }

    /**
     * Runs on the main thread, from camera idle and from loadEstaciones. The write lock makes
     * those runs take turns over markerMap. Returns at once while no stations are cached.
     */
    private void updateMapEstacion() {

        // With no cached stations there is nothing to prune or draw, so the method returns before
        // taking the lock.
        if(EstacionesAppSingleton.countResults() == 0)
            return;

        lock.writeLock().lock();
        try {
            // The bounds are read once for pruning; each loader reads them again before adding
            // markers.
            LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().getLatLngBounds();
            HashSet<String> markerMapIds = new HashSet<>();

            // Prunes the current station markers before new ones are added. A marker is dropped
            // when its getTag() is null, when it falls outside latLngBounds, or when it is a "2-"
            // marker and the camera zoom is 16 or lower. The keys of the markers
            // that stay go into markerMapIds, so the loaders below do not add a second marker for
            // the same station.
            Iterator<Marker> iterator = markerMap.iterator();
            while (iterator.hasNext()) {
                Marker m = iterator.next();

                if(m.getTag() == null) {
                    m.remove();
                    iterator.remove();
                    continue;
                }

                // At zoom 17, a "2-9" marker still inside the bounds keeps its key in
                // markerMapIds. At zoom 15 it is removed even while on screen, whereas "1-"
                // markers are removed only when they leave the view.
                if ((mMap.getCameraPosition().getZoom() > 16) || (!m.getTag().toString().startsWith("2-"))) {
                    if (!latLngBounds.contains(m.getPosition())) {
                        m.remove();
                        iterator.remove();
                    } else {
                        markerMapIds.add(m.getTag().toString());
                    }
                }
                else {
                    m.remove();
                    iterator.remove();
                }
            }

            // Troncal markers load at any zoom while their preference is on.
            if (getEstacionesTroncalesPreference())
                getEstacionesTroncal(markerMapIds);

            //Más de 16 se puede ver las estaciones zonales
            if (getEstacionesZonalesPreference() && (mMap.getCameraPosition().getZoom() > 16))
                getEstacionesZonal(markerMapIds);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Adds a marker for each cached station whose code starts with "TM", that has a name and
     * address, and whose "lat,lng" falls in the visible region, unless its "1-<id>" key is already
     * in markerMapIds. The snippet is the address followed by the code, so "D" with "TM9" gives "D
     * (TM9)". A coordinate that fails to parse skips only that station.
     */
    private void getEstacionesTroncal(HashSet<String> markerMapIds){

        if(EstacionesAppSingleton.countResults() == 0)
            return;

        LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().getLatLngBounds();

        for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
            if((m.getNombre() == null) || (m.getDireccion() == null) || (m.getCoordenada() == "") || !m.getCodigo().startsWith("TM")) continue;
            try {
                String[] coord = m.getCoordenada().split(",");
                Double x = Double.parseDouble(coord[0]);
                Double y = Double.parseDouble(coord[1]);
                Marker n;
                LatLng point = new LatLng(x, y);
                if (latLngBounds.contains(point)) {
                    if (!markerMapIds.contains("1-" + m.getId())) {
                        n = mMap.addMarker(new MarkerOptions()
                                .position(point)
                                .title(m.getNombre())
                                .snippet(m.getDireccion() + " (" + m.getCodigo() + ")")
                                .zIndex(0.5f)
                                .icon(imgTroncal));

                        n.setTag("1-" + m.getId());
                        markerMap.add(n);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirrors getEstacionesTroncal for stations whose code does not start with "TM", using the
     * zonal icon and "2-<id>" keys. It also skips empty coordinate strings. It is called only
     * above zoom 16, so zoomed-out views carry none of these markers.
     */
    private void getEstacionesZonal(HashSet<String> markerMapIds){

        if(EstacionesAppSingleton.countResults() == 0)
            return;

        LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().getLatLngBounds();

        for (EstacionesAppModel m : EstacionesAppSingleton.getResults(getApplicationContext())) {
            if((m.getNombre() == null) || (m.getDireccion() == null) || m.getCoordenada().equals("") || m.getCodigo().startsWith("TM")) continue;
            try {
                String[] coord = m.getCoordenada().split(",");
                Double x = Double.parseDouble(coord[0]);
                Double y = Double.parseDouble(coord[1]);
                Marker n;
                LatLng point = new LatLng(x, y);
                if (latLngBounds.contains(point)) {
                    if (!markerMapIds.contains("2-" + m.getId())) {
                        n = mMap.addMarker(new MarkerOptions()
                                .position(point)
                                .title(m.getNombre())
                                .snippet(m.getDireccion() + " (" + m.getCodigo() + ")")
                                .zIndex(0.5f)
                                .icon(imgZonal));

                        n.setTag("2-" + m.getId());
                        markerMap.add(n);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both station groups are visible by default (true when never set); the toggles in onClick
     * flip these values.
     */
    private boolean getEstacionesZonalesPreference() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("MAP_ESTACIONES_ZONALES", true);
    }
    private boolean getEstacionesTroncalesPreference() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("MAP_ESTACIONES_TRONCALES", true);
    }
    /**
     * The zones flag is stored under MAP_ZONAS and defaults to true.
     */
    private boolean getZonasPreference() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("MAP_ZONAS", true);
    }
    private void setEstacionesZonalesPreference(boolean estacionesVisibles) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("MAP_ESTACIONES_ZONALES", estacionesVisibles);
        editor.apply();
    }

    private void setEstacionesTroncalesPreference(boolean estacionesVisibles) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("MAP_ESTACIONES_TRONCALES", estacionesVisibles);
        editor.apply();
    }

    private void setZonasPreference(boolean estacionesVisibles) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("MAP_ZONAS", estacionesVisibles);
        editor.apply();
    }

    /**
     * Swaps origin and destination. If the destination button shows PuntoB, the two button texts
     * are exchanged; otherwise both are rewritten from PuntoA and PuntoB as they stand.
     * Coordinates, address and name are then swapped between A and B through temporaries, so A
     * "Casa" and B "Oficina" become A "Oficina" and B "Casa". Markers are not redrawn here, and a
     * null PuntoB throws at the first comparison, which is swallowed with nothing changed.
     */
    private void reverseDestinations() {

        try{

            if(btnChooseDestiny.getText().toString().equals(MyProperties.getInstance().PuntoB.toString())) {
                btnChooseOrigin.setText(MyProperties.getInstance().PuntoB.toString());
                btnChooseDestiny.setText(MyProperties.getInstance().PuntoA.toString());
                MyProperties.getInstance().PuntoACordenadas.replace(" ","");
                MyProperties.getInstance().PuntoBCordenadas.replace(" ","");
            }
            else if(!btnChooseDestiny.getText().toString().equals(MyProperties.getInstance().PuntoB.toString())){
                btnChooseOrigin.setText(MyProperties.getInstance().PuntoA.toString());
                btnChooseDestiny.setText(MyProperties.getInstance().PuntoB.toString());
            }

            String puntoA = MyProperties.getInstance().PuntoACordenadas,
                    PuntoADireccion = MyProperties.getInstance().PuntoADireccion,
                    PuntoA = MyProperties.getInstance().PuntoA;
            MyProperties.getInstance().PuntoACordenadas = MyProperties.getInstance().PuntoBCordenadas;
            MyProperties.getInstance().PuntoADireccion = MyProperties.getInstance().PuntoBDireccion;
            MyProperties.getInstance().PuntoA = MyProperties.getInstance().PuntoB;
            MyProperties.getInstance().PuntoBCordenadas = puntoA;
            MyProperties.getInstance().PuntoBDireccion = PuntoADireccion;
            MyProperties.getInstance().PuntoB = PuntoA;
        }
        catch (Exception ex) {}
    }

    /**
     * Posts the work to the ScrollView so it runs after the pending layout, when getHeight()
     * reflects rows that were just shown or hidden.
     */
    private void updateSize(){
        sv.post(new Runnable() {
            @Override
            public void run() {
                setMapPaddingBotttom((float) sv.getHeight());
            }
        });

    }

    //Padding when the bottom sheet is opened or closed
    private void setMapPaddingBotttom(Float bs_h) {

        //adding extra margin to the button
        RelativeLayout.LayoutParams buttonMapLayoutParams = (RelativeLayout.LayoutParams)btnUbicar.getLayoutParams();

        // These casts require btnUbicar to sit in a RelativeLayout and eFab in a
        // CoordinatorLayout.
        ViewGroup.MarginLayoutParams planearFabContainerLayoutParams = (CoordinatorLayout.LayoutParams)eFab.getLayoutParams();

        // Zero means the sheet is at rest: 60 dp of map padding, an 80 dp margin for the locate
        // button and 70 dp for the fab. Any other value becomes the pixel padding, and the margins
        // add 20 dp and 10 dp to it; for example, 450 px on a density-2 screen gives 490 px and
        // 470 px.
        if(bs_h == 0) {
            mMap.setPadding(0, 0, 0, Math.round(bs_h + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,getResources().getDisplayMetrics())));
            buttonMapLayoutParams.bottomMargin = Math.round(bs_h + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,getResources().getDisplayMetrics()));
            planearFabContainerLayoutParams.bottomMargin = Math.round(bs_h + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,getResources().getDisplayMetrics()));
        }
        else {
            mMap.setPadding(0, 0, 0, Math.round(bs_h));
            buttonMapLayoutParams.bottomMargin = Math.round(bs_h + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,getResources().getDisplayMetrics()));
            planearFabContainerLayoutParams.bottomMargin = Math.round(bs_h + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,getResources().getDisplayMetrics()));
        }

        btnUbicar.setLayoutParams(buttonMapLayoutParams);
        eFab.setLayoutParams(planearFabContainerLayoutParams);
    }

    /**
     * Turns a location fix into the origin. It draws the perimeter overlay, zooms to the fix and
     * names the origin "Ubicación Actual", a name that btnChooseOrigin treats as a placeholder. A
     * null location does nothing.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();

            agregarMarcador(lat, lng);

            pointOrigin = new PointsJourney(lat, lng,
                    "Ubicación Actual");
            btnChooseOrigin.setText(pointOrigin.getNamePlace());
            MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
            MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
            MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();
            updateMap();
        }
    }

    /**
     * Adds a ground-overlay image centred on the point, 700 wide with bearing 0, and animates the
     * camera there at zoom 16. Each call adds another overlay.
     */
    private void agregarMarcador(double lat, double lng) {
        coordenadas = new LatLng(lat, lng);

        mMap.addGroundOverlay(new GroundOverlayOptions()
                .position(coordenadas, 700)
                .bearing(0)
                .image(Utils.BitmapDescriptorFromVector(this, R.drawable.new_planear_perimetro)));

        CameraUpdate coord = CameraUpdateFactory.newLatLngZoom(coordenadas, 16);

        mMap.animateCamera(coord);
    }

    /**
     * Saved places live in the "Save" preferences as "lat,lng" under "home" or "office", with
     * their names under "homeLabel" or "officeLabel". With nothing saved, the search opens empty,
     * and because onClick set isHome or isOffice its result is saved. Otherwise the dialog sets
     * the place as origin or destination, named "Casa" or "Oficina", or "Editar" reopens the
     * search with the saved name so the result replaces it.
     */
    private void openOptionSave(String s){
        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
        if(s.equals("home")) {
            if(sharedPreferences.getString("home","").equals("")) {
                openAutocompleteActivity("");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selecciona la opción");
            String[] types = new String[]{"Punto de Origen", "Punto de Destino", "Editar"};
            builder.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == 0) {
                        btnChooseOrigin.setText("Casa");
                        MyProperties.getInstance().PuntoA = "Casa";
                        MyProperties.getInstance().PuntoACordenadas = sharedPreferences.getString("home","");
                        updateMap();
                    }
                    else
                        if(which == 1) {
                        btnChooseDestiny.setText("Casa");
                        MyProperties.getInstance().PuntoB = "Casa";
                        MyProperties.getInstance().PuntoBCordenadas = sharedPreferences.getString("home","");
                        updateMap();
                    }
                    else {
                            openAutocompleteActivity(sharedPreferences.getString("homeLabel",""));
                            return;
                    }
                }
            });
            builder.create().show();
        } else {

            if(sharedPreferences.getString("office","").equals("")) {
                openAutocompleteActivity("");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selecciona la opción");
            String[] types = new String[]{"Punto de Origen", "Punto de Destino", "Editar"};
            builder.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == 0) {
                        btnChooseOrigin.setText("Oficina");
                        MyProperties.getInstance().PuntoA = "Oficina";
                        MyProperties.getInstance().PuntoACordenadas = sharedPreferences.getString("office","");
                        updateMap();
                    }
                    else
                        if(which == 1) {
                            btnChooseDestiny.setText("Oficina");
                            MyProperties.getInstance().PuntoB = "Oficina";
                            MyProperties.getInstance().PuntoBCordenadas = sharedPreferences.getString("office","");
                            updateMap();
                        }
                        else {
                            openAutocompleteActivity(sharedPreferences.getString("officeLabel",""));
                            return;
                        }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Handles place-search results (request code 1) and ignores cancelled ones; a missing
     * coordinate extra reads as 0.0. The home and office flags take priority: the place is stored
     * as "lat,lng" with its name, for example "4.6,-74.1", and nothing is drawn. Otherwise
     * isOrigin decides which end the place fills before updateMap redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String nombre = data.getExtras().getString("placeName");
                Double placeLat = data.getExtras().getDouble("placeLat");
                Double placeLng = data.getExtras().getDouble("placeLng");
                if(isHome){
                    PointsJourney place = new PointsJourney(placeLat, placeLng, nombre);
                    SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putString("home", place.getLatitude() + "," + place.getLongitude());
                    e.putString("homeLabel", nombre);
                    e.apply();
                    Utils.makeToast(this, R.string.label_direccion_home_guardada, Toast.LENGTH_SHORT);
                }
                else
                if(isOffice){
                    PointsJourney place = new PointsJourney(placeLat, placeLng, nombre);
                    SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putString("office", place.getLatitude() + "," + place.getLongitude());
                    e.putString("officeLabel", nombre);
                    e.apply();
                    Utils.makeToast(this, R.string.label_direccion_office_guardada, Toast.LENGTH_SHORT);
                }
                else {
                    if (isOrigin) {
                        pointOrigin = new PointsJourney(placeLat, placeLng, nombre);
                        btnChooseOrigin.setText(pointOrigin.getNamePlace());
                        MyProperties.getInstance().PuntoACordenadas = pointOrigin.getLatitude() + "," + pointOrigin.getLongitude();
                        MyProperties.getInstance().PuntoADireccion = pointOrigin.getNamePlace();
                        MyProperties.getInstance().PuntoA = pointOrigin.getNamePlace();
                    } else {
                        pointDestiny = new PointsJourney(placeLat, placeLng, nombre);
                        btnChooseDestiny.setText(pointDestiny.getNamePlace());
                        MyProperties.getInstance().PuntoBCordenadas = pointDestiny.getLatitude() + "," + pointDestiny.getLongitude();
                        MyProperties.getInstance().PuntoBDireccion = pointDestiny.getNamePlace();
                        MyProperties.getInstance().PuntoB = pointDestiny.getNamePlace();
                    }
                    updateMap();
                }

            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens PlacesActivity with the starting query; the chosen place comes back through
     * onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
     */
    private void openAutocompleteActivity(String query){
        Intent intent = new Intent(this, PlacesActivity.class);
        intent.putExtra("query",query);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Closes the loading dialog and rejects a missing or empty route list with an error toast.
     * Otherwise it opens PlanJourneyDetailActivity with the response, both names and coordinate
     * strings, the mode label of the checked type button, "transbordos" set to "true" only when
     * btnTransferS is checked, and the chosen time as epoch milliseconds.
     */
    private void onPlanJourneyResults(JourneyModel itineraryResponse, String nombrePuntoA, String nombrePuntoB, String puntoA, String puntoB) {

        Utils.dismissDialog();
        if(itineraryResponse == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(itineraryResponse.getData() == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(itineraryResponse.getData().getRoutes() == null) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(itineraryResponse.getData().getRoutes().size() == 0) {
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        Intent intent = new Intent(this, PlanJourneyDetailActivity.class);
        intent.putExtra("model",itineraryResponse);
        intent.putExtra("origin",nombrePuntoA);
        intent.putExtra("destiny",nombrePuntoB);
        intent.putExtra("origen", puntoA);
        intent.putExtra("destino", puntoB);

        if(btnTipo1.isChecked())
            intent.putExtra("modo", "Todos");
        if(btnTipo2.isChecked())
            intent.putExtra("modo", "Troncal");
        if(btnTipo3.isChecked())
            intent.putExtra("modo", "Zonal");

        if(btnTransferS.isChecked())
            intent.putExtra("transbordos", "true");
        else
            intent.putExtra("transbordos", "false");

        intent.putExtra("fecha", fecha.getTime().getTime());

        startActivity(intent);
    }

    /**
     * Returns from the history panel to the planning panel and re-pads the map for the sheet's new
     * height.
     */
    public void updateHistory(){
        llJourney.setVisibility(View.VISIBLE);
        llJourney2.setVisibility(View.GONE);
        updateSize();
    }
}
