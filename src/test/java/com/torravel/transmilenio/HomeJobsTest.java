/*
 * Checks the home screen's jobs by starting MainActivity as SplashActivity does, setting a device
 * fix with TestSupport.locateAt, then polling with waitFor until location, station and banner
 * results reach the views. The station cache sits in EstacionesAppSingleton in two places: an
 * in-memory list, and a stored copy with its last-sync date. cacheOneStation writes one stored
 * station and then empties the in-memory list, so home works from the stored copy. setUp clears
 * the static fix and in-memory stations and reports telephony as present. Emergency tests compare
 * StandInServer's recorded emergencies before and after the call.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Activity.MapImgActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Fragments.HomeButtonFragment;
import com.torravel.transmilenio.Fragments.LocateRoutesFragment;
import com.torravel.transmilenio.Fragments.SaldoFragment;
import com.torravel.transmilenio.Fragments.StationsFragment;
import com.torravel.transmilenio.Fragments.TwittersFragment;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Utils.AViewFlipper;
import com.torravel.transmilenio.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The home screen's own jobs on Google's branch: location, station cache, nearest station, banners, buttons, emergency call. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The app's statics outlive a test in the same sandbox; a fresh process starts with them empty.
        Utils.cachedLocation = null;
        EstacionesAppSingleton.setResults(new ArrayList<>());
        // Telephony is reported present by default so the emergency button shows;
        // noTelephonyHidesEmergencyButton switches it off.
        shadowOf(TestSupport.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    /** Starts MainActivity the way SplashActivity does. */
    private static MainActivity home() {
        // setup runs the activity up to resumed, so the location, station and banner work begins
        // inside this call.
        Intent intent = new Intent(TestSupport.context(), MainActivity.class).putExtra("inicio", "si");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Button station(MainActivity main) {
        // The "Estás cerca" text appears only once a fix and a nearby station are both known, so
        // callers can read or click the button safely after this wait.
        Button station = main.findViewById(R.id.estacionBtn);
        waitFor(() -> station.getText().toString().startsWith("Estás cerca"));
        return station;
    }

    private static Intent nextStarted(MainActivity main) {
        // A lambda cannot assign a local, so the intent is passed out through a one-element array.
        // getNextStartedActivity consumes what it returns, so the first non-null value must be
        // kept.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Keeps one stored station at lat,lon in the cache, synced at the given date. */
    private static void cacheOneStation(String name, String coords, Date synced) {
        // The station has id 900, code TM0900, and its position as a single "lat,lon" string.
        ArrayList<EstacionesAppModel> list = new ArrayList<>();
        list.add(new EstacionesAppModel(900, "TM0900", name, "Calle 1", "1", coords, "red"));
        // The list and the sync date are stored with a context. Emptying the in-memory list
        // afterwards means home has to load the stored copy.
        EstacionesAppSingleton.setResults(TestSupport.context(), list);
        EstacionesAppSingleton.setSavedLastSyncConfigInPreferences(TestSupport.context(), synced);
        EstacionesAppSingleton.setResults(new ArrayList<>());
    }

    /** Jobs 5, 6: one fix becomes Utils.cachedLocation; a cache older than 15 days is fetched again and kept with its date. */
    @Test
    public void fixReplacesStaleStationCache() {
        // start is taken before the cache is written, so a sync date at or after start proves a
        // new fetch. The cache is 16 days old, past the 15-day limit.
        long start = System.currentTimeMillis();
        cacheOneStation("Estación vieja", "4.6585,-74.0630", new Date(start - TimeUnit.DAYS.toMillis(16)));
        TestSupport.locateAt(4.6585, -74.0630);

        MainActivity main = home();
        Button station = station(main);

        assertEquals(4.6585, Utils.cachedLocation.getLatitude(), 1e-9);
        assertEquals(-74.0630, Utils.cachedLocation.getLongitude(), 1e-9);
        assertEquals("Estás cerca a la estación Calle 72", station.getText().toString());
        // The single cached station has been replaced by the 27 stations fetched from the server.
        assertEquals(27, EstacionesAppSingleton.getResults(main).size());
        assertTrue(EstacionesAppSingleton.getSavedLastSyncConfigInPreferences(main).getTime() >= start);
    }

    /** Job 5, its rule: a cache younger than 15 days is used as it is, not fetched. */
    @Test
    public void freshStationCacheIsNotFetched() {
        // Fourteen days is within the 15-day limit, so the stored station is used: one result, and
        // the same sync date afterwards.
        Date synced = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14));
        cacheOneStation("Estación guardada", "4.6585,-74.0630", synced);
        TestSupport.locateAt(4.6585, -74.0630);

        Button station = station(home());

        assertEquals("Estás cerca a la estación Estación guardada", station.getText().toString());
        assertEquals(1, EstacionesAppSingleton.countResults());
        assertEquals(synced, EstacionesAppSingleton.getSavedLastSyncConfigInPreferences(TestSupport.context()));
    }

    /** Job 11: a tap on the nearest station opens RoutesActivity with that station's routes. */
    @Test
    @SuppressWarnings("unchecked")
    public void nearestStationOpensItsRoutes() {
        TestSupport.locateAt(4.6585, -74.0630);
        MainActivity main = home();
        station(main).performClick();

        Intent routes = nextStarted(main);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        // idEstacion is the String "6" for station TM0006, while nombre, tipoEstacion and codigo
        // travel as Serializable extras. results must be a non-empty list of RouteItem.
        assertEquals("6", routes.getStringExtra("idEstacion"));
        assertEquals("Calle 72", routes.getSerializableExtra("nombre"));
        assertEquals("1", routes.getSerializableExtra("tipoEstacion"));
        assertEquals("TM0006", routes.getSerializableExtra("codigo"));
        ArrayList<RouteItem> results = (ArrayList<RouteItem>) routes.getSerializableExtra("results");
        assertFalse(results.isEmpty());

        // The routes screen built from that intent must show the station name and the first
        // route's code.
        RoutesActivity shown = Robolectric.buildActivity(RoutesActivity.class, routes).setup().get();
        List<String> texts = texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Calle 72"));
        assertTrue(texts.toString(), texts.contains(results.get(0).getCodigo()));
    }

    /** Job 12: the other stations near the fix are listed, and a pick changes the button. */
    @Test
    public void pickAnotherNearbyStation() {
        // The fix is near Banderas. The change dialog lists exactly two entries as "name - code";
        // picking the Av. Américas one switches the text to "al paradero" with the code dropped.
        TestSupport.locateAt(4.6317, -74.1490);
        MainActivity main = home();
        Button station = station(main);
        assertEquals("Estás cerca a la estación Banderas", station.getText().toString());

        main.findViewById(R.id.estacionChangeBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        assertEquals(2, items.size());
        assertTrue(items.toString(), items.contains("Av. Américas - Carrera 78 - 078C01"));

        // performItemClick takes the position, so the entry's index in the collected labels is
        // used.
        shadowOf(list).performItemClick(items.indexOf("Av. Américas - Carrera 78 - 078C01"));
        assertEquals("Estás cerca al paradero Av. Américas - Carrera 78", station.getText().toString());
    }

    /** Job 10: the Msn2 banners meant for the app show in the flipper; a tap opens the banner's link. */
    @Test
    public void bannersShowAndOpenTheirLink() {
        MainActivity main = home();
        AViewFlipper flipper = main.findViewById(R.id.tvalertaHome);
        // Banners arrive from the server, so the test waits for the flipper to have children
        // before reading them.
        waitFor(() -> flipper.getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        View planea = null;
        for (int i = 0; i < flipper.getChildCount(); i++) {
            View banner = flipper.getChildAt(i);
            String text = ((TextView) banner.findViewById(R.id.bannerTxt)).getText().toString();
            shown.add(text);
            if (text.equals("Planea tu viaje antes de salir")) {
                planea = banner;
            }
        }
        // Exactly two banners are expected. If "Planea tu viaje antes de salir" is missing, planea
        // stays null and the click below throws.
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.contains("Nuevas rutas zonales en Suba"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llalerthome).getVisibility());

        planea.performClick();
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The banner's link opens as ACTION_VIEW with the server's address as data.
        assertEquals("http://127.0.0.1:8765/noticias/planea-tu-viaje", link.getDataString());
    }

    /** Home buttons: each section goes into fragment_container with its title, and Back returns home. */
    @Test
    public void sectionButtonsOpenTheirFragmentAndBackReturnsHome() {
        // The three arrays share an index: a button, the fragment class it places in
        // fragment_container, and the action bar title.
        MainActivity main = home();
        int[] buttons = {R.id.btnRutas, R.id.btnEstaciones, R.id.btnSaldo, R.id.btnTmAhora};
        Class<?>[] fragments = {LocateRoutesFragment.class, StationsFragment.class, SaldoFragment.class, TwittersFragment.class};
        int[] titles = {R.string.label_route_details, R.string.tab_stations, R.string.label_saldo, R.string.label_news};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Fragment commits can be asynchronous, so the wait runs until the container no longer
            // holds HomeButtonFragment.
            waitFor(() -> !(container(main) instanceof HomeButtonFragment));
            assertEquals(fragments[i], container(main).getClass());
            assertEquals(main.getString(titles[i]), main.getSupportActionBar().getTitle().toString());

            // Back must bring HomeButtonFragment and the app_name title back, so every loop pass
            // starts from home.
            main.onBackPressed();
            waitFor(() -> container(main) instanceof HomeButtonFragment);
            assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());
        }
    }

    /**
     * The fragment now in fragment_container, or null if there is none.
     */
    private static Fragment container(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Home buttons: the map, the trip planner and the WhatsApp channel. */
    @Test
    public void mapPlannerAndChannelButtonsOpenTheirScreens() {
        MainActivity main = home();
        main.findViewById(R.id.btnMapa).performClick();
        Intent map = nextStarted(main);
        assertEquals(MapImgActivity.class.getName(), map.getComponent().getClassName());
        // Each started intent is also used to build its activity, which must not finish at once.
        assertFalse(Robolectric.buildActivity(MapImgActivity.class, map).setup().get().isFinishing());
        main.findViewById(R.id.btnPlaneaTuViaje).performClick();
        Intent planner = nextStarted(main);
        assertEquals(MapActivity.class.getName(), planner.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MapActivity.class, planner).setup().get().isFinishing());
        main.findViewById(R.id.btnCanalWS).performClick();
        Intent channel = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals(main.getString(R.string.url_canalws), channel.getDataString());
    }

    /** Job 11, its rule: with no stored station within 0.002 degrees of the fix, home keeps its greeting. */
    @Test
    public void noStationNearTheFixKeepsGreeting() {
        // This fix is 0.0035 in latitude and 0.003 in longitude from the Calle 72 fix used
        // elsewhere, both beyond 0.002.
        TestSupport.locateAt(4.6620, -74.0600);
        MainActivity main = home();
        // Waiting for stations to load and then idling lets the nearest-station search finish
        // before the greeting and the hidden ll_top2 are checked.
        waitFor(() -> EstacionesAppSingleton.countResults() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_hello).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_top2).getVisibility());
    }

    /** Job 13: after the dialog, the report with the cached fix reaches the server and 123 is called. */
    @Test
    public void emergencyReportsLocationAndCalls123() {
        // Both phone permissions are granted, so confirming the dialog places the call directly.
        shadowOf(TestSupport.context()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        TestSupport.locateAt(4.6585, -74.0630);
        MainActivity main = home();
        // Waiting for the nearest station means the fix is already cached, and the emergency
        // report carries that cached fix.
        station(main);
        int before = StandInServer.emergencies().size();

        callFromDialog(main);

        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123", call.getDataString());
        // The report reaches the server on its own schedule, apart from the call intent, so it is
        // awaited separately.
        waitFor(() -> StandInServer.emergencies().size() > before);
        JsonObject report = StandInServer.emergencies().get(before);
        assertEquals(4.6585, report.get("latitud").getAsDouble(), 1e-9);
        assertEquals(-74.0630, report.get("longitud").getAsDouble(), 1e-9);
    }

    /** Job 13 without the phone permissions: they are asked for (9999), and granting them places the call. */
    @Test
    public void emergencyAsksForPhonePermissionsThenCalls() {
        // Location granted, so the home screen's own location request is not pending.
        shadowOf(TestSupport.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only location is granted, so the emergency flow asks for the phone permissions and must
        // place no call. The loop drains every started intent to check that none is ACTION_CALL.
        MainActivity main = home();
        callFromDialog(main);
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        }
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(9999, shadowOf(main).getLastRequestedPermission().requestCode);

        // The grant goes to the shadow, then the result is delivered by hand for request 9999. The
        // results array holds two GRANTED values, matching two asked permissions.
        shadowOf(TestSupport.context()).grantPermissions(asked);
        main.onRequestPermissionsResult(9999, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:123", nextStarted(main).getDataString());
    }

    /** Job 13, its rule: a device without telephony hides the emergency button. */
    @Test
    public void noTelephonyHidesEmergencyButton() {
        // Telephony is switched off before home() builds the activity, so the button is hidden
        // from creation.
        shadowOf(TestSupport.context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertEquals(View.GONE, home().findViewById(R.id.btnEmergencia).getVisibility());
    }

    /**
     * Clicks the emergency button and confirms its appcompat AlertDialog with the positive button.
     * It then idles the main looper so work the click posted has run before callers look for
     * started intents.
     */
    private static void callFromDialog(MainActivity main) {
        main.findViewById(R.id.btnEmergencia).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
