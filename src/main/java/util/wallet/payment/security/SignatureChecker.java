package util.wallet.payment.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.secure.core.app.AppContext;

/**
 * Checks that the app paying is the one the wallet was set up with: the digest of its signing certificates is
 * recorded on the first check and must match on every later one.
 */
public final class SignatureChecker {
    /** verify(): the app is the one recorded. */
    public static final int VERIFIED = -91;
    /** verify(): the app's signing certificates changed (status 807: conditions of use not satisfied). */
    public static final int SIGNATURE_CHANGED = 807;

    private static final SignatureChecker INSTANCE = new SignatureChecker();
    private static final String PREFS = "wallet_payment_security";
    private static final String KEY = "signatureDigest";

    private SignatureChecker() {
    }

    public static SignatureChecker getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public synchronized int verify() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return SIGNATURE_CHANGED;
        }
        String digest;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            if (info.signatures != null) {
                for (Signature s : info.signatures) {
                    sha.update(s.toByteArray());
                }
            }
            digest = Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return SIGNATURE_CHANGED;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String recorded = prefs.getString(KEY, null);
        if (recorded == null) {
            prefs.edit().putString(KEY, digest).apply();
            return VERIFIED;
        }
        return recorded.equals(digest) ? VERIFIED : SIGNATURE_CHANGED;
    }
}
