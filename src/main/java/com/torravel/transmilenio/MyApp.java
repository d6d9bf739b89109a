/*
 * Runs once per process, before any activity, to prepare shared services. It initializes the
 * environment settings, loads the HMS components and map SDK only when that environment reports
 * HMS, then sets up Realm and checks that the default database opens.
 */
package com.torravel.transmilenio;

import android.app.Application;

import com.huawei.hms.maps.MapsInitializer;

import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;

import org.norvevik.adapter.XLoader;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * This class is launched before the main activity executes.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        // Environment setup
        GlobalEnvSetting.init(this, null);

        // The loader and map initialization are skipped unless the environment check reports HMS.
        if (GlobalEnvSetting.isHms()) { // HMS
            XLoader.init(this);
            MapsInitializer.initialize(this);
        }

        // Realm database initialization
        Realm.init(this);
        Realm realm;
        try {
            // If the stored schema needs a migration, the default database file is deleted and
            // opened again empty, so saved data is lost rather than startup failing.
            realm = Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException e) {
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            realm = Realm.getDefaultInstance();
        }
        // The instance was opened only to check the database and is closed right away.
        realm.close();

    }
} // end of class
