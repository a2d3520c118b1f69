// Stand-in for the Flutter engine's DartExecutor: no Dart code runs, so it stands for the Dart side.
// It keeps what the platform sends, and hands a call from "Dart" to the channel's handler.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    /** One sent message: the channel and its call. */
    public static final class Sent {
        public final String channel;
        public final MethodCall call;

        Sent(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    @Override
    public synchronized void send(String channel, MethodCall call) {
        sent.add(new Sent(channel, call));
    }

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** What the platform side has sent so far. */
    public synchronized List<Sent> getSent() {
        return new ArrayList<>(sent);
    }

    /** A call from the Dart side; false when no handler listens on the channel. */
    public boolean dispatch(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
