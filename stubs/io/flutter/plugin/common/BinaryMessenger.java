// Stand-in for the Flutter engine's BinaryMessenger: it carries method calls as they are, with no
// codec, between the platform side and the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Platform to Dart. */
    void send(String channel, MethodCall call);

    /** Where calls from Dart on this channel go; null removes the handler. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
