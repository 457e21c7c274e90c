/*
 * Receives the activation code the card holder entered, as bytes, and checks its length before
 * anything is sent. A code of valid length goes, with the enclosing EnrollmentService's two
 * session keys, to sendEncrypted, which feeds it to the server's code request and wipes the keys
 * and the code. A code of the wrong length wipes the keys and reports a
 * CARD_ACTIVATION_MOBILE_PIN_INVALID_LENGTH error through notifyError, which also ends the
 * session.
 */
package util.provisioning;

import android.view.View;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import util.sdk.core.memory.ByteUtils;
import util.sdk.core.secure.CryptoBuffers;
import util.sdk.core.secure.ResponseCallback;
import util.card.state.CardProvisioningUtils;
import util.sdk.text.decode.DecodeState;

final class ActivationCodeCallback implements ResponseCallback {
    private static long xorKey = 6624208674272718755L;
    final /* synthetic */ EnrollmentService this$0;

    ActivationCodeCallback(EnrollmentService enrollSvc) {
        this.this$0 = enrollSvc;
    }

    public void onResponse(byte[] response) {
        // A null response does nothing: no error is reported and the session keys are kept.
        if (response != null) {
            boolean valid = CardProvisioningUtils.isValidLength(response);
            if (valid) {
                // A fresh buffer is passed so that sendEncrypted can wipe it along with the keys
                // and the code.
                byte[] buffer = CryptoBuffers.newBuffer();
                EnrollmentService.sendEncrypted(this.this$0, EnrollmentService.getSeedKey(this.this$0), EnrollmentService.getDataKey(this.this$0), response, buffer);
                return;
            }
            ByteUtils.clearAll(new byte[][]{EnrollmentService.getSeedKey(this.this$0), EnrollmentService.getDataKey(this.this$0)});
            EnrollmentService.notifyError(this.this$0, new ProvisioningServiceError(ProvisioningServiceErrorCodes.CARD_ACTIVATION_MOBILE_PIN_INVALID_LENGTH, 0, 0, null, decodeXor("", 65203 - View.combineMeasuredStates(0, 0)).intern(), null));
        }
    }

    // Decodes an obfuscated string literal with a position-dependent XOR.
    private static String decodeXor(String str, int key) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // DecodeState's shared static fields serve as the loop state, so the lock stops concurrent
        // calls from overwriting each other's key and index.
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] output = new char[input.length];
            DecodeState.index = 0;
            while (DecodeState.index < input.length) {
                output[DecodeState.index] = (char) (int) (input[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }
            result = new String(output);
        }
        return result;
    }
}
