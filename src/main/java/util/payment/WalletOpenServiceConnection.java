/*
 * Connects TpcPaymentHandler to the wallet's open service. On connect it stores the service
 * interface in the handler, links the handler's death recipient, and registers an
 * OpenServiceCallback, which later passes the device info and a true result to the listener given
 * to initialize. A RemoteException during that setup is logged and reported to the listener as
 * TPC_HPAY_DEVICE_INFO_ERROR on the UI thread. Two static counters, stateCounter and stateIndex,
 * move forward modulo 128 at almost every step, decodeString included. They are shared by every
 * instance and thread without locking. Logged text comes from decodeString, which unmasks the
 * output of Cipher.decode with decodeKey.
 */
package util.payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;

import util.wallet.crypto.Cipher;
import util.nfc.ipc.OpenService;
import util.log.LogHelper;

final class WalletOpenServiceConnection implements ServiceConnection {

    /**
     * Passed to Cipher.decode and also multiplied into each character's mask in decodeString.
     */
    private static long decodeKey = 4478167820372347955L;

    // Counters that drive the opaque branch conditions.
    private static int stateCounter;
    /**
     * Written by both callbacks and by decodeString; every write is reduced modulo 128, so it
     * stays in 0..127 when the value written is not negative.
     */
    private static int stateIndex = 1;

    /**
     * The listener from TpcPaymentHandler.initialize. OpenServiceCallback reads it for success,
     * and this class reads it for the RemoteException error.
     */
    final TPCSDKListener listener;
    /**
     * The handler whose openService, deathRecipient and activity are reached through its static
     * access methods.
     */
    final TpcPaymentHandler outer;

