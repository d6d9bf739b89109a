/*
 * Shows a station map from a bundled HTML page in a WebView and turns taps on its links into
 * either a journey plan or a station's route list. The WebView client catches each link
 * navigation, copies the id, nombre, codigo and coords query values into fields and opens a
 * three-choice dialog. Picking origin or destination fills PuntoA or PuntoB, and once both are set
 * getJourneyInfo queries the planner and onPlanJourneyResults opens the detail screen. Picking
 * routes runs getRutas, whose list goes through onResult to RoutesActivity. Leaving the screen
 * writes "Estaciones" to the shared MyProperties Fragment value.
 */
package com.torravel.transmilenio.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientOTP;
import com.torravel.transmilenio.Models.JourneyModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapImgActivity extends AppCompatActivity {

    private WebView webView;
    private Context context;

    /**
     * Values of the last tapped link, overwritten by each intercepted navigation and read later by
     * the dialog. Each is null when the link lacks that query parameter.
     */
    private String urlId;
    private String urlCodigo;
    private String urlCoords;
    private String urlNombre;

    /**
     * The origin and destination picked so far. They persist across taps, so a later tap may
     * replace one side while the other side is kept.
     */
    public String PuntoA;
    public String PuntoACordenadas;
    public String PuntoADireccion;
    public String PuntoB;
    public String PuntoBCordenadas;
    public String PuntoBDireccion;

    /**
     * Shows a loading dialog, then asynchronously asks the service for the routes of a trunk
     * station by id. The client is built from the GUID saved in preferences. On success the list
     * goes to onResult; every other path closes the dialog and shows a message.
     */
    private void getRutas(final String idEstacion,final String nombre,final String codigo){

        Utils.showDialog(this.context);
        APIServiceInterface tmSrv = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this))
                .create(APIServiceInterface.class);
        Call<RutasListModel> call = tmSrv.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales",idEstacion);

        call.enqueue(new Callback<RutasListModel>() {

            @Override
            public void onResponse(@NonNull Call<RutasListModel> call, @NonNull Response<RutasListModel> response) {

                try {
                    if(response.isSuccessful()){

                        Utils.dismissDialog();

                        if (response.body() != null) {

                            // The list is passed on as received, so it may be empty.
                            ArrayList<RouteItem> listRutas =  response.body().getListRutas();
                            onResult(listRutas,nombre, idEstacion,codigo);

                        }else{

                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }

                    }else{

                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<RutasListModel> call, @NonNull Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Closes the loading dialog first, so the dialog opened in showDialog is closed whatever the
     * outcome. Each null or empty level of the model shows the same error toast and opens nothing.
     */
    private void onPlanJourneyResults(JourneyModel model,String origin, String destiny,String origen, String destino){

        Utils.dismissDialog();


        if(model==null){
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(model.getData()==null){
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(model.getData().getRoutes()==null){
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        if(model.getData().getRoutes().size()==0){
            Utils.makeToast(this, R.string.label_request_errormsn, Toast.LENGTH_LONG);
            return;
        }

        Intent intent = new Intent(this, PlanJourneyDetailActivity.class);
        intent.putExtra("model", model);
        // The mode is always "Troncal", since this screen only plans between stations picked on
        // the trunk map.
        intent.putExtra("modo", "Troncal");
        intent.putExtra("origin", origin);
        intent.putExtra("destiny", destiny);
        intent.putExtra("origen", origen);
        intent.putExtra("destino", destino);
        startActivity(intent);

    }

    /**
     * The station id goes out as idEstacion and the station code as codigo.
     */
    private void onResult(ArrayList<RouteItem> results,String nombre,String idEstacion,String codigo) {

        // Records the station id and name through ParaderosActivity.saveEstacionesRealm, then
        // opens RoutesActivity with the list. tipoEstacion is always "1" for stations from this
        // map.
        Intent intent = new Intent(this, RoutesActivity.class);

        intent.putExtra("results", results);
        intent.putExtra("nombre", nombre);
        intent.putExtra("codigo", codigo);
        intent.putExtra("idEstacion", idEstacion);
        intent.putExtra("tipoEstacion", "1");

        new ParaderosActivity().saveEstacionesRealm(idEstacion, nombre);

        // The array holds one intent, so only RoutesActivity is launched.
        startActivities(new Intent[]{intent });

    }

    /**
     * Item index 0 sets the origin, 1 sets the destination and 2 lists the station's routes, all
     * using the values of the last tapped link.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Selecciona la opción");
        String[] types = {"Punto de Origen","Punto de Destino","Consultar rutas"};
        builder.setItems(types, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Example: choosing station X as origin while no destination is set shows the
                // origin hint toast; choosing station Y as destination next finds both set and
                // plans X to Y with coordinates of X and Y. Choosing the same station for both
                // still sends the query.
                if(which == 0){
                    PuntoA = urlNombre;
                    PuntoACordenadas = urlCoords;
                    if(PuntoB== null || PuntoA== null ){
                        Utils.makeToast(MapImgActivity.this, R.string.label_mapatm_origen, Toast.LENGTH_LONG);
                    }else {
                        Utils.showDialog(MapImgActivity.this);
                        // Transfers are sent as null and the banned agencies as the fixed "1:3".
                        getJourneyInfo(PuntoACordenadas, PuntoBCordenadas, PuntoA, PuntoB, null, "1:3");
                    }
                    // Calls the page's selectOrigen function with the station id so the map marks
                    // it. This runs whether or not a query was sent.
                    webView.loadUrl("javascript:selectOrigen('" + urlId + "')");

                }
                if(which ==1){
                    PuntoB = urlNombre;
                    PuntoBCordenadas = urlCoords;
                    if(PuntoB== null || PuntoA== null ){
                        Utils.makeToast(MapImgActivity.this, R.string.label_mapatm_destino, Toast.LENGTH_LONG);
                    } else{
                        Utils.showDialog(MapImgActivity.this);
                        getJourneyInfo(PuntoACordenadas, PuntoBCordenadas, PuntoA, PuntoB, null, "1:3");
                    }
                    webView.loadUrl("javascript:selectDestino('" + urlId + "')");
                }
                if(which ==2){
                    // Listing routes leaves PuntoA and PuntoB unchanged.
                    getRutas(urlId,urlNombre,urlCodigo);
                }
            }
        });
        builder .create().show();

    }

    @Override
    public void onBackPressed() {
        MyProperties.getInstance().Fragment="Estaciones";
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_img);

        // Entering resets "Estaciones" to "inicio". Leaving through Back or Up sets it back to
        // "Estaciones".
        if(MyProperties.getInstance().Fragment.equals("Estaciones")){
            MyProperties.getInstance().Fragment="inicio";
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        context = this;
        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/map.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        // setInitialScale takes a percentage, so a current scale of 1.0 gives 70, an initial zoom
        // of 70 percent.
        float initialScale = this.webView.getScale() * 70;
        this.webView.setInitialScale((int) initialScale);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new MyWebViewClient());

        // Mixed content mode and third-party cookie settings only exist from API 21, so older
        // devices skip them.
        if (Build.VERSION. SDK_INT >= Build.VERSION_CODES. LOLLIPOP ) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager. getInstance() .setAcceptThirdPartyCookies( webView , true);
        }

        // Prompts the user to tap a station on the map.
        Utils.makeToast(this, R.string.label_map_msn_clic, Toast.LENGTH_LONG);
        
    }

    /**
     * The callers pass coordinates as origen and destino, and station names as nombreA and
     * nombreB. The detail screen therefore gets names in origin and destiny, and coordinates
     * in origen and destino.
     */
    public void getJourneyInfo(final String origen,final  String destino,final String nombreA,final  String nombreB,String transferencias,String bannedAgencies){

        // Falls back to "es" only if the locale lookup throws. Otherwise it uses the device
        // language code, for example "en".
        String language= "es";
        try {
            language= Locale.getDefault().getLanguage();
        } catch (Exception e) { }


        // Unlike getRutas, this client is built without the saved GUID.
        APIServiceInterface tmSrv = ApiClientOTP.getClient().create(APIServiceInterface.class);
        Call<JourneyModel> call = tmSrv.getPlanJourney2("Rutas", "api", "consultarCache",origen, destino,language,transferencias,bannedAgencies);

        call.enqueue(new Callback<JourneyModel>() {

            @Override
            public void onResponse(@NonNull Call<JourneyModel> call, @NonNull Response<JourneyModel> response) {

                try {
                    if(response.isSuccessful()){
                        // The caller already showed the loading dialog. Failure paths here close
                        // it, and onPlanJourneyResults closes it on success.
                        if (response.body() != null&&response.body().getData()!=null&&response.body().getData().getRoutes()!=null&&response.body().getData().getRoutes().size()>0) {
                            JourneyModel model = response.body();
                            onPlanJourneyResults(model,nombreA,nombreB,origen,destino);
                        }else{
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(MapImgActivity.this);
                        }
                    }else{
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(MapImgActivity.this);
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(MapImgActivity.this);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<JourneyModel> call, @NonNull Throwable t) {

                // A network failure closes the loading dialog and says the request failed
                Utils.dismissDialog();
                Utils.showErrorMessage(MapImgActivity.this);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the WebView after the activity is destroyed. Its history and cache, including
        // disk files, are cleared before destroy, then the reference is dropped.
        webView.removeAllViews();

        webView.clearHistory();
        webView.clearCache(true);
        webView.clearView();
        webView.destroy();
        webView = null;

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow follows the same exit as Back, which already sets the shared value and
        // finishes the activity.
        onBackPressed();
        MyProperties.getInstance().Fragment="Estaciones";
        return true;
    }

    /**
     * Both overloads store the link's query values and open the choice dialog. The string one
     * serves devices before API 24 and the request one serves API 24 and later.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Example: a link ending in ?id=12&nombre=Calle&codigo=A1&coords=1,2 gives urlId "12",
            // urlNombre "Calle", urlCodigo "A1" and urlCoords "1,2".
            Uri uri = Uri.parse(url);
            urlId = uri.getQueryParameter("id");
            urlNombre = uri.getQueryParameter("nombre");
            urlCodigo = uri.getQueryParameter("codigo");
            urlCoords = uri.getQueryParameter("coords");

            showDialog();

            // Returning true stops the WebView from following the link, so the map page stays
            // loaded.
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading( final WebView view, final WebResourceRequest request) {

            urlId= request.getUrl().getQueryParameter("id");
            urlNombre = request.getUrl().getQueryParameter("nombre");
            urlCodigo = request.getUrl().getQueryParameter("codigo");
            urlCoords = request.getUrl().getQueryParameter("coords");

            showDialog();

            // Same as the older overload: the map stays loaded and only the dialog appears.
            return true;
        }
    }

}
