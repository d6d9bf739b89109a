package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.torravel.transmilenio.Activity.MapEstacionesActivity;
import com.torravel.transmilenio.Activity.ReporteadorActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Job 28: every station and stop is a marker; a stop's marker offers its routes and a report. */
    @Test
    public void stationsMapOffersRoutesAndReport() {
        TestSupport.locateAt(4.6585, -74.0630);
        Intent intent = new Intent(TestSupport.context(), MapEstacionesActivity.class).putExtra("mapa", "Estaciones TransMilenio");
        MapEstacionesActivity map = Robolectric.buildActivity(MapEstacionesActivity.class, intent).setup().get();
        waitFor(() -> marker(map, "Carrera 7 - Calle 72") != null);
        System.out.println(texts(mapView(map)));
        assertEquals(27, markers(map).size());
        zoomTo(map, 12);
        assertEquals(View.GONE, marker(map, "Carrera 7 - Calle 72").getVisibility());
        assertEquals(View.VISIBLE, marker(map, "Calle 72").getVisibility());
        zoomTo(map, 16);

        marker(map, "Carrera 7 - Calle 72").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        Intent report = shadowOf(map).getNextStartedActivity();
        assertEquals(ReporteadorActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("072A02", report.getStringExtra("item"));

        marker(map, "Calle 72").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent routes = shadowOf(map).getNextStartedActivity();
        assertEquals(RoutesActivity.class.getName(), routes.getComponent().getClassName());
        assertEquals("TM0006", routes.getStringExtra("codigo"));
    }

    /** The user zooms the map (Google's branch). */
    static void zoomTo(Activity activity, float zoom) {
        MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(g -> g.moveCamera(CameraUpdateFactory.newLatLngZoom(g.getCameraPosition().target, zoom)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup mapView(Activity activity) {
        View map = activity.findViewById(R.id.map);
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
            if (t.getText().toString().equals(title)) return t;
        }
        return null;
    }
}
