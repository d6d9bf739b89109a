/*
 * Stores one past trip as a Realm object: two place labels, puntoA and puntoB, with their
 * coordinates, coordenadaA and coordenadaB, all as strings, plus an int key. Getters and setters
 * forward to the realmGet$ and realmSet$ methods. On this class those methods read and write the
 * fields, so a RealmObjectProxy subclass can take over the accesses.
 */
package com.torravel.transmilenio.Realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.com_torravel_transmilenio_Realm_MyHistoryTripsRealmProxyInterface;

public class MyHistoryTrips extends RealmObject implements com_torravel_transmilenio_Realm_MyHistoryTripsRealmProxyInterface {
    /**
     * Only setKey assigns it, so a new trip has key 0.
     */
    private int key;

    /**
     * Coordinates are kept as text and never parsed here, so the string format is whatever the
     * caller stored.
     */
    private String coordenadaA;
    private String coordenadaB;
    /**
     * Nothing links puntoA to coordenadaA, since each setter writes one field; a point stays
     * consistent only if the caller sets both.
     */
    private String puntoA;
    private String puntoB;

    public MyHistoryTrips(){
        // True only when the runtime class implements RealmObjectProxy. This is the only constructor, so all
        // values arrive through setters.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * 
     * @return
     *     The coordenadaA
     */
    public String getCoordenadaA() {
        // Reads via realmGet$ rather than the field, so a proxy override supplies the value.
        return realmGet$coordenadaA();
    }

    /**
     * 
     * @param coordenadaA
     *     The coordenadaA
     */
    public void setCoordenadaA(String coordenadaA) {
        realmSet$coordenadaA(coordenadaA);
    }

    /**
     * 
     * @return
     *     The coordenadaB
     */
    public String getCoordenadaB() {
        return realmGet$coordenadaB();
    }

    /**
     * 
     * @param coordenadaB
     *     The coordenadaB
     */
    public void setCoordenadaB(String coordenadaB) {
       realmSet$coordenadaB(coordenadaB);
    }

    /**
     * 
     * @return
     *     The puntoA
     */
    public String getPuntoA() {
        return realmGet$puntoA();
    }

    /**
     * 
     * @param puntoA
     *     The puntoA
     */
    public void setPuntoA(String puntoA) {
        realmSet$puntoA(puntoA);
    }

    /**
     * 
     * @return
     *     The puntoB
     */
    public String getPuntoB() {
        return realmGet$puntoB();
    }

    /**
     * 
     * @param puntoB
     *     The puntoB
     */
    public void setPuntoB(String puntoB) {
       realmSet$puntoB(puntoB);
    }

    public int getKey() {
        return realmGet$key();
    }

    public void setKey(int key) {
        realmSet$key(key);
    }

    @Override
    public String realmGet$coordenadaA() {
        return coordenadaA;
    }

    @Override
    public String realmGet$coordenadaB() {
        return coordenadaB;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$puntoA() {
        return puntoA;
    }

    @Override
    public String realmGet$puntoB() {
        return puntoB;
    }

    /**
     * Plain assignment: null and empty strings are stored without a check.
     */
    @Override
    public void realmSet$coordenadaA(String coordenadaA) {
        this.coordenadaA = coordenadaA;
    }

    @Override
    public void realmSet$coordenadaB(String coordenadaB) {
        this.coordenadaB = coordenadaB;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public void realmSet$puntoA(String puntoA) {
        this.puntoA = puntoA;
    }

    @Override
    public void realmSet$puntoB(String puntoB) {
        this.puntoB = puntoB;
    }
}
