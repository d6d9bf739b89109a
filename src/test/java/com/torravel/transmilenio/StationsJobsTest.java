package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.bind;
import static com.torravel.transmilenio.TestSupport.items;
import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.EstacionesActivity;
import com.torravel.transmilenio.Adapters.ParaderosAdapter;
import com.torravel.transmilenio.Activity.MapImgActivity;
import com.torravel.transmilenio.Activity.PlanJourneyDetailActivity;
import com.torravel.transmilenio.Activity.RutasParada;
import com.torravel.transmilenio.Activity.TransmiCableActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Fragments.WebViewFragment;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.Fragments.EstacionesFragment;
import com.torravel.transmilenio.Fragments.HistoryEstacionesFragment;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;

import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.ParaderosActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Activity.StationActivity;
import com.torravel.transmilenio.Realm.EstacionesRealm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.realm.Realm;
import standin.StandInServer;

/** Stations: search, station list, station history, system map, TransMiCable, SITP web map. */
@RunWith(RobolectricTestRunner.class)
public class StationsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Waits for the activity to start another screen of the app and returns its intent. */
    static Intent nextStarted(Activity activity) {
        return nextStarted(activity, i -> i.getComponent() != null);
    }

    /** Waits for a started intent that passes the test (home's permission requests are passed over). */
    static Intent nextStarted(Activity activity, Predicate<Intent> wanted) {
        return TestSupport.nextStarted(wanted);
    }

    /** The next ACTION_VIEW intent (a link opened in the browser). */
    static Intent nextView(Activity activity) {
        return nextStarted(activity, i -> Intent.ACTION_VIEW.equals(i.getAction()));
    }

    /** Lays the list out and taps its row at the position. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static SearchView openStationSearch(MainActivity main) {
        main.findViewById(R.id.btnEstaciones).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.etParadero);
    }

    /** Job 27: home -> Estaciones -> "Calle 72" -> the matching stops -> a trunk stop -> its routes, stop kept in history. */
    @Test
    public void searchStationThenItsRoutes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openStationSearch(main).setQuery("Calle 72", true);
        Intent paraderos = nextStarted(main);
        assertEquals(ParaderosActivity.class.getName(), paraderos.getComponent().getClassName());

        ParaderosActivity list = Robolectric.buildActivity(ParaderosActivity.class, paraderos).setup().get();
        List<String> shown = texts(list.findViewById(R.id.rvParaderos));
        System.out.println("paraderos: " + shown);
        assertTrue(shown.contains("Calle 72"));
        tapRow(list.findViewById(R.id.rvParaderos), 0);
        Intent routes = nextStarted(list);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("1", routes.getStringExtra("tipoEstacion"));
        assertEquals("TM0006", Realm.getDefaultInstance().where(EstacionesRealm.class).findAll().get(0).getCodigo());
        // A row that showed a stop without colour, given a zonal stop with one, shows its colour button.
        ParaderosAdapter stops = new ParaderosAdapter(items(Estacion.class, "[{codigo:'181A01',nombre:'Calle 170',direccion:'-'},{codigo:'147A03',nombre:'Calle 147',direccion:'-',color:'#0068B3'}]"));
        RecyclerView rows = list.findViewById(R.id.rvParaderos);
        assertEquals(View.VISIBLE, bind(rows, stops, bind(rows, stops, null, 0), 1).itemView.findViewById(R.id.btnColor).getVisibility());

        RoutesActivity routesScreen = Robolectric.buildActivity(RoutesActivity.class, routes).setup().get();
        List<String> routeTexts = texts(routesScreen.findViewById(R.id.rvRoutes));
        System.out.println("routes: " + routeTexts);
        assertTrue(routeTexts.contains("B10") && routeTexts.contains("D20"));

        // A routes answer in error closes the loading dialog and says there are no results.
        System.setProperty("ApiClient", TestSupport.failingServer());
        tapRow(list.findViewById(R.id.rvParaderos), 0);
        TestSupport.waitForFailureShown(R.string.label_no_results);
    }

    /** Job 27's messages, in StationActivity: no match says so; a server that can't be reached says the request failed. */
    @Test
    public void unmatchedSearchAndUnreachableServerSaySo() {
        StationActivity screen = Robolectric.buildActivity(StationActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.etParadero)).setText("zzzz");
        screen.findViewById(R.id.btnSearchParadero).performClick();
        waitFor(() -> screen.getString(R.string.label_loading_message_noresults).equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.stop();
        ((TextView) screen.findViewById(R.id.etParadero)).setText("Calle 72");
        screen.findViewById(R.id.btnSearchParadero).performClick();
        waitFor(() -> screen.getString(R.string.label_request_errormsn).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Puts a fragment in home's container, as HomeButtonFragment's buttons do. */
    static MainActivity host(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Home, given a location fix, fills the station cache. */
    static void fillStationCache() {
        TestSupport.locateAt(4.6585, -74.0630);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> EstacionesAppSingleton.countResults() > 0);
    }

    /** Types in EstacionesFragment's box until the list has the given rows. */
    private static RecyclerView filterStations(Activity screen, String text, int rows) {
        RecyclerView list = screen.findViewById(R.id.audio_rv);
        ((EditText) screen.findViewById(R.id.etSearchBox)).setText(text);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Job 26: in EstacionesActivity, typing filters trunk stations only; a pick returns home with it as the point. */
    @Test
    public void pickStationAsPointFromEstacionesActivity() {
        fillStationCache();
        EstacionesActivity screen = Robolectric.buildActivity(EstacionesActivity.class).setup().get();
        RecyclerView list = filterStations(screen, "calle 72", 1);
        tapRow(list, 0);
        Intent home = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Calle 72", home.getStringExtra("datos"));
        assertEquals("4.65825,-74.06325", MyProperties.getInstance().Cordenadas);
        assertTrue(screen.isFinishing());
    }

    /** Job 33: elsewhere EstacionesFragment filters every cached stop as you type and a tap opens its routes. */
    @Test
    public void filterStationsThenOpenRoutes() {
        fillStationCache();
        MainActivity main = host(new EstacionesFragment());
        // The fragment's view made again (back from another section) lists each stop once.
        int all = main.<RecyclerView>findViewById(R.id.audio_rv).getAdapter().getItemCount();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Fragment()).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(all, main.<RecyclerView>findViewById(R.id.audio_rv).getAdapter().getItemCount());
        filterStations(main, "calle 72", 3);
        // A shorter text replacing it searches every stop again, not the rows shown.
        filterStations(main, "calle", 20);
        RecyclerView list = filterStations(main, "calle 72", 3);
        System.out.println("filtered: " + texts(list));
        tapRow(list, 0);
        Intent routes = nextStarted(main);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("Calle 72", routes.getStringExtra("nombre"));
        RoutesActivity shown = Robolectric.buildActivity(RoutesActivity.class, routes).setup().get();
        assertTrue(texts(shown.findViewById(R.id.rvRoutes)).containsAll(List.of("B10", "D20")));
    }

    static void saveStation(String id, String codigo, String nombre, String coordenada) {
        Estacion e = new Estacion();
        e.setId(id);
        e.setCodigo(codigo);
        e.setNombre(nombre);
        e.setDireccion("-");
        e.setCoordenada(coordenada);
        new ParaderosActivity().saveEstacionesRealm(e);
    }

    /** Job 32: the stored stations are listed; a tap opens their routes; a swipe removes one. */
    @Test
    public void stationHistoryOpensAndDeletes() {
        saveStation("6", "TM0006", "Calle 72", "4.65825,-74.06325");
        saveStation("105", "072A02", "Carrera 7 - Calle 72", "4.65520,-74.05640");
        MainActivity main = host(new HistoryEstacionesFragment());
        RecyclerView list = main.findViewById(R.id.rvHistory);
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, 1);
        Intent routes = nextStarted(main);
        assertEquals("2", routes.getStringExtra("tipoEstacion"));
        assertEquals("072A02", routes.getStringExtra("codigo"));

        swipeLeft(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, Realm.getDefaultInstance().where(EstacionesRealm.class).count());
        assertEquals("Estacion borrada de historial.", ShadowToast.getTextOfLatestToast());
    }

    /** Job 32: when the server fails a stored station's routes, the wait ends and says so. */
    @Test
    public void stationHistoryServerErrorEndsTheWait() throws Exception {
        saveStation("6", "TM0006", "Calle 72", "4.65825,-74.06325");
        MainActivity main = host(new HistoryEstacionesFragment());
        System.setProperty("ApiClient", TestSupport.failingServer());
        tapRow(main.findViewById(R.id.rvHistory), 0);
        TestSupport.waitForFailureShown(R.string.label_no_results);
    }

    /** Drags the row at the position to the left across the list, as a finger would. */
    static void swipeLeft(RecyclerView list, int position) {
        tapRow(list, position);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 1000 - i * 90, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** A link of assets/map.html, as the page's station links have it. */
    private static String mapLink(int id, String nombre, String codigo, String coords) {
        return "file:///android_asset/map.html?id=" + id + "&nombre=" + Uri.encode(nombre) + "&codigo=" + codigo + "&coords=" + Uri.encode(coords);
    }

    /** Taps a station link in the map page and picks an option of the dialog it opens. */
    private static void tapMapStation(MapImgActivity map, String link, int option) {
        WebView web = map.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 29: the system map: a station's "Consultar rutas" opens its routes; origin then destination plans the trip. */
    @Test
    public void systemMapRoutesAndTrip() {
        // The home screen has filled the station cache before the map opens.
        EstacionesAppSingleton.setResults(new ArrayList<>(List.of(new EstacionesAppModel(6, "TM0006", "Calle 72", "Av. Caracas - Calle 72", "1", "4.65825,-74.06325", "#00398B"))));
        MapImgActivity map = Robolectric.buildActivity(MapImgActivity.class).setup().get();
        WebView web = map.findViewById(R.id.webView);
        assertEquals("file:///android_asset/map.html", shadowOf(web).getLastLoadedUrl());
        tapMapStation(map, mapLink(6, "Calle 72", "TM0006", "4.65825,-74.06325"), 2);
        Intent routes = nextStarted(map);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("Calle 72", routes.getStringExtra("nombre"));
        assertEquals(2, ((List<?>) routes.getSerializableExtra("results")).size());
        assertEquals(1, Realm.getDefaultInstance().where(EstacionesRealm.class).equalTo("codigo", "TM0006").count());

        tapMapStation(map, mapLink(6, "Calle 72", "TM0006", "4.65825,-74.06325"), 0);
        waitFor(() -> texts(map.getWindow().getDecorView()).contains(map.getString(R.string.label_mapatm_origen)));
        assertEquals("javascript:selectOrigen('6')", shadowOf(web).getLastLoadedUrl());
        tapMapStation(map, mapLink(9, "Tercer Milenio", "TM0009", "4.59747,-74.08188"), 1);
        Intent plan = nextStarted(map);
        assertEquals(PlanJourneyDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("Troncal", plan.getStringExtra("modo"));
        assertEquals("Tercer Milenio", plan.getStringExtra("destiny"));
        assertEquals("1:3", StandInServer.plans().get(0).get("bannedAgencies"));

        // The planner can't be reached: the loading dialog closes and says the request failed.
        StandInServer.stop();
        tapMapStation(map, mapLink(6, "Calle 72", "TM0006", "4.65825,-74.06325"), 0);
        tapMapStation(map, mapLink(9, "Tercer Milenio", "TM0009", "4.59747,-74.08188"), 1);
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    /** Job 30: each TransMiCable station button shows its sites and bike places; the tips button its image; Back the buttons again. */
    @Test
    public void transmiCableGuide() {
        TransmiCableActivity guide = Robolectric.buildActivity(TransmiCableActivity.class).setup().get();
        int[] buttons = {R.id.btnTransmiCableEstacion1, R.id.btnTransmiCableEstacion2, R.id.btnTransmiCableEstacion3, R.id.btnTransmiCableEstacion4};
        int[] sites = {R.string.tmc_sitios_estacion_juanpablo, R.string.tmc_sitios_estacion_manitas, R.string.tmc_sitios_estacion_miradroparaiso, R.string.tmc_sitios_estacion_tunal};
        String[] places = {"44", "52", "82", "437"};
        for (int i = 0; i < 4; i++) {
            guide.findViewById(buttons[i]).performClick();
            assertEquals(View.GONE, guide.findViewById(R.id.llBotonera).getVisibility());
            assertEquals(guide.getString(sites[i]), ((TextView) guide.findViewById(R.id.tvSitiosCercanos)).getText().toString());
            assertEquals("BiciEstación: " + places[i] + " cupos", ((TextView) guide.findViewById(R.id.tvCicloparqueaderos)).getText().toString());
            guide.onBackPressed();
            assertTrue(guide.isFinishing());
            guide = Robolectric.buildActivity(TransmiCableActivity.class, nextStarted(guide)).setup().get();
            assertEquals(View.VISIBLE, guide.findViewById(R.id.llBotonera).getVisibility());
        }
        guide.findViewById(R.id.btnTenerEncuenta).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ivTenerEnCuenta).getVisibility());
    }

    /** Job 31: a station link tapped in the SITP web map opens that station's routes. */
    @Test
    public void sitpWebMapStationLink() {
        MainActivity main = host(new WebViewFragment());
        WebView web = main.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.sitp.gov.co/mapa/?id=8&nombre=Av.%20Jim%C3%A9nez");
        Intent routes = nextStarted(main);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("Av. Jiménez", routes.getStringExtra("nombre"));
        RoutesActivity shown = Robolectric.buildActivity(RoutesActivity.class, routes).setup().get();
        System.out.println("sitp routes: " + texts(shown.findViewById(R.id.rvRoutes)));
        assertEquals(3, shown.<RecyclerView>findViewById(R.id.rvRoutes).getAdapter().getItemCount());

        StandInServer.stop();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.sitp.gov.co/mapa/?id=8&nombre=Av.%20Jim%C3%A9nez");
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    /** Job 34: a stop's sheet from the routes answer (infoParadero, routeItemsList); "see path" opens its routes. */
    @Test
    public void stopSheet() throws Exception {
        RutasListModel answer = ApiClient.getClient().create(APIServiceInterface.class)
                .getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", "6").execute().body();
        Intent intent = new Intent(TestSupport.context(), RutasParada.class)
                .putExtra("id", "6").putExtra("infoParadero", answer.getParadero()).putExtra("routeItemsList", answer.getListRutas());
        RutasParada sheet = Robolectric.buildActivity(RutasParada.class, intent).setup().get();
        List<String> shown = texts(sheet.getWindow().getDecorView());
        System.out.println("sheet: " + shown);
        assertTrue(shown.contains("TM0006 - Calle 72") && shown.contains("Av. Caracas - Calle 72"));
        sheet.findViewById(R.id.btnSeePath).performClick();
        assertEquals(2, ((List<?>) nextStarted(sheet).getSerializableExtra("results")).size());
    }
}
