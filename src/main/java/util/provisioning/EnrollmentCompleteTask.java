/*
 * Runs after the server reports completion and tells the listener only if CpsService reports
 * ENROLLMENT_COMPLETE and the session is still active.
 */
package util.provisioning;

final class EnrollmentCompleteTask implements Runnable {
    final /* synthetic */ EnrollmentService this$0;

    EnrollmentCompleteTask(EnrollmentService enrollSvc) {
        this.this$0 = enrollSvc;
    }

    public void run() {
        EnrollmentService.ensureReady();
        if (!EnrollmentService.isReady(this.this$0)) {
            return;
        }
        if (EnrollmentService.isActive(this.this$0)) {
            EnrollmentService.finishEnrollment(this.this$0);
        }
    }
}
