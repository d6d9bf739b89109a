/*
 * Holds one time window as a Realm object: a convencion label with start and end times, all three
 * kept as strings. The public accessors forward to realmGet$ and realmSet$ methods that touch the
 * plain fields. Both constructors inject the object context when the instance is a
 * RealmObjectProxy, before any field is written.
 */
package com.torravel.transmilenio.Realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_torravel_transmilenio_Realm_MyFavoriteRouteHorariosRealmProxyInterface;

public class MyFavoriteRouteHorarios extends RealmObject implements com_torravel_transmilenio_Realm_MyFavoriteRouteHorariosRealmProxyInterface {
    /**
     * Neither constructor sets key, so it stays 0 until setKey runs.
     */
    private int key;
    private String convencion;
    /**
     * horainicio and horafin are stored as text and never compared, so any format, or an end
     * before the start, is accepted.
     */
    private String horainicio;
    private String horafin;

    public MyFavoriteRouteHorarios(){
        // Done in the no-argument form too, so a proxy built through this constructor has its
        // context before any setter is called on it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public MyFavoriteRouteHorarios(String convencion, String horainicio, String horafin) {
        // Runs before the three realmSet$ calls, so each of them comes after realm$injectObjectContext().
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$convencion(convencion);
        realmSet$horainicio(horainicio);
        realmSet$horafin(horafin);
    }

    public int getKey() {
        return realmGet$key();
    }

    public void setKey(int key) {
        realmSet$key(key);
    }

    /**
     * 
     * @return
     *     The convencion
     */
    public String getConvencion() {
        // Reads through realmGet$ rather than the field, so an override in a proxy subclass
        // supplies the value.
        return realmGet$convencion();
    }

    /**
     * 
     * @param convencion
     *     The Convencion
     */
    public void setConvencion(String convencion) {
        realmSet$convencion(convencion);
    }

    /**
     * 
     * @return
     *     The horafin
     */
    public String getHorafin() {
        return realmGet$horafin();
    }

    /**
     * 
     * @param horafin
     *     The horafin
     */
    public void setHorafin(String horafin) {
        realmSet$horafin(horafin);
    }

    /**
     * 
     * @return
     *     The horainicio
     */
    public String getHorainicio() {
        return realmGet$horainicio();
    }

    /**
     * 
     * @param horainicio
     *     The horainicio
     */
    public void setHorainicio(String horainicio) {
        realmSet$horainicio(horainicio);
    }


    @Override
    public String realmGet$convencion() {
        return convencion;
    }

    @Override
    public String realmGet$horafin() {
        return horafin;
    }

    @Override
    public String realmGet$horainicio() {
        return horainicio;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    /**
     * Plain assignment with no null check; null is stored as given.
     */
    @Override
    public void realmSet$convencion(String convencion) {
        this.convencion = convencion;
    }

    @Override
    public void realmSet$horafin(String horafin) {
        this.horafin = horafin;
    }

    @Override
    public void realmSet$horainicio(String horainicio) {
        this.horainicio = horainicio;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }
}
