package com.torravel.transmilenio.Client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the App server (station list, FAQ, posts). Its address is BASE_URL unless the run
 * names another in the system property "ApiClientApp".
 */
public class ApiClientApp {

    public static final String BASE_URL = "https://app-api.example/";
    public static final String URL_PROPERTY = "ApiClientApp";
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getClient() {
        String url = ApiClient.baseUrl(System.getProperty(URL_PROPERTY, BASE_URL));
        // Built again only when the address changed since the last call.
        if (retrofit == null || !url.equals(retrofitUrl)) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);

            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the callbacks on the main thread, as Retrofit hands them on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
