/*
 * Stores a record that pairs an integer key with a string v1 through Realm. The public getters and
 * setters call the realmGet$/realmSet$ accessors, so a managed proxy subclass can read and write
 * the database. An unmanaged instance just uses the plain fields.
 */
package com.torravel.transmilenio.Realm;

import io.realm.com_torravel_transmilenio_Realm_VersionRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class VersionRealm extends RealmObject implements com_torravel_transmilenio_Realm_VersionRealmRealmProxyInterface {

    public VersionRealm() {
        // Realm proxy subclasses need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls the accessor rather than the field, so a managed proxy supplies the stored value.
     */
    public int getKey() {
        return realmGet$key();
    }

    public void setKey(int key) {
        realmSet$key(key);
    }

    private int key;

    public String getV1() {
        return realmGet$v1();
    }

    public void setV1(String v1) {
        realmSet$v1(v1);
    }

    private String v1;

    /**
     * Only unmanaged instances reach these field reads and writes; proxy subclasses override them.
     */
    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$v1() {
        return v1;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public void realmSet$v1(String v1) {
        this.v1 = v1;
    }

}
