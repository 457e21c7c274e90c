/*
 * Picks a cardholder verification method from the secure store's service state and builds the
 * matching verification object: a keyguard session controller, a biometric authenticator, or a
 * wallet PIN code verifier. verifyWithListener stores that object in the pinSession, verifyHandler
 * or codeVerifier field, and the anonymous callbacks read the same field back when they fire, so
 * each callback only reaches a listener after that assignment. Before a keyguard or biometric
 * object is built, the payment channel's signature status is checked; an invalidated status resets
 * the secure element and yields null. PIN responses are checked byte-wise, and failures flow
 * through processResponse and notifyVerificationResult to the verifier's listener on the
 * TaskRunner. isCvmSupported answers readiness for the current method and channel.
 */
package util.cvm.verify;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import java.util.Arrays;
import java.util.Objects;

import util.wallet.cvm.bytes.ByteUtils;
import util.wallet.cvm.callback.ResponseCallback;
import util.h.xy.verify.ByteChecker;
import util.securelog.SecureLogger;
import util.wallet.cvm.method.VerificationMethodSource;
import util.card.payment.SecureElementControl;
import util.wallet.cvm.pin.CodeVerifierImpl;
import util.wallet.cvm.profile.ChannelHolder;
import util.fingerprint.prompt.BiometricCallback;
import util.fingerprint.prompt.CvmAuthenticator;
import util.fingerprint.prompt.CvmController;
import util.fingerprint.prompt.SignatureCallback;
import util.wallet.cvm.prompt.auth.AuthCallbacks;
import util.wallet.cvm.result.ErrorResult;
import util.h.xy.signature.PaymentRegistry;
import util.h.xy.signature.ServiceState;
import util.wallet.cvm.store.SecureStore;
import util.wallet.cvm.thread.TaskRunner;
import util.wallet.strings.cipher.DeltaCipherState;
import util.wallet.strings.cipher.LcgCipherState;
import util.wallet.strings.cipher.RotateCipherState;
import util.wallet.strings.cipher.XorCipherState;

/**
 * Holds one verification object per method, so one instance serves one verification at a time; a
 * second verifyWithListener call replaces the field that the earlier callbacks read.
 */
public class CvmVerifier {

    /**
     * Key character XORed into every output character of decode; set by initDecoder.
     */
    private static char decodeSeed;

    /**
     * Integer key XORed into every output character of decode; set by initDecoder.
     */
    private static int decodeOffset;

    /**
     * Long key XORed into every output character of decode; set by initDecoder.
     */
    private static long decodeMask;

    private final static String className;

    /**
     * Keyguard session set by verifyWithListener for DEVICE_KEYGUARD and for unknown methods; the
     * callback built in createSessionHandler reads its listener, and it is null whenever
     * createSessionHandler found the signature invalidated.
     */
    private CvmController pinSession;

    /**
     * Biometric authenticator set by verifyWithListener for BIOMETRICS; every callback in
     * createVerifyCallbacks checks it for null before use, since prepareVerifier can return null.
     */
    private CvmAuthenticator verifyHandler;

    /**
     * PIN verifier set for WALLET_PIN; onResponse and notifyVerificationResult cast it to
     * CodeVerifierImpl, so any object stored here must be of that class.
     */
    private CHCodeVerifier codeVerifier;

    static {

        // Runs first in static initialization, so the decode keys are in place before any instance
        // method can call decode.
        initDecoder();

        className = CvmVerifier.class.getName();

    }

    /**
     * Returns the resolution result unchanged, including a failed result whose method is NONE.
     */
    public CHVerificationResult<CHVerificationMethod> verify() {

        return resolveMethod();

    }

