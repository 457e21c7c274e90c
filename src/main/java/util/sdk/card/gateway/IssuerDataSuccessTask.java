/*
 * Hands issuer data and terms-and-conditions data to a CardEligibilityListener. run writes a debug
 * log line whose tag and message come from decode, then calls onSuccess on the listener passed in,
 * with both values as given. decode XORs each source char with its index times the per-call key
 * and with decodeKey. It holds DecodeState.lock because the index and key live in shared statics.
 */
package util.sdk.card.gateway;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.digitize.TncData;
import util.securelog.SecureLogger;
import util.sdk.text.cipher.DecodeState;

final class IssuerDataSuccessTask implements Runnable {
    private static int branchCounter;
    private static int branchState = 1;
    private static long decodeKey = -540182131348826992L;
    final CardEnrollmentServiceImpl service;
    final CardEligibilityListener listener;
    final TncData tncData;
    final IssuerData issuerData;

    IssuerDataSuccessTask(CardEnrollmentServiceImpl service, CardEligibilityListener listener, TncData tncData, IssuerData issuerData) {
        this.service = service;
        this.listener = listener;
        this.tncData = tncData;
        this.issuerData = issuerData;
    }

    @Override
    public void run() {
        int next = branchCounter + 43;
        branchState = next % 128;
        int parity = next % 2;
        String tag = CardEnrollmentServiceImpl.TAG;
        SecureLogger.logDebug(decode("", TextUtils.indexOf("", "", 0, 0) + 14321).intern(),
                decode("", 28229 - TextUtils.getTrimmedLength("")).intern());
        // The listener is the one given to this task, not one reached through the service, so
        // onSuccess goes to whoever created the task.
        this.listener.onSuccess(this.tncData, this.issuerData);
        // The closing step writes branchCounter from branchState. With both at their defaults, run
        // sets branchState to 43 and then branchCounter to (43 + 17) % 128 = 60.
        int after = branchState + 17;
        branchCounter = after % 128;
        if (after % 2 != 0) {
            // deliberate NullPointerException on the odd branch
            ((IssuerDataSuccessTask) null).superHashCode();
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                // With key k, char i is source char i XOR i * k XOR decodeKey, narrowed to 16
                // bits.
                result[DecodeState.index] = (char) (int) (chars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ decodeKey);
                DecodeState.index++;
            }
            decoded = new String(result);
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
