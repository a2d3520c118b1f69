/*
 * Bridges this native side to Flutter by registering a "native_widget" method channel and a
 * "verification_plugin/webview" platform view factory, through either the legacy Registrar path or
 * the embedding binding path. Construction stores the channel in a static field, so
 * transmitMessageReceive always sends through the most recently registered channel. Incoming calls
 * on the channel are accepted and ignored.
 */
package com.fendadex.verification_plugin;

import android.os.Handler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * Mantis Verification Plugin
 */

public class VerificationPlugin implements FlutterPlugin , MethodChannel.MethodCallHandler{

    /**
     * Static and overwritten by every construction, so only the last registration receives
     * messages; a registration must have happened before transmitMessageReceive is used.
     */
    private static MethodChannel _channel;
    private static PluginRegistry.Registrar _registrar;

    /**
     * Created when the class loads, so it posts to the looper of the thread that first loads this
     * class.
     */
    private static Handler mHandler = new Handler();

    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "native_widget");
        VerificationPlugin messagePlugin = new VerificationPlugin(registrar, channel);
        channel.setMethodCallHandler(messagePlugin);
        registrar.platformViewRegistry().registerViewFactory("verification_plugin/webview",
                new WebViewFactory(registrar.messenger()));
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(),"native_widget");
        // The embedding path has no Registrar, so null is stored.
        VerificationPlugin plugin = new VerificationPlugin(null,channel);
        channel.setMethodCallHandler(plugin);
        binding.getPlatformViewRegistry().registerViewFactory("verification_plugin/webview",
                new WebViewFactory(binding.getFlutterEngine().getDartExecutor()));
    }

    private VerificationPlugin(PluginRegistry.Registrar registrar, MethodChannel channel) {
        _channel = channel;
        _registrar = registrar;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

    }

    /**
     * Posting instead of invoking directly moves invokeMethod onto the handler's thread, letting
     * callers on background threads send messages; the map arrives on the Dart side as the
     * argument of "onReceiveMessage".
     */
    public static void transmitMessageReceive(Map<String,String> msgObj){
        mHandler.post(() -> _channel.invokeMethod("onReceiveMessage",msgObj));
    }
}
