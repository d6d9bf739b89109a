package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.ParaderosActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Realm.EstacionesRealm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.BindException;
import java.util.List;

import io.realm.Realm;
import standin.StandInServer;

/** Stations: search, station list, station history, system map, TransMiCable, SITP web map. */
@RunWith(RobolectricTestRunner.class)
public class StationsJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /** TestSupport.startServer(), or, while another run holds its port, the same on a free port. */
    static void startServer() throws IOException {
        try {
            TestSupport.startServer();
        } catch (BindException e) {
            StandInServer.start(0);
            String base = StandInServer.baseUrl();
            System.setProperty("ApiClient", base + "rutas/");
            System.setProperty("ApiClientApp", base + "app/");
            System.setProperty("ApiClientOTP", base + "otp/");
            TestSupport.context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                    .putString("Bodega", base + "bodega/;" + base + "prediccion/").commit();
            Realm.deleteRealm(Realm.getDefaultConfiguration());
        }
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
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

    /** Job 27's messages: an empty search and a search with no match. */
    @Test
    public void emptyAndUnmatchedSearchesSayNoResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchView search = openStationSearch(main);
        search.setQuery("", true);
        System.out.println("empty: " + ShadowToast.getTextOfLatestToast());
        search.setQuery("zzzz", true);
        waitFor(() -> main.getString(R.string.label_loading_message_noresults).equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() == 2);
    }
}
