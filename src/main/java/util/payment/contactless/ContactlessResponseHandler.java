package util.payment.contactless;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import java.util.Arrays;

import util.payment.crypto.cipher.CipherState;
import util.h.xy.activation.CardActivationHelper;
import util.sdk.payment.annotation.ApiMarker;
import util.payment.sdk.bytes.ByteUtils;
import util.cvm.BasePaymentSession;
import util.payment.sdk.decoder.ResponseDecoder;
import util.contactless.BasePaymentHandler;
import util.contactless.CommandHandler;
import util.contactless.ContactlessPaymentHelper;
import util.contactless.ListenerHolder;
import util.contactless.PaymentListenerDispatcher;
import util.contactless.StateFlags;
import util.h.transaction.ByteUtil;

public class ContactlessResponseHandler extends BasePaymentHandler {
    private static char[] cipherTable2;
    private static char cipherModulus;
    // Counters that drive the opaque control-flow checks.
    private static int branchSeed = 1;
    private static final String EMPTY;
    private static int branchState;
    /** 9000: the command was processed. 6A81: the function is not supported. 6F00: no precise diagnosis. */
    private static final byte[] SPECIAL_KEY_ONE = {(byte) 0x90, 0x00};
    private static final byte[] SPECIAL_KEY_TWO = {0x6A, (byte) 0x81};
    private static final byte[] errorResponse = {0x6F, 0x00};
    /** Key data of the session last read for a tap (none when the session had none). */
    private byte[] cachedKeyData;

