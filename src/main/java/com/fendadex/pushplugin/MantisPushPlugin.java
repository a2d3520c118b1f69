package com.fendadex.pushplugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Mantis Push Plugin: hands push messages to the Dart side.
 */
public class MantisPushPlugin {

    private static MethodChannel _channel;

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void registerWith(PluginRegistry.Registrar registrar) {
        _channel = new MethodChannel(registrar.messenger(), "mantis_push_plugin");
    }

    /**
     * Called from push receivers on any thread; the channel is used on the main thread.
     */
    public static void transmitMessageReceive(String message, Map<String, String> extras, String platform) {
        Map<String, Object> msgObj = new HashMap<>();
        msgObj.put("message", message);
        msgObj.put("extras", extras);
        msgObj.put("platform", platform);
        mHandler.post(() -> {
            // A message that comes before the Flutter side has registered the plugin is dropped.
            if (_channel == null) {
                Log.d("MantisPushPlugin", "plugin not registered, message dropped");
                return;
            }
            _channel.invokeMethod("onReceiveMessage", msgObj);
        });
    }
}
