/*
 * Holds the top-level JSON reply that Gson parses: a geometry type, the names of the id fields, a
 * spatial reference, a list of Field descriptions and a list of Feature records. Each Feature in
 * turn pairs a geometry with an Attributes record. Each @SerializedName string is the JSON key the
 * field binds to, so a Java field can be renamed freely, but changing the string stops that key
 * from being read. @Expose only matters when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; otherwise every field here is bound anyway.
 */
package com.torravel.transmilenio.Models.Esri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EsriServiciosBrt {

    @SerializedName("geometryType")
    @Expose
    private String geometryType;
    @SerializedName("globalIdFieldName")
    @Expose
    private String globalIdFieldName;
    @SerializedName("objectIdFieldName")
    @Expose
    private String objectIdFieldName;
    @SerializedName("spatialReference")
    @Expose
    private SpatialReference spatialReference;
    /**
     * Both lists start as null and stay null when the key is absent from the JSON, so callers must
     * check before iterating. A JSON [] gives an empty list instead.
     */
    @SerializedName("fields")
    @Expose
    private List<Field> fields = null;
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;

    /**
     * 
     * @return
     *     The features
     */
    public List<Feature> getFeatures() {
        // Returns the list held by this object rather than a copy, so changes the caller makes to
        // it show up here too.
        return features;
    }

    /**
     * 
     * @return
     *     The fields
     */
    public List<Field> getFields() {
        return fields;
    }

    /**
     * 
     * @return
     *     The geometryType
     */
    public String getGeometryType() {
        return geometryType;
    }

    /**
     * 
     * @return
     *     The globalIdFieldName
     */
    public String getGlobalIdFieldName() {
        return globalIdFieldName;
    }

    /**
     * 
     * @return
     *     The objectIdFieldName
     */
    public String getObjectIdFieldName() {
        return objectIdFieldName;
    }

    /**
     * 
     * @return
     *     The spatialReference
     */
    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    /**
     * 
     * @param features
     *     The features
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    /**
     * 
     * @param fields
     *     The fields
     */
    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    /**
     * 
     * @param geometryType
     *     The geometryType
     */
    public void setGeometryType(String geometryType) {
        this.geometryType = geometryType;
    }

    /**
     * 
     * @param globalIdFieldName
     *     The globalIdFieldName
     */
    public void setGlobalIdFieldName(String globalIdFieldName) {
        this.globalIdFieldName = globalIdFieldName;
    }

    /**
     * 
     * @param objectIdFieldName
     *     The objectIdFieldName
     */
    public void setObjectIdFieldName(String objectIdFieldName) {
        this.objectIdFieldName = objectIdFieldName;
    }

    /**
     * 
     * @param spatialReference
     *     The spatialReference
     */
    public void setSpatialReference(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

}
