package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: the value of
 * one node of the stand-in's JSON document.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A String, Long, Double, Boolean, Map or List, or null when the node does not exist. */
    public Object getValue() {
        return value;
    }

    /** The value as the given class: itself when it already is one, else converted with Gson. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + valueType.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String part : path.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
        }
        return new DataSnapshot(child);
    }
}
