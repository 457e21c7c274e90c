/*
 * Calls the handler's processPayload with its two stored byte arrays, the response payload and a
 * buffer from CryptoBuffers.getBuffer. ResponseCallback starts this task on its own thread once
 * the payload has passed the length check.
 */
package util.provisioning;

import util.sdk.service.crypto.CryptoBuffers;

final class ResponseDispatchTask implements Runnable {
    private static int TOKEN_TYPE;
    private static int flowState;
    final byte[] payload;
    final ResponseCallback response;

    static {
        TOKEN_TYPE = 1;
    }

    ResponseDispatchTask(ResponseCallback responseCallback, byte[] byArray) {
        this.response = responseCallback;
        this.payload = byArray;
    }

    @Override
    public void run() {
        // (TOKEN_TYPE + 60) - 1 is TOKEN_TYPE + 59, and its parity picks between two branches that
        // both fetch a buffer and call processPayload.
        int n = (TOKEN_TYPE + 60) - 1;
        flowState = n % 128;
        if (n % 2 == 0) {
            byte[] byArray = CryptoBuffers.getBuffer();
            ProvisioningHandler.processPayload(this.response.handler, ProvisioningHandler.getFirstBytes(this.response.handler), ProvisioningHandler.getSecondBytes(this.response.handler), this.payload, byArray);
            return;
        }
        byte[] byArray = CryptoBuffers.getBuffer();
        ProvisioningHandler.processPayload(this.response.handler, ProvisioningHandler.getFirstBytes(this.response.handler), ProvisioningHandler.getSecondBytes(this.response.handler), this.payload, byArray);
        // always throws a NullPointerException
        ((ResponseDispatchTask) null).superHashCode();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
