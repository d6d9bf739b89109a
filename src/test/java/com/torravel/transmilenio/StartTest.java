/*
 * Robolectric tests that run app start from SplashActivity through its two branches and check it
 * always hands over to MainActivity. The first test gives the device a location fix, waits for the
 * splash to write GBus into the "Config" preferences, then builds home from the splash's intent
 * and waits for the nearest-station button. The second installs a package named com.huawei.hwid so
 * the HMS branch is taken, then reads GBus straight after the splash. Both tests depend on setUp
 * running first.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvevik.g.utils.GlobalEnvSetting;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Before each test this clears recorded intents, points the client properties at a fresh
        // local server and deletes the default Realm, so no test sees another's data.
        TestSupport.startServer();
    }

    /** Splash on Google's branch: anonymous sign-in, z/Android into Config, then home with the nearest station. */
    @Test
    public void startsIntoHomeWithNearestStation() {
        // The fix has to exist before the splash is built, so that home can work out the nearest
        // station from these coordinates.
        TestSupport.locateAt(4.6585, -74.0630);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // GBus is written asynchronously, so home must not be built until the main looper has been
        // run and the value appears.
        waitFor(() -> !TestSupport.context().getSharedPreferences("Config", Context.MODE_PRIVATE).getString("GBus", "").isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Button station = main.findViewById(R.id.estacionBtn);
        waitFor(() -> station.getText().toString().startsWith("Estás cerca"));
        System.out.println(texts(main.getWindow().getDecorView()));
        assertTrue(station.getText().toString().contains("Calle 72"));
    }

    /** A Huawei device (HMS core, no Google services) takes the HMS branch: Bodega and GBus from the app's settings. */
    @Test
    public void huaweiDeviceTakesHmsBranch() {
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(TestSupport.context().getPackageManager()).installPackage(hms);
        // Running the application's onCreate again after the install lets the HMS check see the
        // new package.
        TestSupport.context().onCreate();
        assertTrue(GlobalEnvSetting.isHms());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        String gBus = TestSupport.context().getSharedPreferences("Config", Context.MODE_PRIVATE).getString("GBus", "");
        // If the check fails, the message argument prints the actual GBus value.
        assertTrue(gBus, gBus.startsWith("http://127.0.0.1:8765/"));
    }
}