    /**
     * Resolves the method, builds the matching verification object, and wraps it with a pass flag
     * and an optional error message. The provider is consulted only for WALLET_PIN, and only when
     * both arguments are non-null.
     */
    public CHVerificationResult<Object> verifyWithListener(final ResponseCallback responseCallback, final CardDetailsProvider provider) {

        final CHVerificationResult<CHVerificationMethod> associatedVerificationMethod = resolveMethod();

        // A failed resolution returns at once with no verification object, carrying the resolver's
        // error message.
        if (!associatedVerificationMethod.isSuccessful()) {

            return new ResultWrapper<>(

                    false,

                    null,

                    associatedVerificationMethod.getErrorMessage());

        }

        // Takes the method from a fresh resolveMethod call, so it reflects the store state at this
        // moment.
        final CHVerificationMethod method = resolveMethod().getResult();

        Object verificationProcess;

        String errorMessage = null;

        boolean verificationPassed = true;

        // Each case stores its object in the field that its callbacks later read, then reuses it
        // as the returned process.
        switch (method) {

            case DEVICE_KEYGUARD:

                // May be null when the signature status was invalidated; the result is still
                // marked passed, with a null process.
                pinSession = (CvmController) createSessionHandler();

                verificationProcess = pinSession;

                break;

            case BIOMETRICS:

                verifyHandler = (CvmAuthenticator) prepareVerifier();

                verificationProcess = verifyHandler;

                break;

            case WALLET_PIN:

                // With either argument missing, the built-in PIN verifier is used; otherwise the
                // provider builds it, and a result that is not a CodeVerifierImpl makes the cast
                // throw ClassCastException.
                if (Objects.isNull(responseCallback) || Objects.isNull(provider)) {

                    codeVerifier = (CodeVerifierImpl) createCodeVerifier();

                } else {

                    codeVerifier = (CodeVerifierImpl) provider.provideVerifier(method, responseCallback);

                }

                verificationProcess = codeVerifier;

                break;

            // Any other method, such as NONE, still gets a keyguard session, but the result is
            // marked failed and the message ends with the method's name.
            default:

                pinSession = (CvmController) createSessionHandler();

                verificationPassed = false;

                verificationProcess = pinSession;

                errorMessage = decode((char) KeyEvent.normalizeMetaState(0), "",
                        ViewConfiguration.getFadingEdgeLength() >> 16,
                        "",
                        "\0\0\0\0").intern() + method;

                break;
        }

        // The wrapper carries the flag, the process object (possibly null) and the message (null
        // unless the default case ran).
        return new ResultWrapper<>(

                verificationPassed,

                verificationProcess,

                errorMessage

        );

    }

