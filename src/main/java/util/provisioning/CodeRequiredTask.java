/*
 * Asks the enrollment listener for a code by passing it a CodeVerifierImpl built from the
 * handler's code data; EnrollmentTask posts this task after setting the PIN type and the
 * activation code type.
 */
package util.provisioning;

import util.sdk.service.verification.CodeVerifierImpl;

final class CodeRequiredTask implements Runnable {
    private static int flowCounter;
    private static int flowState;
    final EnrollmentTask task;

    static {
        flowState = 1;
    }

    CodeRequiredTask(EnrollmentTask enrollmentTask) {
        this.task = enrollmentTask;
    }

    @Override
    public void run() {
        this.task.listener.onCodeRequired(new CodeVerifierImpl(ProvisioningHandler.getCodeData(this.task.handler)));
        int n = flowState;
        int n2 = (n & 0x73) + (n | 0x73);
        flowCounter = n2 % 128;
        if (n2 % 2 != 0) {
            // always throws an ArithmeticException
            int trap = 16 / 0;
        }
    }
}
