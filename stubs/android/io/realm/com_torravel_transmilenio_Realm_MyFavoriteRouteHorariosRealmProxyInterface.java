package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Realm.MyFavoriteRouteHorarios:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Realm_MyFavoriteRouteHorariosRealmProxyInterface {
    public String realmGet$convencion();
    public String realmGet$horafin();
    public String realmGet$horainicio();
    public int realmGet$key();
    public void realmSet$convencion(String convencion);
    public void realmSet$horafin(String horafin);
    public void realmSet$horainicio(String horainicio);
    public void realmSet$key(int key);
}
