/*
 * Drives the reset of a PaymentSession's CVM credentials. On each tick, when the session has a
 * reset listener, it logs a debug line and reports the whole seconds left. On finish, if the
 * session is still active, it clears the payment manager's credentials and cancels the session's
 * timer. Then, if a listener is set, it is told of the timeout along with the service, the
 * verification method and timeoutMillis. The manager's busy flag is cleared at the end of every
 * finish. The debug texts come from decStr, whose working state is shared through static fields of
 * SumDecodeState.
 */
package util.cvm;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.sdk.protect.strings.SumDecodeState;
import util.contactless.PaymentManagerHolder;
import util.securelog.SecureLogger;

/**
 * Countdown timer that handles the resetting of the CVM credentials.
 */
final class CvmCredentialsTimer extends CountDownTimer {
    private static int indexBias = 1447300005;
    private static int charBias = 1609195298;
    private static int lengthBias = 93;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    final long timeoutMillis;
    final PaymentSession session;
    final PaymentService service;

    CvmCredentialsTimer(PaymentSession session, long millisInFuture, long countDownInterval, PaymentService service,
            long timeoutMillis) {
        super(millisInFuture, countDownInterval);
        this.session = session;
        this.service = service;
        this.timeoutMillis = timeoutMillis;
    }

    // Decodes an obfuscated string literal.
    private static String decStr(final short delta, final int lengthSeed, final byte mask, final int indexSeed, final int firstCharSeed) {
        // All working state lives in static SumDecodeState fields, so the lock keeps two
        // concurrent calls from interleaving their index and character values.
        synchronized (SumDecodeState.LOCK) {
            final StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            // The length is lengthSeed plus lengthBias. A result of exactly -1 means the length is
            // read from the table instead.
            int length = lengthSeed + bias;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                byte[] bytes = byteTable;
                // byteTable is used whenever it is non-null; shortTable is read only when
                // byteTable is null.
                if (bytes != null) {
                    length = (byte) (bytes[indexBias + indexSeed] + bias);
                } else {
                    length = (short) (shortTable[indexBias + indexSeed] + bias);
                }
            }

            // A zero or negative length skips the loop and returns an empty string.
            if (length > 0) {
                // Reading starts here and walks backwards one element per character after the
                // first. For example, a length of 3 (not from the table) starts at indexSeed + 1 +
                // indexBias and reads that element and the one below it.
                SumDecodeState.index = indexSeed + length - 2 + indexBias + (lengthFromTable ? 1 : 0);
                // The first character depends only on firstCharSeed and charBias; no table element
                // is read for it.
                SumDecodeState.current = (char) (firstCharSeed + charBias);
                builder.append(SumDecodeState.current);
                SumDecodeState.previous = SumDecodeState.current;
                SumDecodeState.counter = 1;
                while (SumDecodeState.counter < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[SumDecodeState.index--];
                        // Each character is the previous character plus the table element offset
                        // by delta and XORed with mask. An error in one step therefore shifts
                        // every character after it.
                        SumDecodeState.current = (char) (SumDecodeState.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[SumDecodeState.index--];
                        SumDecodeState.current = (char) (SumDecodeState.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(SumDecodeState.current);
                    SumDecodeState.previous = SumDecodeState.current;
                    SumDecodeState.counter++;
                }
            }

            return builder.toString();
        }
    }

    @Override
    public void onTick(final long millis) {
        // Without a reset listener, a tick neither logs nor reports anything.
        if (session.cvmResetListener == null) {
            return;
        }
        SecureLogger.logDebug(decStr((short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 122),
                -89 - (ViewConfiguration.getEdgeSlop() >> 16),
                (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) - 1447300006,
                -1609195222 - View.getDefaultSize(0, 0)).intern(),
                decStr((short) (50 - ExpandableListView.getPackedPositionChild(0L)), TextUtils.getTrimmedLength("") - 82,
                (byte) (android.os.Process.myTid() >> 22), -1447300002 - View.MeasureSpec.getMode(0),
                -1609195233 - (ViewConfiguration.getEdgeSlop() >> 16)).intern());
        // Integer division truncates, so 2999 ms left is reported as 2 seconds.
        session.cvmResetListener.onCredentialsTimeoutCountDown((int) (millis / 1000));
    }

    @Override
    public void onFinish() {
        // For an inactive session, the credentials and the listener are left alone; only the busy
        // flag below is cleared.
        if (session.active) {
            PaymentManagerHolder.INSTANCE.getManager().clearCredentials();
            session.cvmTimer.cancel();
            if (session.cvmResetListener != null) {
                SecureLogger.logDebug(decStr((short) (TextUtils.lastIndexOf("", '0', 0, 0) - 121),
                        -90 - ExpandableListView.getPackedPositionChild(0L), (byte) TextUtils.getCapsMode("", 0, 0),
                        KeyEvent.getDeadChar(0, 0) - 1447300005,
                        -1609195222 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
                        decStr((short) (TextUtils.indexOf("", '0') + 113), Gravity.getAbsoluteGravity(0, 0) - 84,
                        (byte) View.MeasureSpec.getMode(0), -1447299992 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        View.MeasureSpec.makeMeasureSpec(0, 0) - 1609195233).intern());
                // Passes the service and the timeout this timer was built with, together with the
                // session's current verification method.
                session.cvmResetListener.onCredentialsTimeout(service, session.chVerificationMethod, timeoutMillis);
                }
        }
        // Runs whether or not the session was active, so the manager is never left marked busy
        // once the countdown ends.
        PaymentManagerHolder.INSTANCE.getManager().setBusy(false);
        }
    }
