package util.h.transaction;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.gateway.CardError;
import util.sdk.card.network.EnrollmentException;
import util.sdk.cps.CpsService;
import util.securelog.SecureLogger;

/**
 * Shared helpers of the SDK's transactions: random session ids and nonces (hex text), the device description sent
 * with a gateway request, wiping of secrets, and timing records.
 */
public final class ByteUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtil() {
    }

    /** A new session id: 16 random bytes as hex text. */
    public static byte[] newSessionId() {
        return randomBytes();
    }

    /** 16 random bytes as hex text (a request nonce). */
    public static byte[] randomBytes() {
        byte[] raw = new byte[16];
        RANDOM.nextBytes(raw);
        byte[] hex = new byte[raw.length * 2];
        for (int i = 0; i < raw.length; i++) {
            hex[2 * i] = (byte) HEX[(raw[i] >> 4) & 0xf];
            hex[2 * i + 1] = (byte) HEX[raw[i] & 0xf];
        }
        Arrays.fill(raw, (byte) 0);
        return hex;
    }

    /** The device a request comes from, as JSON: maker, model, OS level, device id and app package. */
    public static String encode(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("osVersion", Build.VERSION.SDK_INT);
        device.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.put("package", context.getPackageName());
        return device.toString();
    }

    /** The app's version name, sent along with a request; null when the package manager does not tell it. */
    public static byte[] extraBytes() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? null : info.versionName.getBytes(StandardCharsets.UTF_8);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The SHA-256 of the app's signing certificate (base64), so a re-signed app can be told apart. */
    public static String describe(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (Signature signature : info.signatures) {
            digest.update(signature.toByteArray());
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
    }

    /** The wallet's id from its secure enrollment, or null before it (or before the SDK is started). */
    public static byte[] readToken() {
        String walletId;
        try {
            walletId = CpsService.get().getWalletId();
        } catch (IllegalStateException e) {
            return null;
        }
        return walletId == null ? null : walletId.getBytes(StandardCharsets.UTF_8);
    }

    /** The error of a gateway call that got no usable answer. */
    public static CardError errorOf(EnrollmentException e) {
        return new CardError(String.valueOf(e.getHttpStatusCode()), e.getMessage(), e.getHttpStatusCode(), e);
    }

    /** Overwrites the arrays with zeros (null ones are skipped). */
    public static void zeroize(byte[]... arrays) {
        if (arrays == null) {
            return;
        }
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }

    /** Logs how long a step took since startMillis. */
    public static void record(String step, long startMillis) {
        SecureLogger.logDebug(step, (System.currentTimeMillis() - startMillis) + " ms");
    }
}
