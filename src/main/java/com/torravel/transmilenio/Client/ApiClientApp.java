package com.torravel.transmilenio.Client;

import retrofit2.Retrofit;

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
            retrofit = ApiClient.build(url, null);
            retrofitUrl = url;
        }
        return retrofit;
    }
}
