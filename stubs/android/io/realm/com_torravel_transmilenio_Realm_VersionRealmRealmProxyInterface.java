package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Realm.VersionRealm:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Realm_VersionRealmRealmProxyInterface {
    public String realmGet$v1();
    public int realmGet$key();
    public void realmSet$key(int key);
    public void realmSet$v1(String v1);
}
