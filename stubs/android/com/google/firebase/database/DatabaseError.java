/*
 * Only toException exists here; there is no getCode or getMessage.
 */
package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError. */
public class DatabaseError {

    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + cause.getMessage(), cause);
    }
}
