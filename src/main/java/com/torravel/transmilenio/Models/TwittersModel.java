/*
 * Keeps three tweet properties as Strings: the creation time, the full text and the id of the
 * status it replies to.
 */
package com.torravel.transmilenio.Models;

/*
    Modelo con cada una de las propiedades de los tweets que se obtienen desde el servicio
 */

public class TwittersModel {

    private String created_at;
    private String full_text;
    private String in_reply_to_status_id;

    public TwittersModel(String created_at, String full_text, String in_reply_to_status_id) {
        this.created_at = created_at;
        this.full_text = full_text;
        this.in_reply_to_status_id = in_reply_to_status_id;
    }

    /**
     * Returns the creation time as raw text; no date parsing happens here.
     */
    public String getCreated_at() {
        return created_at;
    }

    public String getFull_text() {
        return full_text;
    }

    public String getIn_reply_to_status_id() {
        return in_reply_to_status_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFull_text(String full_text) {
        this.full_text = full_text;
    }

    public void setIn_reply_to_status_id(String in_reply_to_status_id) {
        this.in_reply_to_status_id = in_reply_to_status_id;
    }
}
