package util.sdk.gateway.digitize;

import android.content.Context;
import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.gateway.CardError;
import util.card.gateway.CardRepository;
import util.card.gateway.ConnectionConfigImpl;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.h.transaction.ResultMapper;
import util.sdk.card.gateway.CpsActivationTask;
import util.sdk.card.gateway.ResourceStore;
import util.sdk.card.gateway.ResponseParser;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.sdk.gateway.card.CardStorage;

/**
 * Digitizes the card the gateway found eligible: sends the accepted terms id and the auth code
 * (DigitizeRequestTask), then asks the gateway where the card stands (finishDigitization): an ID&V method to
 * select (IdvMethodSelectNotifier), an activation by the user (ActivationRequiredNotifier), or ready for the
 * provisioning side (CPS activation code or complete). Errors go to the listener (CardStatusErrorNotifier,
 * DigitizationErrorNotifier). The manager is the PendingCardActivation and IDVMethodSelector handed to the listener.
 */
public final class DigitizationManager implements PendingCardActivation, IDVMethodSelector {
    static final String TAG = DigitizationManager.class.getSimpleName();

    private final String cardId;
    private final String sessionId;
    /** The accepted terms and conditions as the gateway sent them (JSON with their id). */
    private final byte[] terms;
    private final byte[] secret;
    private volatile boolean running;

    public DigitizationManager(String cardId, String sessionId, byte[] terms, byte[] secret) {
        this.cardId = cardId;
        this.sessionId = sessionId;
        this.terms = terms;
        this.secret = secret;
    }

    /** Starts the digitization on the SDK worker thread; authCode is the issuer's code for the card (may be empty). */
    public void digitize(byte[] authCode, MGDigitizationListener listener) {
        running = true;
        AppContextHolder.getInstance().execute(new DigitizeRequestTask(this, authCode, listener));
    }

    public boolean isRunning() {
        return running;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Asks the gateway for the card's state once it accepted the digitization, keeps the card, and tells the
     * listener the next step.
     */
    void finishDigitization(String digitalCardId, MGDigitizationListener listener)
            throws EnrollmentException, JSONException, GeneralSecurityException {
        try {
            byte[] url = ((ConnectionConfigImpl) ResourceStore.getInstance().get(MGConnectionConfiguration.class.getName())).getPayload();
            JSONObject body = new JSONObject();
            body.put("digitalCardId", digitalCardId);
            body.put("sessionId", sessionId);
            body.put("nonce", new String(ByteUtil.randomBytes(), StandardCharsets.UTF_8));
            ServiceResponse response = ServiceClient.getInstance().send(
                    new SignedRequest(new String(url, StandardCharsets.UTF_8), "cardStatus", body, secret));
            String code = ResponseParser.getInstance().parseCode(response);
            if (!ServiceResponse.isSuccess(code)) {
                AppContextHolder.getInstance().post(new CardStatusErrorNotifier(this, listener,
                        new CardError(code, ResponseParser.getInstance().parseMessage(response))));
                return;
            }
            JSONObject answer = ResponseParser.getInstance().parse(response.getBody());
            CardStatus status = ResultMapper.parseCardStatus(answer.optString("status", null));
            CardRepository.put(digitalCardId, status);
            Context context = AppContextHolder.getInstance().getContext();
            CardStorage.getInstance(context).save(digitalCardId, status);
            if (status == CardStatus.IDV_METHOD_NOT_SELECTED) {
                AppContextHolder.getInstance().post(new IdvMethodSelectNotifier(this, listener));
            } else if (status != CardStatus.ACTIVE) {
                AppContextHolder.getInstance().post(new ActivationRequiredNotifier(this, listener, this));
            } else {
                String activationCode = answer.optString("activationCode", null);
                new CpsActivationTask(listener, digitalCardId,
                        activationCode == null ? null : Base64.decode(activationCode, Base64.NO_WRAP)).post();
            }
        } finally {
            running = false;
        }
    }

    static SignedRequest access$7200(DigitizationManager manager, byte[] tncId, byte[] authCode, String url, String nonce,
            String deviceInfo, String sessionId) throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        body.put("digitalCardId", manager.cardId);
        body.put("sessionId", sessionId);
        body.put("tncId", new String(tncId, StandardCharsets.UTF_8));
        body.put("authCode", Base64.encodeToString(authCode, Base64.NO_WRAP));
        body.put("deviceInfo", new JSONObject(deviceInfo));
        body.put("nonce", nonce);
        return new SignedRequest(url, "digitize", body, manager.secret);
    }

    static IDVMethodSelector access$7500(DigitizationManager manager) {
        return manager;
    }

    static void access$7600(DigitizationManager manager, MGDigitizationListener listener, CardError error) {
        manager.running = false;
        AppContextHolder.getInstance().post(new DigitizationErrorNotifier(manager, listener, error));
    }

    static String access$7700(DigitizationManager manager) {
        return manager.cardId;
    }

    static void access$7800(DigitizationManager manager, CardStorage storage, String digitalCardId) throws JSONException {
        storage.remove(digitalCardId);
    }

    /** The id of the accepted terms, read from them. */
    static byte[] access$7900(DigitizationManager manager) throws JSONException {
        return new JSONObject(new String(manager.terms, StandardCharsets.UTF_8)).getString("id").getBytes(StandardCharsets.UTF_8);
    }
}
