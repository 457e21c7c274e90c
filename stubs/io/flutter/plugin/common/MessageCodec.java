// Stand-in for Flutter's MessageCodec (host program): the type of a platform view's creation-args codec.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
