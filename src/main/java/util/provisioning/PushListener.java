/*
 * Receives push-service callbacks for a handler and counts a CountDownLatch down when the push
 * ends in error or completion, so a waiting thread can continue. Errors go to
 * ProvisioningHandler.reportError, and completion posts a CompleteNotifyTask to the TaskExecutor
 * before counting down. Unsupported content and server messages only call checkpoint and leave the
 * latch as it is.
 */
package util.provisioning;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.sdk.service.runtime.TaskExecutor;

final class PushListener
implements PushServiceListener {
    /**
     * These static counters are shared by every instance, and each update stores a value in
     * 0..127.
     */
    private static int TOKEN_TYPE;
    private static int flowState;
    final CountDownLatch latch;
    final ProvisioningHandler handler;

    static {
        flowState = 1;
    }

    PushListener(ProvisioningHandler provisioningHandler, CountDownLatch countDownLatch) {
        this.handler = provisioningHandler;
        this.latch = countDownLatch;
    }

    @Override
    public void onError(ProvisioningServiceError provisioningServiceError) {
        int n = flowState;
        // ((n | 0x3b) << 1) - (n ^ 0x3b) equals n + 0x3b; for n = 1 it gives 118 - 58 = 60, which
        // is 1 + 59.
        int n2 = ((n | 0x3b) << 1) - (n ^ 0x3b);
        TOKEN_TYPE = n2 % 128;
        n2 %= 2;
        // The error is reported before the count-down, so a thread released by the latch sees it
        // already reported.
        ProvisioningHandler.reportError(this.handler, provisioningServiceError);
        this.latch.countDown();
        n = flowState;
        // (n & 7) + (n | 7) is another way of writing n + 7.
        n2 = (n & 7) + (n | 7);
        TOKEN_TYPE = n2 % 128;
        if (n2 % 2 == 0) {
            return;
        }
        // always throws a NullPointerException
        ((PushListener) null).superHashCode();
    }

    @Override
    public void onUnsupportedPushContent(Bundle bundle) {
        int n = TOKEN_TYPE;
        int n2 = (n & 0x25) + (n | 0x25);
        flowState = n2 % 128;
        boolean even = n2 % 2 == 0;
        ProvisioningHandler.checkpoint();
        if (even) {
            // always throws an ArithmeticException
            int trap = 37 / 0;
        }
    }

    @Override
    public void onServerMessage(String string, ProvisioningServiceMessage provisioningServiceMessage) {
        int n = TOKEN_TYPE;
        int n2 = ((n | 0x43) << 1) - (n ^ 0x43);
        flowState = n2 % 128;
        boolean even = n2 % 2 == 0;
        ProvisioningHandler.checkpoint();
        if (even) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onComplete() {
        ProvisioningHandler.checkpoint();
        CompleteNotifyTask completeNotifyTask = new CompleteNotifyTask(this);
        // The completion notice is posted instead of called directly, so the complete listener
        // runs on the executor while this method counts the latch down at once.
        TaskExecutor.getInstance().post(completeNotifyTask);
        this.latch.countDown();
        int n = flowState;
        int n2 = (n & 0x1d) + (n | 0x1d);
        TOKEN_TYPE = n2 % 128;
        if (n2 % 2 != 0) {
            // always throws an ArithmeticException
            int trap = 49 / 0;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
