package com.torravel.transmilenio.Realm;

import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_torravel_transmilenio_Realm_RoutesRealmRealmProxyInterface;

/**
 * Same fields as MyFavoriteRoute, except that horarios holds RoutesHorariosRealm. Only a
 * no-argument constructor exists, so every value arrives through a setter.
 */
public class RoutesRealm extends RealmObject implements com_torravel_transmilenio_Realm_RoutesRealmRealmProxyInterface {
    /**
     * Starts at 0. Nothing here makes keys distinct.
     */
    private int key;
    private String codigo;
    private String idRuta;
    private String nombre_zona;
    private String nombre;
    private String color;
    /**
     * Null until setHorarios or realmSet$horarios runs. GetHorarios returns that same reference,
     * not a copy.
     */
    private RealmList<RoutesHorariosRealm> horarios;

    public RoutesRealm(){
        // True only for instances whose runtime class implements RealmObjectProxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * 
     * @return
     *     The codigo
     */
    public String getCodigo() {
        return realmGet$codigo();
    }

    /**
     * 
     * @param codigo
     *     The codigo
     */
    public void setCodigo(String codigo) {
        realmSet$codigo(codigo);
    }

    /**
     * 
     * @return
     *     The color
     */
    public String getColor() {
        return realmGet$color();
    }

    /**
     * 
     * @param color
     *     The color
     */
    public void setColor(String color) {
        realmSet$color(color);
    }

    /**
     * 
     * @return
     *     The idRuta
     */
    public String getIdRuta() {
        return realmGet$idRuta();
    }

    /**
     * 
     * @param idRuta
     *     The idRuta
     */
    public void setIdRuta(String idRuta) {
        realmSet$idRuta(idRuta);
    }

    /**
     * 
     * @return
     *     The nombre
     */
    public String getNombre() {
        return realmGet$nombre();
    }

    /**
     * 
     * @param nombre
     *     The nombre
     */
    public void setNombre(String nombre) {
        realmSet$nombre(nombre);
    }

    /**
     * 
     * @return
     *     The nombre_zona
     */
    public String getNombre_zona() {
        return realmGet$nombre_zona();
    }

    /**
     * 
     * @param nombre_zona
     *     The nombre_zona
     */
    public void setNombre_zona(String nombre_zona) {
        realmSet$nombre_zona(nombre_zona);
    }

    /**
     * 
     * @return
     *     The horarios
     */
    public RealmList<RoutesHorariosRealm> getHorarios() {
        return realmGet$horarios();
    }

    /**
     * 
     * @param horarios
     *     The horarios
     */
    public void setHorarios(RealmList<RoutesHorariosRealm> horarios) {
        realmSet$horarios(horarios);
    }

    public int getKey() {
        return realmGet$key();
    }

    public void setKey(int key) {
        realmSet$key(key);
    }

    @Override
    public String realmGet$codigo() {
        return codigo;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    /**
     * The realmGet$ and realmSet$ pair for horarios use the raw RealmList type, so the element type is
     * unchecked when they are called directly. GetHorarios and setHorarios add the
     * RoutesHorariosRealm type.
     */
    @Override
    public RealmList realmGet$horarios() {
        return horarios;
    }

    @Override
    public String realmGet$idRuta() {
        return idRuta;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$nombre() {
        return nombre;
    }

    @Override
    public String realmGet$nombre_zona() {
        return nombre_zona;
    }

    @Override
    public void realmSet$codigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$horarios(RealmList horarios) {
        this.horarios = horarios;
    }

    @Override
    public void realmSet$idRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public void realmSet$nombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void realmSet$nombre_zona(String nombre_zona) {
        this.nombre_zona = nombre_zona;
    }
}
