package io.realm.exceptions;

/**
 * Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException: thrown when a stored
 * schema differs from the models (the in-memory store never has an older schema).
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
