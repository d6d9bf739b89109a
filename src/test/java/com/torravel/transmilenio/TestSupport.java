package com.torravel.transmilenio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.realm.Realm;
import standin.StandInServer;

/** What the tests share: the stand-in server with the clients pointed at it, a device location, waiting. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Intents started but not yet asked for, oldest first. */
    private static final List<Intent> started = new ArrayList<>();

    /** Starts the stand-in server, points every client setting at it and empties the local database. */
    public static void startServer() throws IOException {
        started.clear();
        try {
            StandInServer.start(StandInServer.DEFAULT_PORT);
        } catch (java.net.BindException e) {
            // Another run holds the default port: any free one does, the settings follow it.
            StandInServer.start(0);
        }
        String base = StandInServer.baseUrl();
        System.setProperty("ApiClient", base + "rutas/");
        System.setProperty("ApiClientApp", base + "app/");
        System.setProperty("ApiClientOTP", base + "otp/");
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("Bodega", base + "bodega/;" + base + "prediccion/").commit();
        Realm.deleteRealm(Realm.getDefaultConfiguration());
    }

    private static HttpServer failing;

    /** The address of a server that answers every request with an error (500), for a client setting. */
    public static synchronized String failingServer() throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", ex -> {
                ex.sendResponseHeaders(500, -1);
                ex.close();
            });
            failing.start();
        }
        return "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants location and puts the device's fix at lat,lon. */
    public static void locateAt(double lat, double lon) {
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast says the message and the latest dialog (the loading one) is closed. */
    public static void waitForFailureShown(int message) {
        waitFor(() -> context().getString(message).equals(ShadowToast.getTextOfLatestToast())
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Waits for a started activity intent that passes the test and takes it; the others started
     * meanwhile (a permission request, a link) stay for later calls, in the order they started.
     */
    public static Intent nextStarted(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            List<Intent> latestFirst = new ArrayList<>();
            for (Intent i; (i = shadowOf(context()).getNextStartedActivity()) != null; ) {
                latestFirst.add(i);
            }
            Collections.reverse(latestFirst);
            started.addAll(latestFirst);
            for (Intent i : started) {
                if (wanted.test(i)) {
                    found[0] = i;
                    started.remove(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A list's items, read from JSON as the server sends them. */
    public static <T> ArrayList<T> items(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** Binds the adapter's item at the position to the holder (a recycled row), or to a new row made in the parent when holder is null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RecyclerView.ViewHolder bind(ViewGroup parent, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder row = holder != null ? holder : adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** Taps the view once the lists' one-second guard against repeated taps has passed; returns the screen it starts. */
    public static Intent tapOpens(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        return nextStarted(i -> i.getComponent() != null);
    }

    /** The texts of every shown TextView (buttons included) under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
