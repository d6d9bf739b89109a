/*
 * Holds a news title and its list of links in two language slots, Spanish and English, each under
 * its own JSON key. The constructor picks one slot from the device's default locale, and the other
 * slot stays null until a setter fills it.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class NoticiasModel implements Serializable {

    @SerializedName("titulo-es")
    @Expose
    private String tituloEs;
    @SerializedName("enlaces-es")
    @Expose
    private ArrayList<Enlaces> enlacesEs;
    @SerializedName("titulo-en")
    @Expose
    private String tituloEn;
    @SerializedName("enlaces-en")
    @Expose
    private ArrayList<Enlaces> enlacesEn;

    public NoticiasModel(String titulo,ArrayList<Enlaces> enlaces){

        // Spanish is the fallback language, used if reading the default locale throws.
        String lang="es";
        try {
         lang =Locale.getDefault().getLanguage();
        }catch (Exception e){}
        // Only the language code "es" selects the Spanish slot. Any other code, such as "en" or
        // "fr", stores the title and links in the English slot.
        if (lang.equals("es")){
            tituloEs=titulo;
            enlacesEs=enlaces;
        }else{
            tituloEn=titulo;
            enlacesEn=enlaces;
        }

    }

    /**
     * Returns null when this object was built for the other language.
     */
    public ArrayList<Enlaces> getEnlacesEn() {
        return enlacesEn;
    }

    public ArrayList<Enlaces> getEnlacesEs() {
        return enlacesEs;
    }

    public String getTituloEn() {
        return tituloEn;
    }

    public String getTituloEs() {
        return tituloEs;
    }

    public void setEnlacesEn(ArrayList<Enlaces> enlacesEn) {
        this.enlacesEn = enlacesEn;
    }

    public void setEnlacesEs(ArrayList<Enlaces> enlacesEs) {
        this.enlacesEs = enlacesEs;
    }

    public void setTituloEn(String tituloEn) {
        this.tituloEn = tituloEn;
    }

    public void setTituloEs(String tituloEs) {
        this.tituloEs = tituloEs;
    }

}
