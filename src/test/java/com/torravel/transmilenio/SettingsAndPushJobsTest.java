/*
 * Tests the settings switches and push messaging under Robolectric: the language switches, the
 * location and beacon switches, station detection from an iBeacon scan record, and how
 * MessagingService turns messages into notifications and subscribes topics. State passes between
 * screens through default SharedPreferences ("SELECTED_LANGUAGE"), the "Config" preferences
 * ("location", "beacon"), the static Utils.cachedLocation and the shadowed Bluetooth adapter and
 * NotificationManager. Tests flip a switch first and build a new screen afterwards, so the new
 * screen reads the stored choice when it is created.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.context;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.torravel.transmilenio.Activity.ConfigurationActivity;
import com.torravel.transmilenio.Activity.FaqsActivity;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Fragments.ConfigurationFragment;
import com.torravel.transmilenio.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Locale;
import java.util.UUID;

/** Jobs 66, 67 and 7 (language, location and beacon settings, station by iBeacon), 3 and 4 (push messages). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPushJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The cached fix is static and outlives a test, so it is cleared so that a null check only
        // sees this test's work.
        Utils.cachedLocation = null;
    }

    /**
     * Keeps draining the main looper for 1.5 s of wall time so late-posted callbacks run; used
     * where the test asserts that nothing happened and has no condition to wait for.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- 66 ----

    @Test
    @Config(qualifiers = "es")
    public void languageSwitchReachesTheListsAndIsKept() {
        ConfigurationActivity settings = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        Switch spanishOff = settings.findViewById(R.id.swEspanol);
        // Under the "es" qualifier the Spanish switch starts on.
        assertTrue(spanishOff.isChecked());
        // Turning Spanish off turns English on, applies it to this screen's texts and keeps it.
        spanishOff.performClick();
        assertTrue(((Switch) settings.findViewById(R.id.swEnglish)).isChecked());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Settings", settings.getString(R.string.label_configuration));
        assertEquals("English", PreferenceManager.getDefaultSharedPreferences(context()).getString("SELECTED_LANGUAGE", ""));

        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        // The FAQ list fills after loading, so the test waits for an English question to show.
        waitFor(() -> TestSupport.texts(faqs.findViewById(R.id.rvFaqs)).contains("How do I check my card balance?"));

        // The settings screen and the settings section both show the kept choice; the section switches back.
        ConfigurationActivity again = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.swEnglish)).isChecked());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow runs the fragment change at once, so its switches can be found on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ConfigurationFragment()).commitNow();
        Switch spanish = main.findViewById(R.id.swEspanol);
        assertFalse(spanish.isChecked());
        spanish.performClick();
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("Spanish", PreferenceManager.getDefaultSharedPreferences(context()).getString("SELECTED_LANGUAGE", ""));

        // English turned on and off again: Spanish is applied and kept.
        Switch englishAgain = main.findViewById(R.id.swEnglish);
        // Two clicks turn English on and then off, which must leave Spanish on, applied and
        // stored.
        englishAgain.performClick();
        englishAgain.performClick();
        assertTrue(spanish.isChecked());
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("Spanish", PreferenceManager.getDefaultSharedPreferences(context()).getString("SELECTED_LANGUAGE", ""));
    }

    // ---- 67 ----

    @Test
    public void locationAndBeaconSwitchesTurnHomesFixAndScanOnAndOff() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled for the app to start an LE scan at all.
        shadowOf(bt).setEnabled(true);
        TestSupport.locateAt(4.6585, -74.0630);
        ConfigurationActivity settings = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        assertFalse(((Switch) settings.findViewById(R.id.swBeacon)).isChecked());
        // Turns location off, then beacon on, leaving location off and beacon on.
        settings.findViewById(R.id.swLocation).performClick();
        settings.findViewById(R.id.swBeacon).performClick();
        // Default true is passed so the check only holds if false was actually stored.
        assertFalse(context().getSharedPreferences("Config", Context.MODE_PRIVATE).getBoolean("location", true));

        // Location off: no fix and no scan, beacon or not.
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is expected to happen, so the test idles for a fixed time instead of waiting for
        // a condition.
        settle();
        assertNull(Utils.cachedLocation);
        assertTrue(shadowOf(bt).getLeScanCallbacks().isEmpty());
        // Without a fix or scan the station button never says it is near a station.
        assertFalse(((Button) off.findViewById(R.id.estacionBtn)).getText().toString().startsWith("Estás cerca"));

        // Location on again (beacon still on): the fix gives the nearest station and the scan runs.
        settings.findViewById(R.id.swLocation).performClick();
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button station = on.findViewById(R.id.estacionBtn);
        waitFor(() -> station.getText().toString().contains("Calle 72"));
        // Exactly one LE scan is registered once location is back on.
        assertEquals(1, shadowOf(bt).getLeScanCallbacks().size());
    }

    // ---- 7 ----

    /** A scan record holding one iBeacon advertisement (Apple's manufacturer data) for uuid/major/minor. */
    private static byte[] iBeacon(String uuid, int major, int minor) {
        UUID u = UUID.fromString(uuid);
        // 9 header bytes, 16 UUID bytes, 2 for major, 2 for minor and 1 for power make 30 bytes.
        ByteBuffer b = ByteBuffer.allocate(30);
        b.put(new byte[]{2, 0x01, 0x06, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15});
        // ByteBuffer writes big-endian by default, so the UUID and the numbers after it go high
        // byte first.
        b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        b.putShort((short) major).putShort((short) minor).put((byte) -59);
        return b.array();
    }

    @Test
    public void anIBeaconOfTheAppSetsHomesStation() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        // commit() writes at once, so MainActivity sees the beacon setting when it starts.
        context().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putBoolean("beacon", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getSingleLeScanCallback expects exactly one registered scan callback.
        BluetoothAdapter.LeScanCallback scan = shadowOf(bt).getSingleLeScanCallback();

        // Someone else's beacon is ignored; the app's names zonal stop 101 (type 2).
        scan.onLeScan(null, -60, iBeacon("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 2, 101));
        // Only this advertisement is the app's; the stop it names must appear on the button.
        scan.onLeScan(null, -60, iBeacon("2d2d5472-616e-734d-696c-656e696f2d2d", 2, 101));
        Button station = main.findViewById(R.id.estacionBtn);
        waitFor(() -> station.getText().toString().startsWith("Estás cerca"));
        System.out.println(station.getText());
        assertEquals("Estás cerca al paradero Calle 170 - Carrera 54", station.getText().toString());
        // After a matching beacon the scan is stopped, so no callbacks remain.
        assertTrue(shadowOf(bt).getLeScanCallbacks().isEmpty());
    }

    // ---- 3 / 4 ----

    private static RemoteMessage message(String title, String body, String url) {
        Bundle b = new Bundle();
        // Title and body go in only when a body is given, so a null body builds a data-only
        // message with no notification part.
        if (body != null) {
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", body);
        }
        // The "url" entry is optional; without it the notification opens the app.
        if (url != null) {
            b.putString("url", url);
        }
        return new RemoteMessage(b);
    }

    @Test
    public void aPushMessageShowsOneNotificationOpeningItsUrlOrTheApp() {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

        // A data-only message (no notification part) shows nothing.
        service.onMessageReceived(message(null, null, "https://www.transmilenio.example/otro"));
        // The data-only message must leave no notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        service.onMessageReceived(message("Cierre", "La estación Calle 72 cierra a las 10 p.m.", "https://www.transmilenio.example/aviso"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Cierre", shadowOf(n).getContentTitle().toString());
        // The small icon must be a drawable resource.
        assertEquals("drawable", context().getResources().getResourceTypeName(n.getSmallIcon().getResId()));
        assertEquals("La estación Calle 72 cierra a las 10 p.m.", shadowOf(n).getContentText().toString());
        // The shadow keeps the intent the notification's PendingIntent wraps.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://www.transmilenio.example/aviso"), open.getData());

        // Without a url the next message takes the same slot and opens the app.
        service.onMessageReceived(message("Hola", "Bienvenido", null));
        // Still one notification: the second message replaces the first rather than adding one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent app = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested with a bit mask, since other flags may also be set.
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("TransmiApp", shadowOf(nm).getNotification(0).getChannelId());
    }

    @Test
    public void aNewTokenSubscribesTheAllAndDebugTopics() throws Exception {
        Robolectric.setupService(MessagingService.class).onNewToken("token-1");
        // Reads the private "topics" collection of FirebaseMessaging by reflection to see which
        // topics onNewToken subscribed.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        Collection<?> subscribed = (Collection<?>) topics.get(FirebaseMessaging.getInstance());
        // The collection's text is the failure message, so a failed run shows what was subscribed.
        assertTrue(subscribed.toString(), subscribed.contains("all") && subscribed.contains("debug"));
    }
}
