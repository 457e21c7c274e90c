// Stand-in for Flutter's BinaryMessenger (host program): carries method calls instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeOnDart(String channel, MethodCall call);
}
