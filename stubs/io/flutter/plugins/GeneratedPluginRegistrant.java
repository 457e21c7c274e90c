// Stand-in for the Flutter tool's GeneratedPluginRegistrant: registers nothing, since the Dart plugins are not
// in this repo.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
