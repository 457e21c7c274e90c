/*
 * Wraps a wallet payment session with cardholder-verification (CVM) and dual-tap reset timing, and
 * gives access to the QR-code, remote-payment and additional data held for the session. Subclasses
 * supply the verifier through createVerifier, which getCHVerifier reaches via getVerifier, and
 * they define resetSession. Both timeouts are read from card details fetched with the session
 * data. Loading the dual-tap timeout also schedules a one-shot reset task, while startCvmTimer
 * runs a countdown that ticks every second. beginTransaction cancels both timers unless the
 * transaction is the only one, then asks the base class for a context.
 */
package util.cvm;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.CVMResetTimeoutListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

import util.sdk.protect.strings.DecodeState3;
import util.sdk.wallet.annotation.ApiMarker;
import util.sdk.wallet.bytes.ByteUtils;
import util.aid.tlv.CardDetailsRequest;
import util.card.payment.AdditionalDataParser;
import util.sdk.wallet.qrcode.QRCodeDataWrapper;
import util.securelog.SecureLogger;
import util.sdk.wallet.shuffle.ByteShuffler;
import util.sdk.wallet.storage.SecureStore;
import util.cvm.verify.CardDetailsProvider;

/**
 *  Base payment session that handles the CVM and dual-tap reset timers.
 */
public abstract class PaymentSession extends BasePaymentSession {
    static final String TAG = PaymentSession.class.getName();
    /**
     * Cleared by beginTransaction whenever the transaction is not the only one.
     */
    protected boolean active = false; // to be used by the inner class
    protected CHVerificationMethod chVerificationMethod;
    CVMResetTimeoutListener cvmResetListener;
    CountDownTimer cvmTimer;
    /**
     * Static, so it is shared by all sessions; it holds 60000 until loadCvmResetTimeout overwrites
     * it.
     */
    public static long cvmResetTimeoutMillis = 60000;
    /**
     * Stays zero until loadDualTapResetTimeout runs; scheduleResetTimer uses it as the reset
     * task's delay.
     */
    protected static long dualTapResetTimeoutMillis = 0;
    private CardDetailsProvider detailsProvider;
    /**
     * Static, so a value set by one session is visible to every instance; takeQRCodeData clears
     * it.
     */
    protected static QRCodeData qrCodeData;
    protected static RemotePaymentOutputData remotePaymentData;
    private Timer resetTimer;

    static {
        // Sets dexKey before any decStr call; dexKey has no initializer of its own, so this value
        // is not overwritten when its declaration is reached.
        init();
    }

    public PaymentSession(final PaymentServiceListener listener, CardDetailsProvider detailsProvider, final boolean send) {
        super(listener, send);
        this.detailsProvider = detailsProvider;
    }

    abstract Object createVerifier(CHVerificationMethod method);

    abstract public void resetSession();

