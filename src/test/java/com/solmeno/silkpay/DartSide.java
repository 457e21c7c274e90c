/*
 * Plays the Dart half of a Flutter app under Robolectric: it builds MainActivity, registers itself
 * as the engine's DartExecutor receiver, then sends method calls and platform-view creations into
 * the engine as Dart would. Replies arrive through a MethodChannel.Result and become one-line
 * strings; calls from native code into Dart arrive at onPush, are kept in pushes in order and
 * passed to a listener. All of it runs on the test thread, so call and pump run the main looper
 * themselves while waiting for work posted from other threads. fromJson and toJson convert between
 * text and the codec's value types, writing byte arrays as hex: strings.
 */
package com.solmeno.silkpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The Dart side, played under Robolectric: starts MainActivity as the launcher would, sends method calls to its
 * channels, creates platform views and records every push from native code. Used by the runner and the tests.
 */
public final class DartSide implements DartExecutor.DartReceiver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Every push in arrival order, each as the line onPush builds; tests compare this list whole.
     */
    public final List<String> pushes = new ArrayList<>();
    /**
     * Starts as a no-op so pushes can be recorded before any listener is set; setting a listener
     * replaces the previous one.
     */
    private Consumer<String> onPush = line -> { };

    public static DartSide start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static DartSide start(Intent intent) {
        return new DartSide(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    private DartSide(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        // From here on every native-to-Dart call on the engine goes to onPush(String, String,
        // Object).
        engine().getDartExecutor().setDartReceiver(this);
    }

    public FlutterEngine engine() {
        return activity.getFlutterEngine();
    }

    public void onPush(Consumer<String> listener) {
        onPush = listener;
    }

    @Override
    public void onPush(String channel, String method, Object arguments) {
        // A push of method nfc on channel c with a map argument becomes a line such as push c nfc
        // {"state":"STATE_NONE",...}, the argument encoded by toJson.
        String line = "push " + channel + " " + method + " " + toJson(arguments);
        pushes.add(line);
        onPush.accept(line);
    }

    /** A call from Dart; waits (running the main looper) until the reply comes, at most timeoutMs. */
    public String call(String channel, String method, Object arguments, long timeoutMs) {
        // One-element array so the anonymous Result can hand the reply out; the loop below stops
        // as soon as any of the three callbacks has written it.
        final String[] reply = new String[1];
        engine().getDartExecutor().send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + toJson(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code + " " + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // The wait is in wall-clock time; a reply that never comes gives the string timeout rather
        // than an exception.
        long end = System.currentTimeMillis() + timeoutMs;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            pump(10);
        }
        return reply[0] == null ? "timeout" : reply[0];
    }

    public String call(String channel, String method, Object arguments) {
        return call(channel, method, arguments, 20000);
    }

    /** Dart creating a platform view; returns its id. */
    public int view(String viewType, Object params) {
        int id = engine().getPlatformViewsController().createView(viewType, params);
        // Idles once so work the view posts while being created runs before the id is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** Runs the main looper for about ms milliseconds, so work from other threads reaches the main thread. */
    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        // do-while so even pump(0) idles the looper, plus the final idle; the 5 ms sleeps give
        // other threads time to post. On interrupt it keeps the interrupt flag and returns without
        // the last idle.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** JSON text to what Flutter's codec hands native code: Map, List, String, Integer/Long/Double, Boolean,
     *  null; a string "hex:0A1B" becomes a byte[] (a Dart Uint8List). */
    public static Object fromJson(String text) throws JSONException {
        // Null, empty or blank text means no arguments, which is null.
        return text == null || text.trim().isEmpty() ? null : plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object v) throws JSONException {
        if (v == JSONObject.NULL) {
            return null;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, plain(o.get(k)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(plain(a.get(i)));
            }
            return list;
        }
        // Two hex digits make one byte; with an odd count the last digit is dropped, so hex:0A1
        // gives the single byte 0x0A, and a non-hex digit throws NumberFormatException.
        if (v instanceof String && ((String) v).startsWith("hex:")) {
            String hex = ((String) v).substring(4);
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        return v;
    }

    public static String toJson(Object value) {
        // Byte arrays go out as a hex: string with two lower-case digits a byte, the form fromJson
        // reads back; bytes 10 and 27 give "hex:0a1b".
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder("\"hex:");
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        // wrap turns maps and collections into JSON objects and arrays; null becomes the text
        // null, and a value wrap cannot convert comes back as null and is written the same way.
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? "null" : wrapped.toString();
    }
}
