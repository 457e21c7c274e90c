/*
 * A Runnable that passes a captured CardError to the listener's onError, together with
 * DigitizationManager.access$7700(this$0). Two static counters shared by all instances advance
 * modulo 128 on each run.
 */
package util.sdk.gateway.digitize;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.card.gateway.CardError;

final class DigitizationErrorNotifier implements Runnable {
    private static int stepMirror = 1;
    private static int stepCounter;
    final DigitizationManager this$0;
    final MGDigitizationListener val$listener;
    final CardError val$error;

    DigitizationErrorNotifier(DigitizationManager manager, MGDigitizationListener listener, CardError error) {
        this$0 = manager;
        val$listener = listener;
        val$error = error;
    }

    @Override
    public void run() {
        // With stepCounter 0, step is 111 and stepMirror becomes 111.
        int step = stepCounter + 112 - 1;
        stepMirror = step % 128;
        int parity = step % 2;
        val$listener.onError(DigitizationManager.access$7700(this$0), val$error);
        int current = stepCounter;
        // (x & 0x4f) + (x | 0x4f) equals x + 79, so with stepCounter 0 the result is 79, and that
        // value goes to stepMirror, not to stepCounter.
        int nextStep = (current & 0x4f) + (current | 0x4f);
        stepMirror = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
