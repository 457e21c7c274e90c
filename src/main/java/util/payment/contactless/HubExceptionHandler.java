/*
 * Handles an uncaught exception on a thread by reporting it as a wrong-state payment error
 * carrying the exception's message, then counting down the latch held by InitLatchHolder so that a
 * thread waiting on it is released.
 */
package util.payment.contactless;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import util.contactless.ErrorFactory;

final class HubExceptionHandler implements Thread.UncaughtExceptionHandler {
    // Counters that drive the opaque control-flow checks.
    private static int branchState;
    private static int branchSeed = 1;
    final TransactionHub hub;

    HubExceptionHandler(TransactionHub hub) {
        this.hub = hub;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        int step = branchState;
        // XOR plus the doubled AND is the sum, so this is step + 9; from 0 it gives 9.
        int nextStep = (step ^ 9) + ((step & 9) << 1);
        branchSeed = nextStep % 128;
        // Both branches report the error and release the latch in that order; the counter's parity
        // only picks the branch.
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            ErrorFactory.report(PaymentServiceErrorCode.PAYMENT_WRONG_STATE, e.getMessage());
            InitLatchHolder.instance.getLatch().countDown();
            try {
                ((HubExceptionHandler) null).superHashCode();
            } catch (Throwable failure) {
                throw failure;
            }
        } else {
            ErrorFactory.report(PaymentServiceErrorCode.PAYMENT_WRONG_STATE, e.getMessage());
            InitLatchHolder.instance.getLatch().countDown();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
