// Stand-in for the Flutter engine's PluginRegistry (v1 plugin registration).
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}
