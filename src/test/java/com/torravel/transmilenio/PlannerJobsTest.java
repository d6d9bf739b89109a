/*
 * Robolectric tests that drive the trip-planning screens against StandInServer, which records the
 * parameters of every plan request it receives. Most tests follow one path: openPlanner fixes the
 * device location and waits for the map, points are chosen through the places search, a station
 * marker or a dialog, btnPlanJourney sends a plan request, and the test then checks lastPlan() and
 * builds PlanJourneyDetailActivity from the intent the planner started. Helpers lay views out
 * off-screen, search view trees by type and text, tap dialog items and marker views, and hand
 * child-screen results back through receiveResult. State shared across these steps lives in the
 * server's plan list, the default Realm, the "Save" shared preferences and the main looper, which
 * helpers idle so posted work finishes before assertions. Several tests stop the server at the end
 * to check the request-failed message.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.nambimobile.widgets.efab.FabOption;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.PlacesActivity;
import com.torravel.transmilenio.Activity.PlanJourneyDetailActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientOTP;
import com.torravel.transmilenio.Adapters.PlanJourneyHeaderListAdapter;
import com.torravel.transmilenio.Fragments.PrincipalFragment;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.Steps;
import com.torravel.transmilenio.Realm.MyHistoryTrips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import standin.StandInServer;

/** Trip planning (jobs 16-25): planner, places, map points, Home/Office, reverse, history, layers, detail, legacy tab. */
@RunWith(RobolectricTestRunner.class)
public class PlannerJobsTest {

    /**
     * Runs before every test, so each one starts with the server up and an empty list of recorded
     * plans to read from.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** The next screen started; intents that name no screen (the home's permission request) are passed over. */
    static Intent nextStarted(Activity activity) {
        return TestSupport.nextStarted(i -> i.getComponent() != null);
    }

