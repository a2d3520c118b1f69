// Stand-in for the Flutter engine's BasicMessageChannel: the project only declares fields of it.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
}
