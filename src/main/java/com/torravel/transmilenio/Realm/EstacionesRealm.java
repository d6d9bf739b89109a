/*
 * Stores a station as a Realm object. Each public getter and setter forwards to a realmGet$ or
 * realmSet$ method from the proxy interface, which on this class reads or writes the plain field.
 * Because the forwarding goes through overridable methods, a RealmObjectProxy subclass can
 * redirect those accesses. Both constructors first inject the object context when the instance is
 * such a proxy, and the seven-argument one then fills fields through the setters.
 */
package com.torravel.transmilenio.Realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.com_torravel_transmilenio_Realm_EstacionesRealmRealmProxyInterface;
import io.realm.RealmObject;

public class EstacionesRealm extends RealmObject implements com_torravel_transmilenio_Realm_EstacionesRealmRealmProxyInterface {
    /**
     * Neither constructor sets key, so it stays 0 until setKey is called; nothing here makes it
     * unique.
     */
    private int key;
    private String id;
    private String codigo;
    private String nombre;
    private String direccion;
    private String tipo_parada;
    private String coordenada;
    private String color;
    /**
     * tipoEstacion has no constructor argument, so the seven-argument constructor leaves it null;
     * only setTipoEstacion fills it.
     */
    private String tipoEstacion;

    /**
     * Every field keeps its Java default, 0 or null, until a setter runs.
     */
    public EstacionesRealm(){
        // True only when the runtime class implements RealmObjectProxy. For a plain EstacionesRealm the call is
        // skipped.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public EstacionesRealm(String id, String codigo, String nombre, String direccion, String tipo_parada, String coordenada, String color) {
        // Runs before the realmSet$ calls, so each of them comes after realm$injectObjectContext().
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Writes go through realmSet$ rather than plain field assignment, so a proxy override sees
        // them; assigning this.id directly would skip it.
        realmSet$id(id);
        realmSet$codigo(codigo);
        realmSet$nombre(nombre);
        realmSet$direccion(direccion);
        realmSet$tipo_parada(tipo_parada);
        realmSet$coordenada(coordenada);
        realmSet$color(color);
    }

    /**
     * Like every getter here, this reads through realmGet$ instead of the field, so a proxy
     * subclass's override, not the plain field, supplies the value.
     */
    public int getKey() {
        return realmGet$key();
    }

    public void setKey(int key) {
        realmSet$key(key);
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
     *     The coordenada
     */
    public String getCoordenada() {
        return realmGet$coordenada();
    }

    /**
     *
     * @param coordenada
     *     The coordenada
     */
    public void setCoordenada(String coordenada) {
        realmSet$coordenada(coordenada);
    }


    /**
     * 
     * @return
     *     The direccion
     */
    public String getDireccion() {
        return realmGet$direccion();
    }

    /**
     *
     * @param direccion
     *     The direccion
     */
    public void setDireccion(String direccion) {
       realmSet$direccion(direccion);
    }


    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return realmGet$id();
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
     *     The nombre
     */
    public String getNombre() {
        return realmGet$nombre();
    }

    /**
     *
     * @param id
     *     The id
     */
    public void setId(String id) {
        realmSet$id(id);
    }


    /**
     * 
     * @return
     *     The tipo_parada
     */
    public String getTipo_parada() {
        return realmGet$tipo_parada();
    }

    /**
     * 
     * @param tipo_parada
     *     The tipo_parada
     */
    public void setTipo_parada(String tipo_parada) {
       realmSet$tipo_parada(tipo_parada);
    }

    public String getTipoEstacion() {
        return realmGet$tipoEstacion();
    }

    public void setTipoEstacion(String tipoEstacion) {
        realmSet$tipoEstacion(tipoEstacion);
    }

    /**
     * On a plain instance each realmGet$ just returns its field. These methods fulfil the proxy
     * interface, and the public getters above call them.
     */
    @Override
    public String realmGet$codigo() {
        return codigo;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$coordenada() {
        return coordenada;
    }

    @Override
    public String realmGet$direccion() {
        return direccion;
    }

    @Override
    public String realmGet$id() {
        return id;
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
    public String realmGet$tipoEstacion() {
        return tipoEstacion;
    }

    @Override
    public String realmGet$tipo_parada() {
        return tipo_parada;
    }

    /**
     * Each realmSet$ assigns without null checks or validation, so null or repeated values are
     * stored as given.
     */
    @Override
    public void realmSet$codigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$coordenada(String coordenada) {
        this.coordenada = coordenada;
    }

    @Override
    public void realmSet$direccion(String direccion) {
        this.direccion = direccion;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * key is a plain int, and any value, negative or repeated, is accepted.
     */
    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public void realmSet$nombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void realmSet$tipoEstacion(String tipoEstacion) {
        this.tipoEstacion = tipoEstacion;
    }

    @Override
    public void realmSet$tipo_parada(String tipo_parada) {
        this.tipo_parada = tipo_parada;
    }
}
