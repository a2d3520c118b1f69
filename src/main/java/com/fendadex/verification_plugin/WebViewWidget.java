/*
 * Wraps a MyWebView as a Flutter platform view and reloads it whenever any call arrives on the
 * "reLoad" channel, whatever the method name.
 */
package com.fendadex.verification_plugin;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

public class WebViewWidget implements PlatformView , MethodChannel.MethodCallHandler {

    private MyWebView mWb;

    public WebViewWidget(Context context , BinaryMessenger messenger){
        mWb = new MyWebView(context);
        // Every widget sets itself as handler on the same channel name, so with several widgets
        // only the last one created receives reload calls.
        MethodChannel methodChannel = new MethodChannel(messenger, "reLoad");
        methodChannel.setMethodCallHandler(this);


    }

    @Override
    public void dispose() {
        mWb.destroy();
        mWb = null;
    }

    @Override
    public View getView() {
        return mWb;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // After dispose clears mWb, incoming calls are dropped.
        if(mWb == null){
            return;
        }
        mWb.reLoad();
    }
}