    static {
        initCipherTable();
        EMPTY = "";
        int step = branchSeed + 35;
        branchState = step % 128;
        if ((step % 2 != 0 ? 43 : 31) != 31) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public ContactlessResponseHandler(StateFlags stateFlags) {
        super(stateFlags);
    }

    @Override
    public String getTag() {
        int entryStep = branchState + 35;
        branchSeed = entryStep % 128;
        String tag = ((entryStep % 2 == 0 ? 1 : 0) != 1
                ? decodeString((byte) (2 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                "",
                TextUtils.indexOf("", '0', 0, 0) + 25)
                : decodeString((byte) (View.MeasureSpec.makeMeasureSpec(0, 1) + 5),
                "",
                5 / TextUtils.indexOf("", 'N', 0, 1))).intern();
        int exitStep = branchState + 23;
        branchSeed = exitStep % 128;
        if ((exitStep % 2 != 0 ? 1 : 0) != 1) {
            try {
                int length = ((Object[]) null).length;
                return tag;
            } catch (Throwable e) {
                throw e;
            }
        }
        return tag;
    }

    @Override
    public synchronized byte[] startTransactionSession(byte[] command, Bundle bundle) {
        int entryStep = branchSeed + 17;
        branchState = entryStep % 128;
        int entryParity = entryStep % 2;
        long startTime = System.currentTimeMillis();
        byte[] response = super.startTransactionSession(command, bundle);
        int evenMarker = 16;
        if ((response != null ? 1 : 0) != 1) {
            byte[] keyData = fetchKeyData();
            ByteUtil.record(decodeString((byte) (87 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    "",
                    View.MeasureSpec.getSize(0) + 21).intern(), startTime);
            return keyData;
        }
        int exitStep = branchState + 107;
        branchSeed = exitStep % 128;
        if ((exitStep % 2 != 0 ? 85 : evenMarker) != 85) {
            try {
                int quotient = 95 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return response;
    }

    private byte[] fetchKeyData() {
        int entryStep = branchState + 99;
        branchSeed = entryStep % 128;
        int entryParity = entryStep % 2;
        int oddMarker = 1;
        byte[] keyData;
        if (entryParity == 0) {
            keyData = TransactionHub.session.read(stateController);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (keyData == null) {
                cachedKeyData = null;
                return null;
            }
        } else {
            keyData = TransactionHub.session.read(stateController);
            if ((keyData != null ? 0 : 1) != 0) {
                cachedKeyData = null;
                return null;
            }
        }
        int exitStep = branchSeed + 61;
        branchState = exitStep % 128;
        if ((exitStep % 2 == 0 ? 0 : oddMarker) != 0) {
            try {
                int quotient = 16 / 0;
                return keyData;
            } catch (Throwable e) {
                throw e;
            }
        }
        return keyData;
    }

    @Override
    @ApiMarker
    public byte[] finishTransaction(byte[] command, Bundle bundle) {
        int step = branchState;
        int oddMarker = 1;
        int entryStep = step + 1;
        branchSeed = entryStep % 128;
        int entryParity = entryStep % 2;
        ByteUtils.clear(command);
        stateController.setEnabled(false);
        stateController.getActive();
        if ((stateController.getConnected() ? 0 : 1) != 1) {
            int authStep = branchState + 33;
            branchSeed = authStep % 128;
            if ((authStep % 2 == 0 ? 80 : 93) != 80) {
                stateController.setAuthorized(false);
            } else {
                stateController.setAuthorized(false);
            }
            TransactionHub.session.write(stateController);
            TransactionHub.session.commit();
        }
        byte[] pendingResponse = ContactlessPaymentHelper.reportWithCode(ListenerHolder.instance.getListener());
        if (pendingResponse != null) {
            return pendingResponse;
        }
        if (CardActivationHelper.instance.getActiveSession() != null) {
            ((BasePaymentSession) CardActivationHelper.instance.getActiveSession()).reset(null);
        }
        long processStart = System.currentTimeMillis();
        byte[] response;
        try {
            response = processBundle(command, bundle);
        } catch (InternalComponentException e) {
            PaymentListenerDispatcher.notifyError(ListenerHolder.instance.getListener(), PaymentServiceErrorCode.INTERNAL_ERROR, e.getMessage());
            return errorResponse;
        }
        byte tagKey = (byte) (64 - (ViewConfiguration.getTapTimeout() >> 16));
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ByteUtil.record(decodeString(tagKey,
                "",
                36 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1)).intern(),
                processStart);
        if (stripLeadingByte(response)) {
            int unsupportedStep = branchSeed + 107;
            branchState = unsupportedStep % 128;
            ContactlessPaymentServiceListener listener;
            PaymentServiceErrorCode code;
            byte messageKey;
            int messageLength;
            if ((unsupportedStep % 2 == 0 ? 0 : oddMarker) != 0) {
                listener = ListenerHolder.instance.getListener();
                code = PaymentServiceErrorCode.ERROR_FUNCTION_NOT_SUPPORTED;
                messageKey = (byte) (65 - Drawable.resolveOpacity(0, 0));
                messageLength = 69 >>> Color.green(0);
            } else {
                listener = ListenerHolder.instance.getListener();
                code = PaymentServiceErrorCode.ERROR_FUNCTION_NOT_SUPPORTED;
                messageKey = (byte) (Drawable.resolveOpacity(0, 0) + 82);
                messageLength = Color.green(0) + 45;
            }
            PaymentListenerDispatcher.notifyError(listener, code,
                    decodeString(messageKey,
                    "",
                    messageLength).intern());
            return response;
        }
        int statusCode = mapStatusCode(response);
        if ((-91 == statusCode ? 0 : oddMarker) != 0) {
            int statusStep = branchState + 11;
            branchSeed = statusStep % 128;
            int statusParity = statusStep % 2;
            PaymentListenerDispatcher.notifyErrorCode(ListenerHolder.instance.getListener(), statusCode);
            return new byte[]{105, -123};
        }
        long finishStart = System.currentTimeMillis();
        if (stateController.getConnected() && (!isSpecialKey(response) ? 87 : 13) != 13) {
            int resetStep = branchState + 123;
            branchSeed = resetStep % 128;
            if ((resetStep % 2 == 0 ? 12 : 26) != 26) {
                TransactionHub.session.invalidate();
                try {
                    ((ContactlessResponseHandler) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                TransactionHub.session.invalidate();
            }
        }
        ByteUtil.record(decodeString((byte) (87 - TextUtils.indexOf("", '0', 0, 0)),
                "",
                34 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), finishStart);
        ByteUtils.clear(command);
        return response;
    }

    @Override
    public synchronized byte[] processResponse(byte[] command, Bundle bundle, byte[] data) {
        int entryStep = branchState + 27;
        branchSeed = entryStep % 128;
        int entryParity = entryStep % 2;
        byte[] response = super.processResponse(command, bundle, data);
        int exitStep = branchState + 63;
        branchSeed = exitStep % 128;
        if ((exitStep % 2 == 0 ? 1 : 0) != 1) {
            return response;
        }
        try {
            int length = ((Object[]) null).length;
            return response;
        } catch (Throwable e) {
            throw e;
        }
    }

    private byte[] processBundle(byte[] command, Bundle bundle) throws InternalComponentException {
        int entryStep = branchState + 113;
        branchSeed = entryStep % 128;
        int entryParity = entryStep % 2;
        if ((stateController.getVerified() ? 0 : 1) != 1) {
            int handlerStep = branchSeed + 63;
            branchState = handlerStep % 128;
            byte[] response;
            if ((handlerStep % 2 != 0 ? 34 : 55) != 34) {
                response = messageHandler.finishTransaction(command, bundle);
            } else {
                response = messageHandler.finishTransaction(command, bundle);
                try {
                    int quotient = 87 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return response;
        }
        return ResponseDecoder.create(command).decode(command);
    }

    @Override
    public TransactionContext getTransactionContext(int index) {
        int entryStep = branchSeed + 49;
        branchState = entryStep % 128;
        int marker = entryStep % 2 != 0 ? 7 : 79;
        TransactionContext context = super.getTransactionContext(index);
        if (marker == 7) {
            try {
                int quotient = 44 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int exitStep = branchSeed + 53;
        branchState = exitStep % 128;
        int exitParity = exitStep % 2;
        return context;
    }

    private boolean isSpecialKey(byte[] response) {
        int entryStep = branchSeed + 83;
        branchState = entryStep % 128;
        int entryParity = entryStep % 2;
        boolean matches;
        if ((Arrays.equals(response, SPECIAL_KEY_ONE) ? 49 : 3) != 49) {
            matches = false;
        } else {
            int matchStep = branchState + 61;
            branchSeed = matchStep % 128;
            int matchParity = matchStep % 2;
            matches = true;
        }
        int exitStep = branchState + 7;
        branchSeed = exitStep % 128;
        if ((exitStep % 2 == 0 ? 36 : 50) != 36) {
            return matches;
        }
        try {
            int quotient = 37 / 0;
            return matches;
        } catch (Throwable e) {
            throw e;
        }
    }

    private boolean stripLeadingByte(byte[] response) {
        int entryStep = branchState + 43;
        branchSeed = entryStep % 128;
        int entryParity = entryStep % 2;
        boolean matches = false;
        if ((Arrays.equals(response, SPECIAL_KEY_TWO) ? 15 : 77) != 77) {
            matches = true;
            int matchStep = branchState + 69;
            branchSeed = matchStep % 128;
            int matchParity = matchStep % 2;
        }
        return matches;
    }

    private int mapStatusCode(byte[] response) {
        int statusCode;
        if (Arrays.equals(response, CommandHandler.COMMAND_ONE)) {
            int step = branchSeed + 73;
            branchState = step % 128;
            statusCode = step % 2 != 0 ? 11904 : 807;
        } else if ((Arrays.equals(response, CommandHandler.COMMAND_TWO) ? 95 : 59) != 95) {
            if ((Arrays.equals(response, CommandHandler.COMMAND_THREE) ? 22 : 77) != 77) {
                int step = branchSeed + 71;
                branchState = step % 128;
                statusCode = (step % 2 != 0 ? 3 : 38) != 38 ? 5145 : 801;
            } else if (Arrays.equals(response, CommandHandler.COMMAND_FOUR)) {
                int step = branchState + 55;
                int seed = branchSeed = step % 128;
                int parity = step % 2;
                statusCode = 803;
                int exitStep = seed + 103;
                branchState = exitStep % 128;
                int exitParity = exitStep % 2;
            } else {
                statusCode = -91;
            }
        } else {
            statusCode = 806;
        }
        return statusCode;
    }

    // Decodes an obfuscated string: digraph substitution over the cipher table, then an XOR mask.
    private static String decodeString(byte key, String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CipherState.LOCK) {
            char[] table = cipherTable2;
            char modulus = cipherModulus;
            char[] decoded = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                decoded[pairedLength] = (char) (chars[pairedLength] - key);
            } else {
                pairedLength = length;
            }
            int position = 0;
            if (pairedLength > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairedLength) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        decoded[CipherState.index] = (char) (CipherState.first - key);
                        decoded[CipherState.index + 1] = (char) (CipherState.second - key);
                    } else {
                        CipherState.firstRow = CipherState.first / modulus;
                        CipherState.firstCol = CipherState.first % modulus;
                        CipherState.secondRow = CipherState.second / modulus;
                        CipherState.secondCol = CipherState.second % modulus;
                        if (CipherState.firstCol == CipherState.secondCol) {
                            CipherState.firstRow = (CipherState.firstRow + modulus - 1) % modulus;
                            CipherState.secondRow = (CipherState.secondRow + modulus - 1) % modulus;
                            int firstIndex = CipherState.firstRow * modulus + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * modulus + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstCol = (CipherState.firstCol + modulus - 1) % modulus;
                            CipherState.secondCol = (CipherState.secondCol + modulus - 1) % modulus;
                            int firstIndex = CipherState.firstRow * modulus + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * modulus + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState.firstRow * modulus + CipherState.secondCol;
                            int secondIndex = CipherState.secondRow * modulus + CipherState.firstCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            for (; position < length; position++) {
                decoded[position] ^= 0x359a;
            }
            result = new String(decoded);
        }
        return result;
    }

    static void initCipherTable() {
        cipherTable2 = new char[]{};
        cipherModulus = '\u0007';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
