package com.welrotec.mfs.mwsdk.dcm.broadcast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.app.JobIntentService;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.aid.tlv.CardSession;
import util.secure.core.app.AppContext;
import util.securelog.SecureLogger;
import util.card.payment.SecureElementControl;
import util.sdk.components.provider.CardDataProvider;
import util.sdk.crypto.state.CipherState;

public class DCMBroadcastService extends JobIntentService {
    // Substitution table and grid width used by decodeString
    private static char[] cipherTable;

    private static char cipherBase;

    private static int opCounter = 1;
    private static final String EMPTY_STRING;
    private static int opSeed = 0;

    private final int timeoutInSeconds;
    private boolean paymentInProgress;

    static {
        initCipherTables();
        EMPTY_STRING = "";
        int i = opCounter + 55;
        opSeed = i % 128;
        if (i % 2 != 0) {
            int i2 = 39 / 0;
        }
    }

    public DCMBroadcastService() {
        this.timeoutInSeconds = 60;
        this.paymentInProgress = false;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // The opCounter/opSeed updates only select between equivalent branches
        int i3 = opCounter + 13;
        opSeed = i3 % 128;
        boolean z;
        if (i3 % 2 != 0) {
            super.onStartCommand(intent, i, i2);
            z = AppContext.getInstance().getContext() == null;
            int length = ((Object[]) null).length;
        } else {
            super.onStartCommand(intent, i, i2);
            z = AppContext.getInstance().getContext() == null;
        }
        if (z) {
            AppContext.getInstance().init(getApplicationContext());
        }
        int i4 = opSeed + 115;
        opCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 56 / 0;
        }
        return 1;
    }

    public static void enqueueWork(Context context, Intent intent) {
        int i = opCounter + 41;
        opSeed = i % 128;
        int jobId = i % 2 == 0 ? 120 : 8;
        enqueueWork(context, DCMBroadcastService.class, jobId, intent);
        int i2 = opSeed + 23;
        opCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        SecureLogger.logDebug(decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 4,
                        (byte) (TextUtils.getOffsetAfter(EMPTY_STRING, 0) + 29), EMPTY_STRING).intern(),
                decodeString(9 - (android.os.Process.myPid() >> 22),
                        (byte) (KeyEvent.keyCodeFromString(EMPTY_STRING) + 121), EMPTY_STRING).intern());
        String stringExtra = intent.getStringExtra(decodeString(36 - Color.blue(0),
                (byte) (10 - TextUtils.lastIndexOf(EMPTY_STRING, '0', 0)), EMPTY_STRING).intern());
        if (stringExtra != null) {
            int i = opSeed + 43;
            opCounter = i % 128;
            int i2 = i % 2;
            int keyLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            if (intent.getStringExtra(decodeString(keyLength,
                            (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10),
                            EMPTY_STRING).intern())
                    .equalsIgnoreCase(decodeString(34 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (byte) (ImageFormat.getBitsPerPixel(0) + 66), EMPTY_STRING).intern())) {
                try {
                    if (AppContext.getInstance().getContext() == null) {
                        AppContext.getInstance().init(getApplicationContext());
                    }
                    SecureElementControl.setEnabled(true);
                } catch (InternalComponentException e) {
                    return;
                }
                int i3 = opCounter + 105;
                opSeed = i3 % 128;
                int i4 = i3 % 2;
                return;
            }
        }
        if (stringExtra != null && intent.getStringExtra(decodeString(TextUtils.indexOf(EMPTY_STRING, "") + 36,
                        (byte) (10 - TextUtils.lastIndexOf(EMPTY_STRING, '0', 0, 0)), EMPTY_STRING).intern())
                .equalsIgnoreCase(decodeString(View.MeasureSpec.getSize(0) + 35,
                        (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 51), EMPTY_STRING).intern())) {
            int i4 = opSeed + 75;
            opCounter = i4 % 128;
            int i5 = i4 % 2;
            String stringExtra2 = intent.getStringExtra(decodeString(33 - MotionEvent.axisFromString(EMPTY_STRING),
                    (byte) (53 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), EMPTY_STRING).intern());
            if (stringExtra2 != null) {
                int i6 = opSeed + 77;
                opCounter = i6 % 128;
                int i7 = i6 % 2;
                if (!stringExtra2.isEmpty()) {
                    forwardPayload(stringExtra2);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        int i = opSeed + 5;
        opCounter = i % 128;
        int i1 = i % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        String tag = decodeString(5 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                (byte) (android.os.Process.getGidForName(EMPTY_STRING) + 30), EMPTY_STRING).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SecureLogger.logDebug(tag, decodeString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7,
                (byte) (126 - View.resolveSizeAndState(0, 0, 0)), EMPTY_STRING).intern());
        super.onDestroy();
        int i2 = opCounter + 101;
        opSeed = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private void forwardPayload(String str) {
        int i = opSeed + 97;
        opCounter = i % 128;
        int i1 = i % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        SecureLogger.logDebug(decodeString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3,
                        (byte) (30 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                        EMPTY_STRING).intern(),
                decodeString(TextUtils.indexOf(EMPTY_STRING, '0', 0) + 8,
                        (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 114), EMPTY_STRING).intern());

        CardSession session = CardDataProvider.getCardSession(AppContext.getInstance().getContext());
        try {
            session.send(str);
        } catch (InternalComponentException e) {
        }
        int i2 = opSeed + 89;
        opCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    // Decodes an obfuscated string: pairwise grid substitution, then an XOR mask
    private static String decodeString(int length, byte chk, String enc) {
        char[] chi = (enc != null) ? enc.toCharArray() : (char[]) null;
        synchronized (CipherState.lock) {
            final char[] knl = DCMBroadcastService.cipherTable;
            final char lt = DCMBroadcastService.cipherBase;
            final char[] m = new char[length];
            int n = length;

            if (n % 2 != 0) {
                n -= 1;
                m[n] = (char) (chi[n] - chk);
            }
            if (n > 1) {
                CipherState.index = 0;
                while (CipherState.index < n) {
                    CipherState.charA = chi[CipherState.index];
                    CipherState.charB = chi[CipherState.index + 1];
                    if (CipherState.charA == CipherState.charB) {
                        m[CipherState.index] = (char) (CipherState.charA - chk);
                        m[CipherState.index + 1] = (char) (CipherState.charB - chk);
                    } else {
                        CipherState.rowA = CipherState.charA / lt;
                        CipherState.colA = CipherState.charA % lt;
                        CipherState.rowB = CipherState.charB / lt;
                        CipherState.colB = CipherState.charB % lt;
                        if (CipherState.colA == CipherState.colB) {
                            CipherState.rowA = (CipherState.rowA + lt - 1) % lt;
                            CipherState.rowB = (CipherState.rowB + lt - 1) % lt;
                            final int factorAB = CipherState.rowA * lt + CipherState.colA;
                            final int factorBA = CipherState.rowB * lt + CipherState.colB;
                            m[CipherState.index] = knl[factorAB];
                            m[CipherState.index + 1] = knl[factorBA];
                        } else if (CipherState.rowA == CipherState.rowB) {
                            CipherState.colA = (CipherState.colA + lt - 1) % lt;
                            CipherState.colB = (CipherState.colB + lt - 1) % lt;
                            final int factorAB = CipherState.rowA * lt + CipherState.colA;
                            final int factorBA = CipherState.rowB * lt + CipherState.colB;
                            m[CipherState.index] = knl[factorAB];
                            m[CipherState.index + 1] = knl[factorBA];
                        } else {
                            final int factorAB = CipherState.rowA * lt + CipherState.colB;
                            final int factorBA = CipherState.rowB * lt + CipherState.colA;
                            m[CipherState.index] = knl[factorAB];
                            m[CipherState.index + 1] = knl[factorBA];
                        }
                    }
                    CipherState.index = CipherState.index + 2;
                }
            }
            for (int k = 0; k < length; k++) {
                m[k] ^= 0x359a;
            }
            return new String(m);
        }
    }

    static void initCipherTables() {
        cipherTable = new char[]{};
        cipherBase = '\u0006';
    }
}
