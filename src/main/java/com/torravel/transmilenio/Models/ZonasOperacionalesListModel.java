/*
 * Wraps the "lista_zonas" array as a List of ZonasOperacionales.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZonasOperacionalesListModel implements Serializable{

    /**
     * Gson uses the implicit no-argument constructor, which sets the empty default first. A reply
     * without "lista_zonas" therefore leaves an empty list, while an explicit JSON null sets the
     * field to null.
     */
    @SerializedName("lista_zonas")
    private List<ZonasOperacionales> listZonasOperacionales = new ArrayList<>();

    public List<ZonasOperacionales> getListZonasOperacionales() {
        return listZonasOperacionales;
    }

    public void setListZonasOperacionales(List<ZonasOperacionales> listZonasOperacionales) {
        this.listZonasOperacionales = listZonasOperacionales;
    }
}
