package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.EstacionesActivity;
import com.torravel.transmilenio.Fragments.EstacionesFragment;
import com.torravel.transmilenio.Fragments.HistoryEstacionesFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] != null && next[0].getComponent() == null) System.out.println("started: " + next[0]);
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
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
    public void searchStationThenItsRoutes() {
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

        RoutesActivity routesScreen = Robolectric.buildActivity(RoutesActivity.class, routes).setup().get();
        List<String> routeTexts = texts(routesScreen.findViewById(R.id.rvRoutes));
        System.out.println("routes: " + routeTexts);
        assertTrue(routeTexts.contains("B10") && routeTexts.contains("D20"));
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
        RecyclerView list = filterStations(main, "calle 72", 3);
        System.out.println("filtered: " + texts(list));
        tapRow(list, 0);
        Intent routes = nextStarted(main);
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("Calle 72", routes.getStringExtra("nombre"));
        assertEquals(2, ((List<?>) routes.getSerializableExtra("results")).size());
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
}
