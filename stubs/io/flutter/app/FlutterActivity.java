// Stand-in for the Flutter engine's v1 FlutterActivity: no Dart UI runs; its DartExecutor stands
// for the Dart side of the channels, and each registrar shares it and one platform view registry.
package io.flutter.app;

import android.app.Activity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterActivity extends Activity {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        return new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return dartExecutor;
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return platformViewRegistry;
            }
        };
    }
}
