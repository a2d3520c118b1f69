package com.valtarex.telephone.telephone.callback;

import android.content.Context;

import com.lzy.okgo.callback.AbsCallback;

/**
 * Hands the response body on as text. Every caller is a service and asks for no progress dialog,
 * so none is shown.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    public DialogCallback(Context context, boolean showDialog) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return (T) response.body().string();
    }
}
