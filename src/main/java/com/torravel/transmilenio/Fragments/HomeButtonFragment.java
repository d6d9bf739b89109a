/*
 * Drives the home screen: it wires the buttons to other screens, shows a swipeable banner strip
 * fed live from the Firebase "Msn2" node, and picks a station or stop to feature at the top.
 * onStart sets up the views and the banner listener, then starts a location request and, when
 * enabled, a short Bluetooth scan. The first location fix stops location updates and either syncs
 * the station list from the server or filters the stored list by distance. A matching iBeacon or a
 * pick in the change dialog sets foundBeacon, and after that the nearest-station result no longer
 * fills the top bar. The featured station's id, name, code and type live in shared fields that
 * getRutas turns into a RoutesActivity launch, while a code left in codigoLink takes its own
 * search path to the same activity.
 */
package com.torravel.transmilenio.Fragments;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.ADStructure;
import com.neovisionaries.bluetooth.ble.advertising.IBeacon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Activity.MapImgActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Utils.AViewFlipper;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.norvevik.g.maps.model.LatLng;

/**
 * The hosting activity must have a support action bar and a fragment_container view, since the
 * navigation buttons cast the activity and replace that container. The permission-result callback
 * lets the call-phone request retry the emergency call.
 */
public class HomeButtonFragment extends Fragment implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    Button btnPlaneaTuViaje;
    Button btnRutas;
    Button btnEstaciones;
    Button btnConsulta;
    Button btnMapa;
    Button btnTmAhora;
    Button btnEstacion;
    Button btnEmergencia;
    Button btnCanalWS;
    ImageButton estacionChangeBtn;
    private LinearLayout llalert;
    private AViewFlipper tvalert;
    private LinearLayout ll_top2;
    TextView tvHello;
    private Context context;
    /**
     * Id, name and routes of the station shown in the top bar, whether it came from a beacon, the
     * nearest-station search or the change dialog; getRutas reads these fields.
     */
    private String idEstacionBeacon;
    private String nombreBeacon;
    private ArrayList<RouteItem> rutasBeacon;
    /**
     * Code of a station or stop to open on the next onStart; when it is not null onStart searches
     * it, and searchParaderos sets it back to null after a non-empty result so the search runs
     * once.
     */
    public String codigoLink;
    /**
     * Type ("1" or "2") and id found by the codigoLink search; getRutasLink uses
     * searchRutasByEstacionTroncales for "1" and findRutasByParada for anything else.
     */
    private String tipoEstacionLink;
    private String idEstacionLink;
    private String nombreLink;
    private ArrayList<RouteItem> rutasLink;
    /** The Msn2 banner listener that onStart adds and onStop removes. */
    private com.google.firebase.database.ValueEventListener msn2Listener;
    /**
     * Code of the featured station; wherever it is read, a "TM" prefix makes the type "1" and
     * anything else makes it "2".
     */
    private String codigoBeacon;
    /**
     * onStart creates only the client that GlobalEnvSetting.isHms() selects, and updateLocation
     * uses that same one, so the other stays null.
     */
    private com.google.android.gms.location.FusedLocationProviderClient mFusedLocationClient;
    private FusedLocationProviderClient mFusedLocationClientHms;
    private RecyclerView llegadasRoutes;

    public static int MILISEGUNDOS_ESPERA = 1000*40;

    /**
     * runnable is scheduled by esperarYCerrar and cancelled in onPause.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateLlegadas();
        }
    };

    private BluetoothManager btManager;
    private BluetoothAdapter btAdapter;
    /**
     * Created in onStart only when beacon scanning is enabled and the adapter is on; scanRunnable
     * reposts itself through it.
     */
    private Handler scanHandler;

    private final int scan_interval_ms = 5000;
    /**
     * Stations inside the box around the last fix, rebuilt by each loadEstaciones; the change
     * dialog lists exactly these, in the stored list's order.
     */
    private final ArrayList<EstacionesAppModel> cacheEstaciones = new ArrayList<>();
    /**
     * Latest Msn2 snapshot as a map from banner key to that banner's fields; the banner click
     * listeners look their entry up by view tag, so they read the newest snapshot rather than the
     * one they were built from.
     */
    private HashMap mensajes;
    private final Location location = null;
    /**
     * Whether a scan window is open; scanRunnable flips it after each start or stop, and the
     * beacon callback clears it when it stops the scan itself.
     */
    private boolean isScanning = false;
    /**
     * The first run, with the flag false, starts a scan, sets the flag and reposts itself 20 s
     * later; that second run stops the scan, clears the flag and does not repost, so each onStart
     * gives one 20-second window. If the beacon callback has already cleared the flag, the delayed
     * run starts a new window instead. Adapter exceptions are caught, and the flag flips whether
     * or not the call succeeded.
     */
    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                if (btAdapter != null)
                {
                    try {
                        btAdapter.stopLeScan(leScanCallback);
                    } catch (Exception e) {}
                }
            } else {
                if (btAdapter != null)
                {
                    try {
                        btAdapter.startLeScan(leScanCallback);
                    } catch (Exception e) {}
                }
            }

            isScanning = !isScanning;

            if (isScanning) {
                scanHandler.postDelayed(this, 20000);
            }
        }
    };
    /**
     * Down-event x position, shared by the flipper's touch listener and each linked banner's; the
     * matching up event measures the swipe from it.
     */
    private float initialX;
    /**
     * Starts empty, which getRutas treats like "2". A beacon first stores its raw type here, and
     * the server reply then replaces it based on the code prefix.
     */
    private String tipoEstacionBeacon = "";
    /**
     * Set by the first matching beacon and by a pick in the change dialog, and never cleared here;
     * while it is true, loadEstaciones leaves the top bar alone and later beacons are ignored.
     */
    private boolean foundBeacon = false;
    private final BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Splits the raw advertisement into AD structures; only iBeacon frames whose
                    // UUID starts with the app's prefix are considered.
                    List<ADStructure> beacons = ADPayloadParser.getInstance().parse(scanRecord);
                    for (ADStructure beacon : beacons) {
                        if (beacon instanceof IBeacon) {
                            IBeacon iBeacon = (IBeacon) beacon;
                            System.out.println("Found iBeacon with UUID " + iBeacon.getUUID().toString());
                            String uuid = iBeacon.getUUID().toString();
                            // The prefix is the first 31 characters of the 36-character UUID text.
                            // That leaves position 31 for the type and positions 32 to 35 for the
                            // station id.
                            if (uuid.toLowerCase().startsWith("2d2d5472-616e-734d-696c-656e696")) {
                                try {
                                    int tipo;
                                    int estacion;
                                    // The base UUID carries type and station in major/minor; otherwise they are encoded at the end of the UUID
                                    if (uuid.toLowerCase().equals("2d2d5472-616e-734d-696c-656e696f2d2d")) {
                                        tipo = iBeacon.getMajor();
                                        estacion = iBeacon.getMinor();
                                    } else {
                                        // For a UUID whose last five characters are "10042", the
                                        // type is 1 and the station is 42. Non-decimal characters
                                        // there throw, and the catch below drops that beacon. The
                                        // base UUID is matched first because its tail is not all
                                        // decimal digits.
                                        tipo = Integer.parseInt(uuid.toLowerCase().substring(31, 31 + 1));
                                        estacion = Integer.parseInt(uuid.toLowerCase().substring(32, 32 + 4));
                                    }
                                    System.out.println("Found a TransmiApp iBeacon with UUID " + iBeacon.getUUID().toString() + "(" + tipo + " " + estacion + ")");

                                    // foundBeacon is set before the type check, so a first beacon
                                    // with a type of 1000 or more still blocks every later beacon
                                    // and the nearest-station fallback without changing the top
                                    // bar. Only the major-value form can reach 1000, because the
                                    // UUID form yields a single digit.
                                    if (!foundBeacon) {
                                        foundBeacon = true;
                                        if (tipo < 1000) {
                                            tipoEstacionBeacon = "" + tipo;
                                            idEstacionBeacon = "" + estacion;
                                            loadEstacionBeacon();
                                            isScanning = false;
                                            // The scan stops as soon as a beacon is accepted.
                                            // loadEstacionBeacon has only queued its request, so
                                            // the top bar changes later, from its callback.
                                            btAdapter.stopLeScan(leScanCallback);
                                        }
                                    }
                                } catch (Exception e) {}
                            }
                        }
                    }
                }
            };

    private boolean bPermissionGranted = false;

    /**
     * A public no-argument constructor lets the framework recreate the fragment from saved state.
     */
    public HomeButtonFragment(){

    }

    /**
     * appBarLayout is null when the no-argument constructor is used, so goToFragment checks it
     * before use.
     */
    private AppBarLayout appBarLayout;
    /**
     * Keeps the app bar whose background goToFragment turns white after each navigation.
     */
    public HomeButtonFragment(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Needs both CALL_PHONE and READ_PHONE_STATE. Without them it requests both under
     * MY_PERMISSIONS_CALL_PHONE, and onRequestPermissionsResult calls back here once both are
     * granted. With them it first queues a report and then dials straight away, without waiting
     * for the report's response, which is ignored either way.
     */
    private void emergencyCall(){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            JsonObject reporteEmergencia = new JsonObject();
            Location location = Utils.cachedLocation;
            // With no cached fix, the report is sent as an empty JSON object.
            if (location != null) {
                reporteEmergencia.addProperty("latitud", location.getLatitude());
                reporteEmergencia.addProperty("longitud",Utils.cachedLocation.getLongitude());
            }
            // The report goes through the client built from the saved "Bodega" config, not through
            // the ApiClient used by the rest of this class.
            APIServiceInterface apiParaderosService = ApiClientBodega.getClient(Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(context, "Bodega")), Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
            Call<Void> call = apiParaderosService.reporteEmergencia(reporteEmergencia);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });

            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is checked above.
            String uri = "tel:123";
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE} , Utils.MY_PERMISSIONS_CALL_PHONE);
        }
    }

    /**
     * Fetches the featured station's routes and opens RoutesActivity with them. tipoEstacionBeacon
     * picks the endpoint: "1" uses searchRutasByEstacionTroncales, and anything else, including
     * the empty starting value, uses findRutasByParada.
     */
    private void getRutas() {
        Utils.showDialog(getContext());
        APIServiceInterface apiRutasService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<RutasListModel> call;
        if (tipoEstacionBeacon.equals("1")) {
            call = apiRutasService.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacionBeacon);
        } else {
            call = apiRutasService.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacionBeacon);
        }
        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    // The dialog is dismissed first, so a reply without a paradero, or an
                    // exception further down, just leaves the user on this screen.
                    Utils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().getParadero() != null) {

                        nombreBeacon = response.body().getParadero().getNombre();
                        codigoBeacon = response.body().getParadero().getCodigo();
                        rutasBeacon = response.body().getListRutas();

                        Intent intent = new Intent(getContext(), RoutesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("results", rutasBeacon);
                        intent.putExtra("idEstacion", idEstacionBeacon);
                        intent.putExtra("nombre", nombreBeacon);
                        // The tipoEstacion extra is derived again from the returned code rather
                        // than taken from tipoEstacionBeacon; a code such as "TM0042" gives "1".
                        if (codigoBeacon.startsWith("TM")) {
                            intent.putExtra("tipoEstacion", "1");
                        } else {
                            intent.putExtra("tipoEstacion", "2");
                        }
                        intent.putExtra("codigo", codigoBeacon);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
            }
        });
    }

    /**
     * Runs the same lookup as getRutas but shows no progress dialog, and it fills the top bar
     * instead of opening a screen. The beacon's raw type in tipoEstacionBeacon only chooses the
     * endpoint; the reply's code then sets the stored type.
     */
    private void loadEstacionBeacon() {
        APIServiceInterface apiRutasService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<RutasListModel> call;
        if (tipoEstacionBeacon.equals("1")) {
            call = apiRutasService.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacionBeacon);
        } else {
            call = apiRutasService.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacionBeacon);
        }
        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getParadero() != null) {

                        nombreBeacon = response.body().getParadero().getNombre();
                        codigoBeacon = response.body().getParadero().getCodigo();
                        rutasBeacon = response.body().getListRutas();

                        // The station bar replaces the greeting.
                        ll_top2.setVisibility(View.VISIBLE);
                        tvHello.setVisibility(View.GONE);

                        String text;
                        if (codigoBeacon.startsWith("TM")) {
                            text = "Estás cerca "+"a la estación ";
                            tipoEstacionBeacon = "1";
                        } else {
                            text = "Estás cerca "+"al paradero ";
                            tipoEstacionBeacon = "2";
                        }


                        // The span ranges follow the prefix length. "Estás cerca a la estación "
                        // is 26 characters, so with a 5-character name black covers 0 to 26 and
                        // red covers 26 to 31, the whole string.
                        SpannableString spannableString = new SpannableString( text + nombreBeacon );
                        spannableString.setSpan( new ForegroundColorSpan( Color.BLACK ), 0, text.length(), 0 );
                        spannableString.setSpan( new ForegroundColorSpan( Color.RED ), text.length(), text.length()+nombreBeacon.length(), 0 );
                        btnEstacion.setText( spannableString, TextView.BufferType.SPANNABLE );

                        updateLlegadas();

                    }
                } catch (Exception e) {
                }
            }

            // After a failed lookup the greeting stays, but the beacon still counts as found, so
            // neither a later beacon nor the nearest station fills the bar.
            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
            }
        });
    }

    private void updateLlegadas() {
    }

    /**
     * Does the same as getRutas for the station found by searchParaderos. It opens no dialog
     * itself but dismisses the one searchParaderos opened, and it leaves the featured-station
     * fields untouched.
     */
    private void getRutasLink() {
        APIServiceInterface apiRutasService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);

        Call<RutasListModel> call;
        if (tipoEstacionLink.equals("1")) {
            call = apiRutasService.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacionLink);
        } else {
            call = apiRutasService.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacionLink);
        }
        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    Utils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().getParadero() != null) {

                        nombreLink = response.body().getParadero().getNombre();
                        rutasLink = response.body().getListRutas();

                        Intent intent = new Intent(getContext(), RoutesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("results", rutasLink);
                        intent.putExtra("idEstacion", idEstacionLink);
                        intent.putExtra("nombre", nombreLink);
                        // The type extra comes from the returned code's prefix, not from
                        // tipoEstacionLink, which only chose the endpoint.
                        if (response.body().getParadero().getCodigo().startsWith("TM")) {
                            intent.putExtra("tipoEstacion", "1");
                        } else {
                            intent.putExtra("tipoEstacion", "2");
                        }
                        intent.putExtra("codigo", response.body().getParadero().getCodigo());

                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
            }
        });
    }

    /**
     * Replaces the activity's fragment_container and adds the change to the back stack, so Back
     * returns to this screen; requireActivity throws if the fragment is detached.
     */
    private void goToFragment(Fragment fragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        if (appBarLayout != null) {
            appBarLayout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; view lookups and listeners are set in onStart, so they run again
        // every time the screen is shown.
        return inflater.inflate(R.layout.fragment_home_button, container, false);
    }

    /**
     * Needs Utils.cachedLocation to be set, and updateLocation checks this before either path
     * reaches here. Coordinates are stored as "lat,lon" text, for example "10.5,-20.25". An entry
     * that fails to parse is skipped by the catch.
     */
    private void loadEstaciones() {
        double mindist = Double.MAX_VALUE;
        EstacionesAppModel minEsta = null;
        // The cache is cleared before the early return, so when no stations are stored the change
        // dialog opens empty.
        cacheEstaciones.clear();
        if (EstacionesAppSingleton.countResults() == 0) {
            return;
        }
        List<EstacionesAppModel> listEstaciones = EstacionesAppSingleton.getResults(getContext());
        for (EstacionesAppModel estacion : listEstaciones) {
            // Entries without a name or address are skipped.
            if (estacion.getNombre() != null && estacion.getDireccion() != null && estacion.getCoordenada() != "") {
                String[] coordenadas = estacion.getCoordenada().split(",");
                try {
                    Double latitud = Double.parseDouble(coordenadas[0]);
                    Double longitud = Double.parseDouble(coordenadas[1]);
                    // Keeps stations whose latitude and longitude are each within 0.002 degrees of
                    // the last fix. That is a box about 445 m tall and a little narrower east to
                    // west. The nearest station inside the box is then chosen by
                    // CalculationByDistance.
                    if ((Math.abs(latitud - Utils.cachedLocation.getLatitude()) < 0.002)
                            && ((Math.abs(longitud - Utils.cachedLocation.getLongitude()) < 0.002))) {
                        cacheEstaciones.add(estacion);
                        System.out.println(estacion.getId() + " " + estacion.getCodigo() + " " + estacion.getNombre() + " " + estacion.getDireccion() + " " + estacion.getTipo_parada());

                        double dist = Utils.CalculationByDistance(new LatLng(latitud,longitud), new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude()));
                        // mindist starts at Double.MAX_VALUE, so the first station in the box
                        // always becomes the candidate; the strict comparison then keeps the first
                        // of two equally distant stations.
                        if (mindist > dist) {
                            mindist = dist;
                            minEsta = estacion;
                        }
                    }
                } catch (Exception e) {}
            }
        }
        // The top bar is filled only while no beacon or dialog pick has claimed it;
        // cacheEstaciones is filled either way, so the change dialog still lists the nearby
        // stations.
        if (minEsta != null && !foundBeacon) {
            idEstacionBeacon = ""+minEsta.getId();
            nombreBeacon = minEsta.getNombre();
            codigoBeacon = minEsta.getCodigo();

            ll_top2.setVisibility(View.VISIBLE);
            tvHello.setVisibility(View.GONE);

            String text;
            if (minEsta.getCodigo().startsWith("TM")) {
                text = "Estás cerca "+"a la estación ";
                tipoEstacionBeacon = "1";
            } else {
                text = "Estás cerca "+"al paradero ";
                tipoEstacionBeacon = "2";
            }


            SpannableString spannableString = new SpannableString( text + nombreBeacon );
            spannableString.setSpan( new ForegroundColorSpan( Color.BLACK ), 0, text.length(), 0 );
            spannableString.setSpan( new ForegroundColorSpan( Color.RED ), text.length(), text.length()+nombreBeacon.length(), 0 );
            btnEstacion.setText( spannableString, TextView.BufferType.SPANNABLE );
            updateLlegadas();
        }
    }

    /**
     * Looks up stations matching the code and passes the first match to getRutasLink. The "TM"
     * test reads the field this.codigoLink, not the parameter; onStart passes that field, so both
     * hold the same value.
     */
    private void searchParaderos(String codigoLink){
        Utils.showDialog(context);
        APIServiceInterface apiParaderosService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<EstacionesAppListModel> call = apiParaderosService.searchStations("Rutas", "api", "getParaderosList", codigoLink);
        call.enqueue(new Callback<EstacionesAppListModel>() {
            @Override
            public void onResponse(Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response) {
                try {
                    if(response.isSuccessful()) {
                        // A null body throws here and lands in the catch, which shows the
                        // no-results message. An empty list shows a toast and keeps codigoLink, so
                        // the next onStart searches again.
                        if (response.body().getListEstaciones().size()==0) {
                            Utils.dismissDialog();
                            Utils.makeToast(context, R.string.label_loading_message_noresults, Toast.LENGTH_LONG);
                        } else {
                            List<EstacionesAppModel> results = response.body().getListEstaciones();
                            if (HomeButtonFragment.this.codigoLink.startsWith("TM")) {
                                tipoEstacionLink = "1";
                            } else {
                                tipoEstacionLink = "2";
                            }
                            // Clearing the field here stops later onStart calls from repeating the
                            // search.
                            HomeButtonFragment.this.codigoLink = null;
                            // Only the first result is used. The progress dialog stays open and is
                            // dismissed by getRutasLink's callbacks.
                            idEstacionLink = ""+results.get(0).getId();
                            getRutasLink();
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(Call<EstacionesAppListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // context is set only here, and most methods use it, so they must not run before the first
        // onStart.
        context = getContext();

        btnPlaneaTuViaje = requireView().findViewById(R.id.btnPlaneaTuViaje);
        btnRutas =  getView().findViewById(R.id.btnRutas);
        btnEstaciones =  getView().findViewById(R.id.btnEstaciones);
        btnConsulta =  getView().findViewById(R.id.btnSaldo);
        btnMapa =  getView().findViewById(R.id.btnMapa);
        btnTmAhora =  getView().findViewById(R.id.btnTmAhora);
        btnEstacion =  getView().findViewById(R.id.estacionBtn);
        btnEmergencia =  getView().findViewById(R.id.btnEmergencia);
        btnCanalWS =  getView().findViewById(R.id.btnCanalWS);
        estacionChangeBtn = getView().findViewById(R.id.estacionChangeBtn);
        llalert = getView().findViewById(R.id.llalerthome);
        tvalert = getView().findViewById(R.id.tvalertaHome);
        ll_top2 = getView().findViewById(R.id.ll_top2);
        tvHello = getView().findViewById(R.id.tv_hello);
        llegadasRoutes = getView().findViewById(R.id.llegadasRoutes);

        tvalert.setInAnimation(context, android.R.anim.fade_in);
        tvalert.setOutAnimation(context, android.R.anim.fade_out);
        // A horizontal move of more than 20 pixels flips the banner strip. For example, down at x
        // 200 and up at 150 gives a delta of 50 and shows the next banner, while up at 210 gives
        // -10, which counts as a click.
        tvalert.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                switch  (action ) {
                    case MotionEvent.ACTION_DOWN :
                        tvalert.isFlipping();
                        initialX  = event.getX();
                        return true;

                    case MotionEvent.ACTION_UP :
                        // detect left/right swipe
                        final float finalX = event.getX();
                        final float delta = initialX  - finalX;
                        if (delta  > 20) {
                            tvalert.showNext();
                            return true;
                        } else if(delta < -20){
                            tvalert.showPrevious();
                            return true;
                        }

                        // A short move is passed on as a click, and the listener then returns
                        // false.
                        v.performClick();
                }

                return false;
            }
        });

        // Each change rebuilds every banner from scratch. The keys are shuffled, so the order
        // differs between updates.
        msn2Listener = FirebaseDatabase.getInstance().getReference("Msn2").addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                try {
                    tvalert.removeAllViews();
                    // An empty-string value at Msn2 removes all banners, and the visibility check
                    // below then hides the strip.
                    if (snapshot.exists() && !snapshot.getValue().equals("")) {
                        mensajes = (HashMap) snapshot.getValue();
                        List<String> keys = new ArrayList<>(mensajes.keySet());
                        Collections.shuffle(keys);
                        for (String key : keys) {
                            HashMap value = (HashMap) mensajes.get(key);
                            // Only entries with an "app" key become banners, and only while the
                            // fragment is attached to an activity.
                            if (value.containsKey("app") && getActivity() != null) {
                                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, null, false);
                                ImageView bannerImg = v.findViewById(R.id.bannerImg);
                                TextView bannerTxt = v.findViewById(R.id.bannerTxt);
                                v.setTag(key);

                                // Only linked banners get a click listener and their own copy of
                                // the swipe handling. The click opens the link only when it starts
                                // with "http".
                                if (value.containsKey("link")) {
                                    v.setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            // The entry is looked up again through the view's tag,
                                            // so the click uses the latest snapshot in mensajes.
                                            HashMap value = (HashMap) mensajes.get(v.getTag());
                                            if (value.get("link").toString().startsWith("http")) {
                                                Uri uri = Uri.parse(value.get("link").toString());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    v.setOnTouchListener(new OnTouchListener() {

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            final int action = event.getAction();

                                            switch  (action ) {
                                                case MotionEvent.ACTION_DOWN :
                                                    tvalert.isFlipping();
                                                    initialX  = event.getX();
                                                    return true;

                                                case MotionEvent.ACTION_UP :
                                                    // detect left/right swipe
                                                    final float finalX = event.getX();
                                                    final float delta = initialX  - finalX;
                                                    if (delta  > 20) {
                                                        tvalert.showNext();
                                                        return true;
                                                    } else if(delta < -20){
                                                        tvalert.showPrevious();
                                                        return true;
                                                    }

                                                    v.performClick();
                                            }

                                            return false;
                                        }
                                    });
                                }
                                // An image takes the place of the background color. Without one,
                                // the banner's drawable is tinted with "bgcolor", or with white if
                                // that is missing or not a valid color.
                                if (value.containsKey("img")) {
                                    Glide.with(context).load(value.get("img").toString()).diskCacheStrategy(DiskCacheStrategy.ALL).into(bannerImg);
                                    bannerImg.setClipToOutline(true);
                                } else {
                                    try {
                                        ((GradientDrawable) bannerImg.getBackground()).setColor(Color.parseColor(value.get("bgcolor").toString()));
                                    } catch (Exception e) {
                                        ((GradientDrawable) bannerImg.getBackground()).setColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                try {
                                    // A missing or invalid "textcolor" falls back to black.
                                    bannerTxt.setTextColor(Color.parseColor(value.get("textcolor").toString()));
                                } catch (Exception e) {
                                    bannerTxt.setTextColor(Color.parseColor("#000000"));
                                }
                                if (value.containsKey("text")) {
                                    bannerTxt.setText(value.get("text").toString());
                                } else {
                                    bannerTxt.setText("");
                                }
                                tvalert.addView(v);
                            }
                        }
                    }
                    // The strip is shown only when at least one banner was added.
                    if (tvalert.getChildCount() > 0) {
                        llalert.setVisibility(View.VISIBLE);
                        tvalert.setVisibility(View.VISIBLE);
                    } else {
                        llalert.setVisibility(View.GONE);
                        tvalert.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // An error partway through keeps the banners already added and leaves the
                    // strip's visibility unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

            }
        });

        btnPlaneaTuViaje.setOnClickListener(this);
        btnRutas.setOnClickListener(this);
        btnEstaciones.setOnClickListener(this);
        estacionChangeBtn.setOnClickListener(this);
        btnConsulta.setOnClickListener(this);
        btnMapa.setOnClickListener(this);
        btnTmAhora.setOnClickListener(this);
        btnEstacion.setOnClickListener(this);
        btnEmergencia.setOnClickListener(this);
        btnCanalWS.setOnClickListener(this);

        // Devices without telephony hide the emergency button.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            btnEmergencia.setVisibility(View.GONE);
        }

        // A pending codigoLink is searched on each start until a non-empty result clears it.
        if (codigoLink != null) {
            searchParaderos(codigoLink);
        }

        // Location and beacon scanning both depend on the "location" setting, which defaults to
        // on; beacon scanning also needs the "beacon" setting, which defaults to off.
        if (getSavedLocationConfigInPreferences(getContext())) {
            //Check permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 this check is skipped and the flag keeps its false default, so no
                // location updates are requested there.
                bPermissionGranted = Utils.checkLocationPermission(getActivity());
            }

            //If permission granted then get location
            if (bPermissionGranted) {
                // When GlobalEnvSetting.isHms() is true the HMS location client is used; otherwise the GMS one is
                // used. updateLocation must make the same choice to remove the matching callback.
                if (org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    // Asks for a fix every 60 s and accepts one as often as every 30 s.
                    // updateLocation removes the callback after the first fix, so each start uses
                    // one fix.
                    mLocationRequest.setInterval(60000);
                    mLocationRequest.setFastestInterval(30000);

                    LocationSettingsRequest.Builder checkBuilder = new LocationSettingsRequest.Builder();
                    checkBuilder.addLocationRequest(mLocationRequest);
                    LocationSettingsRequest mLocationSettingsRequest = checkBuilder.build();

                    LocationServices.getSettingsClient(getContext()).checkLocationSettings(mLocationSettingsRequest);
                    mFusedLocationClientHms = LocationServices.getFusedLocationProviderClient(getContext());
                    // Looper.myLooper() delivers the callbacks on the thread running onStart,
                    // which is the main thread.
                    mFusedLocationClientHms.requestLocationUpdates(mLocationRequest, locationCallbackHms, Looper.myLooper());
                } else {
                    com.google.android.gms.location.LocationRequest mLocationRequest = new com.google.android.gms.location.LocationRequest();
                    mLocationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
                    mLocationRequest.setInterval(60000);
                    mLocationRequest.setFastestInterval(30000);

                    com.google.android.gms.location.LocationSettingsRequest.Builder checkBuilder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
                    checkBuilder.addLocationRequest(mLocationRequest);
                    com.google.android.gms.location.LocationSettingsRequest mLocationSettingsRequest = checkBuilder.build();

                    com.google.android.gms.location.LocationServices.getSettingsClient(getContext()).checkLocationSettings(mLocationSettingsRequest);
                    mFusedLocationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getContext());
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                }
            }
            if (getSavedLocationBeaconConfigInPreferences(getContext())) {
                btAdapter = BluetoothAdapter.getDefaultAdapter();

                // Scanning starts only if Bluetooth exists and is already on; nothing here asks
                // the user to turn it on.
                if (btAdapter != null && btAdapter.isEnabled()) {
                    scanHandler = new Handler();
                    scanHandler.post(scanRunnable);
                }
            }
        }
    }

    /**
     * Both callbacks store the newest fix in the shared Utils.cachedLocation and then let
     * updateLocation stop updates and load stations.
     */
    private final com.google.android.gms.location.LocationCallback locationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            Utils.cachedLocation = locationResult.getLastLocation();
            updateLocation();
        }
    };

    private final LocationCallback locationCallbackHms = new LocationCallback() {
        @Override
        public void onLocationResult(com.huawei.hms.location.LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            Utils.cachedLocation = locationResult.getLastLocation();
            updateLocation();
        }
    };

    /**
     * Stops location updates on the client chosen in onStart, so only the first fix of each start
     * drives the station search. It then syncs the station list when there is no sync date, no
     * stored stations, or a sync more than 15 days old; otherwise it filters the stored list
     * straight away.
     */
    private void updateLocation(){
        if (Utils.cachedLocation != null && getContext() != null) {
            if (org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
                mFusedLocationClientHms.removeLocationUpdates(locationCallbackHms);
            } else {
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
            Date lastSyncDate = EstacionesAppSingleton.getSavedLastSyncConfigInPreferences(getContext());
            boolean needsSync = (lastSyncDate==null || EstacionesAppSingleton.countResults()==0
                    || TimeUnit.DAYS.toMillis(15) + lastSyncDate.getTime() < new Date().getTime());
            if (needsSync) {
                cargaInicialEstaciones(getContext());
            } else {
                loadEstaciones();
            }
        }
    }
    /**
     * Calls getParaderosList with a null code, where searchParaderos passes one, then stores the
     * result with the current time as the sync date and runs loadEstaciones on it. Failures and
     * bad bodies are dropped, so no station is featured until a later start succeeds.
     */
    public void cargaInicialEstaciones(Context context) {
        APIServiceInterface apiParaderosService = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<EstacionesAppListModel> call = apiParaderosService.searchStations("Rutas", "api", "getParaderosList", null);
        call.enqueue(new Callback<EstacionesAppListModel>() {
            @Override
            public void onResponse(Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response) {
                try {
                    if(response.isSuccessful()) {
                        EstacionesAppSingleton.setResults(context, response.body().getListEstaciones());
                        EstacionesAppSingleton.setSavedLastSyncConfigInPreferences(context, new Date());
                        loadEstaciones();
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onFailure(Call<EstacionesAppListModel> call, Throwable t) {
            }
        });
    }

    /**
     * Drops any pending run and schedules runnable once after the given delay, so repeated calls
     * do not stack; onPause cancels it. It dereferences getActivity(), so the fragment must be
     * attached.
     */
    public void esperarYCerrar(int milisegundos) {
        if (!getActivity().isDestroyed()) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, milisegundos);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener added in onStart stops banner updates while the screen is hidden
        // and keeps each onStart from adding a second one.
        FirebaseDatabase.getInstance().getReference("Msn2").removeEventListener(msn2Listener);
    }

    /**
     * Reads the "beacon" flag from the "Config" preferences, first writing false if the flag is
     * absent, so the stored default matches the returned value.
     */
    public boolean getSavedLocationBeaconConfigInPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "Config", Context.MODE_PRIVATE);
        if (!prefs.contains("beacon")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("beacon", false);
            editor.apply();
        }
        return prefs.getBoolean("beacon", false);
    }

    /**
     * Reads the "location" flag the same way, with true as both the stored and the returned
     * default.
     */
    public boolean getSavedLocationConfigInPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "Config", Context.MODE_PRIVATE);
        if (!prefs.contains("location")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("location", true);
            editor.apply();
        }
        return prefs.getBoolean("location", true);
    }

    @Override
    public void onClick(View v) {
        // The menu buttons set the action bar title before swapping in their fragment; the map,
        // trip planner and channel buttons start activities instead.
        switch (v.getId()){
            case R.id.btnEmergencia:
                // The emergency button only asks for confirmation; emergencyCall runs from the
                // positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.label_linea_123)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.label_call), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                emergencyCall();
                            }
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null);
                AlertDialog alert = builder.create();
                alert.show();
                break;

            case R.id.btnCanalWS:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_canalws))));
                break;

            case R.id.btnMapa:
                Intent intentMapa = new Intent(getContext(), MapImgActivity.class);
                intentMapa.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMapa);
                break;

            case R.id.btnPlaneaTuViaje:
                Intent intentPlanea = new Intent(getContext(), MapActivity.class);
                intentPlanea.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPlanea);
                break;

            case R.id.btnRutas:
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_route_details));
                goToFragment(new LocateRoutesFragment());
                break;

            case R.id.btnEstaciones:
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.tab_stations));
                goToFragment(new StationsFragment());
                break;

            case R.id.btnSaldo:
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_saldo));
                goToFragment(new SaldoFragment());
                break;

            case R.id.btnTmAhora:
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_news));
                goToFragment(new TwittersFragment());
                break;

            case R.id.estacionBtn:
                // Opens the routes of whatever station the top bar currently shows.
                getRutas();
                break;

            case R.id.estacionChangeBtn:
                // Lists the stations from the last loadEstaciones, labelled "name - code". Picking
                // one makes it the featured station and sets foundBeacon, so beacons and
                // nearest-station results no longer replace it.
                android.app.AlertDialog.Builder estacionesBuilder = new android.app.AlertDialog.Builder(context);
                estacionesBuilder.setTitle("Otras estaciones o paraderos");
                final CharSequence[] items = new CharSequence[cacheEstaciones.size()];
                for (int i =0; i< cacheEstaciones.size(); i++) {
                    items[i] = cacheEstaciones.get(i).getNombre() + " - " + cacheEstaciones.get(i).getCodigo();
                }
                estacionesBuilder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        try {
                            EstacionesAppModel estacion = cacheEstaciones.get(item);
                            foundBeacon = true;
                            idEstacionBeacon = ""+estacion.getId();
                            nombreBeacon = estacion.getNombre();
                            codigoBeacon = estacion.getCodigo();

                            ll_top2.setVisibility(View.VISIBLE);
                            tvHello.setVisibility(View.GONE);

                            String text;
                            if (estacion.getCodigo().startsWith("TM")) {
                                text = "Estás cerca "+"a la estación ";
                                tipoEstacionBeacon = "1";
                            } else {
                                text = "Estás cerca "+"al paradero ";
                                tipoEstacionBeacon = "2";
                            }


                            SpannableString spannableString = new SpannableString( text + nombreBeacon );
                            spannableString.setSpan( new ForegroundColorSpan( Color.BLACK ), 0, text.length(), 0 );
                            spannableString.setSpan( new ForegroundColorSpan( Color.RED ), text.length(), text.length()+nombreBeacon.length(), 0 );
                            btnEstacion.setText( spannableString, TextView.BufferType.SPANNABLE );
                            // Only a pick from this dialog also hides llegadasRoutes.
                            llegadasRoutes.setVisibility(View.GONE);
                            updateLlegadas();
                        } catch (Exception e) {

                        }
                    }
                });
                android.app.AlertDialog estacionesDialog = estacionesBuilder.create();
                estacionesDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored.
        if (requestCode != Utils.MY_PERMISSIONS_CALL_PHONE) {
            return;
        }

        // Retries the call only when both permissions came back granted, so a partial grant does
        // nothing.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CALL_PHONE) && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_PHONE_STATE)){
            emergencyCall();
        }
    }
}
