/*
 * Tests the station map, the recharge point map, its services menu and the plain map fragment,
 * each against the server started in setUp. Marker views on a map are TextViews that are direct
 * children of the map view. markers, marker and mapView find them under either the Google id or
 * the HMS id, and LiveBusJobsTest reuses these helpers. Some tests set Utils.cachedLocation, a
 * static field that tearDown clears. Dialog items and menu entries are clicked through Robolectric
 * shadows, and the intents, services, toasts and server-recorded emergencies they produce are then
 * checked.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.JsonObject;
import com.torravel.transmilenio.Activity.AccesibilidadActivity;
import com.torravel.transmilenio.Activity.ImgActivity;
import com.torravel.transmilenio.Activity.MapEstacionesActivity;
import com.torravel.transmilenio.Activity.MapTagActivity;
import com.torravel.transmilenio.Activity.ReporteadorActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Fragments.MapaGoogleFragment;
import com.torravel.transmilenio.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvevik.g.utils.GlobalEnvSetting;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Utils.cachedLocation is static, so a location set by one test would otherwise still be
        // there in the next.
        Utils.cachedLocation = null;
    }

    /** Job 28: every station and stop is a marker, stops hidden when zoomed out; a marker offers routes and a report. */
    @Test
    public void stationsMapOffersRoutesAndReport() {
        TestSupport.locateAt(4.6585, -74.0630);
        Intent intent = new Intent(TestSupport.context(), MapEstacionesActivity.class).putExtra("mapa", "Estaciones TransMilenio");
        MapEstacionesActivity map = Robolectric.buildActivity(MapEstacionesActivity.class, intent).setup().get();
        // Waiting on one named stop marker means the markers have started to be drawn before the
        // total is checked.
        waitFor(() -> marker(map, "Carrera 7 - Calle 72") != null);
        System.out.println(texts(mapView(map)));
        // 27 markers are present before any zoom hides some.
        assertEquals(27, markers(map).size());
        // At zoom 12 the stop "Carrera 7 - Calle 72" is hidden while the station "Calle 72" still
        // shows.
        zoomTo(map, 12);
        assertEquals(View.GONE, marker(map, "Carrera 7 - Calle 72").getVisibility());
        assertEquals(View.VISIBLE, marker(map, "Calle 72").getVisibility());
        // The zoom is set back to 16 so stops show again before one is clicked.
        zoomTo(map, 16);

        marker(map, "Carrera 7 - Calle 72").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A stop's marker offers two items, and item 1 starts ReporteadorActivity with the stop's
        // code as item.
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        Intent report = shadowOf(map).getNextStartedActivity();
        assertEquals(ReporteadorActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("072A02", report.getStringExtra("item"));

        marker(map, "Calle 72").performClick();
        // Item 0 of a station's dialog leads to its routes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // That start does not happen at once, so the test waits until an intent is pending before
        // taking it.
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent routes = shadowOf(map).getNextStartedActivity();
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        // The station is passed by its code under the codigo key.
        assertEquals("TM0006", routes.getStringExtra("codigo"));
    }

    /** Job 28 on a Huawei device: the HMS map with every station marker. */
    @Test
    public void stationsMapOnHuaweiBranch() {
        PackageInfo hms = new PackageInfo();
        // A package named com.huawei.hwid is installed so that the HMS check can find it.
        hms.packageName = "com.huawei.hwid";
        shadowOf(TestSupport.context().getPackageManager()).installPackage(hms);
        // The application's onCreate runs again after the install, and isHms is asserted true
        // right after it.
        TestSupport.context().onCreate();
        assertTrue(GlobalEnvSetting.isHms());
        Intent intent = new Intent(TestSupport.context(), MapEstacionesActivity.class).putExtra("mapa", "Estaciones TransMilenio");
        MapEstacionesActivity map = Robolectric.buildActivity(MapEstacionesActivity.class, intent).setup().get();
        waitFor(() -> markers(map).size() == 27);
        // On this branch no view has the Google map id, so mapView falls back to map_huawei when
        // counting.
        assertNull(map.findViewById(R.id.map));
    }

    /** Jobs 28 and 52 with the server in error or down: each map closes its loading dialog and says so. */
    @Test
    public void mapsWithTheServerDownSaySo() throws Exception {
        // An error answer for the stations closes the dialog too, saying there are no results.
        String rutas = System.setProperty("ApiClient", TestSupport.failingServer());
        // System.setProperty returns the previous value, which is kept in rutas so it can be put
        // back after the error case.
        Intent stations = new Intent(TestSupport.context(), MapEstacionesActivity.class).putExtra("mapa", "Estaciones TransMilenio");
        Robolectric.buildActivity(MapEstacionesActivity.class, stations).setup();
        // An error answer leads to label_no_results, while a request that fails outright leads to
        // label_request_errormsn below.
        TestSupport.waitForFailureShown(R.string.label_no_results);
        // Resetting the toasts lets the next wait see only the next screen's toast.
        ShadowToast.reset();
        StandInServer.stop();
        // The property is restored only after the server stops, so the next map's request fails
        // instead of getting an error answer.
        System.setProperty("ApiClient", rutas);
        Robolectric.buildActivity(MapEstacionesActivity.class, stations).setup();
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
        ShadowToast.reset();
        // Recharge points fail the same way while the server is still stopped.
        Intent recharge = new Intent(TestSupport.context(), MapTagActivity.class).putExtra("mapa", "puntosderecarga");
        Robolectric.buildActivity(MapTagActivity.class, recharge).setup();
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    /** Job 52: recharge points as markers whose info window shows name, address and hours. */
    @Test
    public void rechargePointsShowInfoWindow() {
        Intent intent = new Intent(TestSupport.context(), MapTagActivity.class).putExtra("mapa", "puntosderecarga");
        MapTagActivity map = Robolectric.buildActivity(MapTagActivity.class, intent).setup().get();
        waitFor(() -> markers(map).size() == 3);
        // The action bar title comes from optionmenu_puntosderecarga.
        assertEquals(map.getString(R.string.optionmenu_puntosderecarga), map.getSupportActionBar().getTitle().toString());
        marker(map, "Punto de recarga Calle 72").performClick();
        // Clicking a marker opens its info window, which idling draws into the map view.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(mapView(map));
        System.out.println(shown);
        assertTrue(shown.contains("Carrera 14 # 72-30"));
        // Weekday and Saturday hours share one text, separated by a newline.
        assertTrue(shown.contains("Horario entre semana: 6:00 a.m. - 9:00 p.m.\nHorario Sabados: 7:00 a.m. - 5:00 p.m."));
    }

    /** Jobs 63, 64, 8: the services menu: thematic maps, reading page, accessibility, Línea Púrpura, radio on and off. */
    @Test
    public void servicesMenu() throws Exception {
        TestSupport.locateAt(4.6585, -74.0630);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.6585);
        here.setLongitude(-74.0630);
        // The same spot serves as the device location and as Utils.cachedLocation; the emergency
        // sent later carries this latitude.
        Utils.cachedLocation = here;
        Intent intent = new Intent(TestSupport.context(), MapTagActivity.class).putExtra("mapa", "puntosderecarga");
        MapTagActivity map = Robolectric.buildActivity(MapTagActivity.class, intent).setup().get();
        // A PopupMenu with no anchor view supplies a Menu instance for onCreateOptionsMenu to
        // fill.
        Menu menu = new PopupMenu(map, null).getMenu();
        map.onCreateOptionsMenu(menu);

        map.onOptionsItemSelected(menu.findItem(R.id.cicloparqueaderos));
        Intent img = shadowOf(map).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), img.getComponent().getClassName());
        assertEquals(menu.findItem(R.id.cicloparqueaderos).getTitle().toString(), img.getStringExtra("title"));
        // AssetManager.open throws when the asset does not exist. Opening and closing the file
        // therefore checks that urlImg names a packaged asset once its asset-URI prefix is cut
        // off.
        map.getAssets().open(img.getStringExtra("urlImg").replace("file:///android_asset/", "")).close();
        map.onOptionsItemSelected(menu.findItem(R.id.lecturaenmovimiento));
        // The reading option starts an intent by data only, and its URI must contain
        // lecturas-en-movimiento.
        assertTrue(shadowOf(map).getNextStartedActivity().getDataString().contains("lecturas-en-movimiento"));
        map.onOptionsItemSelected(menu.findItem(R.id.accesibilidad));
        assertEquals(AccesibilidadActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // Both phone permissions are granted first, so the call can be placed after confirming.
        shadowOf(TestSupport.context()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        map.onOptionsItemSelected(menu.findItem(R.id.lineapurpura));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button leads to an ACTION_CALL intent for the number
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:018000112137", call.getDataString());
        // Confirming also sends an emergency to the server. waitFor awaits it there, and tipo and
        // latitud are then read from what the server recorded.
        waitFor(() -> StandInServer.emergencies().size() == 1);
        JsonObject sent = StandInServer.emergencies().get(0);
        assertEquals("linea purpura", sent.get("tipo").getAsString());
        assertEquals(4.6585, sent.get("latitud").getAsDouble(), 1e-9);

        String stream = "http://127.0.0.1:8765/emisora/stream";
        // ShadowMediaPlayer needs media info for a data source before it can play it; here the
        // stream is 600000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 0));
        map.onOptionsItemSelected(menu.findItem(R.id.emisora));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the radio starts EmisoraService, but the shadow only records the intent. The
        // test builds the service from it and delivers it as start id 1.
        Intent play = shadowOf(TestSupport.context()).getNextStartedService();
        ServiceController<EmisoraService> radio = Robolectric.buildService(EmisoraService.class, play).create().startCommand(0, 1);
        assertTrue(EmisoraService.isPlaying());
        Dialog before = ShadowDialog.getLatestDialog();
        // While the radio plays, choosing it again shows no new dialog and starts the service once
        // more.
        map.onOptionsItemSelected(menu.findItem(R.id.emisora));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // That second intent, delivered as start id 2, makes the service stop itself, and
        // destroying it ends playback.
        radio.withIntent(shadowOf(TestSupport.context()).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        radio.destroy();
        assertFalse(EmisoraService.isPlaying());
    }

    /** Job 65: the plain map at the device's location with location on; the GPS prompt when location is off. */
    @Test
    public void plainMapAtDeviceLocation() {
        TestSupport.locateAt(4.6585, -74.0630);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.6585);
        here.setLongitude(-74.0630);
        Utils.cachedLocation = here;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare AppCompatActivity hosts MapaGoogleFragment in android.R.id.content, and commitNow
        // adds it at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapaGoogleFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The Google MapView is the first child of the R.id.map container.
        com.google.android.gms.maps.MapView gms = (com.google.android.gms.maps.MapView) ((ViewGroup) host.findViewById(R.id.map)).getChildAt(0);
        CameraPosition[] camera = new CameraPosition[1];
        // The callback runs on the main looper, so the idle after it is needed before camera[0] is
        // read.
        gms.getMapAsync(g -> camera[0] = g.getCameraPosition());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4.6585, camera[0].target.latitude, 1e-6);
        // With location on, the map opens centred on the cached location at zoom 14.
        assertEquals(14, camera[0].zoom, 0.01);

        // Turning location mode off makes the following taps take the no-location path.
        Settings.Secure.putInt(host.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        PlannerJobsTest.first(gms, TextView.class, "\u25CE").performClick();
        assertEquals("Search MyLocation", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The fab then opens a prompt whose positive button opens the location source settings.
        host.findViewById(R.id.fab).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    /** The user zooms the map (Google's branch). */
    static void zoomTo(Activity activity, float zoom) {
        // This works only on Google's branch, where a MapFragment sits under R.id.map.
        MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        // The camera keeps its current target and changes only the zoom. The idle runs the
        // callback, so the new zoom applies before this returns.
        fragment.getMapAsync(g -> g.moveCamera(CameraUpdateFactory.newLatLngZoom(g.getCameraPosition().target, zoom)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup mapView(Activity activity) {
        View map = activity.findViewById(R.id.map);
        // The Google id is tried first and map_huawei second; null is returned when neither
        // exists.
        if (map == null) map = activity.findViewById(R.id.map_huawei);
        return (ViewGroup) map;
    }

    /** The marker views the map shows (each a TextView with the marker's title). */
    static List<TextView> markers(Activity activity) {
        List<TextView> out = new ArrayList<>();
        ViewGroup map = mapView(activity);
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof TextView && !"\u25CE".contentEquals(((TextView) map.getChildAt(i)).getText())) out.add((TextView) map.getChildAt(i));
        }
        return out;
    }

    static TextView marker(Activity activity, String title) {
        for (TextView t : markers(activity)) {
            // Titles must match exactly; the first match wins, and null means no marker has that
            // title.
            if (t.getText().toString().equals(title)) return t;
        }
        return null;
    }
}
