/*
 * Station model stored through Realm, holding an int id and seven Strings. Each constructor first
 * injects the object context when the instance is a RealmObjectProxy, then writes values through
 * realmSet$ methods. The public getters and setters also go through realmGet$ and realmSet$ rather
 * than the fields, and in this class those methods read and write the plain fields.
 */
package com.torravel.transmilenio.Models;

import io.realm.internal.RealmObjectProxy;
import io.realm.com_torravel_transmilenio_Models_EstacionesAppModelRealmProxyInterface;
import io.realm.RealmObject;

public class EstacionesAppModel extends RealmObject implements com_torravel_transmilenio_Models_EstacionesAppModelRealmProxyInterface{

    /**
     * The id is a primitive int and defaults to 0 when not set.
     */
    private int id;

    private String codigo;

    private String nombre;

    private String direccion;

    private String tipo_parada;

    /**
     * Only the long constructor and setTroncal set troncal, so the seven-argument constructor
     * leaves it null.
     */
    private String troncal;

    private String coordenada;

    private String color;


    /**
     * This short form has no troncal argument. For example, new EstacionesAppModel(5, c, n, d, t,
     * coord, col) leaves troncal null.
     */
    public EstacionesAppModel(int id, String codigo, String nombre, String direccion, String tipo_parada, String coordenada, String color) {
        // The context must be injected before the realmSet$ calls, so that on a proxy instance
        // those setters run against it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$codigo(codigo);
        realmSet$nombre(nombre);
        realmSet$direccion(direccion);
        realmSet$tipo_parada(tipo_parada);
        realmSet$coordenada(coordenada);
        realmSet$color(color);
    }

    // The schedule arguments are accepted but not stored.
    public EstacionesAppModel(int id, String codigo, String nombre, String direccion, String tipo_parada, String horaLV, String horaS, String horaF, String horaLS, String horaLF, String troncal, String horaSL, String horaSS, String horaSF, String horaFL, String horaFS, String coordenada, String horaFF, String color) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$codigo(codigo);
        realmSet$nombre(nombre);
        realmSet$direccion(direccion);
        realmSet$tipo_parada(tipo_parada);
        // troncal is the eleventh argument, between horaLF and horaSL, so a shifted argument order
        // silently stores a schedule string here.
        realmSet$troncal(troncal);
        realmSet$coordenada(coordenada);
        realmSet$color(color);
    }

    /**
     * The no-argument form, which Realm requires, leaves id at 0 and every String null.
     */
    public EstacionesAppModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ instead of reading fields, so a subclass that overrides realmGet$
     * changes what they return.
     */
    public String getCodigo() {
        return realmGet$codigo();
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getCoordenada() {
        return realmGet$coordenada();
    }

    public String getDireccion() {
        return realmGet$direccion();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getNombre() {
        return realmGet$nombre();
    }

    public String getTipo_parada() {
        return realmGet$tipo_parada();
    }

    public String getTroncal() {
        return realmGet$troncal();
    }

    /**
     * Setters route through realmSet$ for the same reason, so a proxy subclass can intercept the
     * write.
     */
    public void setCodigo(String codigo) {
        realmSet$codigo(codigo);
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public void setCoordenada(String coordenada) {
        realmSet$coordenada(coordenada);
    }

    public void setDireccion(String direccion) {
        realmSet$direccion(direccion);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setNombre(String nombre) {
        realmSet$nombre(nombre);
    }

    public void setTipo_parada(String tipo_parada) {
        realmSet$tipo_parada(tipo_parada);
    }

    public void setTroncal(String troncal) {
        realmSet$troncal(troncal);
    }


    /**
     * These overrides implement the proxy interface by returning the plain field values.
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
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$nombre() {
        return nombre;
    }

    @Override
    public String realmGet$tipo_parada() {
        return tipo_parada;
    }

    @Override
    public String realmGet$troncal() {
        return troncal;
    }

    /**
     * These overrides implement the proxy interface by writing straight to the plain fields.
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
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$nombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void realmSet$tipo_parada(String tipo_parada) {
        this.tipo_parada = tipo_parada;
    }

    @Override
    public void realmSet$troncal(String troncal) {
        this.troncal = troncal;
    }

}
