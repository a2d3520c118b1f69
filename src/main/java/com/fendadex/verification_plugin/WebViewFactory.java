package com.fendadex.verification_plugin;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class WebViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;

    public WebViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new WebViewWidget(context, messenger);
    }
}