    /**
     * For BIOMETRICS and DEVICE_KEYGUARD, support means the channel's signature status is
     * AVAILABLE; for every other method, including NONE, it means the secure store reports the CVM
     * ready.
     */
    public boolean isCvmSupported() {

        final CHVerificationMethod method = resolveMethod().getResult();

        PaymentType profileChannel = null;

        try {

            byte[] channelCode = ChannelHolder.instance.getProfileChannelCode();

            // Any of the four contactless combinations counts as contactless. For example,
            // CONTACTLESS_AND_QR maps to CONTACTLESS, not QR, because this test runs first.
            if (Arrays.equals(channelCode, ProfileChannel.CONTACTLESS.getCode()) ||
                    Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_QR.getCode()) ||
                    Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP.getCode()) ||
                    Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                profileChannel = PaymentType.CONTACTLESS;
            } else {
                // Only a pure DSRP code maps to DSRP; every other code, including an unrecognised
                // one, falls through to QR.
                profileChannel = Arrays.equals(channelCode, ProfileChannel.DSRP.getCode()) ? PaymentType.DSRP : PaymentType.QR;
            }

        } catch (Exception e) {

            // A failed lookup leaves profileChannel null, and that null is passed on to the
            // registry status query below.
            e.getMessage();

        }

        boolean cvmResult;

        if (method != CHVerificationMethod.BIOMETRICS && method != CHVerificationMethod.DEVICE_KEYGUARD) {

            cvmResult = SecureStore.instance.isCvmReady();

        } else {

            cvmResult = PaymentRegistry.instance.getStatus(true, profileChannel).getState() == SignatureCallback.AVAILABLE;

        }

        return cvmResult;

    }

    /**
     * Releases the shared SecureStore instance, which every CvmVerifier reads, so it affects all
     * instances rather than just one.
     */
    public static void releaseResources() {

        SecureStore.instance.release();

    }

    /**
     * Maps the service state to a method. A null state is treated as UNDEFINED. NONE gives method
     * NONE with success, READY or ACTIVE ask VerificationMethodSource, and anything else fails
     * with method NONE and a decoded message. Example: a null state becomes UNDEFINED, which falls
     * to the last branch, giving successful false and method NONE.
     */
    private CHVerificationResult<CHVerificationMethod> resolveMethod() {

        CHVerificationMethod method = CHVerificationMethod.NONE;

        String errorMessage = null;

        ServiceState state = SecureStore.instance.getState();

        if (state == null) {

            state = ServiceState.UNDEFINED;

        }

        boolean successful = true;

        if (state == ServiceState.NONE) {

            method = CHVerificationMethod.NONE;

        } else if (state == ServiceState.READY || state == ServiceState.ACTIVE) {

            method = VerificationMethodSource.instance.getVerificationMethod();

        } else {

            // The seed and step passed to decode are computed from platform calls at the time of
            // the call.
            char seed = (char) (ViewConfiguration.getScrollBarSize() >> 8);

            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);

            errorMessage = decode(seed, "",
                    -401018333 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                    "",
                    "\0\0\0\0").intern();

            successful = false;

        }

        return new ResultWrapper<>(

                successful,

                method,

                errorMessage

        );

    }

    /**
     * Builds the built-in PIN verifier. Its callback checks each response with ByteChecker, which
     * also fills a one-byte remaining-tries value. On success it notifies the verifier's listener,
     * reached through the codeVerifier field. That field is assigned right after construction in
     * verifyWithListener, before any response can arrive.
     */
    private Object createCodeVerifier() {

        return new CodeVerifierImpl(new ResponseCallback() {

            // Long key multiplied by the character index inside xorDecode.
            private static long xorKey = -871160866631510571L;

            // Source characters read by xorDecode at index plus offset.
            private static char[] xorData = {};

            @Override

            public void onResponse(final byte[] response) {

                // Dumps the raw response bytes before they are checked.
                ByteUtils.dump(response);

                // One-byte out-parameter that ByteChecker fills with the remaining tries; only
                // element 0 is read later.
                final byte[] remainingTries = new byte[1];

                if (ByteChecker.getInstance().verify(response, remainingTries)) {

                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();

                    SecureLogger.logDebug(xorDecode(5 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            View.resolveSizeAndState(0, 0, 0), (char) (48 - AndroidCharacter.getMirror('0'))).intern(),
                            xorDecode(13 - (ViewConfiguration.getJumpTapTimeout() >> 16), Color.rgb(0, 0, 0) + 16777220,
                            (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern());

                    ((CodeVerifierImpl) codeVerifier).getListener().onVerificationSuccess();

                } else {

                   // Hands the tries byte to processResponse, which decides between a retry notice
                   // and a reset.
                   CvmVerifier.this.processResponse(remainingTries);

                }

            }

            // Decodes an obfuscated string constant.
            private static String xorDecode(int length, int offset, char key) {

                String result;

                // XorCipherState.index is static and shared with unmask, so the lock keeps two
                // concurrent decodes from advancing each other's index.
                synchronized (XorCipherState.lock) {

                    char[] chars = new char[length];

                    XorCipherState.index = 0;

                    while (XorCipherState.index < length) {

                        // Each output character is the source character XOR index times the long
                        // key XOR the key character, cut to 16 bits. At index 0 the product is 0,
                        // so the first character is just the source character XOR the key
                        // character. The source must hold at least offset plus length characters.
                        chars[XorCipherState.index] = (char) (int) (xorData[XorCipherState.index + offset] ^ XorCipherState.index * xorKey ^ key);

                        XorCipherState.index++;

                    }

                    result = new String(chars);

                }

                return result;

            }

        });

    }

    /**
     * Builds the keyguard session. The payment type comes from the activated payment service when
     * there is one, otherwise from the profile channel code. An INVALIDATED signature status
     * resets the secure element and returns null; otherwise the session wraps a callback that
     * forwards results to pinSession's listener.
     */
    private Object createSessionHandler() {

        final PaymentService activatedPaymentService = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();

        PaymentType profileChannel;

        // With no activated service, the channel code is mapped exactly as in isCvmSupported; a
        // lookup failure sets the type to null.
        if (Objects.isNull(activatedPaymentService)) {

            try {

                byte[] channelCode = ChannelHolder.instance.getProfileChannelCode();

                if (!Arrays.equals(channelCode, ProfileChannel.CONTACTLESS.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_QR.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                    if (Arrays.equals(channelCode, ProfileChannel.DSRP.getCode())) {
                        profileChannel = PaymentType.DSRP;
                    } else {
                        profileChannel = PaymentType.QR;
                    }
                } else {
                    profileChannel = PaymentType.CONTACTLESS;
                }

            } catch (Exception e) {

                e.getMessage();

                profileChannel = null;

            }

        } else {
            // An activated service's own type takes precedence over the profile channel code.
            profileChannel = activatedPaymentService.getType();
        }

        if (PaymentRegistry.instance.getStatus(true, profileChannel).getState() == SignatureCallback.INVALIDATED) {

            // The reset runs before null is returned, so the caller gets no session and the secure
            // element has already been reset.
            resetPaymentService();

            return null;

        } else {

            // The callback reads pinSession when it fires, not when it is built; it works because
            // verifyWithListener assigns pinSession from this method's return value.
            final BiometricCallback eventListener6 = new BiometricCallback() {

                // Fallback table used by deltaDecode only when byteData is null.
                private static short[] shortData;

                // Added to every table index in deltaDecode.
                private static int tableOffset = -888688585;

                // Added to the first argument to form the first output character.
                private static int charBase = 2095590808;

                // Added to the length argument; a sum of -1 makes deltaDecode read the length from
                // the table instead.
                private static int lengthBase = 126;

                private static byte[] byteData = {};

                @Override

                public void onSuccess(boolean confirmed, long timestamp) {

                    // Only the listener is null-checked; pinSession itself is assumed to be set.
                    if (pinSession.getListener() != null) {

                        String tag = deltaDecode((short) (-41 - Drawable.resolveOpacity(0, 0)), -127 - TextUtils.getOffsetAfter("", 0),
                                (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                android.os.Process.getGidForName("") + 888688586,
                                -2095590733 - TextUtils.indexOf("", '0', 0, 0)).intern();

                        short delta = (short) (27 - ExpandableListView.getPackedPositionType(0L));

                        int length = (ViewConfiguration.getFadingEdgeLength() >> 16) - 127;

                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();

                        SecureLogger.logDebug(tag,
                                deltaDecode(delta, length, (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                Color.green(0) + 888688589, -2095590741 - (ViewConfiguration.getScrollBarSize() >> 8))
                                .intern());

                        // Logs first and then reports success, so the log entry precedes any
                        // listener work.
                        pinSession.getListener().onVerifySuccess();

                    }

                }

                @Override

                public void onFailed() {

                    // Same listener guard as onSuccess; failure is reported only when a listener
                    // is attached.
                    if (pinSession.getListener() != null) {

                        short delta = (short) (ExpandableListView.getPackedPositionChild(0L) - 40);

                        int length = -127 - View.MeasureSpec.makeMeasureSpec(0, 0);

                        float complexToFloat = TypedValue.complexToFloat(0);

                        long uptimeMillis = SystemClock.uptimeMillis();

                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();

                        String tag = deltaDecode(delta, length, (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                888688586 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                -2095590731 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                                .intern();

                        short messageDelta = (short) (23 - (ViewConfiguration.getWindowTouchSlop() >> 8));

                        float minVolume = AudioTrack.getMinVolume();

                        SecureLogger.logDebug(tag,
                                deltaDecode(messageDelta, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 127,
                                (byte) (ExpandableListView.getPackedPositionChild(0L) + 1), 888688602 - Color.red(0),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) - 2095590741).intern());

                        pinSession.getListener().onVerifyFailed();

                    }

                }

                // Decodes an obfuscated string constant.
                private static String deltaDecode(short delta, int length, byte mask, int start, int first) {

                    String result;

                    synchronized (DeltaCipherState.lock) {

                        StringBuilder builder = new StringBuilder();

                        // The output length is length plus lengthBase. For example, a length of
                        // -127 with lengthBase 126 gives -1, which selects the table branch.
                        int base = lengthBase;

                        int total = length + base;

                        boolean fromTable = total == -1;

                        if (fromTable) {

                            byte[] bytes = byteData;

                            if (bytes != null) {

                                // A count read from the table is cut to a byte or short, so it
                                // wraps into that type's range.
                                total = (byte) (bytes[tableOffset + start] + base);

                            } else {

                                total = (short) (shortData[tableOffset + start] + base);

                            }

                        }

                        // A total of zero or less yields an empty string without touching the
                        // table.
                        if (total > 0) {

                            // The table is walked backwards from this position, one entry per
                            // character after the first; reading the count from the table shifts
                            // the start by one.
                            DeltaCipherState.position = start + total - 2 + tableOffset + (fromTable ? 1 : 0);

                            // The first character comes straight from the arguments, cut to 16
                            // bits, and needs no table entry.
                            DeltaCipherState.current = (char) (first + charBase);

                            builder.append(DeltaCipherState.current);

                            DeltaCipherState.previous = DeltaCipherState.current;

                            DeltaCipherState.index = 1;

                            while (DeltaCipherState.index < total) {

                                byte[] bytes = byteData;

                                if (bytes != null) {

                                    byte value = bytes[DeltaCipherState.position--];

                                    // Each character is the previous one plus the adjusted table
                                    // value XOR mask, so the string is a running sum and char
                                    // arithmetic wraps modulo 65536.
                                    DeltaCipherState.current = (char) (DeltaCipherState.previous + ((byte) (value + delta) ^ mask));

                                } else {

                                    short value = shortData[DeltaCipherState.position--];

                                    DeltaCipherState.current = (char) (DeltaCipherState.previous + ((short) (value + delta) ^ mask));

                                }

                                builder.append(DeltaCipherState.current);

                                DeltaCipherState.previous = DeltaCipherState.current;

                                DeltaCipherState.index++;

                            }

                        }

                        result = builder.toString();

                    }

                    return result;

                }

            };

            // The controller receives the callback; its outcomes reach pinSession's listener.
            return new CvmController(eventListener6);

        }
    }

    /**
     * Resolves the payment type like createSessionHandler. An INVALIDATED signature status resets
     * the secure element and returns null, so verifyHandler becomes null; otherwise it builds the
     * biometric authenticator.
     */
    private Object prepareVerifier() {

        final PaymentService activatedPaymentService = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();

        PaymentType profileChannel;

        if (Objects.isNull(activatedPaymentService)) {

            try {

                byte[] channelCode = ChannelHolder.instance.getProfileChannelCode();
                if (!Arrays.equals(channelCode, ProfileChannel.CONTACTLESS.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_QR.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP.getCode()) &&
                        !Arrays.equals(channelCode, ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode())) {
                    if (Arrays.equals(channelCode, ProfileChannel.DSRP.getCode())) {
                        profileChannel = PaymentType.DSRP;
                    } else {
                        profileChannel = PaymentType.QR;
                    }
                } else {
                    profileChannel = PaymentType.CONTACTLESS;
                }
            } catch (Exception e) {
                e.getMessage();
                profileChannel = null;
            }

        } else {

            profileChannel = activatedPaymentService.getType();

        }

        if (PaymentRegistry.instance.getStatus(true, profileChannel).getState() == SignatureCallback.INVALIDATED) {

            resetPaymentService();

            return null;

        } else {

            // Reached only when the status is not INVALIDATED.
            return createVerifyCallbacks();

        }
    }

    /**
     * Builds two callback objects, one for error, help, success and failure events and one for
     * success and failure, and wraps both in a CvmAuthenticator. Every handler reads verifyHandler
     * when it fires and does nothing if it or its listener is null.
     */
    private Object createVerifyCallbacks() {

        final AuthCallbacks authCallbacks = new AuthCallbacks() {

            // Long key multiplied by the character index in unmask.
            private static long maskKey = -37675231841521937L;

            // Source characters read by unmask at index plus offset.
            private static char[] maskData = {};

            @Override

            public void onError(int errorCode, CharSequence errorMessage) {

                // errorMessage must be non-null here, because toString is called on it to build
                // the error result.
                if (verifyHandler != null) {

                    final DeviceCVMVerifyListener eventListener = verifyHandler.getListener();

                    if (eventListener != null) {

                        // Wraps the platform error code and message text so the listener gets both
                        // in one object.
                        final ErrorResult errorResult = new ErrorResult<>(new Integer(errorCode), errorMessage.toString());

                        String tag = unmask(-16777212 - Color.rgb(0, 0, 0), View.resolveSize(0, 0),
                                (char) (ViewConfiguration.getTouchSlop() >> 8)).intern();

                        int length = 13 - Color.green(0);

                        float minVolume = AudioTrack.getMinVolume();

                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);

                        SecureLogger.logDebug(tag,
                                unmask(length, 4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                                .intern());

                        eventListener.onVerifyError(errorResult);

                    }

                }

            }

            @Override

            public void onHelp(int helpCode, CharSequence helpMessage) {

                // Help events are forwarded with their original code and message, with no
                // ErrorResult wrapping.
                if (verifyHandler != null) {

                    if (verifyHandler.getListener() != null) {

                        String tag = unmask(4 - Gravity.getAbsoluteGravity(0, 0), TextUtils.getOffsetAfter("", 0),
                                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();

                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();

                        SecureLogger.logDebug(tag,
                                unmask(14 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (byte) KeyEvent.getModifierMetaStateMask() + 18,
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 54348)).intern());

                        verifyHandler.getListener().onVerifyHelp(helpCode, helpMessage);

                    }

                }

            }

            @Override

            public void onSuccess(boolean confirmed, long timestamp) {

                // Returns early if verifyHandler is still null, which happens when prepareVerifier
                // returned null.
                if (Objects.isNull(verifyHandler)) {

                    return;

                }

                if (!Objects.isNull(verifyHandler.getListener())) {

                    SecureLogger.logDebug(unmask(4 - Color.alpha(0), Color.blue(0),
                            (char) (ViewConfiguration.getTouchSlop() >> 8)).intern(),
                            unmask(Color.green(0) + 13, View.combineMeasuredStates(0, 0) + 30,
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern());

                    verifyHandler.getListener().onVerifySuccess();

                }

            }

            @Override

            public void onFailed() {

                if (Objects.isNull(verifyHandler)) {

                    return;

                }

                // A missing listener ends the call before any string is decoded or logged.
                if (Objects.isNull(verifyHandler.getListener())) {

                    return;

                }

                int length = TextUtils.indexOf("", '0') + 5;

                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);

                String tag = unmask(length,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1,
                        (char) (Color.rgb(0, 0, 0) + 16777216)).intern();

                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();

                int messageLength = 14 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);

                int messageOffset = 43 - View.resolveSize(0, 0);

                float minVolume = AudioTrack.getMinVolume();

                SecureLogger.logDebug(tag,
                        unmask(messageLength, messageOffset, (char) (37135 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                        .intern());

                verifyHandler.getListener().onVerifyFailed();

            }

            // Decodes an obfuscated string constant.
            private static String unmask(int length, int offset, char key) {

                String result;

                // Shares XorCipherState.lock and index with xorDecode, and uses the same
                // per-character XOR scheme with maskKey and maskData.
                synchronized (XorCipherState.lock) {

                    char[] chars = new char[length];

                    XorCipherState.index = 0;

                    while (XorCipherState.index < length) {

                        chars[XorCipherState.index] = (char) (int) (maskData[XorCipherState.index + offset] ^ XorCipherState.index * maskKey ^ key);

                        XorCipherState.index++;

                    }

                    result = new String(chars);

                }

                return result;

            }

        };

        final BiometricCallback authenticationCallback = new BiometricCallback() {

            // Subtracted from every character in shiftDecode, after the offset is added.
            private static int charShift = 78;

            @Override

            public void onSuccess(boolean confirmed, long timestamp) {

                // Both the handler and its listener must be set before success is logged and
                // forwarded.
                if (Objects.nonNull(verifyHandler) && Objects.nonNull(verifyHandler.getListener())) {

                    SecureLogger.logDebug(shiftDecode(TextUtils.indexOf("", "", 0) + 4, 152 - TextUtils.indexOf("", ""),
                            1 - (ViewConfiguration.getPressedStateDuration() >> 16), "",
                            false).intern(),
                            shiftDecode(13 - Color.argb(0, 0, 0, 0), KeyEvent.normalizeMetaState(0) + 150,
                            View.getDefaultSize(0, 0) + 7,
                            "", false)
                            .intern());

                    verifyHandler.getListener().onVerifySuccess();

                }

            }

            @Override

            public void onFailed() {

                // Same guard as onSuccess; failures with no listener are dropped silently.
                if (Objects.nonNull(verifyHandler) && Objects.nonNull(verifyHandler.getListener())) {

                    String tag = shiftDecode(3 - TextUtils.indexOf("", '0'), View.MeasureSpec.makeMeasureSpec(0, 0) + 152,
                            View.getDefaultSize(0, 0) + 1, "", false).intern();

                    int length = View.resolveSizeAndState(0, 0, 0) + 13;

                    int offset = 149 - View.getDefaultSize(0, 0);

                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);

                    SecureLogger.logDebug(tag,
                            shiftDecode(length, offset,
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                            + 10, "",
                            true).intern());

                    verifyHandler.getListener().onVerifyFailed();

                }

            }

            // Decodes an obfuscated string constant.
            private static String shiftDecode(int length, int offset, int rotation, String data, boolean reverse) {

                // Each character is source plus offset minus charShift. The array is then rotated
                // left by rotation places and optionally reversed. Example: length 5, rotation 2,
                // chars abcde become cdeab, and reversed that is baedc. The source must hold at
                // least length characters, and rotation must not exceed length, or arraycopy
                // throws.
                char[] source = data != null ? data.toCharArray() : null;

                String result;

                synchronized (RotateCipherState.lock) {

                    char[] chars = new char[length];

                    RotateCipherState.index = 0;

                    while (RotateCipherState.index < length) {

                        RotateCipherState.current = source[RotateCipherState.index];

                        chars[RotateCipherState.index] = (char) (RotateCipherState.current + offset);

                        chars[RotateCipherState.index] -= charShift;

                        RotateCipherState.index++;

                    }

                    // A rotation of zero or less leaves the order unchanged.
                    if (rotation > 0) {

                        RotateCipherState.shift = rotation;

                        char[] copy = new char[length];

                        System.arraycopy(chars, 0, copy, 0, length);

                        // Moves the first shift characters to the tail.
                        System.arraycopy(copy, 0, chars, length - RotateCipherState.shift, RotateCipherState.shift);

                        // Moves the remaining characters to the front, completing the left
                        // rotation.
                        System.arraycopy(copy, RotateCipherState.shift, chars, 0, length - RotateCipherState.shift);

                    }

                    if (reverse) {

                        char[] reversed = new char[length];

                        RotateCipherState.index = 0;

                        while (RotateCipherState.index < length) {

                            reversed[RotateCipherState.index] = chars[length - RotateCipherState.index - 1];

                            RotateCipherState.index++;

                        }

                        chars = reversed;

                    }

                    result = new String(chars);

                }

                return result;

            }

        };

        return new CvmAuthenticator(authCallbacks, authenticationCallback);

    }

    /**
     * Element 0 is the remaining tries. Zero or less resets the secure element and reports 0; a
     * positive count is reported as is. The byte is signed, so raw values 0x80 to 0xFF read as
     * negative and take the reset path. Example: 0x03 reports 3 tries left, while 0x00 resets and
     * reports 0.
     */
    private void processResponse(final byte[] response) {

        final Byte error = response[0];

        if (error <= 0) {

            resetPaymentService();

            notifyVerificationResult(0);

        } else {

            notifyVerificationResult(error);
        }

    }

    /**
     * Captures the PIN listener now; if there is none, nothing is posted. Otherwise the outcome is
     * delivered later on the TaskRunner, not on the caller's thread.
     */
    private void notifyVerificationResult(int remainingTries) {

        final CHCodeVerifierListener eventListener = ((CodeVerifierImpl) codeVerifier).getListener();

        if (eventListener == null) {

            return;

        }

        TaskRunner.getInstance().post(new Runnable() {

            // Key character XORed into every output character of mixDecode.
            private static char mixSeed = '\uccb2';

            // Integer XORed into every output character of mixDecode.
            private static int mixOffset;

            // Long XORed into every output character of mixDecode.
            private static long mixMask;

            @Override

            public void run() {

                // A positive count means another attempt is allowed: the listener gets a WRONG_PIN
                // error with that count. Zero ends the attempts with maxRetryReached.
                if (remainingTries > 0) {

                    char seed = (char) (16103 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));

                    float length = PointF.length(0.0F, 0.0F);

                    SecureLogger.logDebug(mixDecode(seed, "", length > 0.0F ? 1 : length == 0.0F ? 0 : -1,
                            "", "").intern(),
                            mixDecode((char) TextUtils.indexOf("", "", 0), "",
                            48 - AndroidCharacter.getMirror('0'),
                            "", "")
                            .intern());

                    final ErrorResult error = new ErrorResult<>(CHCodeVerifierErrorCode.WRONG_PIN,
                            mixDecode((char) (KeyEvent.getDeadChar(0, 0) + 8408), "",
                            TextUtils.getOffsetAfter("", 0) - 1829100880,
                            "",
                            "").intern());

                    eventListener.onVerificationError(remainingTries, error);

                } else {

                    char seed = (char) (TextUtils.indexOf("", "", 0, 0) + 16103);

                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);

                    String tag = mixDecode(seed, "",
                            convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1,
                            "", "").intern();

                    float maxVolume = AudioTrack.getMaxVolume();

                    SecureLogger.logDebug(tag,
                            mixDecode((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                            "", KeyEvent.normalizeMetaState(0),
                            "", "")
                            .intern());

                    eventListener.maxRetryReached();

                }

            }

            // Decodes an obfuscated string constant.
            private static String mixDecode(char seed, String keys, int step, String data, String carries) {

                char[] carryChars = carries != null ? carries.toCharArray() : null;

                char[] dataChars = data != null ? data.toCharArray() : null;

                char[] keyChars = keys != null ? keys.toCharArray() : null;

                String result;

                synchronized (LcgCipherState.lock) {

                    // Works on copies so the caller's arrays stay unchanged. Keys and carries need
                    // at least four characters, since slots up to index 3 are used.
                    char[] state = keyChars.clone();

                    char[] carry = carryChars.clone();

                    state[0] = (char) (seed ^ state[0]);

                    carry[2] += (char) step;

                    int length = dataChars.length;

                    char[] out = new char[length];

                    LcgCipherState.index = 0;

                    while (LcgCipherState.index < length) {

                        int carryIndex = (LcgCipherState.index + 2) % 4;

                        int stateIndex = (LcgCipherState.index + 3) % 4;

                        LcgCipherState.next = (char) ((state[LcgCipherState.index % 4] * 32718 + carry[carryIndex]) % 65535);

                        carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);

                        state[stateIndex] = LcgCipherState.next;

                        int position = LcgCipherState.index;

                        char encoded = dataChars[LcgCipherState.index];

                        out[position] = (char) (int) (state[stateIndex] ^ encoded ^ mixMask ^ mixOffset ^ mixSeed);

                        LcgCipherState.index++;

                    }

                    result = new String(out);

                }

                return result;

            }

        });

    }

    /**
     * Resets the secure element. An InternalComponentException is only printed, so callers carry
     * on with their null return or notification whether or not the reset succeeded.
     */
    private void resetPaymentService() {

        try {

            SecureElementControl.reset(true);

        } catch (InternalComponentException e) {

            e.printStackTrace();

        }

    }

    // Decodes an obfuscated string constant.
    private static String decode(char seed, String keys, int step, String data, String carries) {

        // Runs a four-slot multiply-with-carry generator. The state is seeded from keys with slot
        // 0 XORed by seed, and the carry is seeded from carries with step added to slot 2. Each
        // step forms (slot × 32718 + carry) mod 65535 and XORs the new slot with one data
        // character and the class keys. The output length equals the data length.
        char[] carryChars = carries != null ? carries.toCharArray() : null;

        char[] dataChars = data != null ? data.toCharArray() : null;

        char[] keyChars = keys != null ? keys.toCharArray() : null;

        String result;

        // The index lives in static LcgCipherState, shared with mixDecode, so both lock the same
        // object.
        synchronized (LcgCipherState.lock) {

            char[] state = keyChars.clone();

            char[] carry = carryChars.clone();

            state[0] = (char) (seed ^ state[0]);

            carry[2] += (char) step;

            int length = dataChars.length;

            char[] out = new char[length];

            LcgCipherState.index = 0;

            while (LcgCipherState.index < length) {

                int carryIndex = (LcgCipherState.index + 2) % 4;

                int stateIndex = (LcgCipherState.index + 3) % 4;

                // The new value uses the slot at index mod 4, while the new carry uses the slot at
                // (index + 3) mod 4. Example: index 0 reads state[0] and carry[2], then writes
                // carry[3] and state[3]; index 1 reads carry[3] and writes slot 0.
                LcgCipherState.next = (char) ((state[LcgCipherState.index % 4] * 32718 + carry[carryIndex]) % 65535);

                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);

                state[stateIndex] = LcgCipherState.next;

                int position = LcgCipherState.index;

                char encoded = dataChars[LcgCipherState.index];

                // Each output character depends on the generator slot just written, so characters
                // must be produced strictly in index order.
                out[position] = (char) (int) (state[stateIndex] ^ encoded ^ decodeMask ^ decodeOffset ^ decodeSeed);

                LcgCipherState.index++;

            }

            result = new String(out);

        }

        return result;

    }

    /**
     * Sets the three keys that decode XORs into every character; the static block calls it once
     * before any decode.
     */
    static void initDecoder() {

        decodeMask = 0L;

        decodeOffset = 0;

        decodeSeed = '\uac64';

    }

}
