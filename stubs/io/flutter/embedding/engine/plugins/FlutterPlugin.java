// Stand-in for the Flutter engine's FlutterPlugin (v2 plugin registration).
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final FlutterEngine flutterEngine;
        private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

        public FlutterPluginBinding(FlutterEngine flutterEngine) {
            this.flutterEngine = flutterEngine;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
