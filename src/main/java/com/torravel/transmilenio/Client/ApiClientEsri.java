/*
 * Lazily builds one Retrofit instance for the GIS REST base URL, caches it and returns it. The
 * instance uses Gson to map JSON bodies and 30-second connect and read timeouts on its OkHttp
 * client.
 */
package com.torravel.transmilenio.Client;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientEsri {

    public static final String BASE_URL = "https://gis.transmilenio.gov.co/arcgis/rest/services/";
    /**
     * Stays null until the first getClient call; every later call returns this same object.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(
                    new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request original = chain.request();

                            Request.Builder requestBuilder = original.newBuilder();

                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                    });
            // A request that cannot connect, or waits more than 30 seconds for data, fails with an
            // IOException delivered to the caller's failure callback.
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);

            OkHttpClient client = httpClient.build();

            // Retrofit requires the base URL to end with a slash so that relative endpoint paths
            // resolve under it; the constant above does.
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
