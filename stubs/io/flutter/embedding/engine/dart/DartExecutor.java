// Stand-in for the Flutter engine's DartExecutor (host program): the messenger between the Dart side and the
// method channels. The Dart side (the runner, the tests) sends calls with send(); native pushes go to its receiver.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side's end: receives what native code invokes on a channel. */
    public interface DartReceiver {
        void onPush(String channel, String method, Object arguments);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartReceiver receiver;
    /** Pushes sent before the Dart side listens wait here, as messages wait for a Dart isolate that is starting. */
    private final List<Object[]> pending = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void setDartReceiver(DartReceiver receiver) {
        this.receiver = receiver;
        for (Object[] push : pending) {
            receiver.onPush((String) push[0], (String) push[1], push[2]);
        }
        pending.clear();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeOnDart(String channel, MethodCall call) {
        if (receiver != null) {
            receiver.onPush(channel, call.method, call.arguments);
        } else {
            pending.add(new Object[] {channel, call.method, call.arguments});
        }
    }

    /** A call from the Dart side; with no handler on the channel the reply is notImplemented, as in Flutter. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
