/*
 * Runs on the thread that DigitizationManager posts to when the card's status is
 * IDV_METHOD_NOT_SELECTED. It logs a decoded debug line through SecureLogger, then gives the
 * listener the manager itself as the IDVMethodSelector for choosing an ID&V method.
 */
package util.sdk.gateway.digitize;

import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.securelog.SecureLogger;
import util.sdk.text.decode.DecodeState;

final class IdvMethodSelectNotifier implements Runnable {
    private static long xorKey = 752356508451510190L;
    private static int stepCounter = 1;
    private static int stepMirror;
    final DigitizationManager this$0;
    final MGDigitizationListener val$listener;

    IdvMethodSelectNotifier(DigitizationManager manager, MGDigitizationListener listener) {
        this$0 = manager;
        val$listener = listener;
    }

    @Override
    public void run() {
        int step = stepCounter + 115;
        stepMirror = step % 128;
        int parity = step % 2;
        String tag = decryptString("", 11489 - (android.os.Process.myTid() >> 22)).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        SecureLogger.logDebug(tag,
                decryptString("",
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 64920).intern());
        // access$7500 returns the manager, which implements IDVMethodSelector, so the listener's
        // choice goes back to the same digitization.
        val$listener.onSelectIDVMethod(DigitizationManager.access$7500(this$0));
        int nextStep = stepCounter + 117;
        stepMirror = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String str, int key) {
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        // DecodeState.key and index are shared static fields. Under the lock, each char is XORed
        // with its index times the key and with xorKey.
        synchronized (DecodeState.LOCK) {
            DecodeState.key = key;
            char[] decoded = new char[charArray.length];
            DecodeState.index = 0;
            while (DecodeState.index < charArray.length) {
                decoded[DecodeState.index] = (char) (int) (charArray[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
