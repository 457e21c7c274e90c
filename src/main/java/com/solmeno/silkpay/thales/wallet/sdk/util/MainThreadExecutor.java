package com.solmeno.silkpay.thales.wallet.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor
{
    private final Handler mainThreadHandler;

    public MainThreadExecutor() {
        // Bound to the main looper, so posted tasks run on the UI thread from any calling thread.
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
        // Removes every pending post of this same Runnable object.
        mainThreadHandler.removeCallbacks(r);
    }

    /**
     * Cancel all pending tasks
     */
    public void cancelAllPendingOps() {
        // A null token clears all of this handler's pending work, not other main-looper handlers'.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }
}
