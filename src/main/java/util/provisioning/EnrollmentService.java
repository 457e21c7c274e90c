package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.security.SecureRandom;

import util.sdk.core.memory.ByteUtils;
import util.sdk.cps.CpsService;
import util.sdk.service.runtime.TaskExecutor;
import util.sdk.service.verification.CodeVerifierImpl;

/**
 * The enrolling business service: enrolls the wallet with the provisioning server (through CpsService). The
 * activation code the server asks for is taken by a CodeVerifierImpl; its length is checked (ActivationCodeCallback)
 * before it goes to the server, and the enrollment's session keys are wiped once it is sent.
 */
public final class EnrollmentService implements EnrollingBusinessService {
    /** Size of each session key of an enrollment. */
    static final int KEY_SIZE = 16;

    private static EnrollmentService instance;

    private final CpsService service;
    private EnrollingServiceListener listener;
    private CHCodeVerifier serverVerifier;
    private byte[] seedKey;
    private byte[] dataKey;
    private boolean active;

    private EnrollmentService(CpsService service) {
        this.service = service;
    }

    public static synchronized EnrollmentService getInstance() {
        CpsService current = CpsService.get();
        if (instance == null || instance.service != current) {
            instance = new EnrollmentService(current);
        }
        return instance;
    }

    @Override
    public EnrollmentStatus isEnrolled() {
        return service.isEnrolled();
    }

    @Override
    public void enroll(String userId, String pushToken, String language, EnrollingServiceListener enrollingServiceListener) {
        begin(enrollingServiceListener);
        service.enroll(userId, pushToken, language, new ServerListener(this));
    }

    @Override
    public void continueEnrollment(String language, EnrollingServiceListener enrollingServiceListener) {
        begin(enrollingServiceListener);
        service.continueEnrollment(language, new ServerListener(this));
    }

    private synchronized void begin(EnrollingServiceListener enrollingServiceListener) {
        ByteUtils.clearAll(new byte[][]{seedKey, dataKey});
        SecureRandom random = new SecureRandom();
        seedKey = new byte[KEY_SIZE];
        dataKey = new byte[KEY_SIZE];
        random.nextBytes(seedKey);
        random.nextBytes(dataKey);
        listener = enrollingServiceListener;
        serverVerifier = null;
        active = true;
    }

    // ---- accessors of the pieces

    /** The SDK must be initialised (CpsService.init) before any enrollment work. */
    static void ensureReady() {
        CpsService.get();
    }

    static synchronized boolean isActive(EnrollmentService enrollSvc) {
        return enrollSvc.active;
    }

    static boolean isReady(EnrollmentService enrollSvc) {
        return enrollSvc.service.isEnrolled() == EnrollmentStatus.ENROLLMENT_COMPLETE;
    }

    static synchronized EnrollingServiceListener getListener(EnrollmentService enrollSvc) {
        return enrollSvc.listener;
    }

    static synchronized byte[] getSeedKey(EnrollmentService enrollSvc) {
        return enrollSvc.seedKey;
    }

    static synchronized byte[] getDataKey(EnrollmentService enrollSvc) {
        return enrollSvc.dataKey;
    }

    /** The enrollment is done: the listener is told (on the main thread, from EnrollmentCompleteTask). */
    static void finishEnrollment(EnrollmentService enrollSvc) {
        EnrollingServiceListener l;
        synchronized (enrollSvc) {
            enrollSvc.active = false;
            l = enrollSvc.listener;
        }
        if (l != null) {
            l.onComplete();
        }
    }

    static void notifyError(EnrollmentService enrollSvc, ProvisioningServiceError error) {
        synchronized (enrollSvc) {
            enrollSvc.active = false;
        }
        TaskExecutor.getInstance().post(new EnrollmentErrorTask(enrollSvc, error));
    }

    /** Sends the entered activation code to the server's code request; the session keys and the code are wiped. */
    static void sendEncrypted(EnrollmentService enrollSvc, byte[] seed, byte[] data, byte[] response, byte[] buffer) {
        CHCodeVerifier verifier;
        synchronized (enrollSvc) {
            verifier = enrollSvc.serverVerifier;
            enrollSvc.serverVerifier = null;
        }
        if (verifier != null) {
            SecureCodeInputer inputer = verifier.getSecureCodeInputer();
            for (byte b : response) {
                inputer.input(b);
            }
            inputer.finish();
        }
        ByteUtils.clearAll(new byte[][]{seed, data, response, buffer});
    }

    /** Receives the server side of the enrollment and passes it on to the caller's listener. */
    private static final class ServerListener implements EnrollingServiceListener {
        private final EnrollmentService owner;

        ServerListener(EnrollmentService owner) {
            this.owner = owner;
        }

        @Override
        public void onStarted() {
            EnrollingServiceListener l = getListener(owner);
            if (l != null) {
                l.onStarted();
            }
        }

        @Override
        public void onCodeRequired(CHCodeVerifier chCodeVerifier) {
            synchronized (owner) {
                owner.serverVerifier = chCodeVerifier;
            }
            EnrollingServiceListener l = getListener(owner);
            if (l != null) {
                l.onCodeRequired(new CodeVerifierImpl(new ActivationCodeCallback(owner)));
            }
        }

        @Override
        public void onError(ProvisioningServiceError error) {
            notifyError(owner, error);
        }

        @Override
        public void onComplete() {
            TaskExecutor.getInstance().post(new EnrollmentCompleteTask(owner));
        }
    }
}
