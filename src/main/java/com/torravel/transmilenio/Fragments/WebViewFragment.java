/*
 * Hosts a web map page in a WebView and turns taps on its links into route searches. Every
 * navigation the page attempts is intercepted, the id and nombre query parameters are read from
 * its URL, and getRutas asks the remote API for that station's routes. The reply is passed to
 * RoutesActivity as Intent extras. The shared MyProperties Fragment field is set to "Inicio" when
 * the view is built and to "WebViewFragment" before each search and launch. onDestroy tears the
 * WebView down.
 */
package com.torravel.transmilenio.Fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torravel.transmilenio.Activity.ImgActivity;
import com.torravel.transmilenio.Activity.RoutesActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends Fragment
{
    /**
     * Created in onCreateView; cleared, destroyed and set to null in onDestroy.
     */
    private WebView webView;
    private Context context;

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Queries searchRutasByEstacionTroncales with the station id taken from the tapped link.
     * estacion is only carried through as the name for the next screen.
     */
    private void getRutas(String paradaId, String estacion)
    {
        Utils.showDialog(context);
        APIServiceInterface service = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);
        Call<RutasListModel> call = service.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", paradaId);

        call.enqueue(new Callback<RutasListModel>()
        {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        // The dialog is dismissed as soon as a successful reply arrives, before
                        // the body is checked.
                        Utils.dismissDialog();
                        if(response.body() != null)
                        {
                            // The list is passed on without a check for null or empty.
                            ArrayList<RouteItem> rutasList = response.body().getListRutas();
                            onResult(rutasList, estacion);
                        }
                        else
                        {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    }
                    else
                    {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t)
            {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * putExtra takes the ArrayList through its Serializable overload, so every RouteItem must be
     * serializable for the Intent to be delivered.
     */
    private void onResult(ArrayList<RouteItem> results, String estacion)
    {
        Utils.dismissDialog();
        Intent intent = new Intent(context, RoutesActivity.class);
        intent.putExtra("results", results);
        intent.putExtra("nombre", estacion);

        MyProperties.getInstance().Fragment = "WebViewFragment";

        // The array holds a single Intent, so this starts only RoutesActivity, launched from the
        // context cached in onStart.
        context.startActivities(new Intent[]{intent});
    }

    /**
     * Cancels every page navigation and uses it as a route query instead. Links without id or
     * nombre pass null values to getRutas.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon)
        {
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * Returning true keeps the WebView on the current page instead of loading the tapped URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString)
        {

            Uri uri = Uri.parse(urlString);
            String id = uri.getQueryParameter("id");
            String estacion = uri.getQueryParameter("nombre");

            MyProperties.getInstance().Fragment = "WebViewFragment";
            getRutas(id,estacion);
            return true;

        }

        /**
         * Android N and later call this overload in place of the string one, so both must do the
         * same work.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String id = request.getUrl().getQueryParameter("id");
            String estacion = request.getUrl().getQueryParameter("nombre");

            MyProperties.getInstance().Fragment = "WebViewFragment";
            getRutas(id,estacion);
            return true;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webView);

        webView.loadUrl("http://app.sitp.gov.co/mapa/");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // setInitialScale takes a percentage, so a current scale of 1.0 gives 70, meaning the page
        // starts at 70 percent.
        int initScale = (int) ((webView.getScale()) * 70);
        webView.setInitialScale(initScale);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new MyWebViewClient());

        MyProperties.getInstance().Fragment = "Inicio";

        // Mixed-content mode and the third-party cookie setting exist only from Lollipop on, hence
        // the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed, and the field is nulled afterwards, so nothing may
        // use it after onDestroy.
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearView();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Assumes an AppCompatActivity host with a support action bar; otherwise the cast or
        // requireNonNull throws.
        Objects.requireNonNull(((AppCompatActivity)getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.label_map));

    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Cached for getRutas and onResult, which run from WebView and network callbacks.
        context = getContext();

    }


    /**
     * Maps "a", "m", "g" and "b" to the matching getImgTroncal2020 key and returns the result
     * passed through Utils.base. Any other input, including null, falls back to "a". It creates a
     * new ImgActivity instance directly in order to call that method.
     */
    public String webView(String lettersTronc){

        ImgActivity img = new ImgActivity();

        if ("a".equals(lettersTronc)){
            return Utils.base(img.getImgTroncal2020("a"));

        }else if ("m".equals(lettersTronc)) {
            return Utils.base(img.getImgTroncal2020("m"));

        }else if ("g".equals(lettersTronc)) {
            return Utils.base(img.getImgTroncal2020("g"));

        }else if ("b".equals(lettersTronc)) {
            return Utils.base(img.getImgTroncal2020("b"));

        }else {
            return Utils.base(img.getImgTroncal2020("a"));
        }

    }

}
