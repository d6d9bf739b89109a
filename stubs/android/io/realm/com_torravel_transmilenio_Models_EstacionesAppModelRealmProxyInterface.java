package io.realm;

// Stand-in for the interface that Realm's annotation processor generates for Models.EstacionesAppModel:
// one realmGet$/realmSet$ pair per persisted field.
public interface com_torravel_transmilenio_Models_EstacionesAppModelRealmProxyInterface {
    public String realmGet$codigo();
    public String realmGet$color();
    public String realmGet$coordenada();
    public String realmGet$direccion();
    public String realmGet$nombre();
    public String realmGet$tipo_parada();
    public String realmGet$troncal();
    public int realmGet$id();
    public void realmSet$codigo(String codigo);
    public void realmSet$color(String color);
    public void realmSet$coordenada(String coordenada);
    public void realmSet$direccion(String direccion);
    public void realmSet$id(int id);
    public void realmSet$nombre(String nombre);
    public void realmSet$tipo_parada(String tipo_parada);
    public void realmSet$troncal(String troncal);
}
