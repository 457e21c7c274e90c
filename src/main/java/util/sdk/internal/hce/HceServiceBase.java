package util.sdk.internal.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.contactless.CommandHandler;
import util.contactless.ListenerHolder;
import util.contactless.StateFlags;
import util.payment.contactless.ContactlessResponseHandler;
import util.payment.contactless.TransactionHub;
import util.payment.keystore.KeyStoreInitializer;
import util.secure.core.app.AppContext;

/**
 * Base of the SDK's HCE services: hands each APDU of a tap to the contactless engine and reports the payment events
 * to the listener the app's service gives (getContactlessPaymentServiceListener).
 */
public abstract class HceServiceBase extends HostApduService {
    private CommandHandler handler;

    /** The app's listener of the contactless payment events; null when the app has none yet. */
    protected abstract ContactlessPaymentServiceListener getContactlessPaymentServiceListener();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(getApplicationContext());
        TransactionHub.startHub();
        new KeyStoreInitializer().onStart(this);
        handler = new ContactlessResponseHandler(new StateFlags());
    }

    private void registerListener() {
        ContactlessPaymentServiceListener listener = getContactlessPaymentServiceListener();
        if (listener != null) {
            ListenerHolder.instance.setListener(listener);
        }
    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        return handleCommandApdu(apdu, extras);
    }

    /** The response to a POS command: the one the engine has ready, else the one it computes for the command. */
    public byte[] handleCommandApdu(byte[] apdu, Bundle extras) {
        registerListener();
        byte[] response = handler.startTransactionSession(apdu, extras);
        if (response == null) {
            response = handler.finishTransaction(apdu, extras);
        }
        return response;
    }

    /**
     * A response the engine produced asynchronously for a command (its first byte the engine's state): it is sent
     * to the POS.
     */
    public boolean onApduResponse(byte[] apdu, Bundle extras, byte[] responseApdu) {
        sendResponseApdu(handler.processResponse(apdu, extras, responseApdu));
        return true;
    }

    /** The POS link ended (DEACTIVATION_LINK_LOSS or DEACTIVATION_DESELECTED). */
    @Override
    public void onDeactivated(int reason) {
        handler.getTransactionContext(reason);
    }
}
