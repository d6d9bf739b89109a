/*
 * Holds one route and its Horarios. isActiva decides whether the route is running now. For each
 * schedule entry it builds today's start and end instants from the entry's hour strings, widens
 * windows that cross midnight by one day, and checks the entry's day code against today's weekday.
 * D-F entries on a non-Sunday also count when HolidayUtil reports today as a holiday.
 */
package com.torravel.transmilenio.Models;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torravel.transmilenio.Utils.HolidayUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RouteItem  implements Serializable {

    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("codigo")
    @Expose
    private String codigo;
    @SerializedName("id")
    @Expose
    private String idRuta;
    @SerializedName("horarios")
    @Expose
    private Horarios horarios;


    public String getCodigo() {
        return codigo;
    }

    public String getColor() {
        return color;
    }

    public Horarios getHorarios() {
        return horarios;
    }

    public String getIdRuta() {
        return idRuta;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Returns true for the first schedule entry whose window contains the current instant, with
     * both ends included. Returns false when there are no schedules or when no entry matches.
     */
    public boolean isActiva() {

        if (horarios == null) {
            return false;
        }

        if (horarios.getData() == null) {
            return false;
        }

        Date todayDate = new Date();

        // 0 = Sunday ... 6 = Saturday
        int dayNumber = todayDate.getDay();


        // The pattern uses a 12-hour clock with an AM/PM marker in Locale.US. An hour string such
        // as "10:00 PM" parses, while a 24-hour form such as "22:00" throws, and that entry is
        // then skipped.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.US);

        for (Times times : horarios.getData()) {
            try {
                // substring(0, 10) keeps only the "dd-MM-yyyy" part of the current date. For
                // example, "14-03-2024 09:15 AM" becomes "14-03-2024", which is then joined with
                // the entry's hour string and parsed again.
                Date strDate = sdfDate.parse(sdfDate.format(todayDate).substring(0, 10) + " " + times.getHoraInicio());
                Date strDateFin = sdfDate.parse(sdfDate.format(todayDate).substring(0, 10) + " " + times.getHoraFin());

                // schedule ending after midnight
                if (strDate.getTime() > strDateFin.getTime()) {
                    // One day (DAY_IN_MILLIS). For example, "10:00 PM" to "02:00 AM" pushes the end to
                    // 02:00 tomorrow, or, at 01:00, the start back to 10:00 PM yesterday.
                    if (todayDate.getTime() <= strDateFin.getTime()) {
                        strDate = new Date(strDate.getTime() - DateUtils.DAY_IN_MILLIS);
                    } else {
                        strDateFin = new Date(strDateFin.getTime() + DateUtils.DAY_IN_MILLIS);
                    }
                }

                // The weekday check uses today's day number even when the window's start was
                // shifted back to yesterday. So at 01:00 on a Saturday, an L-V window of "10:00
                // PM" to "02:00 AM" does not match.
                if( times.getConvencion().equals("L-V") && dayNumber >=1 && dayNumber<=5 ){
                    if( todayDate.getTime() >= strDate.getTime()  &&   todayDate.getTime() <= strDateFin.getTime() ){
                        return true;
                    }
                }else if( times.getConvencion().equals("L-S") && dayNumber >=1 && dayNumber<=6 ){
                    if( todayDate.getTime() >= strDate.getTime()  &&   todayDate.getTime() <= strDateFin.getTime() ){
                        return true;
                    }
                }else if( times.getConvencion().equals("L-D") && dayNumber >=0 && dayNumber<=6 ){
                    if( todayDate.getTime() >= strDate.getTime()  &&   todayDate.getTime() <= strDateFin.getTime() ){
                        return true;
                    }
                }else if( times.getConvencion().equals("S") && dayNumber >=6 && dayNumber<=6 ){
                    if( todayDate.getTime() >= strDate.getTime()  &&   todayDate.getTime() <= strDateFin.getTime() ){
                        return true;
                    }
                }else if( (times.getConvencion().equals("D") || times.getConvencion().equals("D-F")) &&  dayNumber >=0 && dayNumber<=0 ){
                    if( todayDate.getTime() >= strDate.getTime()  &&   todayDate.getTime() <= strDateFin.getTime() ){
                        return true;
                    }
                }else if(times.getConvencion().equals("D-F") ){
                    // Sundays and holidays: on weekdays only active if today is a holiday
                    Date dateActual = new Date();
                    // Date.getYear counts from 1900 and getMonth counts from 0. Adding 1900 and 1
                    // gives the calendar year and month, for example 124 becomes 2024 and 2
                    // becomes March.
                    HolidayUtil holiday = new HolidayUtil( dateActual.getYear()+(1900) );
                    if(holiday.isHoliday( (dateActual.getMonth()+1), dateActual.getDate())) {
                        if (todayDate.getTime() >= strDate.getTime() && todayDate.getTime() <= strDateFin.getTime()) {
                            return true;
                        }
                    }
                }
            } catch ( Exception e) {
            }
        }

        return false;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHorarios(Horarios horarios) {
        this.horarios = horarios;
    }

    public void setIdRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
