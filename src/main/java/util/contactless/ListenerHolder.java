package util.contactless;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

/** Holds the contactless listener the app registered through its HCE service; the engine reports to it. */
public final class ListenerHolder {
    public static final ListenerHolder instance = new ListenerHolder();

    private volatile ContactlessPaymentServiceListener listener;

    private ListenerHolder() {
    }

    public ContactlessPaymentServiceListener getListener() {
        return listener;
    }

    public void setListener(ContactlessPaymentServiceListener listener) {
        this.listener = listener;
    }
}
