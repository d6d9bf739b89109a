package com.torravel.transmilenio.Client;

import retrofit2.Retrofit;

/**
 * Retrofit for the Bodega server (buses, schedules, card balance, reports, points). env is the
 * "Bodega" setting split on ';': its first part is the server's address. Before the setting is
 * known (env is [""] on a fresh install) NO_URL is used, so the calls fail like any unreachable
 * server. The guid
 * goes with every request in the "guid" header.
 */
public class ApiClientBodega {

    public static final String NO_URL = "https://bodega.example/";
    private static Retrofit retrofit = null;
    private static String retrofitKey = null;

    public static Retrofit getClient(String[] env, String guid) {
        String url = NO_URL;
        if (env != null && env.length > 0 && env[0] != null
                && (env[0].trim().startsWith("http://") || env[0].trim().startsWith("https://"))) {
            url = env[0].trim();
        }
        url = ApiClient.baseUrl(url);
        String key = url + "|" + guid;
        // Built again only when the address or the guid changed since the last call.
        if (retrofit == null || !key.equals(retrofitKey)) {
            retrofit = ApiClient.build(url, guid);
            retrofitKey = key;
        }
        return retrofit;
    }
}
