package com.torravel.transmilenio.Client;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Holds one Retrofit for BASE_URL, built on the first getClient call and returned unchanged on
 * every later call.
 */
public class ApiClientOTP {
    public static final String BASE_URL = "https://trip-planner.example";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        if (retrofit==null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.a(new Interceptor() {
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
                    .baseUrl(BASE_URL)
                    .client(getUnsafeOkHttpClient().build())
                    .a(k.z.a.a_2.f());
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Returns a fresh, unbuilt builder on each call, so callers can add settings before build().
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {

        // Keeps the platform's default certificate and hostname checks
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.i(30, TimeUnit.SECONDS);
        builder.e(30, TimeUnit.SECONDS);

        return builder;
    }
}
