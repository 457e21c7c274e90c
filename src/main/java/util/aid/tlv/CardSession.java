package util.aid.tlv;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import util.sdk.cps.CpsService;
import util.securelog.SecureLogger;
import util.tokens.CardDataStore;
import util.tokens.ErrorListener;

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
    private ErrorListener errorListener;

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

    public synchronized void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** The stored data of the wallet's cards, synchronised with the server first: path "tokenId/key". */
    public DigitalizedCardAdditionalPaymentData getAdditionalPaymentData() {
        open();
        Map<String, byte[]> values = new LinkedHashMap<>();
        try {
            for (String tokenId : service.syncCards()) {
                Map<String, String> card = service.card(tokenId);
                if (card == null) {
                    continue;
                }
                synchronized (card) {
                    for (Map.Entry<String, String> e : card.entrySet()) {
                        values.put(tokenId + "/" + e.getKey(),
                                e.getValue() == null ? new byte[0] : e.getValue().getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            throw new InternalComponentException("card data not available: " + e.getMessage(), e);
        }
        return new DigitalizedCardAdditionalPaymentData(values);
    }

    // ---- accessors of the pieces util.tokens.SessionOpenTask / CardSyncTask

    /** Brings the stored cards up to date with the server (blocking). */
    public static void access$7200(CardSession session) {
        session.open();
        try {
            session.service.syncCards();
        } catch (IOException e) {
            ErrorListener listener = access$7800(session);
            if (listener != null) {
                listener.onError(1, e.getMessage(), e);
            }
        }
    }

    /** Copies the card data into the card-data store. */
    public static void access$7500() {
        new CardDataStore().process(null);
    }

    public static void access$7600(CardSession session) {
        session.open();
    }

    public static ErrorListener access$7800(CardSession session) {
        synchronized (session) {
            return session.errorListener;
        }
    }
}