    WalletOpenServiceConnection(TpcPaymentHandler handler, TPCSDKListener listener) {
        this.outer = handler;
        this.listener = listener;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        int counter = stateCounter;
        // Equal to counter + 19, since (a|b)*2 - (a^b) is a+b. With stateCounter 0 this gives 19,
        // so stateIndex becomes 19.
        int entry = ((counter | 0x13) << 1) - (counter ^ 0x13);
        stateIndex = entry % 128;
        int entryParity = entry % 2;
        // The shift arguments below come from platform values (thread priority, fling velocity,
        // MeasureSpec) mixed with bit arithmetic.
        int priority = android.os.Process.getThreadPriority(0) + 21;
        int priorityShift = -~-((priority & ~0) + (priority | 0xffffffff) >> 6);
        int probeKey = ((priorityShift | 1) << 1) - (priorityShift ^ 1);
        String probe = decodeString("", ~probeKey + ((probeKey & ~0) << 1)).intern();
        int velocityShift = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int lowBit = velocityShift & 1;
        int highBits = -(-(velocityShift ^ 1 | lowBit));
        // The logging block runs only when the two decoded strings differ; either way the
        // connection setup that follows is the same.
        if (!probe.equals(decodeString("", (lowBit ^ highBits) + ((highBits & lowBit) << 1)).intern())) {
            int counterA = stateCounter;
            // Equal to counterA + 33, since (a&b)+(a|b) is a+b.
            int logged = (counterA & 0x21) + (counterA | 0x21);
            stateIndex = logged % 128;
            int loggedParity = logged % 2;
            int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
            LogHelper.log(decodeString("", (measureSpec & 1) + (measureSpec | 1)).intern(),
                    decodeString("", -TextUtils.lastIndexOf("", '0')).intern());
            int indexA = stateIndex;
            // Equal to indexA + 57.
            int next = (indexA & 0x3a) + (indexA | 0x3a) - 0 - 1;
            stateCounter = next % 128;
            int nextParity = next % 2;
        }

        try {
            // The service is wrapped and linked to death only while the handler holds no service.
            // Once the death recipient has cleared the field, the next connection links again.
            if (TpcPaymentHandler.access$8000(this.outer) == null) {
                int index = stateIndex;
                int common = index & 0xd;
                int either = index ^ 0xd | common;
                // Equal to index + 13: either is index|13, and common plus that is the sum.
                int bound = (common & either) + (either | common);
                stateCounter = bound % 128;
                int boundParity = bound % 2;
                IBinder remote;
                IBinder.DeathRecipient recipient;
                // The parity only chooses between two identical branches, so the service is always
                // wrapped, stored and linked the same way.
                if (boundParity != 0) {
                    TpcPaymentHandler.access$7600(this.outer, OpenService.OpenServiceStub.asInterface(service));
                    remote = TpcPaymentHandler.access$8000(this.outer).asBinder();
                    recipient = TpcPaymentHandler.access$8100(this.outer);
                } else {
                    TpcPaymentHandler.access$7600(this.outer, OpenService.OpenServiceStub.asInterface(service));
                    remote = TpcPaymentHandler.access$8000(this.outer).asBinder();
                    recipient = TpcPaymentHandler.access$8100(this.outer);
                }
                // With flags 0, the death recipient runs when the remote process dies and sets the
                // handler's openService to null. If the binder is already dead, linkToDeath throws
                // RemoteException and the catch below reports the error.
                remote.linkToDeath(recipient, 0);
            }
            // A new callback is registered on every connect, even when the service was already
            // held. Success reaches the listener only through OpenServiceCallback.onOpened.
            TpcPaymentHandler.access$8000(this.outer).register(new OpenServiceCallback(this));
            int index = stateIndex;
            // Equal to index + 19. It is overwritten two lines below before anything reads it.
            int registered = index + 20 - 1;
            stateCounter = registered % 128;
            int registeredParity = registered % 2;
            int common = index & 0x31;
            // Equal to index + 49: ~x is -x-1, so common - ~x - 1 is common + x.
            int exit = common - ~-(-(index ^ 0x31 | common)) - 1;
            stateCounter = exit % 128;
            if (exit % 2 == 0) {
                return;
            }
            int trap = 34 / 0;
        } catch (RemoteException e) {
            int packedType = -(-ExpandableListView.getPackedPositionType(0L));
            int typeLow = packedType & 1;
            int typeAll = packedType | 1;
            // The error log is guarded by the same kind of comparison of two decoded strings as
            // the one above.
            String errorProbe = decodeString("", (typeLow ^ typeAll) + ((typeAll & typeLow) << 1)).intern();
            int tapShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
            int tapLow = tapShift & 1;
            if (!errorProbe.equals(decodeString("", tapLow - ~-(-(tapShift ^ 1 | tapLow)) - 1).intern())) {
                int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
                int specLow = measureSpec & 1;
                int specAll = measureSpec ^ 1 | specLow;
                String tag = decodeString("", ((specLow | specAll) << 1) - (specAll ^ specLow)).intern();
                int slopShift = -(ViewConfiguration.getTouchSlop() >> 8);
                int slopKey = -((slopShift | 0xffffffff) & ~(slopShift & ~0));
                LogHelper.log(tag,
                        decodeString("", ((slopKey | 1) << 1) - (slopKey ^ 1) - 1).intern() + e.getMessage());
                // Equal to stateIndex + 35.
                int logged = stateIndex + 37 - 1 - 0 - 1;
                stateCounter = logged % 128;
                int loggedParity = logged % 2;
            }

            // With no listener the failure is only logged.
            if (listener != null) {
                // Equal to stateCounter + 29.
                int notifyStep = stateCounter + 31 - 1 - 1;
                stateIndex = notifyStep % 128;
                int notifyParity = notifyStep % 2;
                int notified;
                // The result is true when the current looper is the main looper; the handler
                // argument is not used.
                if (TpcPaymentHandler.access$7700(this.outer)) {
                    this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_HPAY_DEVICE_INFO_ERROR));
                    int index = stateIndex;
                    int common = index & 0x5d;
                    // Equal to index + 93 (0x5d).
                    notified = common + (index ^ 0x5d | common);
                } else {
                    // Posts to the activity saved by initialize, so the listener always hears
                    // about the error on the UI thread.
                    TpcPaymentHandler.access$7200(this.outer)
                            .runOnUiThread(() -> {
                        this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_HPAY_DEVICE_INFO_ERROR));
                        int uiIndex = stateIndex;
                        int uiFlip = uiIndex ^ 0x49;
                        // Equal to uiIndex + 73 (0x49): twice (uiIndex|0x49) minus (uiIndex^0x49)
                        // is the sum.
                        int uiNext = ((uiIndex & 0x49 | uiFlip) << 1) - ~-uiFlip - 1;
                        stateCounter = uiNext % 128;
                        int uiParity = uiNext % 2;
                    });
                    int raised = stateIndex + 44;
                    // Equal to raised - 1, that is stateIndex + 43: (raised|-1)<<1 is -2, and
                    // ~raised is -raised-1.
                    notified = ((raised | 0xffffffff) << 1) - ~raised;
                }
                stateCounter = notified % 128;
                int notifiedParity = notified % 2;
            }

            int counterB = stateCounter;
            // Equal to counterB + 57.
            int exit = ((counterB | 0x39) << 1) - (counterB ^ 0x39);
            stateIndex = exit % 128;
            if (exit % 2 != 0) {
                return;
            }
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Does not touch the handler's service reference. It only advances the counters and may log,
     * while the death recipient clears openService when the remote dies.
     */
    public void onServiceDisconnected(ComponentName className) {
        int counter = stateCounter;
        // Equal to counter + 25.
        int entry = (counter & 0x19) + (counter | 0x19);
        stateIndex = entry % 128;
        int entryParity = entry % 2;
        int sizeShift = -View.resolveSize(0, 0);
        String probe = decodeString("", (sizeShift ^ 1) + ((sizeShift & 1) << 1)).intern();
        int threadPriority = android.os.Process.getThreadPriority(0);
        int common = threadPriority & 0x14;
        int rest = (threadPriority | 0x14) & ~common;
        int carry = common << 1;
        int priorityShift = (rest ^ carry) + ((rest & carry) << 1) >> 6;
        int lowBit = priorityShift & 1;
        if (!probe.equals(decodeString("", lowBit + (priorityShift ^ 1 | lowBit)).intern())) {
            int index = stateIndex;
            // Equal to index + 5.
            int logged = (index & 5) + (index | 5);
            stateCounter = logged % 128;
            int loggedParity = logged % 2;
            int capsMode = -TextUtils.getCapsMode("", 0, 0);
            int capsLow = capsMode & 1;
            String tag = decodeString("", capsLow - ~(capsMode ^ 1 | capsLow) - 1).intern();
            int tapShift = ViewConfiguration.getJumpTapTimeout() >> 16;
            int tapLow = tapShift & 1;
            LogHelper.log(tag, decodeString("", tapLow + (tapShift ^ 1 | tapLow)).intern());
            int counterA = stateCounter;
            int flip = counterA ^ 0x53;
            int twice = (counterA & 0x53) << 1;
            // Equal to counterA + 83 (0x53): flip plus twice is the sum.
            int next = (flip & twice) + (twice | flip);
            stateIndex = next % 128;
            int nextParity = next % 2;
        }

        int index = stateIndex;
        int shared = index & 0x1b;
        int only = (index | 0x1b) & ~shared;
        int doubled = shared << 1;
        // Equal to index + 27 (0x1b).
        int exit = (only & doubled) + (only | doubled);
        stateCounter = exit % 128;
        int exitParity = exit % 2;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded, int shift) {
        // Even decoding advances the shared counters, so every logged string shifts the state seen
        // by the callbacks.
        int entry = stateCounter + 73;
        stateIndex = entry % 128;
        int entryParity = entry % 2;
        char[] input = null;
        // A null encoded string reaches Cipher.decode as a null array.
        if (encoded != null) {
            input = encoded.toCharArray();
            int step = stateCounter + 3;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }
        char[] chars = Cipher.decode(decodeKey, input, shift);
        int pos = 4;
        // Positions 0 to 3 are never rewritten, so they act as a fixed four-character mask for the
        // rest of the array.
        while (pos < chars.length) {
            // Each character is XORed with mask character pos % 4 and with (pos - 4) * decodeKey,
            // cut to 16 bits. For example, position 5 uses chars[1] and 1 * decodeKey.
            chars[pos] = (char) (int) (chars[pos] ^ chars[pos % 4] ^ (pos - 4) * decodeKey);
            pos++;
            int round = stateIndex + 45;
            stateCounter = round % 128;
            int roundParity = round % 2;
        }
        // The four mask characters are left out of the result.
        return new String(chars, 4, chars.length - 4);
    }
}
