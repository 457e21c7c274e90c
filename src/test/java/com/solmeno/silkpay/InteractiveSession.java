package com.solmeno.silkpay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, run by AppMain (not a test: surefire skips the name). Launches MainActivity under Robolectric
 * and plays the Dart side from standard input, one line a command:
 *   CHANNEL METHOD {json args}   -> success <json> | error <code> <message> | notImplemented
 *   view VIEWTYPE {json params}  -> view <id>
 *   install PACKAGE              -> installed PACKAGE (an app on the device)
 *   intent EXTRA                 -> intent EXTRA (onNewIntent with that extra, e.g. nfc)
 * Every native->Dart push is printed as it comes: push CHANNEL METHOD <json>.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveSession {
    private static final String EOF = "\u0000eof";

    @Test
    public void run() throws Exception {
        DartSide dart = DartSide.start();
        dart.onPush(System.out::println);
        for (String line : dart.pushes) {
            System.out.println(line);
        }
        System.out.println("started " + dart.activity.getClass().getSimpleName());
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (Exception e) {
                System.err.println(e);
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            if (line == null) {
                dart.pump(0);
                continue;
            }
            if (line.equals(EOF) || line.equals("quit")) {
                break;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            try {
                System.out.println(command(dart, parts[0], parts.length > 1 ? parts[1] : "",
                        parts.length > 2 ? parts[2] : null));
            } catch (Throwable t) {
                System.out.println("failed " + t);
            }
        }
        dart.pump(500);
        dart.controller.pause().stop().destroy();
    }

    private static String command(DartSide dart, String first, String second, String json) throws Exception {
        if (first.equals("install")) { // install PACKAGE: an app present on the device (e.g. com.samsung.android.spay)
            android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
            app.packageName = second;
            org.robolectric.Shadows.shadowOf(dart.activity.getPackageManager()).installPackage(app);
            return "installed " + second;
        }
        if (first.equals("push") || first.equals("token")) { // push {json data} | token TOKEN: Firebase -> MyFirebaseMessagingService
            com.solmeno.silkpay.thales.wallet.sdk.service.MyFirebaseMessagingService fcm = org.robolectric.Robolectric
                    .setupService(com.solmeno.silkpay.thales.wallet.sdk.service.MyFirebaseMessagingService.class);
            if (first.equals("token")) {
                fcm.onNewToken(second);
            } else {
                android.os.Bundle data = new android.os.Bundle();
                org.json.JSONObject o = new org.json.JSONObject(json == null ? second : second + " " + json);
                for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
                    String key = k.next();
                    data.putString(key, o.getString(key));
                }
                fcm.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
            }
            dart.pump(2000);
            return first + " delivered";
        }
        if (first.equals("intent")) { // intent EXTRA: the activity gets a new intent with that extra (e.g. nfc)
            dart.controller.newIntent(new android.content.Intent().putExtra(second, true));
            dart.pump(500);
            return "intent " + second;
        }
        if (first.equals("view")) {
            return "view " + dart.view(second, DartSide.fromJson(json));
        }
        return dart.call(first, second, DartSide.fromJson(json), 60000);
    }
}
