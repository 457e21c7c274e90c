package util.provisioning;

/** Tells the session's enrolling listener that the enrollment is complete (CompletionTask, on the main thread). */
final class CompletionListener {
    final ProvisioningHandler handler;

    CompletionListener(ProvisioningHandler handler) {
        this.handler = handler;
    }

    void complete() {
        util.sdk.service.runtime.TaskExecutor.getInstance().post(new CompletionTask(this));
    }
}