    /**
     * Measures and lays the view out at an exact 1080 by 4000 pixels, so RecyclerView and
     * ExpandableListView create and bind their rows under Robolectric; the tall height lets many
     * rows exist at once, and the view is returned for chaining into texts() or first().
     */
    static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /**
     * Depth-first search in child order that returns the first match, or null if none. A null text
     * matches any view of the type; a non-null text casts the candidate to TextView, so type must
     * then be TextView or a subclass or the cast throws.
     */
    static <T extends View> T first(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Throws if the id is absent from the activity's layout or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Requests are stored in arrival order, so the last entry is the most recent plan; returns
     * null when nothing has been sent yet.
     */
    static Map<String, String> lastPlan() {
        List<Map<String, String>> plans = StandInServer.plans();
        return plans.isEmpty() ? null : plans.get(plans.size() - 1);
    }

    /**
     * which is the zero-based row of the latest AlertDialog; idling the main looper lets the row's
     * handler finish before the caller asserts on labels.
     */
    static void pickDialogItem(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The planner as home's "Planea tu viaje" opens it, with the device at Calle 72; waits for its map. */
    static MapActivity openPlanner() {
        // The location is set before the activity is built so the planner reads this fix when it
        // starts; it is later formatted as "4.6585,-74.063" in requests.
        TestSupport.locateAt(4.6585, -74.0630);
        MapActivity planner = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The origin label turning to "Ubicación Actual" shows the device fix has been taken as
        // the origin, which every caller relies on.
        waitFor(() -> text(planner, R.id.btnChooseOrigin).equals("Ubicación Actual"));
        return planner;
    }

    /**
     * A one-element array holds the GoogleMap because the getMapAsync callback is a lambda and
     * cannot assign a local; the wait blocks until the callback has fired.
     */
    static GoogleMap mapOf(MapActivity planner) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) planner.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** Taps the marker shown with this title on the planner's map (Google's or, on the HMS branch, Huawei's). */
    static void tapMarker(MapActivity planner, String title) {
        // The Huawei map fragment sits in the support fragment manager and the Google one in the
        // platform manager, so the lookup follows GlobalEnvSetting.isHms().
        View map = org.norvevik.g.utils.GlobalEnvSetting.isHms()
                ? planner.getSupportFragmentManager().findFragmentById(R.id.map_huawei).getView()
                : planner.getFragmentManager().findFragmentById(R.id.map).getView();
        TextView[] marker = new TextView[1];
        // The assignment inside the condition keeps the found view; the wait repeats the search
        // until markers have been drawn as TextViews carrying the title.
        waitFor(() -> (marker[0] = first(map, TextView.class, title)) != null);
        marker[0].performClick();
    }

    /** In the PlacesActivity the planner opened, types the text, taps the first row and hands the result back. */
    static void pickPlace(Activity caller, Intent places, String text) {
        // Built from the exact intent the planner started, so any extras the planner put there
        // reach PlacesActivity.
        PlacesActivity p = Robolectric.buildActivity(PlacesActivity.class, places).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        first(p.getWindow().getDecorView(), SearchView.class, null).setQuery(text, false);
        RecyclerView list = p.findViewById(R.id.placesList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        // Taps the first result row only after layout, since findViewHolderForAdapterPosition
        // returns null for rows that were never bound.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Replays the result into the caller as if its startActivityForResult had returned, using
        // the same intent so the caller's request code matches.
        shadowOf(caller).receiveResult(places, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The itinerary the planner gets for these points, and the extras it opens the detail with. */
    static Intent detailIntent(String origen, String destino) throws Exception {
        // Calls the planning service synchronously with execute(); the request itself also reaches
        // StandInServer and is recorded like any other plan.
        JourneyModel model = ApiClientOTP.getClient().create(APIServiceInterface.class)
                .getPlanJourney3("Rutas", "api", "consultarCache", origen, destino, "es", null, null, "2030-03-04", "08:00:00").execute().body();
        // The extras copy the ones the planner puts on the detail intent, so the detail screen can
        // be opened without going through the planner; fecha is epoch milliseconds.
        return new Intent(TestSupport.context(), PlanJourneyDetailActivity.class).putExtra("model", model)
                .putExtra("origin", "Calle 72").putExtra("destiny", "Portal del Norte").putExtra("origen", origen).putExtra("destino", destino)
                .putExtra("modo", "Todos").putExtra("transbordos", "true").putExtra("fecha", 1900000000000L);
    }

    /** Job 16: location as origin, a searched place as destination, Troncal, no transfers, date and time -> server, history, detail. */
    @Test
    public void plansTripWithChosenFilters() {
        MapActivity planner = openPlanner();
        // With the origin already set to the device location, only the destination is chosen
        // through the places search.
        planner.findViewById(R.id.btnChooseDestiny).performClick();
        pickPlace(planner, nextStarted(planner), "Portal del Norte");
        // The filter panel is opened first so the mode and transfer buttons are visible; btnTipo2
        // chooses the mode the detail later receives as "Troncal" and btnTransferN turns transfers
        // off.
        planner.findViewById(R.id.filtroChangeBtn).performClick();
        planner.findViewById(R.id.btnTipo2).performClick();
        planner.findViewById(R.id.btnTransferN).performClick();
        planner.findViewById(R.id.btnDatePicker).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 stands for March and the request carries fecha
        // "2030-03-04".
        dp.updateDate(2030, 2, 4);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        planner.findViewById(R.id.btnTimePicker).performClick();
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 becomes hora "14:30:00" in the request and is shown as "02:30 PM" on the detail.
        tp.updateTime(14, 30);
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        planner.findViewById(R.id.btnPlanJourney).performClick();

        Intent detail = nextStarted(planner);
        Map<String, String> plan = lastPlan();
        System.out.println("plan request: " + plan);
        // Double formatting drops the trailing zero of -74.0630, which is why the origin reads
        // "-74.063".
        assertEquals("4.6585,-74.063", plan.get("origen"));
        assertEquals("4.75469,-74.04631", plan.get("destino"));
        assertEquals("1:3", plan.get("bannedAgencies"));
        assertEquals("1", plan.get("transfers"));
        assertEquals("2030-03-04", plan.get("fecha"));
        assertEquals("14:30:00", plan.get("hora"));
        // The plan also wrote a history row holding the chosen labels, not coordinates;
        // findAll().get(0) reads it because the Realm started empty.
        MyHistoryTrips trip = Realm.getDefaultInstance().where(MyHistoryTrips.class).findAll().get(0);
        assertEquals("Ubicación Actual", trip.getPuntoA());
        assertEquals("Portal del Norte", trip.getPuntoB());
        // Built from the captured intent, so the detail shows the dates, labels and route codes
        // the planner passed on.
        PlanJourneyDetailActivity d = Robolectric.buildActivity(PlanJourneyDetailActivity.class, detail).setup().get();
        List<String> shown = texts(layout(d.getWindow().getDecorView()));
        System.out.println("detail: " + shown);
        assertEquals("Troncal", detail.getStringExtra("modo"));
        assertEquals("false", detail.getStringExtra("transbordos"));
        assertTrue(shown.containsAll(List.of("Ubicación Actual", "Portal del Norte", "04/03/2030", "02:30 PM", "B10")));

        // The planner can't be reached: the loading dialog closes and says the request failed.
        StandInServer.stop();
        // The planner keeps its points and filters, so the same request is sent again and now
        // fails.
        planner.findViewById(R.id.btnPlanJourney).performClick();
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    /** The route codes in each itinerary's header of the detail the intent opens. */
    static List<List<String>> itineraries(Intent detail) {
        PlanJourneyDetailActivity d = Robolectric.buildActivity(PlanJourneyDetailActivity.class, detail).setup().get();
        ViewGroup list = (ViewGroup) layout(d.findViewById(R.id.elvExpandableListView));
        List<List<String>> out = new ArrayList<>();
        // Only rows that exist after layout are counted, and these are group headers because no
        // group is expanded here.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = texts(list.getChildAt(i));
            out.add(shown.subList(1, shown.size()));
        }
        return out;
    }

    /** Job 16, a trip that needs one change: with transfers D20 then B10 comes first; without, every itinerary takes one route at most. */
    @Test
    public void oneChangeTripWithAndWithoutTransfers() {
        MapActivity planner = openPlanner();
        planner.findViewById(R.id.btnChooseOrigin).performClick();
        // Both points come from the search, so neither one is the device location.
        pickPlace(planner, nextStarted(planner), "Portal de la 80");
        planner.findViewById(R.id.btnChooseDestiny).performClick();
        pickPlace(planner, nextStarted(planner), "Portal del Norte");
        planner.findViewById(R.id.btnPlanJourney).performClick();
        List<List<String>> withChange = itineraries(nextStarted(planner));
        System.out.println("with transfers: " + withChange);
        // Only the first itinerary's route order is checked: D20, then B10.
        assertEquals(List.of("D20", "B10"), withChange.get(0));

        // The same planner keeps both points; only the transfer filter changes before planning
        // again.
        planner.findViewById(R.id.filtroChangeBtn).performClick();
        planner.findViewById(R.id.btnTransferN).performClick();
        planner.findViewById(R.id.btnPlanJourney).performClick();
        List<List<String>> direct = itineraries(nextStarted(planner));
        System.out.println("without transfers: " + direct);
        // The emptiness check is needed because allMatch on an empty list is true and would pass
        // with no itineraries at all.
        assertFalse(direct.isEmpty());
        assertTrue(direct.stream().allMatch(codes -> codes.size() <= 1));
    }

    /** Job 18: the centre pin as origin, a station marker's dialog as destination (the device's fix was the first origin). */
    @Test
    public void pinAndStationMarkerBecomePoints() {
        MapActivity planner = openPlanner();
        // ubicarBtn opens a dialog whose first item makes the map's centre pin the origin,
        // labelled "Punto Origen".
        planner.findViewById(R.id.ubicarBtn).performClick();
        pickDialogItem(0);
        assertEquals("Punto Origen", text(planner, R.id.btnChooseOrigin));
        tapMarker(planner, "Calle 72");
        // In a station marker's dialog, item 1 sets the destination to that station, labelled with
        // its title.
        pickDialogItem(1);
        assertEquals("Calle 72", text(planner, R.id.btnChooseDestiny));
        planner.findViewById(R.id.btnPlanJourney).performClick();
        nextStarted(planner);
        System.out.println("plan request: " + lastPlan());
        // The destination uses the station's own coordinates, not the device fix.
        assertEquals("4.65825,-74.06325", lastPlan().get("destino"));
        // The pin follows the map centre, so only the prefix of the origin is checked.
        assertTrue(lastPlan().get("origen").startsWith("4.65"));
    }

    /** Job 20: ivReverse swaps origin and destination, and the plan goes the other way. */
    @Test
    public void reverseSwapsOriginAndDestination() {
        MapActivity planner = openPlanner();
        // Item 1 of the marker dialog makes the station the destination while the origin stays the
        // device location.
        tapMarker(planner, "Calle 72");
        pickDialogItem(1);
        // The swap moves the coordinates as well as the labels, as the request checked below
        // shows.
        planner.findViewById(R.id.ivReverse).performClick();
        assertEquals("Calle 72", text(planner, R.id.btnChooseOrigin));
        assertEquals("Ubicación Actual", text(planner, R.id.btnChooseDestiny));
        planner.findViewById(R.id.btnPlanJourney).performClick();
        nextStarted(planner);
        assertEquals("4.65825,-74.06325", lastPlan().get("origen"));
        assertEquals("4.6585,-74.063", lastPlan().get("destino"));
    }

    /** Job 19: Home, with nothing saved, opens the places search and saves the pick; then Home -> origin. */
    @Test
    public void homeIsSavedThenUsedAsOrigin() {
        MapActivity planner = openPlanner();
        // With no home saved, the button starts the places search instead of showing a dialog.
        planner.findViewById(R.id.btnHome).performClick();
        pickPlace(planner, nextStarted(planner), "Museo del Oro");
        assertEquals(planner.getString(R.string.label_direccion_home_guardada), ShadowToast.getTextOfLatestToast());
        // Home is stored in the "Save" preferences as "lat,lng" under "home".
        assertEquals("4.6018,-74.072", planner.getSharedPreferences("Save", Context.MODE_PRIVATE).getString("home", ""));
        // Saving Home does not change the origin.
        assertEquals("Ubicación Actual", text(planner, R.id.btnChooseOrigin));

        planner.findViewById(R.id.btnHome).performClick();
        // Now that Home is saved the button shows a dialog, and item 0 puts Home into the origin
        // labelled "Casa".
        pickDialogItem(0);
        assertEquals("Casa", text(planner, R.id.btnChooseOrigin));
        tapMarker(planner, "Calle 72");
        pickDialogItem(1);
        planner.findViewById(R.id.btnPlanJourney).performClick();
        nextStarted(planner);
        assertEquals("4.6018,-74.072", lastPlan().get("origen"));
    }

    /** Job 21: a stored trip is listed in the history panel, reused as the destination, then deleted. */
    @Test
    public void historyTripIsReusedAndDeleted() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The primary key 0 is passed to createObject, which Realm requires when the class
        // declares a primary key; the row is written before the planner opens so the history list
        // finds it.
        MyHistoryTrips trip = realm.createObject(MyHistoryTrips.class, 0);
        trip.setPuntoA("Calle 72");
        trip.setPuntoB("Museo del Oro");
        trip.setCoordenadaA("4.65825,-74.06325");
        trip.setCoordenadaB("4.6018,-74.072");
        realm.commitTransaction();
        MapActivity planner = openPlanner();
        planner.findViewById(R.id.btnPlanJourneyHistory).performClick();
        // The history button shows the llJourney2 panel holding the list.
        assertEquals(View.VISIBLE, planner.findViewById(R.id.llJourney2).getVisibility());
        RecyclerView history = planner.findViewById(R.id.rvHistory);
        layout(history);
        System.out.println("history: " + texts(history));
        assertTrue(texts(history).containsAll(List.of("Calle 72", "Museo del Oro")));
        // The tap goes to the row's R.id.ll view, not the whole item; its puntoB becomes the
        // destination and the panel closes.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        assertEquals("Museo del Oro", text(planner, R.id.btnChooseDestiny));
        assertEquals(View.GONE, planner.findViewById(R.id.llJourney2).getVisibility());

        planner.findViewById(R.id.btnPlanJourneyHistory).performClick();
        layout(history);
        // The delete view is kept so the second tap reaches the same view after its row has gone.
        View delete = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llDelete1);
        delete.performClick();
        // A second tap while the row leaves deletes nothing more.
        delete.performClick();
        assertEquals(planner.getString(R.string.label_history_delete), ShadowToast.getTextOfLatestToast());
        // One stored trip and a count of zero show the two taps together removed exactly one row.
        assertEquals(0, realm.where(MyHistoryTrips.class).count());
        planner.findViewById(R.id.btnPlanJourneyHistory).performClick();
        // With no trips left the history button only shows the no-history toast.
        assertEquals(planner.getString(R.string.label_nohistory), ShadowToast.getTextOfLatestToast());
    }

    /** Job 22: the FAB opens its options; they hide and show the TM stations and switch the map type, kept in preferences. */
    @Test
    public void fabOptionsToggleLayersAndMapType() {
        MapActivity planner = openPlanner();
        View map = planner.getFragmentManager().findFragmentById(R.id.map).getView();
        // Station markers must be on the map first, otherwise the absence check below would pass
        // without anything being hidden.
        waitFor(() -> first(map, TextView.class, "Calle 72") != null);
        planner.findViewById(R.id.planearFab).performClick();
        assertEquals(View.VISIBLE, planner.findViewById(R.id.ocultarTroncalBtn).getVisibility());
        planner.findViewById(R.id.ocultarTroncalBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding the stations removes their marker views, and the options close again.
        assertNull(first(map, TextView.class, "Calle 72"));
        assertEquals(View.GONE, planner.findViewById(R.id.ocultarTroncalBtn).getVisibility());
        // The choice is saved under MAP_ESTACIONES_TRONCALES; true is the default when the key is
        // absent, so reading false shows a write happened.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(planner).getBoolean("MAP_ESTACIONES_TRONCALES", true));

        // Each option needs the FAB opened again because using one hides them; the second tap on
        // the same option shows the stations again.
        planner.findViewById(R.id.planearFab).performClick();
        planner.findViewById(R.id.ocultarTroncalBtn).performClick();
        waitFor(() -> first(map, TextView.class, "Calle 72") != null);
        planner.findViewById(R.id.planearFab).performClick();
        planner.findViewById(R.id.mapaBtn).performClick();
        // mapaBtn changes the map type, read back from the GoogleMap itself.
        assertEquals(4, mapOf(planner).getMapType());

        // A new planner reads the saved map type and shows the matching label on the option.
        MapActivity again = openPlanner();
        assertEquals(4, mapOf(again).getMapType());
        assertEquals("Mapa por defecto", ((FabOption) again.findViewById(R.id.mapaBtn)).getLabel().getText().toString());
    }

    /** Job 23: the detail lists the alternatives with their steps; a new mode and a new time plan again with them. */
    @Test
    public void detailListsAlternativesAndReplans() throws Exception {
        // The controller is kept so the lifecycle can be driven later in this test.
        ActivityController<PlanJourneyDetailActivity> screen = Robolectric.buildActivity(PlanJourneyDetailActivity.class,
                detailIntent("4.65825,-74.06325", "4.75469,-74.04631")).setup();
        PlanJourneyDetailActivity d = screen.get();
        ExpandableListView list = d.findViewById(R.id.elvExpandableListView);
        System.out.println("alternatives: " + list.getExpandableListAdapter().getGroupCount());
        // The first alternative is expanded so its steps are laid out as child rows.
        list.expandGroup(0);
        List<String> shown = texts(layout(list));
        System.out.println("steps: " + shown);
        assertTrue(shown.contains("B10"));
        // The header list takes a walking step after a first entry whose nested step has a line colour.
        ArrayList<Steps> headers = TestSupport.items(Steps.class, "[{travel_mode:'TRANSIT',steps:[{transit_details:{line:{color:'#95B733'}}}]},{travel_mode:'WALKING'}]");
        // Position 1 is the walking entry; its tvColor view is visible, following the first entry
        // whose nested step has a line colour.
        assertEquals(View.VISIBLE, new PlanJourneyHeaderListAdapter(d, headers).getView(1, null, list).findViewById(R.id.tvColor).getVisibility());

        // Changing the mode on the detail sends a new plan request at once; the wait is needed
        // because the request is sent asynchronously.
        d.findViewById(R.id.btnTipo3).performClick();
        waitFor(() -> "1:1,1:4".equals(lastPlan().get("bannedAgencies")));
        d.findViewById(R.id.btnTimePicker).performClick();
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        tp.updateTime(6, 15);
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new time re-plans too; 6:15 is sent as "06:15:00".
        waitFor(() -> "06:15:00".equals(lastPlan().get("hora")));
        System.out.println("re-plan: " + lastPlan());
        // The re-plan keeps the origin the detail was opened with.
        assertEquals("4.65825,-74.06325", lastPlan().get("origen"));

        // Leaving the app and coming back keeps the re-planned choices.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Goes through pause, stop, restart, start and resume on the same instance, so the checks
        // read the state that instance kept.
        screen.pause().stop().restart().start().resume();
        assertTrue(((RadioButton) d.findViewById(R.id.btnTipo3)).isChecked());
        assertEquals("06:15 AM", text(d, R.id.btnTimePicker));

        // With the server gone, a re-plan closes the loading dialog and says the request failed.
        StandInServer.stop();
        // btnTipo2 triggers a re-plan, which now fails because the server has stopped.
        d.findViewById(R.id.btnTipo2).performClick();
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    /** Opens the detail and taps the first transit step's live button; returns the screen it starts. */
    private static Intent tapLive(Intent detail) {
        // The live button is looked for among the first alternative's expanded step rows.
        PlanJourneyDetailActivity d = Robolectric.buildActivity(PlanJourneyDetailActivity.class, detail).setup().get();
        ExpandableListView list = d.findViewById(R.id.elvExpandableListView);
        list.expandGroup(0);
        layout(list);
        View live = null;
        // Stops at the first laid-out row whose btnRealTime2 is visible; a detail must have one
        // such row, since the loop's result is clicked straight away.
        for (int i = 0; i < list.getChildCount() && live == null; i++) {
            View b = list.getChildAt(i).findViewById(R.id.btnRealTime2);
            if (b != null && b.getVisibility() == View.VISIBLE) live = b;
        }
        live.performClick();
        // The screen the button started is read from the detail activity.
        return nextStarted(d);
    }

    /** Job 24: a transit step's live button finds its route and opens the live bus map at the boarding station. */
    @Test
    public void transitStepOpensLiveBusMap() throws Exception {
        Intent detail = detailIntent("4.65825,-74.06325", "4.75469,-74.04631");
        Intent map = tapLive(detail);
        System.out.println("live: " + map.getComponent().getShortClassName() + " " + map.getExtras());
        // The live screen is built from the captured intent; the wait lasts until it shows the
        // next-service text.
        MapLocationBusBRTTimeActivity times = Robolectric.buildActivity(MapLocationBusBRTTimeActivity.class, map).setup().get();
        waitFor(() -> texts(times.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("El próximo servicio está a ")));

        // A step whose stops the route doesn't have opens the route's general map.
        JourneyModel model = (JourneyModel) detail.getSerializableExtra("model");
        // Every step of the first leg of the first route gets stop names that the route lacks.
        for (Steps step : model.getData().getRoutes().get(0).getLegs().get(0).getSteps()) step.setHtmlinstructions("Desde: Ninguna</b><br>Hasta: Otra</b>");
        // putExtra replaces the model on the same intent, so the changed steps reach the new
        // detail.
        Intent general = tapLive(detail.putExtra("model", model));
        assertEquals(MapLocationBRTActivity.class.getName(), general.getComponent().getClassName());
        // The general map is started without a Codigo extra.
        assertNull(general.getStringExtra("Codigo"));
    }

    /** Job 25: the legacy planner tab: Home saved through Places autocomplete and used as origin, a searched destination, plan, the detail with the itinerary. */
    @Test
    public void legacyPlannerTabPlansAndOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrincipalFragment principal = new PrincipalFragment();
        // commitNow runs the transaction synchronously, so PrincipalFragment's child fragments
        // exist after the idle that follows.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, principal).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // This MapActivity is the fragment class in the Fragments package, not the planner
        // activity of the same simple name.
        com.torravel.transmilenio.Fragments.MapActivity tab = (com.torravel.transmilenio.Fragments.MapActivity) principal.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.torravel.transmilenio.Fragments.MapActivity).findFirst().get();
        // The tab is handed a map wrapped in ExtensionMap from a freshly made MapView, because
        // these tests do not lay out a map inside the tab.
        new com.google.android.gms.maps.MapView(main).getMapAsync(m -> tab.setMap(new org.norvevik.g.maps.ExtensionMap(m)));
        shadowOf(Looper.getMainLooper()).idle();
        // Office is saved first, through the same autocomplete flow Home uses.
        main.findViewById(R.id.btnOffice).performClick();
        pickAutocomplete(main, "Andino");
        assertEquals(main.getString(R.string.label_direccion_office_guardada), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btnHome).performClick();
        pickAutocomplete(main, "Plaza de Bolívar");
        // The Home pick is stored as "lat,lng" in the same "Save" preferences the planner activity
        // uses.
        assertEquals("4.5981,-74.0761", main.getSharedPreferences("Save", Context.MODE_PRIVATE).getString("home", ""));
        main.findViewById(R.id.btnHome).performClick();
        // With Home saved, dialog item 0 makes it the origin.
        pickDialogItem(0);
        main.findViewById(R.id.btnChooseDestiny).performClick();
        pickAutocomplete(main, "Portal Norte");
        assertEquals("Casa", text(main, R.id.btnChooseOrigin));
        main.findViewById(R.id.btnPlanJourney).performClick();
        Intent detail = nextStarted(main);
        assertEquals("4.5981,-74.0761", lastPlan().get("origen"));
        assertEquals("4.75463,-74.04615", lastPlan().get("destino"));
        PlanJourneyDetailActivity d = Robolectric.buildActivity(PlanJourneyDetailActivity.class, detail).setup().get();
        List<String> shown = texts(layout(d.getWindow().getDecorView()));
        System.out.println("legacy detail: " + shown);
        assertTrue(shown.containsAll(List.of("Casa", "Portal Norte", "B10")));
        // A mode change on the detail re-plans with the Home coordinates the legacy tab sent.
        d.findViewById(R.id.btnTipo2).performClick();
        waitFor(() -> "1:3".equals(lastPlan().get("bannedAgencies")));
        assertEquals("4.5981,-74.0761", lastPlan().get("origen"));

        StandInServer.stop();
        // The tab sends its plan again and now gets the failure message.
        main.findViewById(R.id.btnPlanJourney).performClick();
        TestSupport.waitForFailureShown(R.string.label_request_errormsn);
    }

    static void pickAutocomplete(Activity caller, String text) {
        // Unlike pickPlace, this helper takes the started intent itself, so it must run right
        // after the tap that opened autocomplete.
        Intent intent = nextStarted(caller);
        Activity auto = Robolectric.buildActivity(com.google.android.libraries.places.widget.AutocompleteActivity.class, intent).setup().get();
        first(auto.getWindow().getDecorView(), android.widget.EditText.class, null).setText(text);
        android.widget.ListView list = first(auto.getWindow().getDecorView(), android.widget.ListView.class, null);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Clicks row 0 without a row view; position and id are what the list's click handling
        // receives.
        list.performItemClick(null, 0, 0);
        shadowOf(caller).receiveResult(intent, shadowOf(auto).getResultCode(), shadowOf(auto).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 17: before a search the places list shows Home, Office and past trips; 3+ letters list matches; a pick returns name and coordinates. */
    @Test
    public void placesListsSavedThenSearchesAndReturnsPick() {
        // commit() writes synchronously, so the saved places exist before the planner and
        // PlacesActivity read them.
        TestSupport.context().getSharedPreferences("Save", Context.MODE_PRIVATE).edit()
                .putString("home", "4.6018,-74.072").putString("homeLabel", "Museo del Oro")
                .putString("office", "4.6768,-74.0483").putString("officeLabel", "Parque de la 93").commit();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        MyHistoryTrips trip = realm.createObject(MyHistoryTrips.class, 0);
        trip.setPuntoA("Ubicación Actual");
        trip.setPuntoB("Calle 72");
        trip.setCoordenadaA("4.6585,-74.063");
        trip.setCoordenadaB("4.65825,-74.06325");
        realm.commitTransaction();
        MapActivity planner = openPlanner();
        planner.findViewById(R.id.btnChooseDestiny).performClick();
        Intent intent = nextStarted(planner);
        assertEquals(PlacesActivity.class.getName(), intent.getComponent().getClassName());
        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = places.findViewById(R.id.placesList);
        List<String> before = texts(layout(list));
        System.out.println("before search: " + before);
        // Before any search the list shows the Home label, the Office label and the stored trip's
        // puntoB, in that order.
        assertEquals(List.of("Museo del Oro", "Parque de la 93", "Calle 72"), before);

        SearchView search = first(places.getWindow().getDecorView(), SearchView.class, null);
        // Two letters give no results, since matches start at three letters.
        search.setQuery("ca", false);
        assertEquals(0, list.getAdapter().getItemCount());
        // Typed, then submitted: the two answers for the same text list each place once.
        search.setQuery("campin", true);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Waits one more second so a later answer would already be in the list before duplicates
        // are counted.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("campin: " + texts(layout(list)));
        assertEquals(1, Collections.frequency(texts(layout(list)), "Estadio El Campín"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = shadowOf(places).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        assertEquals("Estadio El Campín", result.getStringExtra("placeName"));
        // A delta of 1e-9 compares the latitude as exact.
        assertEquals(4.6461, result.getDoubleExtra("placeLat", 0), 1e-9);
        // The planner's result handler then shows the picked name as the destination.
        shadowOf(planner).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("Estadio El Campín", text(planner, R.id.btnChooseDestiny));
    }

    /** On a Huawei device the planner takes the HMS map: station markers still give a destination. */
    @Test
    public void huaweiPlannerTakesStationAsDestination() {
        android.content.pm.PackageInfo hms = new android.content.pm.PackageInfo();
        hms.packageName = "com.huawei.hwid";
        // Installing this package makes the device look like a Huawei one.
        shadowOf(TestSupport.context().getPackageManager()).installPackage(hms);
        // The application's onCreate runs again so its start-up code sees the installed package
        // before the planner opens.
        TestSupport.context().onCreate();
        MapActivity planner = openPlanner();
        tapMarker(planner, "Calle 72");
        pickDialogItem(1);
        planner.findViewById(R.id.btnPlanJourney).performClick();
        assertEquals(PlanJourneyDetailActivity.class.getName(), nextStarted(planner).getComponent().getClassName());
        assertEquals("4.65825,-74.06325", lastPlan().get("destino"));
    }

    /** Job 16's rule: with a point missing, planning shows the code's message and sends nothing. */
    @Test
    public void planningWithoutDestinationShowsMessage() {
        MapActivity planner = openPlanner();
        // The count is taken first so the check after the tap shows no request was sent.
        int before = StandInServer.plans().size();
        planner.findViewById(R.id.btnPlanJourney).performClick();
        assertEquals(planner.getString(R.string.label_request_planjourney), ShadowToast.getTextOfLatestToast());
        // No detail screen is started while the destination is missing.
        assertNull(shadowOf(planner).getNextStartedActivity());
        assertEquals(before, StandInServer.plans().size());
    }
}
