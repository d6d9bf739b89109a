/*
 * Filters a fresh snapshot of the shared store by field equality each time results are asked for.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmQuery: conditions on field values, read by reflection from the
 * stored model instances.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public long count() {
        return find().size();
    }

    /** The largest value of a numeric field, or null when nothing matches. */
    public Number max(String fieldName) {
        Field field = field(clazz, fieldName);
        Number max = null;
        for (E object : find()) {
            Number value = (Number) get(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, find());
    }

    /**
     * Nothing checks for a closed Realm here, unlike real Realm, where querying a closed instance
     * throws IllegalStateException.
     */
    List<E> find() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.snapshot(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                Object value = get(fields.get(i), object);
                matches = value == null ? values.get(i) == null : value.equals(values.get(i));
            }
            if (matches) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realm = realm;
                }
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }
}
