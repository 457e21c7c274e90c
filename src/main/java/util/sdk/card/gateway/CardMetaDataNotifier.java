/*
 * Delivers card metadata to a listener. run writes one debug line through SecureLogger, with its
 * tag and message both built by decode from cipherTable. It then hands the stored CardMetaData to
 * the owning task's listener via onSuccess. Both steps run on the thread that calls run, so the
 * callback always follows the log call.
 */
package util.sdk.card.gateway;

import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

import util.securelog.SecureLogger;
import util.sdk.text.cipher.ArrayCipherState;

final class CardMetaDataNotifier implements Runnable {
    private static int branchCounter;
    private static int branchState = 1;
    private static long decodeKey = 5175511090384799557L;
    private static char[] cipherTable = {};
    /**
     * Source of the listener: run reads task.listener when it runs, not when the notifier is
     * built.
     */
    final CardMetaDataTask task;
    final CardMetaData cardMetaData;

    CardMetaDataNotifier(CardMetaDataTask task, CardMetaData cardMetaData) {
        this.task = task;
        this.cardMetaData = cardMetaData;
    }

    @Override
    public void run() {
        // branchState ends as (branchCounter + 117) % 128. branchCounter is never written in this
        // class, so from its default 0 this gives 117, and the closing step sets 93.
        int next = branchCounter + 117;
        branchState = next % 128;
        int parity = next % 2;
        int tagLength = (ViewConfiguration.getTapTimeout() >> 16) + 4;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        String logTag = decode(tagLength, 1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 24388)).intern();
        int messageLength = ExpandableListView.getPackedPositionChild(0L) + 13;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        SecureLogger.logDebug(logTag,
                decode(messageLength, 5 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        this.task.listener.onSuccess(this.cardMetaData);
        int after = branchCounter + 93;
        branchState = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an obfuscated string constant from the cipher table.
    private static String decode(int length, int offset, char mask) {
        String decoded;
        // ArrayCipherState.index is a shared static loop counter, so the lock keeps two concurrent
        // decodes from moving each other's position.
        synchronized (ArrayCipherState.lock) {
            char[] result = new char[length];
            ArrayCipherState.index = 0;
            while (ArrayCipherState.index < length) {
                // Char i is cipherTable[offset + i] XOR i * decodeKey XOR mask, narrowed to its
                // low 16 bits, so for i = 0 only the table entry and the mask count. cipherTable
                // must hold at least offset + length entries or the read throws
                // ArrayIndexOutOfBoundsException.
                result[ArrayCipherState.index] = (char) (int) (cipherTable[ArrayCipherState.index + offset] ^ ArrayCipherState.index * decodeKey ^ mask);
                ArrayCipherState.index++;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
