package org.norvevik.g.utils;

/**
 * Base of the G+H wrappers. A wrapper holds one platform object: the Google one on a GMS device,
 * the Huawei one on an HMS device, as GlobalEnvSetting.isHms() said when the wrapper was made.
 * Equality, hash code and text are those of the held object.
 */
public class ObjectWrapper {

    private final Object instance;

    private final boolean hms;

    public ObjectWrapper(Object instance) {
        this.instance = instance;
        this.hms = GlobalEnvSetting.isHms();
    }

    public Object getGInstance() {
        return hms ? null : instance;
    }

    public Object getHInstance() {
        return hms ? instance : null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectWrapper) || instance == null) {
            return false;
        }
        return instance.equals(((ObjectWrapper) other).instance);
    }

    @Override
    public int hashCode() {
        return instance == null ? 0 : instance.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(instance);
    }
}
