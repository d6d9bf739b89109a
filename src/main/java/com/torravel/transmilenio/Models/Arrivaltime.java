/*
 * Arrival time made of a display text, a time zone and an Integer value, mapped from the keys
 * "text", "time_zone" and "value".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Arrivaltime implements Serializable {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("time_zone")
    private String time_zone;

    @Expose
    @SerializedName("value")
    private Integer value;

    public String getText() {
        return text;
    }

    /**
     * The accessor names say Timezone, while the field and its SerializedName string use time_zone.
     */
    public String getTimezone() {
        return time_zone;
    }

    /**
     * Returns the boxed Integer, so the result is null when "value" was absent, and callers must
     * check before unboxing.
     */
    public Integer getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The setter follows the getter's name and writes the time_zone field.
     */
    public void setTimezone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
