/*
 * Starts the card session for the key store and reports failures on the event bus. onStart
 * delegates to initKeyStore, which fetches a CardSession from CardDataProvider and waits up to 200
 * ms on InitLatchHolder's latch if none exists yet. It then starts the session and closes the
 * active BasePaymentSession if there is one. Timeouts, interrupts and InternalComponentException
 * each publish KEY_STORE_ERROR carrying a KEY_STORE_INACCESSIBLE error whose message comes from
 * decodeString. decodeString reads slices of the static decodeTable under DecodeState.LOCK.
 */
package util.payment.keystore;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import java.util.concurrent.TimeUnit;

import util.core.text.decode.DecodeState;
import util.h.xy.activation.CardActivationHelper;
import util.secure.core.app.AppContext;
import util.contactless.ErrorFactory;
import util.core.wallet.event.EventBus;
import util.core.wallet.event.EventType;
import util.core.wallet.event.PaymentResult;
import util.cvm.BasePaymentSession;
import util.sdk.components.provider.CardDataProvider;
import util.aid.tlv.CardSession;
import util.payment.contactless.InitLatchHolder;

public class KeyStoreInitializer {
    private static int stateCounter;
    private static char[] decodeTable;
    private static final String EMPTY;
    private static int stateIndex;

    static {
        // stateIndex is written only in this block, so it stays 41 (the default stateCounter 0
        // plus 41). 41 is odd, so the test compares 56 with 56 and the guarded block is skipped.
        stateIndex = 1;
        initDecodeTable();
        EMPTY = "";
        int index = stateCounter + 41;
        stateIndex = index % 128;
        if ((index % 2 == 0 ? 23 : 56) != 56) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * sender is not read; the work is done by initKeyStore.
     */
    public void onStart(Object sender) {
        int index = stateIndex + 37;
        stateCounter = index % 128;
        int parity = index % 2;
        initKeyStore();
        int index2 = stateIndex + 79;
        stateCounter = index2 % 128;
        int parity2 = index2 % 2;
    }

    private void initKeyStore() {
        // With stateIndex fixed at 41, index is 122, which is even, so the test compares 95 with
        // 95 and the second branch runs.
        int index = stateIndex + 81;
        stateCounter = index % 128;
        CardSession session;
        sessionReady: {
            if ((index % 2 != 0 ? 98 : 95) != 95) {
                session = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
                int present;
                try {
                    ((KeyStoreInitializer) null).superHashCode();
                    present = session == null ? 0 : 1;
                } catch (Throwable e) {
                    throw e;
                }
                if (present == 1) {
                    break sessionReady;
                }
            } else {
                session = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
                if (session != null) {
                    break sessionReady;
                }
            }
            // No session yet: wait briefly for initialization to finish
            try {
                // await returns false when 200 ms pass before the latch opens. That case and an
                // interrupt both report the key store as inaccessible and stop.
                if (!InitLatchHolder.instance.getLatch().await(200L, TimeUnit.MILLISECONDS)) {
                    PaymentResult result = new PaymentResult<>(ErrorFactory.create(PaymentServiceErrorCode.KEY_STORE_INACCESSIBLE,
                            decodeString(true, new int[]{},
                            "")
                            .intern()));
                    EventBus.getInstance().publish(EventType.KEY_STORE_ERROR, result);
                    return;
                }
            } catch (InterruptedException e) {
                PaymentResult result = new PaymentResult<>(ErrorFactory.create(PaymentServiceErrorCode.KEY_STORE_INACCESSIBLE,
                        decodeString(true, new int[]{},
                        "")
                        .intern()));
                EventBus.getInstance().publish(EventType.KEY_STORE_ERROR, result);
                return;
            }
            // After the latch opens the session is looked up again, since the earlier lookup
            // returned null.
            session = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
        }
        InternalComponentException error;
        failed: {
            PaymentService service;
            try {
                // An InternalComponentException from start or from the active-session lookup jumps
                // to the shared error report at the end.
                session.start();
                service = CardActivationHelper.instance.getActiveSession();
                // No active session, or one that is not a BasePaymentSession, ends the method
                // without an error event.
                if ((service != null ? 0 : 1) == 1) {
                    return;
                }
                if (!(service instanceof BasePaymentSession)) {
                    return;
                }
            } catch (InternalComponentException e) {
                error = e;
                break failed;
            }
            int index2 = stateIndex + 49;
            stateCounter = index2 % 128;
            int parity = index2 % 2;
            // Closing with false is the last step on success; an InternalComponentException from
            // close also falls through to the error report.
            try {
                if (false) {
                    throw (InternalComponentException) null;
                }
                ((BasePaymentSession) service).close(false);
                return;
            } catch (InternalComponentException e) {
                error = e;
            }
        }
        error.getMessage();
        // The published error carries a fixed decoded message, not the caught exception's text.
        PaymentResult result = new PaymentResult<>(ErrorFactory.create(PaymentServiceErrorCode.KEY_STORE_INACCESSIBLE,
                decodeString(true, new int[]{},
                "")
                .intern()));
        EventBus.getInstance().publish(EventType.KEY_STORE_ERROR, result);
    }

    // Rebuilds an obfuscated string from a slice of the decode table
    private static String decodeString(boolean reverse, int[] params, String mask) {
        // params holds start, length, shift and rotation in that order. Any Throwable, including
        // the checked encoding exception from getBytes, is rethrown unchecked through sneakyThrow.
        try {
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String decoded;
            // DecodeState.index is a shared static loop counter, so decoding holds
            // DecodeState.LOCK.
            synchronized (DecodeState.LOCK) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = decodeTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        // Each unmasked char is twice the table char, plus 1 where the mask byte
                        // is 1, minus the previous unmasked char. For chars 3 and 5 with mask 1
                        // and 0, this gives 7 and then 10 - 7 = 3.
                        if (maskBytes[DecodeState.index] == 1) {
                            unmasked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            unmasked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = unmasked[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = unmasked;
                }
                // Rotates left by rotation: for length 5 and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift is subtracted from every char after any reversal.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets the table that decodeString slices; the static initializer calls it before any decoding
     * can happen.
     */
    static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. The RuntimeException
     * return type lets callers write throw sneakyThrow(...), so the compiler treats that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
