// Small replacement for the OkGo HTTP client (not served), written from this project's calls: it
// sends real requests through OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public final class OkGo {

    static final OkHttpClient CLIENT = new OkHttpClient();

    private OkGo() {
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(CLIENT, url);
    }
}
