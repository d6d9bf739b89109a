package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Realm.EstacionesRealm:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Realm_EstacionesRealmRealmProxyInterface {
    public String realmGet$codigo();
    public String realmGet$color();
    public String realmGet$coordenada();
    public String realmGet$direccion();
    public String realmGet$id();
    public String realmGet$nombre();
    public String realmGet$tipoEstacion();
    public String realmGet$tipo_parada();
    public int realmGet$key();
    public void realmSet$codigo(String codigo);
    public void realmSet$color(String color);
    public void realmSet$coordenada(String coordenada);
    public void realmSet$direccion(String direccion);
    public void realmSet$id(String id);
    public void realmSet$key(int key);
    public void realmSet$nombre(String nombre);
    public void realmSet$tipoEstacion(String tipoEstacion);
    public void realmSet$tipo_parada(String tipo_parada);
}
