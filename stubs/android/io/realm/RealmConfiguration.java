package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmConfiguration: the identity of one in-memory store
 * (only the default configuration is ever made).
 */
public class RealmConfiguration {

    RealmConfiguration() {
    }
}
