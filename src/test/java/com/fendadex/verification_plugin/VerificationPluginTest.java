package com.fendadex.verification_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtarex.telephone.telephone.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

@RunWith(RobolectricTestRunner.class)
public class VerificationPluginTest {

    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getDartExecutor();
    }

    private Map<?, ?> lastMessageTo(String channel) {
        List<DartExecutor.Sent> sent = dart.getSent();
        DartExecutor.Sent last = sent.get(sent.size() - 1);
        assertEquals(channel, last.channel);
        assertEquals("onReceiveMessage", last.call.method);
        return (Map<?, ?>) last.call.arguments;
    }

    @Test
    public void webViewReloadsOnAnyReLoadCallAndHandsPageResultToDart() throws Exception {
        PlatformViewFactory factory = activity.getPlatformViewRegistry().getFactory("verification_plugin/webview");
        PlatformView view = factory.create(activity, 1, null);
        MyWebView webView = (MyWebView) view.getView();
        assertEquals("http://localhost:8089/verification.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        assertTrue(dart.dispatch("reLoad", new MethodCall("anything", null), null));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // The page calls in on a WebView thread.
        MyWebView bridge = (MyWebView) shadowOf(webView).getJavascriptInterface("verification");
        Thread page = new Thread(() -> {
            try {
                bridge.onResult("{\"ticket\":\"t-1\",\"randstr\":\"r-2\"}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        assertFalse(dart.getSent().stream().anyMatch(s -> s.channel.equals("native_widget")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of("ticket", "t-1", "randstr", "r-2"), lastMessageTo("native_widget"));
    }

    @Test
    public void registerWithAndV2AttachOpenNativeWidgetAndWebView() throws Exception {
        assertTrue(dart.dispatch("native_widget", new MethodCall("any", null), null));

        FlutterEngine engine = new FlutterEngine();
        Constructor<VerificationPlugin> constructor = VerificationPlugin.class.getDeclaredConstructor(
                PluginRegistry.Registrar.class, MethodChannel.class);
        constructor.setAccessible(true);
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(engine);
        constructor.newInstance(null, null).onAttachedToEngine(binding);
        assertTrue(engine.getDartExecutor().dispatch("native_widget", new MethodCall("any", null), null));
        assertNotNull(binding.getPlatformViewRegistry().getFactory("verification_plugin/webview"));
    }
}
