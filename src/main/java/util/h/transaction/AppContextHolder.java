package util.h.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.secure.core.app.AppContext;

/**
 * The SDK's application context (the one kept by AppContext), the worker thread the gateway calls run on
 * (execute) and the main thread listeners are told on (post).
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** The application context, or null while the SDK has none. */
    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    /** Runs the work on the SDK worker thread, after the work queued before it. */
    public void execute(Runnable work) {
        worker.execute(work);
    }

    /** Runs the work on the main thread. */
    public void post(Runnable work) {
        main.post(work);
    }
}
