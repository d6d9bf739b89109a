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
 * Holds one Retrofit for the trip planner, built on the first getClient call and returned
 * unchanged on every later call while the address stays the same. The address is BASE_URL unless
 * the run names another in the system property "ApiClientOTP".
 */
public class ApiClientOTP {
    public static final String BASE_URL = "https://trip-planner.example";
    public static final String URL_PROPERTY = "ApiClientOTP";
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static Retrofit getClient() {

        String url = ApiClient.baseUrl(System.getProperty(URL_PROPERTY, BASE_URL));
        if (retrofit==null || !url.equals(retrofitUrl)) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    // Passes the incoming request on as an unmodified copy.
                    Request request = original.newBuilder().build();

                    return chain.proceed(request);
                }
            });

            OkHttpClient client = httpClient.build();

            // The second client() call replaces the client built above
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client)
                    .baseUrl(url)
                    .client(getOkHttpClientBuilder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the callbacks on the main thread, as Retrofit hands them on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofit = builder.build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    /**
     * Returns a fresh, unbuilt builder on each call, so callers can add settings before build().
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {

        // Keeps the platform's default certificate and hostname checks
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        return builder;
    }
}
