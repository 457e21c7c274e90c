package util.aid.tlv;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.io.IOException;

import util.sdk.cps.CpsService;
import util.securelog.SecureLogger;

/**
 * The session of the app's digitized-card store: opened on the SDK's provisioning service, started to bring the
 * card data up to date, and fed the card-data messages the DCM broadcast delivers.
 */
public final class CardSession {
    private static final String TAG = "CardSession";
    /** Bundle key of a message handed to the provisioning service. */
    static final String EXTRA_PAYLOAD = "payload";

    private final Context context;
    private CpsService service;

    public CardSession(Context context) {
        this.context = context;
    }

    public synchronized void open() {
        if (service != null) {
            return;
        }
        if (context == null) {
            throw new InternalComponentException("card session: no application context");
        }
        service = CpsService.init(context);
    }

    /** Opens the session if needed and refreshes the stored cards from the server in the background. */
    public void start() {
        open();
        final CpsService s = service;
        s.run(() -> {
            try {
                s.syncCards();
            } catch (IOException e) {
                SecureLogger.logError(TAG, "card sync failed: " + e.getMessage());
            }
        });
    }

    /** A card-data message for the store: the provisioning service fetches and applies what it announces. */
    public void send(String payload) {
        CpsService s;
        synchronized (this) {
            s = service;
        }
        if (s == null) {
            throw new InternalComponentException("card session not open");
        }
        Bundle message = new Bundle();
        message.putString(EXTRA_PAYLOAD, payload);
        s.processIncomingMessage(message, new PushServiceListener() {
            @Override
            public void onError(ProvisioningServiceError error) {
                SecureLogger.logError(TAG, "card message failed: " + error.getErrorMessage());
            }

            @Override
            public void onServerMessage(String tokenizedCardId, ProvisioningServiceMessage message) {
                SecureLogger.logInfo(TAG, "card message for " + tokenizedCardId + ": " + message.getMsgCode());
            }

            @Override
            public void onUnsupportedPushContent(Bundle bundle) {
                SecureLogger.logError(TAG, "unsupported card message");
            }

            @Override
            public void onComplete() {
                SecureLogger.logDebug(TAG, "card message applied");
            }
        });
    }
}
