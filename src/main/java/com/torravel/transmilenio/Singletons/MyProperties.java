package com.torravel.transmilenio.Singletons;

/**
 * Values the screens hand to each other in memory (lost when the process ends).
 * Fragment names the screen or tab a fragment was on before it opened another activity
 * ("Home", "Inicio", "Estaciones", "Rutas", "WebViewFragment"...), so the pager can select it
 * again; it is never null, since readers call equals on it. Source tells whether a station is
 * picked as "Origin" or "Destiny". Punto, Cordenadas and Direccion are the picked station;
 * PuntoA/PuntoB with their coordinates ("lat,lng") and addresses are the trip planner's origin and
 * destination. EBus is the "Esri" setting read at start.
 */
public class MyProperties {

    private static final MyProperties properties = new MyProperties();

    public String Fragment = "Home";
    public String Source;
    public String Punto;
    public String Cordenadas;
    public String Direccion;
    public String PuntoA;
    public String PuntoB;
    public String PuntoACordenadas;
    public String PuntoBCordenadas;
    public String PuntoADireccion;
    public String PuntoBDireccion;
    public String EBus;

    public static MyProperties getInstance() {
        return properties;
    }
}
