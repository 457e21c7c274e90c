package util.contactless;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.DeactivationStatus;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.sdk.codec.state.BlockState;
import util.sdk.codec.state.DeltaState;
import util.sdk.codec.state.MixState;
import util.sdk.codec.state.PairState;
import util.sdk.codec.state.ShiftState;
import util.secure.core.app.AppContext;
import util.sdk.core.guard.SdkGuard;
import util.securelog.SecureLogger;

public final class PaymentListenerDispatcher {
    // Counters updated on every call; their parity selects the branches below.
    static int counter = 1;
    static final String EMPTY;
    static int pairCounter;

    static {
        EMPTY = "";
        int step = 1 + 3;
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 8 : 80) == 8) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    static String emptyString() {
        int current = pairCounter;
        int step = (current & 0x27) + (current | 0x27);
        counter = step % 128;
        String value;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            value = EMPTY;
        } else {
            value = EMPTY;
            try {
                ((PaymentListenerDispatcher) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public static void notifyTransactionStarted(PaymentServiceListener paymentServiceListener) {
        int step = pairCounter + 120 - 1;
        counter = step % 128;
        int parity = step % 2;
        dispatch(createTransactionStartedRunnable(paymentServiceListener));
        int afterStep = pairCounter + 59;
        counter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifyFirstTapCompleted(PaymentServiceListener paymentServiceListener) {
        int step = pairCounter + 124 - 1;
        counter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            dispatch(createFirstTapRunnable(paymentServiceListener));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            dispatch(createFirstTapRunnable(paymentServiceListener));
        }
        int afterStep = pairCounter + 29;
        counter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifyTransactionCompleted(PaymentServiceListener paymentServiceListener, TransactionContext transactionContext) {
        int current = pairCounter;
        int step = ((current | 0x1d) << 1) - (current ^ 0x1d);
        counter = step % 128;
        int parity = step % 2;
        SdkGuard.check();
        ErrorFactory.INSTANCE.refresh();
        dispatch(createTransactionCompletedRunnable(paymentServiceListener, transactionContext));
        int afterStep = pairCounter + 15;
        counter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifyNextTransactionReady(PaymentServiceListener paymentServiceListener, DeactivationStatus deactivationStatus, DigitalizedCardStatus digitalizedCardStatus, DigitalizedCard digitalizedCard) {
        int step = counter + 83;
        pairCounter = step % 128;
        int parity = step % 2;
        dispatch(createNextTransactionReadyDispatchRunnable(paymentServiceListener, deactivationStatus, digitalizedCardStatus, digitalizedCard));
        int afterStep = counter + 43;
        pairCounter = afterStep % 128;
        if ((afterStep % 2 != 0 ? 61 : 58) != 61) {
            return;
        }
        try {
            ((PaymentListenerDispatcher) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void notifyListenerUnavailable(PaymentServiceListener paymentServiceListener) {
        int current = pairCounter;
        int step = (current ^ 7) + ((current & 7) << 1);
        counter = step % 128;
        int parity = step % 2;
        SdkGuard.check();
        ErrorFactory.INSTANCE.refresh();
        dispatch(createListenerRunnable(paymentServiceListener));
        int afterStep = pairCounter + 99;
        counter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifyTransactionInterrupted(PaymentServiceListener paymentServiceListener, int i) {
        int step = counter + 121;
        pairCounter = step % 128;
        int marker = step % 2 != 0 ? 60 : 50;
        dispatch(createInterruptedRunnable(paymentServiceListener, i));
        if (marker == 60) {
            try {
                ((PaymentListenerDispatcher) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int afterStep = pairCounter + 120 - 1;
        counter = afterStep % 128;
        if ((afterStep % 2 == 0 ? 62 : 96) != 62) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void notifyNoDefaultCard(String str, PaymentServiceListener paymentServiceListener) {
        int step = counter + 27;
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createNoDefaultCardRunnable(str, paymentServiceListener));
            try {
                int quotient = 14 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createNoDefaultCardRunnable(str, paymentServiceListener));
        }
        int current = pairCounter;
        int afterStep = ((current | 7) << 1) - (current ^ 7);
        counter = afterStep % 128;
        if ((afterStep % 2 == 0 ? 54 : 91) != 91) {
            try {
                int quotient = 16 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public static void notifyEnrollmentRequired(PaymentServiceListener paymentServiceListener) {
        int current = pairCounter;
        int step = (current ^ 0x65) + ((current & 0x65) << 1);
        counter = step % 128;
        if ((step % 2 == 0 ? 77 : 73) != 73) {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createEnrollmentRequiredRunnable(paymentServiceListener));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createEnrollmentRequiredRunnable(paymentServiceListener));
        }
        int currentCounter = counter;
        int afterStep = (currentCounter ^ 0x3f) + ((currentCounter & 0x3f) << 1);
        pairCounter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifySdkNotInitialized(PaymentServiceListener paymentServiceListener) {
        int step = counter + 94 - 1;
        pairCounter = step % 128;
        int parity = step % 2;
        SdkGuard.check();
        ErrorFactory.INSTANCE.refresh();
        dispatch(createSdkNotInitializedRunnable(paymentServiceListener));
        int afterStep = counter + 96 - 1;
        pairCounter = afterStep % 128;
        if ((afterStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int quotient = 3 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void notifyError(PaymentServiceListener paymentServiceListener, PaymentServiceErrorCode paymentServiceErrorCode, String str) {
        int current = pairCounter;
        int step = (current ^ 0x55) + ((current & 0x55) << 1);
        counter = step % 128;
        if ((step % 2 == 0 ? 0 : 84) != 0) {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createErrorRunnable(paymentServiceListener, paymentServiceErrorCode, str));
        } else {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createErrorRunnable(paymentServiceListener, paymentServiceErrorCode, str));
            try {
                ((PaymentListenerDispatcher) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public static void notifyNextTransactionReadyChecked(PaymentServiceListener paymentServiceListener, DeactivationStatus deactivationStatus, DigitalizedCardStatus digitalizedCardStatus, DigitalizedCard digitalizedCard) {
        int current = counter;
        int step = (current & 0x3f) + (current | 0x3f);
        pairCounter = step % 128;
        int parity = step % 2;
        SdkGuard.check();
        ErrorFactory.INSTANCE.refresh();
        dispatch(createNextTransactionReadyRunnable(paymentServiceListener, deactivationStatus, digitalizedCardStatus, digitalizedCard));
        int currentAfter = counter;
        int afterStep = (currentAfter & 0x6d) + (currentAfter | 0x6d);
        pairCounter = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    public static void notifyErrorCode(PaymentServiceListener paymentServiceListener, int code) {
        int current = counter;
        int step = (current & 0x3d) + (current | 0x3d);
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createErrorCodeRunnable(paymentServiceListener, code));
        } else {
            SdkGuard.check();
            ErrorFactory.INSTANCE.refresh();
            dispatch(createErrorCodeRunnable(paymentServiceListener, code));
            try {
                int quotient = 0 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static void dispatch(Runnable runnable) {
        int step = pairCounter + 75;
        counter = step % 128;
        int parity = step % 2;
        Context context = AppContext.getInstance().getContext();
        int zero = 0;
        // Without a context the default listener is notified instead.
        if ((context != null ? 1 : 0) != 1) {
            AppContext.getInstance().runOnMainThread(createDefaultListenerRunnable());
            int fallbackStep = counter + 14 - 1;
            pairCounter = fallbackStep % 128;
            int fallbackParity = fallbackStep % 2;
        } else {
            int current = counter;
            int readyStep = (current ^ 3) + ((current & 3) << 1);
            pairCounter = readyStep % 128;
            int marker = readyStep % 2 == 0 ? 1 : zero;
            AppContext.getInstance().runOnMainThread(runnable);
            if (marker != 1) {
                try {
                    ((PaymentListenerDispatcher) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int current = pairCounter;
        int afterStep = ((current | 0x53) << 1) - (current ^ 0x53);
        counter = afterStep % 128;
        if ((afterStep % 2 == 0 ? 68 : 73) != 73) {
            try {
                ((PaymentListenerDispatcher) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static Runnable createDefaultListenerRunnable() {
        ContactlessPaymentServiceListener listener = ListenerHolder.instance.getListener();
        DefaultListenerTask task = new DefaultListenerTask(listener);
        int step = pairCounter + 62 - 1;
        counter = step % 128;
        if ((step % 2 == 0 ? 15 : 11) != 11) {
            try {
                int quotient = 67 / 0;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createFirstTapRunnable(final PaymentServiceListener paymentServiceListener) {
        Runnable task = new Runnable() {
            private static int taskPairCounter;
            private static char keyChar = '\u4569';
            private static long keySeed;
            private static int keyMask;
            private static int taskCounter = 1;

            @Override
            public void run() {
                int current = taskCounter;
                int step = current + 45;
                taskPairCounter = step % 128;
                int parity = step % 2;
                Throwable error;
                failed: {
                    try {
                        if ((paymentServiceListener instanceof ContactlessPaymentServiceListener ? 1 : 0) != 1) {
                            PaymentListenerDispatcher.emptyString();
                            return;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    current += 37;
                    taskPairCounter = current % 128;
                    int nextParity = current % 2;
                    try {
                        SecureLogger.logDebug(decode((char) (1015 - (ViewConfiguration.getTapTimeout() >> 16)),
                                "", ViewConfiguration.getScrollDefaultDelay() >> 16,
                                "", "").intern(),
                                decode((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                "", ViewConfiguration.getKeyRepeatTimeout() >> 16,
                                "", "").intern());
                        ((ContactlessPaymentServiceListener) paymentServiceListener).onFirstTapCompleted();
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                float minVolume = AudioTrack.getMinVolume();
                SecureLogger.logDebug(decode((char) (1015 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                        "", ExpandableListView.getPackedPositionType(0L),
                        "", "").intern(),
                        decode((char) (4747 - TextUtils.indexOf("", "", 0)), "",
                        509545914 - ExpandableListView.getPackedPositionGroup(0L),
                        "", "").intern());
            }

            // Decodes an obfuscated string.
            private static String decode(char seed, String key, int offset, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
                String result;
                synchronized (MixState.LOCK) {
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] = (char) (seed ^ keyCopy[0]);
                    stateCopy[2] += (char) offset;
                    int length = dataChars.length;
                    char[] output = new char[length];
                    MixState.index = 0;
                    while (MixState.index < length) {
                        int carryIndex = (MixState.index + 2) % 4;
                        int targetIndex = (MixState.index + 3) % 4;
                        MixState.value = (char) ((keyCopy[MixState.index % 4] * 32718 + stateCopy[carryIndex]) % 65535);
                        stateCopy[targetIndex] = (char) ((keyCopy[targetIndex] * 32718 + stateCopy[carryIndex]) / 65535);
                        keyCopy[targetIndex] = MixState.value;
                        int position = MixState.index;
                        char dataChar = dataChars[MixState.index];
                        output[position] = (char) (int) (keyCopy[targetIndex] ^ dataChar ^ keySeed ^ keyMask ^ keyChar);
                        MixState.index++;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = pairCounter + 23;
        counter = step % 128;
        int parity = step % 2;
        return task;
    }

    private static Runnable createTransactionStartedRunnable(final PaymentServiceListener paymentServiceListener) {
        Runnable task = new Runnable() {
            private static int shift = 115;
            private static int taskPairCounter;
            private static int taskCounter = 1;

            @Override
            public void run() {
                int step = taskCounter + 89;
                taskPairCounter = step % 128;
                int parity = step % 2;
                try {
                    if ((paymentServiceListener instanceof ContactlessPaymentServiceListener ? 3 : 32) != 3) {
                        PaymentListenerDispatcher.emptyString();
                    } else {
                        String tag = decode(ExpandableListView.getPackedPositionChild(0L) + 5,
                                188 - TextUtils.indexOf("", '0'), 1 - (android.os.Process.myPid() >> 22),
                                "", true).intern();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        SecureLogger.logDebug(tag,
                                decode((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 11, 187 - TextUtils.indexOf("", "", 0, 0), -16777211 - Color.rgb(0, 0, 0),
                                "", true).intern());
                        ((ContactlessPaymentServiceListener) paymentServiceListener).onTransactionStarted();
                    }
                } catch (Throwable caught) {
                    PaymentListenerDispatcher.emptyString();
                    caught.getMessage();
                    int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
                    int tagBase = 189 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    String tag = decode(tagLength, tagBase, elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1,
                            "", true).intern();
                    int messageLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    float otherPointLength = PointF.length(0.0F, 0.0F);
                    SecureLogger.logDebug(tag,
                            decode(messageLength, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 187,
                            (otherPointLength > 0.0F ? 1 : otherPointLength == 0.0F ? 0 : -1) + 11,
                            "", true).intern());
                    return;
                }
                int afterStep = taskPairCounter + 119;
                taskCounter = afterStep % 128;
                int afterParity = afterStep % 2;
            }

            // Decodes an obfuscated string.
            private static String decode(int length, int base, int rotation, String data, boolean reverse) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (ShiftState.LOCK) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (ShiftState.index < length) {
                        ShiftState.current = dataChars[ShiftState.index];
                        output[ShiftState.index] = (char) (ShiftState.current + base);
                        output[ShiftState.index] -= shift;
                        ShiftState.index++;
                    }
                    if (rotation > 0) {
                        ShiftState.offset = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        System.arraycopy(copy, 0, output, length - ShiftState.offset, ShiftState.offset);
                        System.arraycopy(copy, ShiftState.offset, output, 0, length - ShiftState.offset);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (ShiftState.index < length) {
                            reversed[ShiftState.index] = output[length - ShiftState.index - 1];
                            ShiftState.index++;
                        }
                        output = reversed;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = counter + 37;
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int quotient = 35 / 0;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createInterruptedRunnable(final PaymentServiceListener paymentServiceListener, final int i) {
        Runnable task = new Runnable() {
            private static int taskPairCounter = 1;
            private static int taskCounter;
            private static char[] table = {};
            private static char tableWidth = '\u0006';

            @Override
            public void run() {
                int step = taskCounter + 47;
                taskPairCounter = step % 128;
                int parity = step % 2;
                try {
                    PaymentServiceListener listener = paymentServiceListener;
                    if ((listener != null ? 7 : 63) != 63
                            && (listener instanceof ContactlessPaymentServiceListener ? 1 : 0) != 0) {
                        SecureLogger.logDebug(decode((byte) (40 - ExpandableListView.getPackedPositionChild(0L)),
                                "", TextUtils.indexOf("", "") + 4).intern(),
                                decode((byte) (AndroidCharacter.getMirror('0') - 31),
                                "",
                                TextUtils.indexOf("", '0', 0, 0) + 14).intern());
                        ((ContactlessPaymentServiceListener) paymentServiceListener)
                                .onTransactionInterrupted(1,
                                decode((byte) (94 - TextUtils.getCapsMode("", 0, 0)),
                                "",
                                View.MeasureSpec.getSize(0) + 75).intern(), i);
                        return;
                    }
                    PaymentListenerDispatcher.emptyString();
                } catch (Throwable caught) {
                    PaymentListenerDispatcher.emptyString();
                    caught.getMessage();
                    SecureLogger.logDebug(decode((byte) (41 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 4).intern(),
                            decode((byte) (95 - (android.os.Process.myPid() >> 22)),
                            "",
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14).intern());
                    return;
                }
                int afterStep = taskCounter + 107;
                taskPairCounter = afterStep % 128;
                int afterParity = afterStep % 2;
            }

            // Decodes an obfuscated string.
            private static String decode(byte shift, String data, int length) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (PairState.LOCK) {
                    char[] square = table;
                    char width = tableWidth;
                    char[] output = new char[length];
                    int pairedLength;
                    if (length % 2 != 0) {
                        pairedLength = length - 1;
                        output[pairedLength] = (char) (dataChars[pairedLength] - shift);
                    } else {
                        pairedLength = length;
                    }
                    int position = 0;
                    if (pairedLength > 1) {
                        PairState.index = 0;
                        while (PairState.index < pairedLength) {
                            PairState.first = dataChars[PairState.index];
                            PairState.second = dataChars[PairState.index + 1];
                            if (PairState.first == PairState.second) {
                                output[PairState.index] = (char) (PairState.first - shift);
                                output[PairState.index + 1] = (char) (PairState.second - shift);
                            } else {
                                PairState.firstRow = PairState.first / width;
                                PairState.firstColumn = PairState.first % width;
                                PairState.secondRow = PairState.second / width;
                                PairState.secondColumn = PairState.second % width;
                                if (PairState.firstColumn == PairState.secondColumn) {
                                    PairState.firstRow = (PairState.firstRow + width - 1) % width;
                                    PairState.secondRow = (PairState.secondRow + width - 1) % width;
                                    int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                } else if (PairState.firstRow == PairState.secondRow) {
                                    PairState.firstColumn = (PairState.firstColumn + width - 1) % width;
                                    PairState.secondColumn = (PairState.secondColumn + width - 1) % width;
                                    int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                } else {
                                    int firstIndex = PairState.firstRow * width + PairState.secondColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.firstColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                }
                            }
                            PairState.index += 2;
                        }
                    }
                    for (; position < length; position++) {
                        output[position] ^= 0x359a;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = pairCounter + 36 - 1;
        counter = step % 128;
        if ((step % 2 == 0 ? 77 : 17) != 17) {
            try {
                int length = ((Object[]) null).length;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createTransactionCompletedRunnable(final PaymentServiceListener paymentServiceListener, final TransactionContext transactionContext) {
        Runnable task = new Runnable() {
            private static int taskPairCounter;
            private static char keyChar = '\u999c';
            private static int keyMask;
            private static long keySeed;
            private static int taskCounter = 1;

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        try {
                            PaymentServiceListener listener = paymentServiceListener;
                            if ((listener instanceof ContactlessPaymentServiceListener ? 34 : 50) != 34) {
                                if (listener == null) {
                                    PaymentListenerDispatcher.emptyString();
                                    break done;
                                }
                                PaymentListenerDispatcher.emptyString();
                                break done;
                            }
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = taskCounter + 43;
                        taskPairCounter = step % 128;
                        int parity = step % 2;
                        try {
                            SecureLogger.logDebug(decode((char) (55977 - ExpandableListView.getPackedPositionType(0L)),
                                    "", Color.red(0), "", "").intern(),
                                    decode((char) (ViewConfiguration.getEdgeSlop() >> 16), "",
                                    (ViewConfiguration.getTapTimeout() >> 16) - 1252520405,
                                    "", "").intern());
                            ((ContactlessPaymentServiceListener) paymentServiceListener).onTransactionCompleted(transactionContext);
                            break done;
                        } catch (Throwable caught) {
                            error = caught;
                        }
                    }
                    PaymentListenerDispatcher.emptyString();
                    error.getMessage();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    String tag = decode((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 55976),
                            "", Color.red(0), "", "").intern();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    SecureLogger.logDebug(tag,
                            decode((char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                            "", View.resolveSizeAndState(0, 0, 0),
                            "", "").intern());
                }
                int finalStep = taskPairCounter + 77;
                taskCounter = finalStep % 128;
                if ((finalStep % 2 == 0 ? 1 : 0) != 0) {
                    try {
                        int quotient = 29 / 0;
                        return;
                    } catch (Throwable caught) {
                        throw caught;
                    }
                }
            }

            // Decodes an obfuscated string.
            private static String decode(char seed, String key, int offset, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
                String result;
                synchronized (MixState.LOCK) {
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] = (char) (seed ^ keyCopy[0]);
                    stateCopy[2] += (char) offset;
                    int length = dataChars.length;
                    char[] output = new char[length];
                    MixState.index = 0;
                    while (MixState.index < length) {
                        int carryIndex = (MixState.index + 2) % 4;
                        int targetIndex = (MixState.index + 3) % 4;
                        MixState.value = (char) ((keyCopy[MixState.index % 4] * 32718 + stateCopy[carryIndex]) % 65535);
                        stateCopy[targetIndex] = (char) ((keyCopy[targetIndex] * 32718 + stateCopy[carryIndex]) / 65535);
                        keyCopy[targetIndex] = MixState.value;
                        int position = MixState.index;
                        char dataChar = dataChars[MixState.index];
                        output[position] = (char) (int) (keyCopy[targetIndex] ^ dataChar ^ keySeed ^ keyMask ^ keyChar);
                        MixState.index++;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int current = counter;
        int step = (current ^ 0x11) + ((current & 0x11) << 1);
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((PaymentListenerDispatcher) null).superHashCode();
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createNextTransactionReadyDispatchRunnable(final PaymentServiceListener paymentServiceListener, final DeactivationStatus deactivationStatus, final DigitalizedCardStatus digitalizedCardStatus, final DigitalizedCard digitalizedCard) {
        Runnable task = new Runnable() {
            private static int taskCounter;
            private static int shift = 102;
            private static int taskPairCounter = 1;

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        contactless: {
                            try {
                                PaymentServiceListener listener = paymentServiceListener;
                                if ((listener instanceof ContactlessPaymentServiceListener ? 70 : 84) != 84) {
                                    break contactless;
                                }
                                int qrMarker = listener instanceof QRCodePaymentServiceListener ? 0 : 1;
                                int remoteMarker = 9;
                                if (qrMarker == 1) {
                                    if ((!(listener instanceof RemotePaymentServiceListener) ? 77 : remoteMarker) != 77) {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        String tag = decode((complexToFraction > 0.0F ? 1
                                                : complexToFraction == 0.0F ? 0 : -1) + 4,
                                                (ViewConfiguration.getLongPressTimeout() >> 16) + 176,
                                                -TextUtils.lastIndexOf("", '0', 0, 0), "",
                                                false).intern();
                                        int messageLength = 13 - Color.argb(0, 0, 0, 0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        SecureLogger.logDebug(tag,
                                                decode(messageLength,
                                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 172,
                                                3 - TextUtils.lastIndexOf("", '0', 0),
                                                "",
                                                true).intern());
                                        ((RemotePaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                                        break done;
                                    }
                                    PaymentListenerDispatcher.emptyString();
                                    break done;
                                }
                            } catch (Throwable caught) {
                                error = caught;
                                break failed;
                            }
                            int step = taskCounter + 105;
                            taskPairCounter = step % 128;
                            int parity = step % 2;
                            try {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int tagLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
                                int tagBase = 176 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                long otherZoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                SecureLogger.logDebug(decode(tagLength, tagBase,
                                        otherZoomControlsTimeout < 0L ? -1 : otherZoomControlsTimeout == 0L ? 0 : 1,
                                        "", false).intern(),
                                        decode(11 - TextUtils.indexOf("", '0', 0),
                                        175 - ExpandableListView.getPackedPositionType(0L),
                                        9 - TextUtils.indexOf("", "", 0, 0),
                                        "", true).intern());
                                ((QRCodePaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                                break done;
                            } catch (Throwable caught) {
                                error = caught;
                                break failed;
                            }
                        }
                        int step = taskCounter + 53;
                        taskPairCounter = step % 128;
                        int parity = step % 2;
                        try {
                            SecureLogger.logDebug(decode(4 - KeyEvent.getDeadChar(0, 0),
                                    176 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1,
                                    "", false).intern(),
                                    decode(TextUtils.indexOf("", '0') + 13, 172 - TextUtils.indexOf("", '0', 0),
                                    12 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    "", true).intern());
                            ((ContactlessPaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int nextStep = taskCounter + 125;
                        taskPairCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                        break done;
                    }
                    PaymentListenerDispatcher.emptyString();
                    error.getMessage();
                    SecureLogger.logDebug(decode(52 - AndroidCharacter.getMirror('0'),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 176,
                            -16777215 - Color.rgb(0, 0, 0), "", false).intern(),
                            decode(12 - TextUtils.getOffsetAfter("", 0), ImageFormat.getBitsPerPixel(0) + 175,
                            11 - TextUtils.indexOf("", "", 0),
                            "", true).intern());
                    return;
                }
                int finalStep = taskPairCounter + 121;
                taskCounter = finalStep % 128;
                int finalParity = finalStep % 2;
            }

            // Decodes an obfuscated string.
            private static String decode(int length, int base, int rotation, String data, boolean reverse) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (ShiftState.LOCK) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (ShiftState.index < length) {
                        ShiftState.current = dataChars[ShiftState.index];
                        output[ShiftState.index] = (char) (ShiftState.current + base);
                        output[ShiftState.index] -= shift;
                        ShiftState.index++;
                    }
                    if (rotation > 0) {
                        ShiftState.offset = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        System.arraycopy(copy, 0, output, length - ShiftState.offset, ShiftState.offset);
                        System.arraycopy(copy, ShiftState.offset, output, 0, length - ShiftState.offset);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (ShiftState.index < length) {
                            reversed[ShiftState.index] = output[length - ShiftState.index - 1];
                            ShiftState.index++;
                        }
                        output = reversed;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = counter + 116 - 1;
        pairCounter = step % 128;
        int parity = step % 2;
        return task;
    }

    private static Runnable createListenerRunnable(PaymentServiceListener paymentServiceListener) {
        PaymentInitTask task = new PaymentInitTask(paymentServiceListener);
        int step = pairCounter + 38 - 1;
        counter = step % 128;
        if ((step % 2 == 0 ? 19 : 2) != 2) {
            try {
                int length = ((Object[]) null).length;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createSdkNotInitializedRunnable(final PaymentServiceListener paymentServiceListener) {
        Runnable task = new Runnable() {
            private static int taskPairCounter = 1;
            private static char key2 = '\u3d4c';
            private static char key3 = '\u0d25';
            private static char key0 = '\u172c';
            private static char key1 = '\u8e1a';
            private static int taskCounter;

            @Override
            public void run() {
                int step = taskCounter + 67;
                int next = step % 128;
                taskPairCounter = next;
                int parity = step % 2;
                Throwable error;
                try {
                    if ((paymentServiceListener != null ? 0 : 1) == 1) {
                        PaymentListenerDispatcher.emptyString();
                        return;
                    }
                } catch (Throwable caught) {
                    error = caught;
                    PaymentListenerDispatcher.emptyString();
                    error.getMessage();
                    SecureLogger.logDebug(decode("", TextUtils.indexOf("", "", 0) + 4).intern(),
                            decode("",
                            13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
                    return;
                }
                next += 27;
                taskCounter = next % 128;
                int nextParity = next % 2;
                try {
                    SecureLogger.logDebug(decode("", 4 - View.combineMeasuredStates(0, 0)).intern(),
                            decode("",
                            12 - Color.blue(0)).intern());
                    paymentServiceListener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                            decode("",
                            52 - Color.alpha(0)).intern()));
                    return;
                } catch (Throwable caught) {
                    error = caught;
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                SecureLogger.logDebug(decode("", TextUtils.indexOf("", "", 0) + 4).intern(),
                        decode("",
                        13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
            }

            // Decodes an obfuscated string.
            private static String decode(String data, int length) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (BlockState.LOCK) {
                    char[] output = new char[dataChars.length];
                    BlockState.index = 0;
                    char[] block = new char[2];
                    while (BlockState.index < dataChars.length) {
                        block[0] = dataChars[BlockState.index];
                        block[1] = dataChars[BlockState.index + 1];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
                            block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
                            sum -= 40503;
                        }
                        output[BlockState.index] = block[0];
                        output[BlockState.index + 1] = block[1];
                        BlockState.index += 2;
                    }
                    result = new String(output, 0, length);
                }
                return result;
            }
        };
        int step = counter + 21;
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return task;
        }
        try {
            ((PaymentListenerDispatcher) null).superHashCode();
            return task;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable createEnrollmentRequiredRunnable(final PaymentServiceListener paymentServiceListener) {
        Runnable task = new Runnable() {
            private static char key3 = '\u0183';
            private static char key2 = '\u707b';
            private static char key0 = '\ub85e';
            private static int taskPairCounter = 1;
            private static char key1 = '\ucea8';
            private static int taskCounter;

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        try {
                            if ((paymentServiceListener != null ? 1 : 0) != 1) {
                                PaymentListenerDispatcher.emptyString();
                                break done;
                            }
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = taskCounter + 55;
                        taskPairCounter = step % 128;
                        int parity = step % 2;
                        try {
                            SecureLogger.logDebug(decode("", (android.os.Process.myPid() >> 22) + 4).intern(),
                                    decode("",
                                    13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                            paymentServiceListener.onError(ErrorFactory.create(PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                                    decode("",
                                    64 - TextUtils.indexOf("", "", 0)).intern()));
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int nextStep = taskPairCounter + 93;
                        taskCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                        break done;
                    }
                    PaymentListenerDispatcher.emptyString();
                    error.getMessage();
                    SecureLogger.logDebug(decode("", (ViewConfiguration.getTapTimeout() >> 16) + 4).intern(),
                            decode("",
                            ExpandableListView.getPackedPositionGroup(0L) + 14).intern());
                }
                int finalStep = taskPairCounter + 27;
                taskCounter = finalStep % 128;
                int finalParity = finalStep % 2;
            }

            // Decodes an obfuscated string.
            private static String decode(String data, int length) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (BlockState.LOCK) {
                    char[] output = new char[dataChars.length];
                    BlockState.index = 0;
                    char[] block = new char[2];
                    while (BlockState.index < dataChars.length) {
                        block[0] = dataChars[BlockState.index];
                        block[1] = dataChars[BlockState.index + 1];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
                            block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
                            sum -= 40503;
                        }
                        output[BlockState.index] = block[0];
                        output[BlockState.index + 1] = block[1];
                        BlockState.index += 2;
                    }
                    result = new String(output, 0, length);
                }
                return result;
            }
        };
        int step = pairCounter + 115;
        counter = step % 128;
        if ((step % 2 == 0 ? 17 : 76) != 17) {
            return task;
        }
        try {
            ((PaymentListenerDispatcher) null).superHashCode();
            return task;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable createNoDefaultCardRunnable(final String str, final PaymentServiceListener paymentServiceListener) {
        Runnable task = new Runnable() {
            private static int taskPairCounter = 1;
            private static int keyMask;
            private static long keySeed;
            private static char keyChar = '\u7597';
            private static int taskCounter;

            @Override
            public void run() {
                int step = taskCounter + 97;
                taskPairCounter = step % 128;
                int marker = step % 2 == 0 ? 19 : 63;
                Throwable error;
                failed: {
                    PaymentServiceListener listener;
                    PaymentServiceErrorCode code;
                    String message;
                    resolved: {
                        try {
                            if (marker != 19) {
                                if (paymentServiceListener == null) {
                                    PaymentListenerDispatcher.emptyString();
                                    return;
                                }
                            } else {
                                PaymentServiceListener current = paymentServiceListener;
                                int length = ((Object[]) null).length;
                                if ((current != null ? 29 : 55) != 29) {
                                    PaymentListenerDispatcher.emptyString();
                                    return;
                                }
                            }
                            String tag = decode((char) ((ViewConfiguration.getTouchSlop() >> 8) + 43971),
                                    "", ViewConfiguration.getTapTimeout() >> 16,
                                    "", "").intern();
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            SecureLogger.logDebug(tag,
                                    decode((char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                    "", -1 - TextUtils.indexOf("", '0'),
                                    "",
                                    "").intern());
                            listener = paymentServiceListener;
                            code = PaymentServiceErrorCode.NO_DEFAULT_CARD;
                            message = str;
                            if (message != null) {
                                break resolved;
                            }
                            char seed = (char) KeyEvent.keyCodeFromString("");
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            message = decode(seed, "",
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 948344619,
                                    "",
                                    "").intern();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int nextStep = taskCounter + 89;
                        taskPairCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                    }
                    try {
                        listener.onError(ErrorFactory.create(code, message));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                SecureLogger.logDebug(decode((char) (43971 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        "", TextUtils.getCapsMode("", 0, 0), "",
                        "").intern(),
                        decode((char) (25214 - KeyEvent.normalizeMetaState(0)), "",
                        View.resolveSizeAndState(0, 0, 0) - 1376570212,
                        "", "").intern());
            }

            // Decodes an obfuscated string.
            private static String decode(char seed, String key, int offset, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
                String result;
                synchronized (MixState.LOCK) {
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] = (char) (seed ^ keyCopy[0]);
                    stateCopy[2] += (char) offset;
                    int length = dataChars.length;
                    char[] output = new char[length];
                    MixState.index = 0;
                    while (MixState.index < length) {
                        int carryIndex = (MixState.index + 2) % 4;
                        int targetIndex = (MixState.index + 3) % 4;
                        MixState.value = (char) ((keyCopy[MixState.index % 4] * 32718 + stateCopy[carryIndex]) % 65535);
                        stateCopy[targetIndex] = (char) ((keyCopy[targetIndex] * 32718 + stateCopy[carryIndex]) / 65535);
                        keyCopy[targetIndex] = MixState.value;
                        int position = MixState.index;
                        char dataChar = dataChars[MixState.index];
                        output[position] = (char) (int) (keyCopy[targetIndex] ^ dataChar ^ keySeed ^ keyMask ^ keyChar);
                        MixState.index++;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int current = counter;
        int step = (current & 3) + (current | 3);
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 69 : 67) != 67) {
            try {
                int length = ((Object[]) null).length;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable createErrorRunnable(final PaymentServiceListener paymentServiceListener, final PaymentServiceErrorCode paymentServiceErrorCode, final String str) {
        Runnable task = new Runnable() {
            private static int taskCounter = 1;
            private static int shift = 91;
            private static int taskPairCounter;

            @Override
            public void run() {
                int step = taskCounter + 123;
                int next = step % 128;
                taskPairCounter = next;
                int parity = step % 2;
                Throwable error;
                failed: {
                    try {
                        if ((paymentServiceListener != null ? 1 : 0) == 0) {
                            PaymentListenerDispatcher.emptyString();
                            return;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    next += 61;
                    taskCounter = next % 128;
                    int nextParity = next % 2;
                    try {
                        PaymentListenerDispatcher.emptyString();
                        int tagLength = View.combineMeasuredStates(0, 0) + 4;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        String tag = decode(tagLength, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 164,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4, "",
                                false).intern();
                        int messageLength = 10 - TextUtils.getOffsetBefore("", 0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        SecureLogger.logDebug(tag,
                                decode(messageLength, 160 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                KeyEvent.getDeadChar(0, 0) + 1, "", true).intern());
                        paymentServiceListener.onError(ErrorFactory.create(paymentServiceErrorCode, str));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                String tag = decode(4 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 165,
                        4 - View.MeasureSpec.makeMeasureSpec(0, 0), "", false).intern();
                int messageLength = ExpandableListView.getPackedPositionChild(0L) + 12;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                SecureLogger.logDebug(tag,
                        decode(messageLength, 161 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        51 - AndroidCharacter.getMirror('0'), "", true).intern());
            }

            // Decodes an obfuscated string.
            private static String decode(int length, int base, int rotation, String data, boolean reverse) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (ShiftState.LOCK) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (ShiftState.index < length) {
                        ShiftState.current = dataChars[ShiftState.index];
                        output[ShiftState.index] = (char) (ShiftState.current + base);
                        output[ShiftState.index] -= shift;
                        ShiftState.index++;
                    }
                    if (rotation > 0) {
                        ShiftState.offset = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        System.arraycopy(copy, 0, output, length - ShiftState.offset, ShiftState.offset);
                        System.arraycopy(copy, ShiftState.offset, output, 0, length - ShiftState.offset);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (ShiftState.index < length) {
                            reversed[ShiftState.index] = output[length - ShiftState.index - 1];
                            ShiftState.index++;
                        }
                        output = reversed;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int current = counter;
        int step = (current ^ 0x13) + ((current & 0x13) << 1);
        pairCounter = step % 128;
        int parity = step % 2;
        return task;
    }

    private static Runnable createNextTransactionReadyRunnable(final PaymentServiceListener paymentServiceListener, final DeactivationStatus deactivationStatus, final DigitalizedCardStatus digitalizedCardStatus, final DigitalizedCard digitalizedCard) {
        Runnable task = new Runnable() {
            private static int taskPairCounter;
            private static int taskCounter = 1;
            private static char[] table = {};
            private static char tableWidth = '\u0004';

            @Override
            public void run() {
                Throwable error;
                failed: {
                    remote: {
                        try {
                            PaymentServiceListener listener = paymentServiceListener;
                            if ((listener instanceof ContactlessPaymentServiceListener ? 7 : 0) != 0) {
                                String tag = decode((byte) (17 - KeyEvent.normalizeMetaState(0)), "",
                                        4 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
                                byte shift = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 89);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                SecureLogger.logDebug(tag,
                                        decode(shift, "",
                                        12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern());
                                ((ContactlessPaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                                return;
                            }
                            if ((listener instanceof QRCodePaymentServiceListener ? 0 : 1) == 0) {
                                SecureLogger.logDebug(decode((byte) (17 - TextUtils.getTrimmedLength("")),
                                        "", 4 - TextUtils.indexOf("", "", 0)).intern(),
                                        decode((byte) (View.combineMeasuredStates(0, 0) + 43),
                                        "",
                                        11 - View.MeasureSpec.getMode(0)).intern());
                                ((QRCodePaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                                return;
                            }
                            if (listener instanceof RemotePaymentServiceListener) {
                                break remote;
                            }
                            PaymentListenerDispatcher.emptyString();
                            deactivationStatus.getMessage();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = taskCounter + 105;
                        taskPairCounter = step % 128;
                        int parity = step % 2;
                        return;
                    }
                    int step = taskPairCounter + 107;
                    taskCounter = step % 128;
                    int parity = step % 2;
                    try {
                        String tag = decode((byte) (-16777199 - Color.rgb(0, 0, 0)), "",
                                4 - View.resolveSize(0, 0)).intern();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        SecureLogger.logDebug(tag,
                                decode((byte) (110 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                "",
                                (byte) KeyEvent.getModifierMetaStateMask() + 12).intern());
                        ((RemotePaymentServiceListener) paymentServiceListener).onNextTransactionReady(deactivationStatus, digitalizedCardStatus, digitalizedCard);
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                SecureLogger.logDebug(decode((byte) (View.MeasureSpec.getMode(0) + 17), "",
                        4 - KeyEvent.getDeadChar(0, 0)).intern(),
                        decode((byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 73),
                        "",
                        60 - AndroidCharacter.getMirror('0')).intern());
            }

            // Decodes an obfuscated string.
            private static String decode(byte shift, String data, int length) {
                char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (PairState.LOCK) {
                    char[] square = table;
                    char width = tableWidth;
                    char[] output = new char[length];
                    int pairedLength;
                    if (length % 2 != 0) {
                        pairedLength = length - 1;
                        output[pairedLength] = (char) (dataChars[pairedLength] - shift);
                    } else {
                        pairedLength = length;
                    }
                    int position = 0;
                    if (pairedLength > 1) {
                        PairState.index = 0;
                        while (PairState.index < pairedLength) {
                            PairState.first = dataChars[PairState.index];
                            PairState.second = dataChars[PairState.index + 1];
                            if (PairState.first == PairState.second) {
                                output[PairState.index] = (char) (PairState.first - shift);
                                output[PairState.index + 1] = (char) (PairState.second - shift);
                            } else {
                                PairState.firstRow = PairState.first / width;
                                PairState.firstColumn = PairState.first % width;
                                PairState.secondRow = PairState.second / width;
                                PairState.secondColumn = PairState.second % width;
                                if (PairState.firstColumn == PairState.secondColumn) {
                                    PairState.firstRow = (PairState.firstRow + width - 1) % width;
                                    PairState.secondRow = (PairState.secondRow + width - 1) % width;
                                    int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                } else if (PairState.firstRow == PairState.secondRow) {
                                    PairState.firstColumn = (PairState.firstColumn + width - 1) % width;
                                    PairState.secondColumn = (PairState.secondColumn + width - 1) % width;
                                    int firstIndex = PairState.firstRow * width + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.secondColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                } else {
                                    int firstIndex = PairState.firstRow * width + PairState.secondColumn;
                                    int secondIndex = PairState.secondRow * width + PairState.firstColumn;
                                    output[PairState.index] = square[firstIndex];
                                    output[PairState.index + 1] = square[secondIndex];
                                }
                            }
                            PairState.index += 2;
                        }
                    }
                    for (; position < length; position++) {
                        output[position] ^= 0x359a;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = counter + 118 - 1;
        pairCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return task;
        }
        try {
            int quotient = 36 / 0;
            return task;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable createErrorCodeRunnable(final PaymentServiceListener paymentServiceListener, final int code) {
        Runnable task = new Runnable() {
            private static short[] shortTable;
            private static int taskCounter;
            private static int charBase = 867622377;
            private static int indexBase = -423593723;
            private static int lengthBase = 106;
            private static int taskPairCounter = 1;
            private static byte[] byteTable = {};

            @Override
            public void run() {
                Throwable error;
                failed: {
                    present: {
                        try {
                            if ((paymentServiceListener != null ? 1 : 0) == 1) {
                                break present;
                            }
                            PaymentListenerDispatcher.emptyString();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = taskCounter + 61;
                        taskPairCounter = step % 128;
                        int parity = step % 2;
                        return;
                    }
                    int step = taskCounter + 69;
                    taskPairCounter = step % 128;
                    int parity = step % 2;
                    try {
                        short delta = (short) (4 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        String tag = decode(delta,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 101,
                                (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 5),
                                423593724 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 867622301).intern();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        SecureLogger.logDebug(tag,
                                decode((short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 88),
                                TextUtils.getTrimmedLength("") - 95,
                                (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 38),
                                423593726 - ExpandableListView.getPackedPositionGroup(0L),
                                -867622313 - TextUtils.indexOf("", '0', 0)).intern());
                        paymentServiceListener.onError(ErrorFactory.createFromStatus(code));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentListenerDispatcher.emptyString();
                error.getMessage();
                short delta = (short) (KeyEvent.getDeadChar(0, 0) + 4);
                int lengthOffset = KeyEvent.keyCodeFromString("") - 102;
                byte mask = (byte) (View.MeasureSpec.getSize(0) - 4);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                String tag = decode(delta, lengthOffset, mask,
                        423593723 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        -867622301 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
                short messageDelta = (short) (TextUtils.indexOf("", "") + 123);
                int messageLengthOffset = -94 - TextUtils.getCapsMode("", 0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                SecureLogger.logDebug(tag,
                        decode(messageDelta, messageLengthOffset, (byte) (81 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 423593736,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) - 867622312).intern());
            }

            // Decodes an obfuscated string.
            private static String decode(short delta, int lengthOffset, byte mask, int start, int firstChar) {
                String result;
                synchronized (DeltaState.LOCK) {
                    StringBuilder builder = new StringBuilder();
                    int base = lengthBase;
                    int length = lengthOffset + base;
                    int zero = 0;
                    int fromTable;
                    if (length == -1) {
                        fromTable = 1;
                    } else {
                        fromTable = 0;
                    }
                    if (fromTable != 0) {
                        byte[] bytes = byteTable;
                        if (bytes != null) {
                            length = (byte) (bytes[indexBase + start] + base);
                        } else {
                            length = (short) (shortTable[indexBase + start] + base);
                        }
                    }
                    if (length > 0) {
                        DeltaState.position = start + length - 2 + indexBase + (fromTable != 0 ? 1 : zero);
                        DeltaState.current = (char) (firstChar + charBase);
                        builder.append(DeltaState.current);
                        DeltaState.previous = DeltaState.current;
                        DeltaState.counter = 1;
                        while (DeltaState.counter < length) {
                            byte[] bytes = byteTable;
                            if (bytes != null) {
                                byte value = bytes[DeltaState.position--];
                                DeltaState.current = (char) (DeltaState.previous + ((byte) (value + delta) ^ mask));
                            } else {
                                short value = shortTable[DeltaState.position--];
                                DeltaState.current = (char) (DeltaState.previous + ((short) (value + delta) ^ mask));
                            }
                            builder.append(DeltaState.current);
                            DeltaState.previous = DeltaState.current;
                            DeltaState.counter++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }
        };
        int current = counter;
        int step = ((current | 0x4d) << 1) - (current ^ 0x4d);
        pairCounter = step % 128;
        int parity = step % 2;
        return task;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
