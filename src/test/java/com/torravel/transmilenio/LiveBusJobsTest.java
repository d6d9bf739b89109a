/*
 * Exercises the live bus maps: the zonal stop map, the trunk station map, the trunk route map and
 * the zonal route map reached from the routes list. Each test builds a screen from an intent of
 * string extras and waits for the asynchronous answers to put a set number of marker views on the
 * map. It then checks the ETA texts, the bus dialogs and the report intents those dialogs start.
 * Markers are found through MapJobsTest's helpers, and assertPollsUntilLeft drives the main looper
 * to check that the screen asks for buses again every 20 s only while it is resumed.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.MapJobsTest.marker;
import static com.torravel.transmilenio.MapJobsTest.markers;
import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.MapBusesActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.MapLocationBusesActivity;
import com.torravel.transmilenio.Activity.ReporteadorActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveBusJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The device location is fixed for every test before any screen is built.
        TestSupport.locateAt(4.6585, -74.0630);
    }

    /** Job 46: a zonal stop's live map: its route's stops, the bus coming with its ETA, bus info and report; polls while open. */
    @Test
    public void zonalStopShowsApproachingBus() {
        // Every extra is a string: stop code, route id, route code, stop name and route name. The
        // report intent later echoes the stop code as paradero.
        Intent intent = new Intent(TestSupport.context(), MapBusesActivity.class).putExtra("CodigoCenefa", "100A05")
                .putExtra("IdRuta", "8").putExtra("Ruta", "E44").putExtra("Nombre", "Calle 100 - Carrera 15")
                .putExtra("RutaNombre", "Calle 170 - Chapinero");
        // The controller is kept so that assertPollsUntilLeft can pause, resume and destroy this
        // same activity.
        ActivityController<MapBusesActivity> controller = Robolectric.buildActivity(MapBusesActivity.class, intent).setup();
        MapBusesActivity map = controller.get();
        // The count is waited for rather than checked once, because markers arrive with the
        // asynchronous answers.
        waitFor(() -> markers(map).size() == 5);
        // The approaching bus is the marker whose text starts with "A ". For marker text T, the
        // ETA sentence must embed T in lower case, so the leading "A " appears as "a ".
        TextView bus = busMarker(map, "A ");
        List<String> shown = texts(map.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.contains("El próximo servicio está " + bus.getText().toString().toLowerCase()
                + ". Debes tener en cuenta que la información acá publicada puede tener un retraso de tres minutos aproximadamente."));
        // The route's other stops get markers titled with their names.
        assertNotNull(marker(map, "Calle 170 - Carrera 54"));

        // Clicking the bus opens a list dialog: item 0 puts a service text on the map and item 1
        // starts the report.
        bus.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("# Bus: Z4401"));
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The service text ends in a last-update time that varies, so only its start is matched.
        assertTrue(texts(map.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("# Servicio Bus: Z4401\nÚltima actualización: ")));
        bus.performClick();
        // The dialog is fetched again because the second click opens a new one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent report = shadowOf(map).getNextStartedActivity();
        assertEquals(ReporteadorActivity.class.getName(), report.getComponent().getClassName());
        // Zonal buses report as "Bus-Zonal", with the bus number as item and the stop code as
        // paradero.
        assertEquals("Bus-Zonal", report.getStringExtra("tipoReporte"));
        assertEquals("Z4401", report.getStringExtra("item"));
        assertEquals("100A05", report.getStringExtra("paradero"));

        // A supplier is passed, not a view, because each refresh draws fresh marker views and the
        // lookup must be repeated.
        assertPollsUntilLeft(controller, () -> busMarker(map, "A "));
    }

    /** Job 46, no bus coming to the stop: the schedule instead (a Wednesday at 10:07 a.m., within its service hours). */
    @Test
    public void zonalStopWithoutBusesShowsSchedule() {
        // America/Bogota runs at UTC−5, so 15:07 UTC is 10:07 local time. Fixing StandInServer's
        // clock to that instant puts the request inside the route's service hours.
        StandInServer.clock = Clock.fixed(Instant.parse("2030-03-06T15:07:00Z"), ZoneId.of("America/Bogota"));
        Intent intent = new Intent(TestSupport.context(), MapBusesActivity.class).putExtra("CodigoCenefa", "128A01")
                .putExtra("IdRuta", "9").putExtra("Ruta", "C19").putExtra("Nombre", "Suba - Calle 128")
                .putExtra("RutaNombre", "Suba - Av. 68");
        MapBusesActivity map = Robolectric.buildActivity(MapBusesActivity.class, intent).setup().get();
        TextView programacion = map.findViewById(R.id.mapProgramacion);
        // The schedule text is filled only after the answer arrives.
        waitFor(() -> programacion.getText().length() > 0);
        System.out.println(programacion.getText());
        // Only the wording is fixed; the minutes depend on the schedule, so \d+ accepts any count.
        assertTrue(programacion.getText().toString().matches("Por programación, el próximo bus a \\d+ min"));
        // Three markers are drawn in this case.
        assertEquals(3, markers(map).size());
    }

    /** Job 46, the only bus coming stands at the stop (0 minutes, so no arrival label): the map still fits stop and bus. */
    @Test
    public void zonalStopWithBusAtTheStop() {
        Intent intent = new Intent(TestSupport.context(), MapBusesActivity.class).putExtra("CodigoCenefa", "128A01")
                .putExtra("IdRuta", "10").putExtra("Ruta", "P500").putExtra("Nombre", "Suba - Calle 128")
                .putExtra("RutaNombre", "Suba - San Antonio");
        MapBusesActivity map = Robolectric.buildActivity(MapBusesActivity.class, intent).setup().get();
        // A lambda cannot assign a local variable, so the camera position is stored in a
        // one-element array.
        CameraPosition[] camera = new CameraPosition[1];
        // The bus and the stops come in either order; the camera is framed once both are in.
        waitFor(() -> {
            ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> camera[0] = g.getCameraPosition());
            // getMapAsync is called on every retry so a fresh camera is read each time. The wait
            // ends only when the "Llegando" marker exists and the camera target lies within 1e-4
            // of latitude 4.71840.
            return marker(map, "Llegando") != null && camera[0] != null && Math.abs(camera[0].target.latitude - 4.71840) < 1e-4;
        });
        System.out.println("bus at the stop: " + camera[0]);
        // The zoom must stay under 18 once both points are framed.
        assertTrue(camera[0].zoom < 18);
    }

    /** Job 47: a trunk station's live map: the route's stations and the buses coming, with the ETA; a bus offers a report. */
    @Test
    public void trunkStationShowsApproachingBuses() {
        // Unlike the zonal map, this screen takes the station as Codigo and the route type as
        // TipoRuta.
        Intent intent = new Intent(TestSupport.context(), MapLocationBusBRTTimeActivity.class).putExtra("IdRuta", "1")
                .putExtra("Codigo", "TM0006").putExtra("Ruta", "B10").putExtra("RutaNombre", "Portal del Norte - Tercer Milenio")
                .putExtra("Nombre", "Calle 72").putExtra("TipoRuta", "Troncal");
        ActivityController<MapLocationBusBRTTimeActivity> controller = Robolectric.buildActivity(MapLocationBusBRTTimeActivity.class, intent).setup();
        MapLocationBusBRTTimeActivity map = controller.get();
        // Eleven markers are awaited before anything is read.
        waitFor(() -> markers(map).size() == 11);
        List<String> shown = texts(map.getWindow().getDecorView());
        System.out.println(shown);
        // Only the start of the ETA sentence is fixed here, since the minutes vary.
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("El próximo servicio está a ")));
        TextView bus = busMarker(map, "A ");
        bus.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The report is the dialog's last item, found from the list's count rather than from a
        // fixed index.
        shadowOf(dialog).clickOnItem(dialog.getListView().getCount() - 1);
        Intent report = shadowOf(map).getNextStartedActivity();
        // Trunk buses report as "Bus-Troncal", with the station code as paradero.
        assertEquals("Bus-Troncal", report.getStringExtra("tipoReporte"));
        assertEquals("TM0006", report.getStringExtra("paradero"));
        assertPollsUntilLeft(controller, () -> busMarker(map, "A "));
    }

    /** Job 48: a trunk route's stations and its buses' positions, refreshed while open. */
    @Test
    public void trunkRouteShowsBusPositions() {
        Intent intent = new Intent(TestSupport.context(), MapLocationBRTActivity.class).putExtra("IdRuta", "2")
                .putExtra("Codigo", "TM0006").putExtra("Nombre", "Portal de la 80 - Av. Jiménez")
                .putExtra("RutaNombre", "Portal de la 80 - Av. Jiménez").putExtra("Ruta", "D20").putExtra("TipoRuta", "Troncal");
        ActivityController<MapLocationBRTActivity> controller = Robolectric.buildActivity(MapLocationBRTActivity.class, intent).setup();
        MapLocationBRTActivity map = controller.get();
        // Nine markers are awaited on this route map.
        waitFor(() -> markers(map).size() == 9);
        System.out.println(texts(MapJobsTest.mapView(map)));
        assertNotNull(marker(map, "# Bus: 7410"));
        assertNotNull(marker(map, "Portal de la 80"));
        // Here the bus marker is found by its full title, which each refresh redraws as a new
        // view.
        assertPollsUntilLeft(controller, () -> marker(map, "# Bus: 7410"));
    }

    /** Job 49: a zonal "blue" route's live button in the routes list: its stops both ways and its buses; a bus offers a report with its data. */
    @Test
    public void zonalRouteShowsBusPositions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRutas).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) main.findViewById(R.id.etFindRoute)).setQuery("E44", true);
        // The intent that nextStarted takes from MainActivity after the E44 search is what
        // RoutesJobsTest.open builds RoutesActivity from.
        RoutesActivity routes = RoutesJobsTest.open(StationsJobsTest.nextStarted(main));
        RecyclerView list = (RecyclerView) PlannerJobsTest.layout(routes.findViewById(R.id.rvRoutes));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The first row's real-time button starts the zonal route map.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRealTime).performClick();
        Intent intent = StationsJobsTest.nextStarted(routes);
        assertEquals(MapLocationBusesActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MapLocationBusesActivity> controller = Robolectric.buildActivity(MapLocationBusesActivity.class, intent).setup();
        MapLocationBusesActivity map = controller.get();
        // Ten markers are awaited before a bus is clicked.
        waitFor(() -> markers(map).size() == 10);
        System.out.println(texts(MapJobsTest.mapView(map)));
        marker(map, "# Bus: Z4402").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // As on the trunk station map, the report is the dialog's last item.
        shadowOf(dialog).clickOnItem(dialog.getListView().getCount() - 1);
        Intent report = shadowOf(map).getNextStartedActivity();
        assertEquals("Bus-Zonal", report.getStringExtra("tipoReporte"));
        assertEquals("Z4402", report.getStringExtra("item"));
        // The zonal route report also carries the route code as ruta.
        assertEquals("E44", report.getStringExtra("ruta"));
        assertPollsUntilLeft(controller, () -> marker(map, "# Bus: Z4402"));
    }

    /** Jobs 46-49 with the server down: the route's stops can't be had, and each live map says the request failed. */
    @Test
    public void liveMapsWithTheServerDownSaySo() {
        // The server is stopped once, and every screen in the loop then fails against it.
        StandInServer.stop();
        for (Class<? extends Activity> screen : List.of(MapBusesActivity.class, MapLocationBusBRTTimeActivity.class, MapLocationBRTActivity.class, MapLocationBusesActivity.class)) {
            // Toasts are reset for each screen, so waitForFailureShown judges only the toast of
            // the screen built in this pass.
            ShadowToast.reset();
            // One intent carries the keys of all four screens, both CodigoCenefa and Codigo among
            // them, so the same extras serve each class.
            Intent intent = new Intent(TestSupport.context(), screen).putExtra("Ruta", "E44").putExtra("IdRuta", "8").putExtra("CodigoCenefa", "100A05")
                    .putExtra("Codigo", "100A05").putExtra("Nombre", "Calle 100 - Carrera 15").putExtra("RutaNombre", "Calle 170 - Chapinero");
            // No reference is kept, because only the toast is checked.
            Robolectric.buildActivity(screen, intent).setup();
            TestSupport.waitForFailureShown(R.string.label_request_errormsn);
        }
    }

    /**
     * Returns the first marker whose text starts with prefix, or null when none does, so waitFor
     * conditions can treat null as not yet drawn.
     */
    private static TextView busMarker(Activity map, String prefix) {
        for (TextView t : markers(map)) {
            if (t.getText().toString().startsWith(prefix)) return t;
        }
        return null;
    }

    /**
     * 20 s after an answer the buses are asked for again (new markers); an answer that comes after the
     * screen paused asks for no more until it resumes; once the screen is left, nothing more is asked.
     */
    private static void assertPollsUntilLeft(ActivityController<?> controller, java.util.function.Supplier<TextView> bus) {
        // The current bus marker is remembered by identity, not by text.
        TextView before = bus.get();
        // Idling 20 s on the main looper runs the delayed task that asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // A new answer draws new views, so a different TextView instance, even one with the same
        // text, shows that the refresh happened.
        waitFor(() -> bus.get() != null && bus.get() != before);
        TextView second = bus.get();
        // Another 20 s triggers the next request; pausing right after it means the answer arrives
        // while the screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        controller.pause();
        // That answer still draws a new marker while paused.
        waitFor(() -> bus.get() != null && bus.get() != second);
        // A zero next-task time means the main looper holds nothing pending: the answer that came
        // while paused queued no further poll.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        controller.resume();
        // Resuming queues a poll again, at a positive delay.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // After destroy, idling another 10 s must leave nothing queued, so no poll outlives the
        // screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
