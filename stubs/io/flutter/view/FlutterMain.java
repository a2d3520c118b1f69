// Stand-in for the Flutter engine's FlutterMain: there is no engine to load here.
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {
    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
    }
}
