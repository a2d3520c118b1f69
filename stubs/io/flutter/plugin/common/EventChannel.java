// Stand-in for the Flutter engine's EventChannel: the project only declares a field of it.
package io.flutter.plugin.common;

public class EventChannel {
}
