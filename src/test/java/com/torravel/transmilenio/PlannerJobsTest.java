package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.MapActivity;
import com.torravel.transmilenio.Activity.PlacesActivity;
import com.torravel.transmilenio.Activity.PlanJourneyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Trip planning: the planner, places, points from the map, Home/Office, history, layers, the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PlannerJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static SearchView find(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SearchView s = find(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** Picks a place in PlacesActivity by typing the text and tapping the first row; hands the result back. */
    static void pickPlace(MapActivity planner, String text) {
        Intent places = nextStarted(planner);
        PlacesActivity p = Robolectric.buildActivity(PlacesActivity.class, places).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView sv = find(p.getWindow().getDecorView());
        sv.setQuery(text, false);
        RecyclerView list = p.findViewById(R.id.placesList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0);
        shadowOf(planner).receiveResult(places, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void plansTripWithChosenValues() {
        TestSupport.locateAt(4.6585, -74.0630);
        MapActivity planner = Robolectric.buildActivity(MapActivity.class).setup().get();
        waitFor(() -> !((android.widget.Button) planner.findViewById(R.id.btnChooseOrigin)).getText().toString().equals(planner.getString(R.string.label_puntoA)));
        System.out.println("origin: " + ((android.widget.Button) planner.findViewById(R.id.btnChooseOrigin)).getText());
        planner.findViewById(R.id.btnChooseDestiny).performClick();
        pickPlace(planner, "Portal del Norte");
        System.out.println("dest: " + ((android.widget.Button) planner.findViewById(R.id.btnChooseDestiny)).getText());
        planner.findViewById(R.id.filtroChangeBtn).performClick();
        planner.findViewById(R.id.btnTipo2).performClick();
        planner.findViewById(R.id.btnTransferN).performClick();
        planner.findViewById(R.id.btnDatePicker).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dp.updateDate(2030, 2, 4);
        System.out.println("dp " + dp.getDatePicker().getYear());
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("date: " + ((android.widget.Button) planner.findViewById(R.id.btnDatePicker)).getText());
        planner.findViewById(R.id.btnTimePicker).performClick();
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        tp.updateTime(14, 30);
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planner.findViewById(R.id.btnPlanJourney).performClick();
        Intent detail = nextStarted(planner);
        assertEquals(PlanJourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        PlanJourneyDetailActivity d = Robolectric.buildActivity(PlanJourneyDetailActivity.class, detail).setup().get();
        System.out.println(texts(d.getWindow().getDecorView()));
        System.out.println(standin.StandInServer.plans());
    }
}
