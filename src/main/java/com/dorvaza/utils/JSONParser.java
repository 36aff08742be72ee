/*
 * Sends a form POST through one shared OkHttp client and returns the answer's body text.
 */
package com.dorvaza.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JSONParser {

    /** A system property that, when set, replaces the API address that the loaders name. */
    public static final String API_URL_PROPERTY = "onlineradio.api";

    /**
     * One client serves every call, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Posts requestBody and returns the answer's body. */
    public static String okhttpPost(String url, RequestBody requestBody) throws IOException {
        Request request = new Request.Builder()
                .url(System.getProperty(API_URL_PROPERTY, url))
                .post(requestBody)
                .build();
        // execute blocks until the answer arrives, so callers must be off the main thread, and the
        // try block closes the response. HTTP error statuses are not thrown; their body is
        // returned like any other.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
