package io.realm;

/** Stand-in for Realm's io.realm.RealmObject, the base class of the app's models. */
public abstract class RealmObject implements RealmModel {

    /** The instance that last made or found this object; null while unmanaged. */
    transient Realm realm;

    /** Removes this object from the store. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.remove(this);
        realm = null;
    }
}
