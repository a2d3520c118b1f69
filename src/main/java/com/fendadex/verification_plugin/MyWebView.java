package com.fendadex.verification_plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows the verification page, whose address is the verification.url setting; the page hands its
 * result back through window.verification.onResult(json).
 */
public class MyWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "verification");
        loadUrl(System.getProperty("verification.url", "http://localhost:8089/verification.html"));
    }

    /**
     * Called by the page on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    public void onResult(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, result.getString(key));
        }
        VerificationPlugin.transmitMessageReceive(map);
    }

    public void reLoad() {
        reload();
    }
}
