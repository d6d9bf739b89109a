package com.torravel.transmilenio.Models.Esri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {

    @SerializedName("accessibility")
    @Expose
    private String accessibility;
    /**
     * Held as Double, so fractional values keep their decimals, unlike the Integer fields x and y.
     */
    @SerializedName("bearing")
    @Expose
    private Double bearing;
    /**
     * Typed as Object, like currentstopseq, directionid, occupancystatus and speed. Callers must
     * test the runtime type with instanceof before casting, because a wrong cast throws
     * ClassCastException.
     */
    @SerializedName("congestionlev")
    @Expose
    private Object congestionlev;
    @SerializedName("currentstopseq")
    @Expose
    private Object currentstopseq;
    @SerializedName("destinationid")
    @Expose
    private String destinationid;
    @SerializedName("directionid")
    @Expose
    private Object directionid;
    @SerializedName("internalrouteid")
    @Expose
    private Integer internalrouteid;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("licenseplate")
    @Expose
    private String licenseplate;
    @SerializedName("occupancystatus")
    @Expose
    private Object occupancystatus;
    @SerializedName("odometer")
    @Expose
    private Integer odometer;
    /**
     * Compare oid, internalrouteid and tripsequence with equals, not ==. Both sides are Integer
     * objects, and == tests identity, which only matches reliably inside the cached range -128 to
     * 127.
     */
    @SerializedName("oid")
    @Expose
    private Integer oid;
    @SerializedName("routeid")
    @Expose
    private String routeid;
    @SerializedName("servicetype")
    @Expose
    private String servicetype;
    @SerializedName("speed")
    @Expose
    private Object speed;
    @SerializedName("stopid")
    @Expose
    private String stopid;
    /**
     * Long keeps values above Integer.MAX_VALUE (2,147,483,647). Narrowing this field to Integer
     * would lose any such value.
     */
    @SerializedName("timestamp")
    @Expose
    private Long timestamp;
    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("tripsequence")
    @Expose
    private Integer tripsequence;
    /**
     * vehicleid, tripid and routeid are Strings, while oid and internalrouteid are Integers. Match
     * each against a value of the same type, since equals between a String and an Integer is
     * always false.
     */
    @SerializedName("vehicleid")
    @Expose
    private String vehicleid;
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;
    /**
     * x and y hold whole numbers only. The spatial reference for these coordinates is carried once
     * on EsriServiciosBrt, not on each feature.
     */
    @SerializedName("x")
    @Expose
    private Integer x;
    @SerializedName("y")
    @Expose
    private Integer y;

    /**
     * 
     * @return
     *     The accessibility
     */
    public String getAccessibility() {
        return accessibility;
    }

    /**
     * 
     * @param accessibility
     *     The accessibility
     */
    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }

    /**
     * 
     * @return
     *     The bearing
     */
    public Double getBearing() {
        return bearing;
    }

    /**
     * 
     * @param bearing
     *     The bearing
     */
    public void setBearing(Double bearing) {
        this.bearing = bearing;
    }

    /**
     * 
     * @return
     *     The congestionlev
     */
    public Object getCongestionlev() {
        return congestionlev;
    }

    /**
     * 
     * @param congestionlev
     *     The congestionlev
     */
    public void setCongestionlev(Object congestionlev) {
        this.congestionlev = congestionlev;
    }

    /**
     * 
     * @return
     *     The currentstopseq
     */
    public Object getCurrentstopseq() {
        return currentstopseq;
    }

    /**
     * 
     * @param currentstopseq
     *     The currentstopseq
     */
    public void setCurrentstopseq(Object currentstopseq) {
        this.currentstopseq = currentstopseq;
    }

    /**
     * 
     * @return
     *     The destinationid
     */
    public String getDestinationid() {
        return destinationid;
    }

    /**
     * 
     * @param destinationid
     *     The destinationid
     */
    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    /**
     * 
     * @return
     *     The directionid
     */
    public Object getDirectionid() {
        return directionid;
    }

    /**
     * 
     * @param directionid
     *     The directionid
     */
    public void setDirectionid(Object directionid) {
        this.directionid = directionid;
    }

    /**
     * 
     * @return
     *     The internalrouteid
     */
    public Integer getInternalrouteid() {
        return internalrouteid;
    }

    /**
     * 
     * @param internalrouteid
     *     The internalrouteid
     */
    public void setInternalrouteid(Integer internalrouteid) {
        this.internalrouteid = internalrouteid;
    }

    /**
     * 
     * @return
     *     The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @param label
     *     The label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 
     * @return
     *     The licenseplate
     */
    public String getLicenseplate() {
        return licenseplate;
    }

    /**
     * 
     * @param licenseplate
     *     The licenseplate
     */
    public void setLicenseplate(String licenseplate) {
        this.licenseplate = licenseplate;
    }

    /**
     * 
     * @return
     *     The occupancystatus
     */
    public Object getOccupancystatus() {
        return occupancystatus;
    }

    /**
     * 
     * @param occupancystatus
     *     The occupancystatus
     */
    public void setOccupancystatus(Object occupancystatus) {
        this.occupancystatus = occupancystatus;
    }

    /**
     * 
     * @return
     *     The odometer
     */
    public Integer getOdometer() {
        return odometer;
    }

    /**
     * 
     * @param odometer
     *     The odometer
     */
    public void setOdometer(Integer odometer) {
        this.odometer = odometer;
    }

    /**
     * 
     * @return
     *     The oid
     */
    public Integer getOid() {
        return oid;
    }

    /**
     * 
     * @param oid
     *     The oid
     */
    public void setOid(Integer oid) {
        this.oid = oid;
    }

    /**
     * 
     * @return
     *     The routeid
     */
    public String getRouteid() {
        return routeid;
    }

    /**
     * 
     * @param routeid
     *     The routeid
     */
    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    /**
     * 
     * @return
     *     The servicetype
     */
    public String getServicetype() {
        return servicetype;
    }

    /**
     * 
     * @param servicetype
     *     The servicetype
     */
    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    /**
     * 
     * @return
     *     The speed
     */
    public Object getSpeed() {
        return speed;
    }

    /**
     * 
     * @param speed
     *     The speed
     */
    public void setSpeed(Object speed) {
        this.speed = speed;
    }

    /**
     * 
     * @return
     *     The stopid
     */
    public String getStopid() {
        return stopid;
    }

    /**
     * 
     * @param stopid
     *     The stopid
     */
    public void setStopid(String stopid) {
        this.stopid = stopid;
    }

    /**
     * 
     * @return
     *     The timestamp
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * 
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 
     * @return
     *     The tripid
     */
    public String getTripid() {
        return tripid;
    }

    /**
     * 
     * @param tripid
     *     The tripid
     */
    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    /**
     * 
     * @return
     *     The tripsequence
     */
    public Integer getTripsequence() {
        return tripsequence;
    }

    /**
     * 
     * @param tripsequence
     *     The tripsequence
     */
    public void setTripsequence(Integer tripsequence) {
        this.tripsequence = tripsequence;
    }

    /**
     * 
     * @return
     *     The vehicleid
     */
    public String getVehicleid() {
        return vehicleid;
    }

    /**
     * 
     * @param vehicleid
     *     The vehicleid
     */
    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    /**
     * 
     * @return
     *     The vehicletype
     */
    public String getVehicletype() {
        return vehicletype;
    }

    /**
     * 
     * @param vehicletype
     *     The vehicletype
     */
    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * 
     * @return
     *     The x
     */
    public Integer getX() {
        return x;
    }

    /**
     * 
     * @param x
     *     The x
     */
    public void setX(Integer x) {
        this.x = x;
    }

    /**
     * 
     * @return
     *     The y
     */
    public Integer getY() {
        return y;
    }

    /**
     * 
     * @param y
     *     The y
     */
    public void setY(Integer y) {
        this.y = y;
    }

}
