package util.provisioning;

final class EnrollmentService$3 implements Runnable {
    final /* synthetic */ EnrollmentService this$0;

    EnrollmentService$3(EnrollmentService enrollSvc) {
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
