/*
 * Handles a byte response by checking that the handler still holds two non-empty byte arrays and
 * that the response passes CardProvisioningUtils.isValidLength. A valid response is processed on a
 * new thread by ResponseDispatchTask. An invalid one has both handler arrays wiped with
 * SdkUtils.clearArrays, and an ActivationErrorTask is posted to report a PIN length error. A null
 * response or a missing array ends the call without any callback.
 */
package util.provisioning;

import util.sdk.service.common.SdkUtils;
import util.sdk.service.crypto.BytesCallback;
import util.sdk.service.runtime.TaskExecutor;
import util.card.state.CardProvisioningUtils;

final class ResponseCallback
implements BytesCallback {
    private static int TOKEN_TYPE;
    private static int flowState;
    final ProvisioningHandler handler;

    static {
        flowState = 1;
    }

    ResponseCallback(ProvisioningHandler provisioningHandler) {
        this.handler = provisioningHandler;
    }

    @Override
    public void onResponse(byte[] byArray) {
        int n = TOKEN_TYPE;
        // (n ^ 0x43) + ((n & 0x43) << 1) is n + 0x43 written as sum plus carry, and the value
        // stored in flowState is kept in 0..127.
        int n2 = (n ^ 0x43) + ((n & 0x43) << 1);
        int n3 = n2 % 128;
        flowState = n3;
        n2 %= 2;
        if (byArray == null) return;
        n3 += 121;
        TOKEN_TYPE = n3 % 128;
        if (n3 % 2 == 0) {
            if (ProvisioningHandler.getFirstBytes(this.handler) == null) return;
        } else {
            byte[] firstBytes = ProvisioningHandler.getFirstBytes(this.handler);
            // always throws an ArithmeticException
            int trap = 34 / 0;
            if (firstBytes == null) return;
        }
        n = TOKEN_TYPE;
        n2 = (n & 0x5b) + (n | 0x5b);
        flowState = n2 % 128;
        n2 %= 2;
        // Both handler arrays must exist and be non-empty before the response is used, because the
        // dispatch task passes both of them into processPayload.
        if (ProvisioningHandler.getSecondBytes(this.handler) == null || ProvisioningHandler.getFirstBytes(this.handler).length <= 0) return;
        n = flowState + 15;
        TOKEN_TYPE = n % 128;
        n %= 2;
        if (ProvisioningHandler.getSecondBytes(this.handler).length <= 0) return;
        n = flowState + 116 - 1;
        TOKEN_TYPE = n % 128;
        boolean valid;
        if (n % 2 != 0) {
            valid = CardProvisioningUtils.isValidLength(byArray);
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        } else {
            valid = CardProvisioningUtils.isValidLength(byArray);
        }
        if (valid) {
            // Starting a separate thread lets processPayload run apart from the thread that
            // delivered the response.
            new Thread(new ResponseDispatchTask(this, byArray)).start();
            n = flowState + 74 - 1;
            TOKEN_TYPE = n % 128;
            n %= 2;
            return;
        }
        // On a length failure, the stored arrays are wiped first and the error is then reported
        // from the executor.
        SdkUtils.clearArrays(new byte[][]{ProvisioningHandler.getFirstBytes(this.handler), ProvisioningHandler.getSecondBytes(this.handler)});
        TaskExecutor.getInstance().post(new ActivationErrorTask(this));
        n = flowState;
        n2 = ((n | 0x11) << 1) - (n ^ 0x11);
        TOKEN_TYPE = n2 % 128;
        n2 %= 2;
    }
}
