// Stand-in for the masterpass fingerprint library (outside code no registry serves): a device fingerprint,
// hashed from this device's own values, so two devices give two fingerprints.
package ru.masterpass.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AndroidFingerprint {
    public static String GetFingerprint(Context context) throws UnsupportedEncodingException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.DEVICE + '|' + Build.FINGERPRINT
                + '|' + androidId;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
