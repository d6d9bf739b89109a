package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase. The
 * database is one JSON document, firebase-data.json beside this class on the class path, read once
 * with Gson into maps, lists, strings, longs, doubles and booleans (the types the real getValue()
 * gives).
 */
public class FirebaseDatabase {

    static final String DATA_FILE = "com/google/firebase/database/firebase-data.json";

    private static FirebaseDatabase instance;

    /** The root value; null when the data file could not be read. */
    private final Object root;
    /** Why the data file could not be read, or null. */
    private final Exception failure;

    private FirebaseDatabase(Object root, Exception failure) {
        this.root = root;
        this.failure = failure;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            Object root = null;
            Exception failure = null;
            try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
                if (in == null) {
                    throw new IllegalStateException("Missing " + DATA_FILE);
                }
                root = toValue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                failure = e;
            }
            instance = new FirebaseDatabase(root, failure);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at a '/'-separated path, or null when a node on the way is missing. */
    Object valueAt(String path) {
        Object value = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    Exception failure() {
        return failure;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            if (number == Math.rint(number) && !primitive.getAsString().contains(".")) {
                return primitive.getAsLong();
            }
            return number;
        }
        return primitive.getAsString();
    }
}