    public void setCVMResetTimeoutListener(CVMResetTimeoutListener listenerParam) {
        // Logs a debug entry whose tag and text come from decStr, then replaces the listener; a
        // later cancelCvmTimer sets it back to null.
        SecureLogger.logDebug(decStr("", TextUtils.getCapsMode("", 0, 0)).intern(),
                decStr("", Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) - 1).intern());
        cvmResetListener = listenerParam;
    }

    @Override
    public Object getCHVerifier(final CHVerificationMethod mn) {
        SecureLogger.logDebug(decStr("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                decStr("", 1 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)).intern());
        // The verifier's type depends on the concrete subclass, because getVerifier only forwards
        // to createVerifier.
        return getVerifier(mn);
    }
    private Object getVerifier(final CHVerificationMethod mn) {

        return createVerifier(mn);
}

    public void setData(final String key, final byte[] b) {
        SecureLogger.logDebug(decStr("", Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1).intern(),
                decStr("", Color.blue(0)).intern());
        // Writes into the process-wide SecureStore, so the bytes outlive this session object.
        SecureStore.INSTANCE.put(key, b);
    }

    public Map<String, String> getAdditionalData() {
        SecureLogger.logDebug(decStr("", Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) - 1).intern(),
                decStr("", Long.compare(android.os.Process.getElapsedCpuTime(), 0L) - 1).intern());
        // Returns an empty map when the session data is malformed JSON.
        return parseAdditionalData();
    }

    @ApiMarker
    public QRCodeData getQRCodeData() {
        SecureLogger.logDebug(decStr("", View.resolveSizeAndState(0, 0, 0)).intern(),
                decStr("", View.combineMeasuredStates(0, 0)).intern());
        // Hands out the unwrapped value and empties the shared static field.
        return takeQRCodeData();
    }

    public RemotePaymentOutputData getRemotePaymentData() {
        SecureLogger.logDebug(decStr("", ViewConfiguration.getEdgeSlop() >> 16).intern(),
                decStr("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern());
        return consumeRemotePaymentData();
    }

    protected CardDetailsProvider getDetailsProvider() {
        return detailsProvider;
  }

    @ApiMarker
    protected void setQRCodeData(QRCodeData qrcd) {
        qrCodeData = qrcd;
    }

    @ApiMarker
    protected void setRemotePaymentData(RemotePaymentOutputData rpod) {
        remotePaymentData = rpod;
    }

    protected void loadCvmResetTimeout() {
        CardDetailsRequest req = new CardDetailsRequest(getSessionData());
        AsyncResult<DigitalizedCardDetails> res = req.fetch();
        int timeoutSeconds = 45;
        // Falls back to 45 seconds when the fetch fails or returns no details; for example, a card
        // reporting 20 gives 20 × 1000 = 20000 ms.
        if (res.isSuccessful() && (res.getResult() != null)) {
            timeoutSeconds = res.getResult().getCVMResetTimeout();
        }
        cvmResetTimeoutMillis = timeoutSeconds * 1000L;
    }

    protected void loadDualTapResetTimeout() {
        CardDetailsRequest req = new CardDetailsRequest(getSessionData());
        AsyncResult<DigitalizedCardDetails> res = req.fetch();
        int timeoutSeconds = 30;
        if (res.isSuccessful() && (res.getResult() != null)) {
            timeoutSeconds = res.getResult().getDualTapResetTimeout();
        }
        // With the 30-second default this stores 30000 ms, which then becomes the delay of the
        // scheduled reset.
        dualTapResetTimeoutMillis = timeoutSeconds * 1000;
        scheduleResetTimer();
    }

    @ApiMarker
    private QRCodeData takeQRCodeData() {
        // The stored value must be a QRCodeDataWrapper. The inner data is taken out before the
        // wrapper is wiped and released, so the caller still gets usable data.
        QRCodeData data = ((QRCodeDataWrapper) qrCodeData).unwrap();
        qrCodeData.wipe();
        qrCodeData = null;
        return data;
    }

    @ApiMarker
    private RemotePaymentOutputData consumeRemotePaymentData() {
        RemotePaymentOutputData data = remotePaymentData;
        // Wipes a UTF-8 byte encoding of the DPAN; the shared field stays set, so later calls
        // return the same object.
        ByteUtils.wipe(data.getDpan().getBytes(StandardCharsets.UTF_8));
        return data;
    }

    private Map<String, String> parseAdditionalData() {
        Map<String, String> additionalData = new HashMap<>();
        try {
            // On JSONException the empty map created above is returned.
            additionalData = AdditionalDataParser.parse(getSessionData());
        } catch (JSONException e) {
            // malformed data leaves the empty map
        }
        return additionalData;
    }

    public synchronized TransactionContext beginTransaction(boolean isFirst, boolean isOnly) {
        // When other transactions may follow, the active flag and both pending timers are dropped
        // so that earlier countdowns do not run into the new transaction; isFirst is passed on
        // unchanged.
        if (!isOnly) {
           active = false;
            cancelCvmTimer();
            cancelResetTimer();
        }
        return super.createContext(isFirst);
    }

    public synchronized final void cancelCvmTimer() {
        // Cancels the countdown and drops the listener but keeps the cvmTimer reference, so a
        // repeated call cancels the same timer again.
        if (cvmTimer != null) {
            cvmTimer.cancel();
            cvmResetListener = null;
        }
    }

    public synchronized final void cancelResetTimer() {
        // Nulling the reference makes a second call do nothing; a cancelled java.util.Timer cannot
        // be reused, so scheduleResetTimer always builds a new one.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    protected void startCvmTimer(final PaymentService paymentService, final long currentTime) {
        // start the timer on the cvm credentials
        cvmTimer = new CvmCredentialsTimer(this, currentTime, 1000L, paymentService, currentTime).start();
    }

    private void scheduleResetTimer() {
        // Cancels first so each session has at most one pending reset task.
        cancelResetTimer();
        final DualTapResetTask task = new DualTapResetTask(this);
    // schedule the timer
    resetTimer = new Timer();
    // Runs once on the Timer's own thread after the delay; a zero delay runs it right away.
    resetTimer.schedule(task, dualTapResetTimeoutMillis);
    }

    public boolean setPPSEFci(final byte[] fci) {
        SecureLogger.logDebug(decStr("", -1 - ExpandableListView.getPackedPositionChild(0L)).intern(),
                decStr("", android.os.Process.myPid() >> 22).intern());
        boolean result = false;
        try {
            // True only when the first byte of the unshuffled FCI equals 1; an
            // InternalComponentException leaves the result false.
            result = ByteShuffler.INSTANCE.unshuffle(fci)[0] == 1;
        } catch (InternalComponentException ex) {
            ex.getMessage();
        }
        return result;
    }

    // Sets the key used by decStr.
    static void init() {
        dexKey = 284357346267105704L;
    }

    private static long dexKey;

    // Decodes an obfuscated string literal.
    private static String decStr(String encoded, int seed) {
        // A null input is passed on to the decoder as a null array.
        char[] chars = encoded != null ? encoded.toCharArray() : (char[]) null;
        // The lock is needed because index and counter are shared static fields of DecodeState3.
        synchronized (DecodeState3.LOCK) {
            char[] decoded = DecodeState3.decode(dexKey, chars, seed);
            DecodeState3.index = 4;

            while (DecodeState3.index < decoded.length) {
                DecodeState3.counter = DecodeState3.index - 4;
                // Characters 0 to 3 act as a repeating mask. For example, position 6 has counter 2
                // and is XORed with character 2 and with 2 × dexKey, cut down to a char.
                decoded[DecodeState3.index] = (char) (decoded[DecodeState3.index] ^ decoded[DecodeState3.index % 4] ^ DecodeState3.counter * dexKey);

                DecodeState3.index++;
            }

            // The four mask characters are dropped from the returned string.
            String result = new String(decoded, 4, decoded.length - 4);
            return result;
        }
    }
}
