package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Realm.MyHistoryTrips:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Realm_MyHistoryTripsRealmProxyInterface {
    public String realmGet$coordenadaA();
    public String realmGet$coordenadaB();
    public String realmGet$puntoA();
    public String realmGet$puntoB();
    public int realmGet$key();
    public void realmSet$coordenadaA(String coordenadaA);
    public void realmSet$coordenadaB(String coordenadaB);
    public void realmSet$key(int key);
    public void realmSet$puntoA(String puntoA);
    public void realmSet$puntoB(String puntoB);
}
