/*
 * Delivers an enrollment error to the caller's listener. It first writes a debug line through
 * SecureLogger, with a tag and text held as 32-bit int pairs and turned into strings by
 * decodeBlocks. It then calls onError on the listener that the EnrollmentService session holds.
 * notifyError posts it to TaskExecutor after marking the session inactive.
 */
package util.provisioning;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import util.securelog.SecureLogger;
import util.sdk.text.decode.FeistelDecodeState;

final class EnrollmentErrorTask implements Runnable {
    /**
     * Each decode clones this array, so the reverseKeys calls made while decoding work on the copy
     * and leave this array unchanged.
     */
    private static int[] blockKey = {};
    final /* synthetic */ ProvisioningServiceError val$error;
    final /* synthetic */ EnrollmentService this$0;

    EnrollmentErrorTask(EnrollmentService enrollSvc, ProvisioningServiceError provisioningServiceError) {
        this.this$0 = enrollSvc;
        this.val$error = provisioningServiceError;
    }

    public void run() {
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The length is a base plus -1, 0 or 1, taken from the sign of the fraction, and the
        // decoded string is cut to that length.
        String tag = decodeBlocks(new int[]{1097569954, 1711765573}, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 4).intern();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        SecureLogger.logDebug(tag, decodeBlocks(new int[]{}, (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 10).intern());
        EnrollmentService.getListener(this.this$0).onError(this.val$error);
    }

    // Decodes an obfuscated string literal stored as 64-bit blocks of a Feistel cipher.
    private static String decodeBlocks(int[] data, int length) {
        String result;
        // FeistelDecodeState's fields are shared static state, so the lock keeps concurrent
        // decodes from mixing their halves and index.
        synchronized (FeistelDecodeState.lock) {
            char[] block = new char[4];
            // Each pair of ints gives four chars, so the output holds twice data.length chars, and
            // data is read two ints at a time.
            char[] output = new char[data.length << 1];
            int[] keys = blockKey.clone();
            FeistelDecodeState.index = 0;
            while (FeistelDecodeState.index < data.length) {
                block[0] = (char) (data[FeistelDecodeState.index] >> 16);
                block[1] = (char) data[FeistelDecodeState.index];
                block[2] = (char) (data[FeistelDecodeState.index + 1] >> 16);
                block[3] = (char) data[FeistelDecodeState.index + 1];
                FeistelDecodeState.left = (block[0] << 16) + block[1];
                FeistelDecodeState.right = (block[2] << 16) + block[3];
                FeistelDecodeState.reverseKeys(keys);
                // Each of the sixteen rounds XORs left with its round key, XORs the round function
                // of that into right, then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    FeistelDecodeState.right = FeistelDecodeState.roundFunction(FeistelDecodeState.left ^= keys[round]) ^ FeistelDecodeState.right;
                    int swap = FeistelDecodeState.left;
                    FeistelDecodeState.left = FeistelDecodeState.right;
                    FeistelDecodeState.right = swap;
                }
                // The swap from the last round is undone, then the halves are whitened with
                // keys[16] and keys[17].
                int swap = FeistelDecodeState.left;
                FeistelDecodeState.left = FeistelDecodeState.right;
                FeistelDecodeState.right = swap;
                FeistelDecodeState.right = swap ^ keys[16];
                FeistelDecodeState.left ^= keys[17];
                block[0] = (char) (FeistelDecodeState.left >>> 16);
                block[1] = (char) FeistelDecodeState.left;
                block[2] = (char) (FeistelDecodeState.right >>> 16);
                block[3] = (char) FeistelDecodeState.right;
                FeistelDecodeState.reverseKeys(keys);
                output[FeistelDecodeState.index << 1] = block[0];
                output[(FeistelDecodeState.index << 1) + 1] = block[1];
                output[(FeistelDecodeState.index << 1) + 2] = block[2];
                output[(FeistelDecodeState.index << 1) + 3] = block[3];
                // index advances two ints per block, and index<<1 is the output base, so the
                // second block (index 2) fills chars 4 to 7.
                FeistelDecodeState.index += 2;
            }
            // Chars past length are dropped, so the result can be shorter than the decoded blocks.
            result = new String(output, 0, length);
        }
        return result;
    }
}
