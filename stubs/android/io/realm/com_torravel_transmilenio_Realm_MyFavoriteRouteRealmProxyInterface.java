package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Realm.MyFavoriteRoute:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Realm_MyFavoriteRouteRealmProxyInterface {
    public RealmList realmGet$horarios();
    public String realmGet$codigo();
    public String realmGet$color();
    public String realmGet$idRuta();
    public String realmGet$nombre();
    public String realmGet$nombre_zona();
    public int realmGet$key();
    public void realmSet$codigo(String codigo);
    public void realmSet$color(String color);
    public void realmSet$horarios(RealmList horarios);
    public void realmSet$idRuta(String idRuta);
    public void realmSet$key(int key);
    public void realmSet$nombre(String nombre);
    public void realmSet$nombre_zona(String nombre_zona);
}
