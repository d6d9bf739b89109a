package com.torravel.transmilenio.Client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torravel.transmilenio.Models.Bodega.BusBrt;
import com.torravel.transmilenio.Models.Bodega.BusBrtTime;
import com.torravel.transmilenio.Models.Bodega.Programacion;
import com.torravel.transmilenio.Models.BuscarRutaListModel;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesListModel;
import com.torravel.transmilenio.Models.HelpIdiom;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.MapLocationBuses.LocationBus;
import com.torravel.transmilenio.Models.NoticiasModel;
import com.torravel.transmilenio.Models.PortalesEstacionesListModel;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RutasAlimentadorasListModel;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.Models.Saldo;
import com.torravel.transmilenio.Models.TroncalesListModel;
import com.torravel.transmilenio.Models.TuLlave;
import com.torravel.transmilenio.Models.TwittersListModel;
import com.torravel.transmilenio.Models.ZonasOperacionalesListModel;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call the app makes to its servers. The "Rutas/api/&lt;action&gt;" family goes through
 * ApiClient (consultarCache also through ApiClientOTP), the App calls through ApiClientApp and the
 * Bodega calls through ApiClientBodega. Arguments a caller may pass as null are query parameters
 * (Retrofit leaves a null query out); JSON objects travel as the request body.
 */
public interface APIServiceInterface {

    String RUTAS_API = "{controlador}/{api}/{accion}";

    // ---- "Rutas","api",<action> (ApiClient) ----

    /** getParaderosList: stations and stops whose name or code holds query; all of them when null. */
    @GET(RUTAS_API)
    Call<EstacionesAppListModel> searchStations(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                @Query("query") String query);

    /** searchRutasByEstacionTroncales: routes stopping at a trunk station. */
    @GET(RUTAS_API)
    Call<RutasListModel> getRutasDeUnaEstacion(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                               @Query("idEstacion") String idEstacion);

    /** findRutasByParada: routes stopping at a zonal stop. */
    @GET(RUTAS_API)
    Call<RutasListModel> getRutasDeUnaEstacionZonal(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                    @Query("idEstacion") String idEstacion);

    /** infoRuta: details and stops of a route. */
    @GET(RUTAS_API)
    Call<RouteDetailsModel> getRouteDetails(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                            @Query("idRuta") String idRuta, @Query("nombre") String nombre, @Query("codigo") String codigo);

    @GET(RUTAS_API)
    Call<RouteDetailsModel> getRouteDetails(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                            @Query("idRuta") String idRuta);

    /** getPreguntasyRespuestas */
    @GET(RUTAS_API)
    Call<HelpIdiom> getFAQ(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion);

    /** noticias */
    @GET(RUTAS_API)
    Call<NoticiasModel> getNoticias(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion);

    /** estacionesByTroncal */
    @GET(RUTAS_API)
    Call<EstacionesListModel> getEstacionesDeUnTroncal(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                       @Query("idTroncal") String idTroncal);

    /** searchRutasByPortalesAlimentadoras: feeder routes of a portal or station. */
    @GET(RUTAS_API)
    Call<RutasAlimentadorasListModel> getRutasAlimentadoras(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                            @Query("idPortalEstacion") String idPortalEstacion);

    /** searchRutaByTipo: routes of a type (any type when null) whose code or name holds texto. */
    @GET(RUTAS_API)
    Call<BuscarRutaListModel> searchRoutesbyZone(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                 @Query("tipoRuta") String tipoRuta, @Query("texto") String texto);

    /** searchRutaByTipo: routes of a type within an operational zone. */
    @GET(RUTAS_API)
    Call<BuscarRutaListModel> searchRoutesbyZoneOperational(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                            @Query("tipoRuta") String tipoRuta, @Query("idZona") String idZona);

    /** zonaOperacional: the operational zones that have routes of the type zona. */
    @GET(RUTAS_API)
    Call<ZonasOperacionalesListModel> getZonasOperacionales(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                                            @Query("zona") String zona);

    /** allTroncales */
    @GET(RUTAS_API)
    Call<TroncalesListModel> getTroncaList(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion);

    /** portaEstacionAlimentadoras */
    @GET(RUTAS_API)
    Call<PortalesEstacionesListModel> getPortalesEstacionesAlimentadoras(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion);

    /** consultarCache: a trip from origen to destino ("lat,lng"). */
    @GET(RUTAS_API)
    Call<JourneyModel> getPlanJourney(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                      @Query("origen") String origen, @Query("destino") String destino, @Query("lang") String lang);

    @GET(RUTAS_API)
    Call<JourneyModel> getPlanJourney2(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                       @Query("origen") String origen, @Query("destino") String destino, @Query("lang") String lang,
                                       @Query("transfers") String transfers, @Query("bannedAgencies") String bannedAgencies);

    @GET(RUTAS_API)
    Call<JourneyModel> getPlanJourney3(@Path("controlador") String controlador, @Path("api") String api, @Path("accion") String accion,
                                       @Query("origen") String origen, @Query("destino") String destino, @Query("lang") String lang,
                                       @Query("transfers") String transfers, @Query("bannedAgencies") String bannedAgencies,
                                       @Query("fecha") String fecha, @Query("hora") String hora);

    // ---- App (ApiClientApp) ----

    /** The whole station list, e.g. ("Estaciones","0"). */
    @GET("{lista}/{version}")
    Call<EstacionesAppListModel> getEstaciones(@Path("lista") String lista, @Path("version") String version);

    @GET("getInfo")
    Call<HelpIdiom> getInfo();

    @GET("getTwitterHashtags")
    Call<TwittersListModel> getTwitterHashtags();

    @GET("getTwittersTimeline")
    Call<TwittersListModel> getTwittersTimeline();

    // ---- Bodega (ApiClientBodega) ----

    /** Positions of the buses of a trunk route: {"ruta","Nombre"}. */
    @POST("getBusBrt")
    Call<List<BusBrt>> getBusBrt(@Body JsonObject body);

    /** Buses coming to a station: {"estacion","ruta","idRuta","Nombre","Distancia"}. */
    @POST("getBusBrtTime")
    Call<List<BusBrtTime>> getBusBrtTime(@Body JsonObject body);

    /** Scheduled times at a stop: {"paradero","ruta","idRuta","nombre"}. */
    @POST("getProgramacion")
    Call<List<Programacion>> getProgramacion(@Body JsonObject body);

    /** Positions of the buses of a zonal route. */
    @GET("getLocationBuses")
    Call<List<LocationBus>> getLocationBuses(@Query("ruta") String ruta);

    @GET("getPlaces")
    Call<JsonArray> getPlaces(@Query("query") String query);

    /** Balance of a card: {"numero_tarjeta","consultar"}. */
    @POST("lecturaTarjeta")
    Call<List<Saldo>> lecturaTarjeta(@Body JsonObject body);

    @POST("reporteador")
    Call<ResponseBody> reporteador(@Body JsonObject body);

    @POST("reporteEmergencia")
    Call<Void> reporteEmergencia(@Body JsonObject body);

    @GET("getPuntosRecarga")
    Call<List<TuLlave>> getPuntosRecarga();

    @GET("getPuntosPersonalizacion")
    Call<List<TuLlave>> getPuntosPersonalizacion();

}
