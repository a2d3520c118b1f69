// Small replacement for OkGo's PostRequest (not served): builds the OkHttp request, sends it off
// the main thread and hands the outcome to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(JSON, "");

    public PostRequest(OkHttpClient client, String url) {
        this.client = client;
        this.builder = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest<T> upJson(JSONObject json) {
        body = RequestBody.create(JSON, json.toString());
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder.post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try (okhttp3.Response closing = raw) {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code());
                    }
                    response = Response.success(callback.convertResponse(raw));
                } catch (Throwable e) {
                    response = Response.error(e);
                }
                Response<T> outcome = response;
                main.post(() -> {
                    if (outcome.isSuccessful()) {
                        callback.onSuccess(outcome);
                    } else {
                        callback.onError(outcome);
                    }
                });
            }
        });
    }
}
