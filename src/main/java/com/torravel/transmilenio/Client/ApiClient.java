package com.torravel.transmilenio.Client;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the "Rutas/api" server. Its address is BASE_URL unless the run names another in the
 * system property "ApiClient". getClient(guid) sends the install's guid with every request, in the
 * "guid" header.
 */
public class ApiClient {

    public static final String BASE_URL = "https://rutas-api.example/";
    public static final String URL_PROPERTY = "ApiClient";
    private static Retrofit retrofit = null;
    private static String retrofitKey = null;

    public static Retrofit getClient() {
        return getClient(null);
    }

    public static Retrofit getClient(final String guid) {
        String url = baseUrl(System.getProperty(URL_PROPERTY, BASE_URL));
        String key = url + "|" + guid;
        // Built again only when the address or the guid changed since the last call.
        if (retrofit == null || !key.equals(retrofitKey)) {
            retrofit = build(url, guid);
            retrofitKey = key;
        }
        return retrofit;
    }

    /**
     * A Retrofit for url whose requests carry the guid header when guid is given; the other
     * clients build theirs here too.
     */
    static Retrofit build(String url, final String guid) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();

                        Request.Builder requestBuilder = original.newBuilder();
                        if (guid != null) {
                            requestBuilder.header("guid", guid);
                        }

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the callbacks on the main thread, as Retrofit hands them on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Retrofit needs a base URL that ends with "/".
     */
    static String baseUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
