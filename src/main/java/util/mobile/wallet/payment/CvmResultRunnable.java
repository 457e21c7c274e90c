/*
 * Runs on the handler that CvmResultListener posted it to, and restarts CVM verification on the
 * owner with the captured type, timeout and listener.
 */
package util.mobile.wallet.payment;

final class CvmResultRunnable
    implements Runnable
{

    final CvmResultListener outer;

    CvmResultRunnable(CvmResultListener cvmresultlistener)
    {
        outer = cvmresultlistener;
    }

    @Override
    public void run()
    {
        outer.owner.startCvmVerification(outer.type, outer.timeout, outer.listener);
    }
}
