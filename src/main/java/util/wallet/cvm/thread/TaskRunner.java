package util.wallet.cvm.thread;

import util.secure.core.app.AppContext;

/** Runs the CVM results on the main thread, where the app's listeners expect them. */
public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        AppContext.getInstance().runOnMainThread(task);
    }
}
