// Stand-in for Flutter's StandardMessageCodec (host program): creation params reach the factories already decoded.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
