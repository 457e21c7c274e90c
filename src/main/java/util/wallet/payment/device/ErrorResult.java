/*
 * Two static checks: whether the device offers host card emulation, and whether an NFC adapter
 * exists and is enabled.
 */
package util.wallet.payment.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import util.secure.core.app.AppContext;

/** Device checks of the contactless payment: HCE support and an NFC controller switched on. */
public final class ErrorResult {
    private ErrorResult() {
    }

    public static boolean isDeviceSupported(Context context) {
        // A null context gives false instead of throwing.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static boolean isConnected() {
        Context context = AppContext.getInstance().getContext();
        // A missing context and missing NFC hardware both leave adapter null, which gives false.
        NfcAdapter adapter = context == null ? null : NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
