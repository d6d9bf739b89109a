package com.torravel.transmilenio;

import android.app.Application;

import com.huawei.hms.maps.MapsInitializer;

import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;

import j.c.a.a.f_2;

import org.norvevik.g.utils.a_2;

/**
 * This class is launched before the main activity executes.
 */
public class MyApp extends Application {

    /**
     * Startup order matters: the environment setup runs before any HMS-dependent initialisation or
     * database access.
     */
    @Override
    public void onCreate() {

        super.onCreate();

        // Environment setup
        a_2.a(this, null);

        if (a_2.b()) { // HMS
            f_2.b(this);
            MapsInitializer.initialize(this);
        }

        // Realm database initialization
        Realm.init(this);
        Realm realm;
        // On a schema mismatch, the local database is deleted and recreated empty, so stored data
        // is discarded rather than migrated.
        try {
            realm = Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException e) {
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            realm = Realm.getDefaultInstance();
        }
        // The instance is opened only to check the schema at startup and is closed immediately.
        realm.close();

    }
} // end of class
