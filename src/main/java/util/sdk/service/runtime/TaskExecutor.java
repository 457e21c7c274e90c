/*
 * One shared instance holds a Handler on the main looper. post queues each task to run later on
 * the main thread, and getContext returns the context held by AppContext.
 */
package util.sdk.service.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import util.secure.core.app.AppContext;

/** Runs the provisioning service's listener calls on the main thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public void post(Runnable task) {
        main.post(task);
    }
}
