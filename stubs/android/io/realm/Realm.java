package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.Realm (the real library needs native libraries and a bytecode
 * transformer). An in-memory object store shared by every instance of the default configuration in
 * this process: the objects are the model instances themselves.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;
    /** Stored objects by model class, kept per configuration. */
    private static final Map<RealmConfiguration, Map<Class<?>, List<Object>>> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration();
        }
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return STORES.remove(configuration) != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        inTransaction = false;
    }

    /** Ends the write transaction; the stand-in writes at once, so nothing is rolled back. */
    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        inTransaction = false;
    }

    public void close() {
        inTransaction = false;
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Instantiates the model, sets its primary key, the model's {@code key} field, and gives each list field an empty list. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field key = RealmQuery.field(clazz, "key");
            key.set(object, primaryKeyValue);
            for (Field list : clazz.getDeclaredFields()) {
                if (list.getType() == RealmList.class) {
                    list.setAccessible(true);
                    list.set(object, new RealmList<>());
                }
            }
            for (Object other : snapshot(clazz)) {
                if (key.get(other).equals(key.get(object))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                }
            }
            synchronized (Realm.class) {
                objects(clazz).add(object);
            }
            if (object instanceof RealmObject) {
                ((RealmObject) object).realm = this;
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /** A copy of the stored objects of one class. */
    List<Object> snapshot(Class<?> clazz) {
        synchronized (Realm.class) {
            return new ArrayList<>(objects(clazz));
        }
    }

    void remove(Object object) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        synchronized (Realm.class) {
            List<Object> list = objects(object.getClass());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return;
                }
            }
        }
    }

    private List<Object> objects(Class<?> clazz) {
        Map<Class<?>, List<Object>> store = STORES.get(configuration);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration, store);
        }
        List<Object> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return list;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
