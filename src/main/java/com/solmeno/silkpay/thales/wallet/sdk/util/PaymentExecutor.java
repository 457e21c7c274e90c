package com.solmeno.silkpay.thales.wallet.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class PaymentExecutor
{
    private final Handler mainThreadHandler;

    public PaymentExecutor() {
        // A separate handler, so cancelling here never touches MainThreadExecutor's pending tasks.
        mainThreadHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Run on UI thread
     * @param r task to run
     */
    public void execute(Runnable r)
    {
        mainThreadHandler.post(r);
    }

    /**
     * Run on UI thread after delay
     * @param r task to run
     * @param delayMs delay before task starts
     */
    public void execute(Runnable r, long delayMs) {
        mainThreadHandler.postDelayed(r, delayMs);
    }

    /**
     * Cancel pending task
     * @param r task to cancel
     */
    public void cancel(Runnable r) {
        mainThreadHandler.removeCallbacks(r);
    }

    /**
     * Cancel all pending tasks
     */
    public void cancelAllPendingOps() {
        // Clears only tasks posted through this executor.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }
}
