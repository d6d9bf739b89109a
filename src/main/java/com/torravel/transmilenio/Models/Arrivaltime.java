package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

public class Arrivaltime implements Serializable {

    @a_2
    @c_2("text")
    private String text;

    @a_2
    @c_2("time_zone")
    private String time_zone;

    @a_2
    @c_2("value")
    private Integer value;

    public String getText() {
        return text;
    }

    /**
     * The accessor names say Timezone, while the field and its c_2 string use time_zone.
     */
    public String getTimezone() {
        return time_zone;
    }

    /**
     * Returns the boxed Integer, so callers must handle null when value is unset.
     */
    public Integer getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimezone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
