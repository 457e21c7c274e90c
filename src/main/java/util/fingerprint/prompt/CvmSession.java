package util.fingerprint.prompt;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

/** A device card-holder verification of a payment; it reports to the listener the app set. */
public abstract class CvmSession extends DeviceCVMVerifier {
    private DeviceCVMVerifyListener listener;

    @Override
    public synchronized void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener) {
        this.listener = listener;
    }

    public synchronized DeviceCVMVerifyListener getListener() {
        return listener;
    }

    /** The listener the app set (the CVM factory's name for getListener). */
    public DeviceCVMVerifyListener getVerifyListener() {
        return getListener();
    }
}
