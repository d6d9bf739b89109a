/*
 * Runs the startup load as a chain of two asynchronous Retrofit calls. caragaInicialFaqs shows a
 * progress dialog, fetches the FAQs and stores the language-appropriate list in FaqsSingleton,
 * then calls cargaInicialEstaciones. That method fetches the stations through a second client,
 * ApiClientApp, and stores them in EstacionesAppSingleton. Only when both steps succeed does
 * onResult close the dialog, open MainActivity and finish the calling screen. If either step
 * fails, the chain stops there with an error or no-result message.
 */
package com.torravel.transmilenio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientApp;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.HelpIdiom;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Singletons.FaqsSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

public class LoadEstaciones {



    /**
     * Cargar inicial de los datos de las Faqs
     */
    public static void caragaInicialFaqs(final Context context){
        // This single dialog stays up across both requests and is dismissed by whichever step ends
        // the chain.
        Utils.showDialog(context);

        APIServiceInterface apiService =
                ApiClient.getClient().create(APIServiceInterface.class);

        Call<HelpIdiom> call = apiService.getFAQ("Rutas", "api", "getPreguntasyRespuestas");
        // enqueue returns at once. Retrofit on Android delivers onFailure and onResponse on the
        // main thread, which is what lets the callbacks touch dialogs and start activities.
        call.enqueue(new Callback<HelpIdiom>() {
            @Override
            public void onFailure(Call<HelpIdiom> call, Throwable throwable) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);

            }

            @Override
            public void onResponse(Call<HelpIdiom> call, Response<HelpIdiom> response) {
                try {
                    // Stays "es" if reading the locale throws. Only the exact code "es" picks the
                    // Spanish list: a device set to "en" or "fr" gets getHelpEn.
                    String languageToLoad  = "es";
                    if (!response.isSuccessful()) {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    } else {
                        // A null body makes getHelpEs or getHelpEn throw. The catch turns that
                        // into a dismissed dialog and a no-result message, and the stations are
                        // never requested.
                        try {
                            try {
                                languageToLoad = Locale.getDefault().getLanguage();
                            }catch (Exception e){ }

                            if (languageToLoad.equals("es")) {
                                FaqsSingleton.setResults(response.body().getHelpEs());
                            } else {
                                FaqsSingleton.setResults(response.body().getHelpEn());
                            }

                            // Starting the station request only after the FAQs are stored keeps
                            // the two loads in order.
                            cargaInicialEstaciones(context);
                        }catch (Exception e){
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    }
                }catch (Exception e){

                }

            }
        });
    }

    public static void cargaInicialEstaciones(final Context context){

        APIServiceInterface apiService =
                ApiClientApp.getClient().create(APIServiceInterface.class);

        Call<EstacionesAppListModel> call = apiService.getEstaciones("Estaciones", "0");
        call.enqueue(new Callback<EstacionesAppListModel>() {
            @Override
            public void onFailure(Call<EstacionesAppListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);

            }

            @Override
            public void onResponse(Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful status with a null body throws here and ends in the catch
                        // below, so MainActivity is not opened.
                        EstacionesAppSingleton.setResults(response.body().getListEstaciones());
                        onResult(context);
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                }catch (Exception e){
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                }

            }
        });
    }

    /**
     * context must be an Activity. The cast below throws ClassCastException otherwise, after
     * MainActivity has already been started.
     */
    private static void onResult(Context context) {
        Utils.dismissDialog();
        // Finishing the calling activity takes the loading screen off the back stack, so Back from
        // MainActivity does not return to it.
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).finish();
    }
}
