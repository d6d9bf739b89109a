/*
 * Drives the routes area of the app under Robolectric against the server TestSupport.startServer
 * brings up before each test. Each test clicks, searches or taps rows, then takes the next started
 * Intent with nextStarted (or the next view link with nextView) and checks its target class and
 * extras: route codes from "results", "idRuta", station codes and map URLs. Some flows also check
 * the default Realm, where starring and viewing routes leave MyFavoriteRoute and RoutesRealm rows.
 * Helpers chain the flows: openRoutes reaches the routes fragment from home, open builds whatever
 * screen an intent names, and stopsOfRoute and routeCardFromNewsLink reach the stops and route
 * card screens that several tests reuse.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.StationsJobsTest.nextStarted;
import static com.torravel.transmilenio.StationsJobsTest.nextView;
import static com.torravel.transmilenio.StationsJobsTest.tapRow;
import static com.torravel.transmilenio.TestSupport.bind;
import static com.torravel.transmilenio.TestSupport.items;
import static com.torravel.transmilenio.TestSupport.tapOpens;
import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Adapters.HistoryRoutesAdapter;
import com.torravel.transmilenio.Adapters.LlegadaRoutesAdapter;
import com.torravel.transmilenio.Adapters.RoutesAdapter;
import com.torravel.transmilenio.Models.LlegadasItem;
import com.torravel.transmilenio.Activity.AlimentadorasActivity;
import com.torravel.transmilenio.Activity.ImgUrlActivity;
import com.torravel.transmilenio.Activity.RecorridoActivity;
import com.torravel.transmilenio.Activity.ReporteadorActivity;
import com.torravel.transmilenio.Activity.RouteDetails;
import com.torravel.transmilenio.Fragments.HistoryEstacionesFragment;
import com.torravel.transmilenio.Fragments.HistoryRoutesFragment;
import com.torravel.transmilenio.Fragments.MyRoutesFragment;
import com.torravel.transmilenio.Fragments.NovedadesFragment;
import com.torravel.transmilenio.Realm.MyFavoriteRoute;
import com.torravel.transmilenio.Realm.RoutesRealm;
import com.torravel.transmilenio.Activity.ListaZonasActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MyRoutesActivity;
import com.torravel.transmilenio.Activity.ParaderosActivity;
import com.torravel.transmilenio.Activity.RoutesServicesActivity;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Activity.TransmiCableActivity;
import com.torravel.transmilenio.Activity.TroncalEstacionesActivity;
import com.torravel.transmilenio.Activity.TroncalesActivity;
import com.torravel.transmilenio.Activity.ZonasOperacionalesActivity;
import com.torravel.transmilenio.Models.RouteItem;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.realm.Realm;
import standin.StandInServer;

/** Routes: search, trunk lines, feeders, zones, the routes list, a route's stops, favourites, history. */
@RunWith(RobolectricTestRunner.class)
public class RoutesJobsTest {

    /**
     * Runs before every test so each screen that loads data finds the server up.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Home -> Rutas: the LocateRoutesFragment. */
    private static MainActivity openRoutes() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRutas).performClick();
        // Drains the main looper so the click's fragment change and any posted work finish before
        // the caller searches for the fragment's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts the screen the intent names and returns it once shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        // The intent must name an explicit component; one without a component fails on
        // getComponent() before any screen is built.
        try {
            // Builds the class named by the component with this same intent, so the extras reach
            // the screen's onCreate as they would on a device.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns a class that cannot be loaded into a test failure rather than a checked
            // exception every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> codes(Intent routes) {
        List<String> out = new ArrayList<>();
        for (RouteItem r : (List<RouteItem>) routes.getSerializableExtra("results")) out.add(r.getCodigo());
        return out;
    }

    /** Job 35: a route code in the search box -> RoutesActivity with the matches. */
    @Test
    public void searchRouteByCode() {
        MainActivity main = openRoutes();
        ((SearchView) main.findViewById(R.id.etFindRoute)).setQuery("B1", true);
        Intent routes = nextStarted(main);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        // "B1" is expected to give exactly B10 then B13.
        assertEquals(List.of("B10", "B13"), codes(routes));
        RoutesActivity screen = open(routes);
        assertTrue(texts(screen.findViewById(R.id.rvRoutes)).contains("B13"));
    }

    /** Job 36: Troncal -> lines -> a line's stations -> a station's routes; the scheme icon opens the PDF; TransMiCable its guide. */
    @Test
    public void browseTrunkLinesToRoutes() {
        MainActivity main = openRoutes();
        main.findViewById(R.id.btnTroncal).performClick();
        // The intent btnTroncal started opens the trunk lines screen.
        TroncalesActivity lines = open(nextStarted(main));
        RecyclerView rv = lines.findViewById(R.id.rvTroncales);
        System.out.println("lines: " + texts(rv));
        // The row tap starts the stations screen; the scheme icon clicked next starts a separate
        // view link, and each is read back below.
        tapRow(rv, 0);
        View scheme = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload);
        assertEquals(View.VISIBLE, scheme.getVisibility());
        scheme.performClick();
        TroncalEstacionesActivity stations = open(nextStarted(lines));
        // Built from baseUrl() so the expected link follows whatever address the server got.
        assertEquals(StandInServer.baseUrl() + "esquemas/troncal-b.pdf", nextView(lines).getDataString());
        RecyclerView stops = stations.findViewById(R.id.rvStopsInTroncal);
        // Row 4 of the stations list; its label joins the station name and its code as "Héroes -
        // TM0005".
        tapRow(stops, 4);
        assertTrue(texts(stops).toString(), texts(stops).contains("Héroes - TM0005"));
        // Those are the routes of the tapped station, in the order the extra carries them.
        assertEquals(List.of("B10", "D20", "B13"), codes(nextStarted(stations)));

        // Row 4 of the trunk lines list is TransMiCable, which opens its own screen instead of a
        // stations list.
        tapRow(rv, 4);
        assertEquals(TransmiCableActivity.class.getName(), nextStarted(lines).getComponent().getClassName());
    }

    /** Job 37: Alimentadoras -> portals -> a portal's feeder routes; its map icon opens the portal map. */
    @Test
    public void browseFeederPortalsToRoutes() {
        MainActivity main = openRoutes();
        main.findViewById(R.id.btnAlimentadoras).performClick();
        AlimentadorasActivity portals = open(nextStarted(main));
        RecyclerView rv = portals.findViewById(R.id.rvAlimentadoras);
        System.out.println("portals: " + texts(rv));
        tapRow(rv, 0);
        // The map icon of the same row 0 that was just tapped.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMap).performClick();
        Intent routes = nextStarted(portals);
        // The tapped portal carries one feeder route, "16-1".
        assertEquals(List.of("16-1"), codes(routes));
        assertEquals(StandInServer.baseUrl() + "mapas/portal-norte.png", nextView(portals).getDataString());
    }

    /** Job 38: Urbanas -> zones -> a zone's routes; ZonasOperacionalesActivity's button opens the same list. */
    @Test
    public void browseZonesToRoutes() {
        MainActivity main = openRoutes();
        main.findViewById(R.id.btnUrbanas).performClick();
        Intent list = nextStarted(main);
        ListaZonasActivity zones = open(list);
        RecyclerView rv = zones.findViewById(R.id.rvZonasOperacionales);
        System.out.println("zones: " + texts(rv));
        tapRow(rv, 0);
        assertEquals(List.of("E44"), codes(nextStarted(zones)));

        // Built directly with no intent, as the zones entry screen needs no extras.
        ZonasOperacionalesActivity entry = Robolectric.buildActivity(ZonasOperacionalesActivity.class).setup().get();
        entry.findViewById(R.id.btnViewZones).performClick();
        assertEquals(ListaZonasActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
    }

    /** The routes at a zonal stop, as station history opens them (extras results, nombre, codigo, tipoEstacion...). */
    private static Intent routesAtZonalStop() {
        // Stores a station in history (id 101, code 181A01, its name and coordinates) so the
        // history list has exactly one row to tap.
        StationsJobsTest.saveStation("101", "181A01", "Calle 170 - Carrera 54", "4.75500,-74.05520");
        // host places the fragment in a MainActivity; tapping its row 0 starts the routes screen
        // for that stop.
        MainActivity main = StationsJobsTest.host(new HistoryEstacionesFragment());
        tapRow(main.findViewById(R.id.rvHistory), 0);
        return nextStarted(main);
    }

    /** RoutesActivity for a route searched by code, its first row tapped: the RecorridoActivity intent. */
    private static Intent stopsOfRoute(String code) {
        MainActivity main = openRoutes();
        ((SearchView) main.findViewById(R.id.etFindRoute)).setQuery(code, true);
        RoutesActivity routes = open(nextStarted(main));
        tapRow(routes.findViewById(R.id.rvRoutes), 0);
        return nextStarted(routes);
    }

    /** Job 39: a stop's routes with schedules and the alert banner; the report menu; a tap records the route and opens its stops. */
    @Test
    public void routesAtStopWithAlertReportAndDetails() {
        // Opens the routes screen with the extras the history tap supplied.
        RoutesActivity screen = open(routesAtZonalStop());
        List<String> shown = texts(screen.getWindow().getDecorView());
        System.out.println("routes at stop: " + shown);
        assertTrue(shown.contains("Desvío temporal en la Av. Caracas por obras entre las calles 26 y 45."));
        // Each route row shows its code and schedule line, here E44 with its weekday hours.
        assertTrue(shown.contains("E44") && shown.contains("L-V | 05:00 AM - 10:00 PM"));

        // A bare Menu from a PopupMenu is handed to onCreateOptionsMenu so the report item's
        // visibility can be read directly.
        Menu menu = new PopupMenu(screen, null).getMenu();
        screen.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.reporteador).isVisible());
        // clickMenuItem dispatches the item as if chosen, so the report screen is started.
        shadowOf(screen).clickMenuItem(R.id.reporteador);
        Intent report = nextStarted(screen);
        assertEquals(ReporteadorActivity.class.getName(), report.getComponent().getClassName());
        // The report receives the stop's code, 181A01, as "item".
        assertEquals("181A01", report.getStringExtra("item"));

        tapRow(screen.findViewById(R.id.rvRoutes), 0);
        Intent stops = nextStarted(screen);
        assertEquals(RecorridoActivity.class.getName(), stops.getComponent().getClassName());
        // Tapping a route stores it as viewed; the stops screen must receive the idRuta of that
        // stored row.
        RoutesRealm seen = Realm.getDefaultInstance().where(RoutesRealm.class).findAll().get(0);
        assertEquals(seen.getIdRuta(), stops.getStringExtra("idRuta"));
    }

    /** The label of a RecorridoActivity tab (Robolectric's TabHost keeps the tabs to itself). */
    private static String tab(RecorridoActivity screen, String tag) {
        // Shadow.extract reaches the tab host's shadow, which holds the tab specs by tag.
        ShadowTabHost tabs = Shadow.extract(screen.findViewById(R.id.tabHost));
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(tag))).getIndicatorLabel();
    }

    /** Jobs 40/41: a two-way route's stops in two tabs; the star adds and removes the favourite; the map item opens its image. */
    @Test
    public void routeStopsFavouriteAndMap() {
        // B10 runs both ways, so its stops screen shows one tab per direction.
        RecorridoActivity screen = open(stopsOfRoute("B10"));
        System.out.println("stops: " + texts(screen.findViewById(R.id.tabHost)));
        assertEquals("Hacia Tercer Milenio", tab(screen, "mitab1"));
        assertEquals("Hacia Portal del Norte", tab(screen, "mitab2"));
        // The second direction's list holds 9 stops.
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.rvRecorrido2)).getAdapter().getItemCount());

        // The first click stores one favourite and the second removes it, so the count goes 1 then
        // 0.
        shadowOf(screen).clickMenuItem(R.id.addFavorites);
        assertEquals(1, Realm.getDefaultInstance().where(MyFavoriteRoute.class).count());
        shadowOf(screen).clickMenuItem(R.id.addFavorites);
        assertEquals(0, Realm.getDefaultInstance().where(MyFavoriteRoute.class).count());
        // Stored twice beside another route: the star removes both entries and keeps the other.
        favourite("99");
        // With "99" stored under key 90, the star adds this route, giving two entries.
        shadowOf(screen).clickMenuItem(R.id.addFavorites);
        // A second entry for the same route is added; favourite picks key 90 + 2 = 92.
        favourite(screen.getIntent().getStringExtra("idRuta"));
        // Un-starring must remove both entries for this route and leave only the "99" entry.
        shadowOf(screen).clickMenuItem(R.id.addFavorites);
        assertEquals(1, Realm.getDefaultInstance().where(MyFavoriteRoute.class).count());
        assertEquals(1, Realm.getDefaultInstance().where(MyFavoriteRoute.class).equalTo("idRuta", "99").count());

        // The map item starts ImgUrlActivity with the route's image address in "urlMapImg".
        shadowOf(screen).clickMenuItem(R.id.downloadMap);
        Intent map = nextStarted(screen);
        assertEquals(ImgUrlActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getStringExtra("urlMapImg").endsWith("/mapas/ruta-B10.png"));
        ImageView image = ((Activity) open(map)).findViewById(R.id.imgView);
        // The image loads after the screen opens, so the test waits until the view holds a
        // drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    /** Job 42: a news link opens the route card; "see path" opens its stops; the map button asks, then opens the map link. */
    @Test
    public void routeCardFromNews() {
        // Reaches the route card through a news item; the card is then used for both buttons
        // below.
        RouteDetails card = routeCardFromNewsLink();
        System.out.println("card: " + texts(card.getWindow().getDecorView()));

        card.findViewById(R.id.btnSeePath).performClick();
        RecorridoActivity stops = open(nextStarted(card));
        // Route 16-1's stops screen labels its first tab "Hacia San Antonio".
        assertEquals("Hacia San Antonio", tab(stops, "mitab1"));

        // The map button shows an AlertDialog first; only its positive button leads to the view
        // link checked below.
        card.findViewById(R.id.btnMap).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(nextView(card).getDataString().endsWith("/mapas/ruta-16-1.png"));
    }

    /** The route card a news link opens, once its details are shown. */
    private static RouteDetails routeCardFromNewsLink() {
        MainActivity main = StationsJobsTest.host(new NovedadesFragment());
        RecyclerView news = main.findViewById(R.id.rvNovedades);
        // The news list gets its adapter only after loading, so the test waits for it before
        // tapping.
        waitFor(() -> news.getAdapter() != null);
        // Row 1 of the news is the item that links to a route.
        tapRow(news, 1);
        RouteDetails card = open(nextStarted(main));
        TextView codigo = card.findViewById(R.id.tvCodigo);
        // Waits until the card shows code "16-1", i.e. until its details have arrived, so callers
        // can star or navigate with full data.
        waitFor(() -> codigo.getText().toString().equals("16-1"));
        return card;
    }

    /** Stores a favourite of the route with this id, as a second device entry would. */
    private static void favourite(String idRuta) {
        Realm realm = Realm.getDefaultInstance();
        // createObject needs an open write transaction, committed below so later queries see the
        // row.
        realm.beginTransaction();
        // The key is 90 plus the current count: the first call gets 90, a call with two entries
        // stored gets 92, so keys stay distinct within a test.
        realm.createObject(MyFavoriteRoute.class, 90 + (int) realm.where(MyFavoriteRoute.class).count()).setIdRuta(idRuta);
        realm.commitTransaction();
    }

    /** Job 43: a route starred in its detail card (no schedules kept) is listed by MyRoutesActivity and MyRoutesFragment, and opens from each. */
    @Test
    public void favouriteRoutesListAndOpen() {
        RouteDetails card = routeCardFromNewsLink();
        // Starring from the card stores the route that was loaded into it.
        shadowOf(card).clickMenuItem(R.id.addFavorites);

        MyRoutesActivity mine = Robolectric.buildActivity(MyRoutesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rvMyRoutes);
        tapRow(list, 0);
        assertTrue(texts(list).contains("16-1"));
        // The favourite's row opens with the card's route id, "5".
        assertEquals("5", nextStarted(mine).getStringExtra("idRuta"));

        MainActivity main = StationsJobsTest.host(new MyRoutesFragment());
        // The same favourite appears in the fragment's list, whose row 0 opens the stops screen.
        tapRow(main.findViewById(R.id.rvMyRoutes), 0);
        Intent again = nextStarted(main);
        assertEquals(RecorridoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5", again.getStringExtra("idRuta"));

        // Stored twice: un-starring the card removes both entries.
        favourite("5");
        // The star's entry plus the one just added make two for route 5; un-starring must clear
        // both, leaving 0.
        shadowOf(card).clickMenuItem(R.id.addFavorites);
        assertEquals(0, Realm.getDefaultInstance().where(MyFavoriteRoute.class).count());
    }

    /** Job 43's star while the card's details failed to load: nothing is stored and the star stays empty. */
    @Test
    public void starWithoutDetailsStoresNothing() throws Exception {
        // Points the "ApiClient" system property at TestSupport.failingServer(); the test relies
        // on this making the card's detail request fail.
        System.setProperty("ApiClient", TestSupport.failingServer());
        RouteDetails card = open(new Intent(TestSupport.context(), RouteDetails.class).putExtra("idRuta", "5"));
        Menu menu = new PopupMenu(card, null).getMenu();
        // onCreateOptionsMenu fills this menu, so the star's icon can be read after the click.
        card.onCreateOptionsMenu(menu);
        shadowOf(card).clickMenuItem(R.id.addFavorites);
        assertEquals(0, Realm.getDefaultInstance().where(MyFavoriteRoute.class).count());
        // Drawables are compared by constant state, since each getDrawable call can return a
        // separate instance.
        assertEquals(card.getDrawable(R.drawable.icstarempty).getConstantState(), menu.findItem(R.id.addFavorites).getIcon().getConstantState());
    }

    /** Routes running now are listed first: a night schedule, 10:00 PM to 02:00 AM, still runs at 01:00. */
    @Test
    public void nightScheduleRunsAfterMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // Offsets the zone so local time is 01:00: with 14:00 UTC, now % 86400000 is 50400000, the
        // offset is 3600000 - 50400000 = -46800000 (-13 h), and 14:00 - 13:00 = 01:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (3600000 - System.currentTimeMillis() % 86400000), "01:00 now"));
        try {
            // One every-day schedule ends before it starts, so 01:00 only counts as running if the
            // span is taken to cross midnight, which isActiva must do to return true.
            RouteItem night = new Gson().fromJson("{\"horarios\":{\"data\":[{\"convencion\":\"L-D\",\"hora_inicio\":\"10:00 PM\",\"hora_fin\":\"02:00 AM\"}]}}", RouteItem.class);
            assertTrue(night.isActiva());
        } finally {
            // Restores the previous default zone so later tests see normal local time even if the
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /** Job 44: a viewed route is listed; it opens its stops, its live button the live map, and a swipe deletes it. */
    @Test
    public void viewedRoutesOpenLiveAndDelete() {
        // Opening D20's stops records it as a viewed route, which is all this call is kept for.
        stopsOfRoute("D20");
        MainActivity main = StationsJobsTest.host(new HistoryRoutesFragment());
        RecyclerView list = main.findViewById(R.id.rvHistory);
        tapRow(list, 0);
        assertTrue(texts(list).contains("D20"));
        // D20's stored route id is "2".
        assertEquals("2", nextStarted(main).getStringExtra("idRuta"));

        // Moves the clock two seconds on so the live-button click does not fall at the same
        // instant as the row tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRealTime).performClick();
        Intent live = nextStarted(main);
        assertEquals(MapLocationBRTActivity.class.getName(), live.getComponent().getClassName());
        // The live map receives the route code in "Ruta".
        assertEquals("D20", live.getStringExtra("Ruta"));

        // Swiping row 0 left must empty both the list and the stored history.
        StationsJobsTest.swipeLeft(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, Realm.getDefaultInstance().where(RoutesRealm.class).count());
    }

    /** The screen, station code and route type a live button opened. */
    private static List<String> opened(Intent live) {
        // Packs class name, "Codigo" and "TipoRuta" into one list so a single assertion checks all
        // three.
        return Arrays.asList(live.getComponent().getClassName(), live.getStringExtra("Codigo"), live.getStringExtra("TipoRuta"));
    }

    /**
     * Jobs 39/44: a routes, arrivals or history list keeps its own station when another list is made; routes
     * without colour or code bind and open a live map; each row keeps its own colour.
     */
    @Test
    public void routeListsKeepTheirStationAndTakeRoutesWithoutColourOrCode() {
        // Binding needs a parent view; a FrameLayout in a plain activity gives the holders a
        // context.
        ViewGroup parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // Four rows: B10 with no colour, D20 with a colour, id 8 with no code, and id 8 again with
        // code E44.
        ArrayList<RouteItem> routes = items(RouteItem.class, "[{id:'1',codigo:'B10'},{id:'2',codigo:'D20',color:'#7B6CA7'},{id:'8'},{id:'8',codigo:'E44'}]");
        // Route type "1" is expected to open the timed BRT map with "Troncal" as its type.
        List<String> trunkAtCalle72 = Arrays.asList(MapLocationBusBRTTimeActivity.class.getName(), "TM0006", "Troncal");

        RoutesAdapter list = new RoutesAdapter(routes, "1", "TM0006", "Calle 72");
        // A second adapter for another station is made and dropped; the first must still open its
        // own station, TM0006.
        new RoutesAdapter(routes, "2", "181A01", "Calle 170");
        assertEquals(trunkAtCalle72, opened(tapOpens(bind(parent, list, null, 0).itemView.findViewById(R.id.btnRealTime))));
        TextView colour = bind(parent, list, null, 1).itemView.findViewById(R.id.tvCodigo);
        // Binding row 0 after row 1 must not change row 1's colour, which stays #7B6CA7.
        bind(parent, list, null, 0);
        assertEquals(Color.parseColor("#7B6CA7"), ((GradientDrawable) colour.getBackground()).getColor().getDefaultColor());
        // With no type, station or name, row 2 (no code) must still bind and row 3 must open the
        // plain BRT map.
        RoutesAdapter untyped = new RoutesAdapter(routes, null, null, null);
        bind(parent, untyped, null, 2);
        assertEquals(MapLocationBRTActivity.class.getName(), opened(tapOpens(bind(parent, untyped, null, 3).itemView.findViewById(R.id.btnRealTime))).get(0));

        // The history adapter repeats the check: a second instance must not replace the first
        // one's station.
        HistoryRoutesAdapter history = new HistoryRoutesAdapter(routes, "1", "TM0006", "Calle 72");
        new HistoryRoutesAdapter(routes, "2", "181A01", "Calle 170");
        assertEquals(trunkAtCalle72, opened(tapOpens(bind(parent, history, null, 0).itemView.findViewById(R.id.btnRealTime))));
        // Rows without a code or colour must bind in the history adapter too.
        HistoryRoutesAdapter historyUntyped = new HistoryRoutesAdapter(routes, null, null, null);
        bind(parent, historyUntyped, null, 2);
        bind(parent, historyUntyped, null, 3);

        // Arrivals: B10 with ruta_sae "1", an empty row, and E44 with no ruta_sae.
        ArrayList<LlegadasItem> arrivals = items(LlegadasItem.class, "[{ruta_extraida:'B10',ruta_sae:'1'},{},{ruta_extraida:'E44'}]");
        LlegadaRoutesAdapter arriving = new LlegadaRoutesAdapter(arrivals, "1", "6", "TM0006", "Calle 72");
        new LlegadaRoutesAdapter(arrivals, "2", "101", "181A01", "Calle 170");
        // In this adapter the whole row is clickable, so the tap goes to itemView rather than a
        // button.
        assertEquals(trunkAtCalle72, opened(tapOpens(bind(parent, arriving, null, 0).itemView)));
        // Type "3" with the sparse rows must bind without failing.
        LlegadaRoutesAdapter arrivingUntyped = new LlegadaRoutesAdapter(arrivals, "3", "101", "181A01", "Calle 170");
        bind(parent, arrivingUntyped, null, 1);
        bind(parent, arrivingUntyped, null, 2);
    }

    /** Job 45: "Rutas y servicios" shows its two tabs; the routes tab searches routes and the stations tab stations. */
    @Test
    public void routesAndServicesTabs() {
        RoutesServicesActivity screen = Robolectric.buildActivity(RoutesServicesActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Lays the screen out so the pager builds the tab's page and its search box can be found.
        layOut(screen);
        assertEquals("Routes", tabs.getTabAt(0).getText().toString());
        ((SearchView) screen.findViewById(R.id.etFindRoute)).setQuery("P500", true);
        assertEquals(List.of("P500"), codes(nextStarted(screen)));

        // After selecting tab 1 the screen is laid out again so the stations page exists.
        tabs.getTabAt(1).select();
        layOut(screen);
        assertEquals("Stations", tabs.getTabAt(1).getText().toString());
        ((SearchView) screen.findViewById(R.id.etParadero)).setQuery("Toberín", true);
        assertEquals(ParaderosActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Measures and lays the screen out so the pager makes its pages. */
    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // An exact 1080 by 1920 size gives the views real bounds so the pager creates its pages.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
