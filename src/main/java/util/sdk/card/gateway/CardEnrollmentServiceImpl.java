/*
 * checkEligibility, enrollWalletAccount, getCardProducts, getTermsAndConditions and
 * getCardMetaData only wrap their arguments in a task and hand it to AppContextHolder.execute.
 * digitizeCard instead checks its preconditions on the caller's thread and starts a
 * DigitizationManager. The tasks call back through the static methods to build signed JSON
 * requests, set the session id and product map, and post results or errors to listeners through
 * AppContextHolder.post. A successful eligibility check stores the reserved card id, which
 * digitizeCard later reads, and shouldRetry polls the latest DigitizationManager, so the order is
 * eligibility, then digitization.
 */
package util.sdk.card.gateway;

import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardEnrollmentService;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.WalletAccountData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.gateway.CardError;
import util.digitize.TncData;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.sdk.cps.CpsService;
import util.sdk.gateway.digitize.DigitizationManager;
import util.securelog.SecureLogger;

/**
 * The gateway's card enrollment: eligibility of an encrypted card (the gateway answers with the digital card id it
 * reserves, the issuer's terms and conditions and issuer data), digitization of that card once the terms are
 * accepted, and the product, terms and card metadata look-ups. Each call runs as a task on the SDK worker thread
 * (EligibilityCheckTask, WalletEnrollmentTask, ProductLookupTask, TncFetchTask, CardMetaDataTask,
 * DigitizationManager); listeners are told on the main thread. The static methods are the tasks' way in.
 */
public final class CardEnrollmentServiceImpl implements MGCardEnrollmentService {
    /**
     * Log tag that reportEligibilityException writes errors under.
     */
    static final String TAG = CardEnrollmentServiceImpl.class.getSimpleName();

    /**
     * Set only through setSessionId; enrollWalletAccount, buildEligibilityRequest and digitizeCard
     * read it, the last two turning it into a UTF-8 string.
     */
    private byte[] sessionId;
    /**
     * Read and written only through getProductMap and setProductMap.
     */
    private Map<String, String> productMap;
    /** The digital card id the gateway reserved at the last successful eligibility check. */
    private volatile String eligibleCardId;
    /**
     * Written by digitizeCard and read by shouldRetry, possibly on different threads; volatile
     * makes the latest manager visible to both.
     */
    private volatile DigitizationManager digitization;

    /** The wallet id of the secure enrollment (null before it); the SDK must have been started. */
    @Override
    public String getWalletId() {
        return CpsService.get().getWalletId();
    }

    @Override
    public void checkEligibility(EligibilityData eligibilityData, InstrumentData instrumentData, CardEligibilityListener listener) {
        // Returns at once; the result or error reaches the listener later through a posted task.
        AppContextHolder.getInstance().execute(new EligibilityCheckTask(this, listener, eligibilityData, instrumentData));
    }

    /** Enrolls the card the gateway knows as cardId for the wallet account (answers like an eligibility check). */
    public void enrollWalletAccount(InputMethod inputMethod, String cardId, WalletAccountData accountData, CardEligibilityListener listener) {
        // Falls back to a fresh ByteUtil session id when none is set; the wallet id is read now,
        // on the caller's thread, not when the task runs.
        AppContextHolder.getInstance().execute(new WalletEnrollmentTask(this, listener,
                sessionId != null ? sessionId : ByteUtil.newSessionId(), inputMethod, cardId, accountData, getWalletId()));
    }

    @Override
    public void digitizeCard(TermsAndConditions acceptedTermsAndConditions, byte[] authCode, MGDigitizationListener listener) {
        // Read once into a local so the check and the manager use the same id even if another
        // eligibility check replaces the field meanwhile.
        String cardId = eligibleCardId;
        CardError error = null;
        // Terms are checked first, so rejected terms with no eligible card report only the terms
        // error.
        if (!(acceptedTermsAndConditions instanceof TncData) || !acceptedTermsAndConditions.isAccepted()) {
            error = new CardError(MGErrorCode.INTERNAL_ERROR, "terms and conditions not accepted");
        } else if (cardId == null) {
            error = new CardError(MGErrorCode.INTERNAL_ERROR, "no eligible card");
        }
        if (error != null) {
            CardError reported = error;
            // Posted rather than called directly, so the listener never hears inside this call;
            // cardId may be null here.
            AppContextHolder.getInstance().post(() -> listener.onError(cardId, reported));
            return;
        }
        // sessionId must have been set by then, since it is turned into a string here; the terms
        // payload is the JSON that notifyEnrollmentSuccess stored.
        DigitizationManager manager = new DigitizationManager(cardId, new String(sessionId, StandardCharsets.UTF_8),
                ((TncData) acceptedTermsAndConditions).getPayload(), getSecret(this));
        // Stored before digitize starts, so a shouldRetry during the run sees this manager as
        // running.
        digitization = manager;
        // A null auth code is passed on as an empty array.
        manager.digitize(authCode == null ? new byte[0] : authCode, listener);
    }

    /** Lists the issuer's card products (the terms of each are then fetched by product id). */
    public void getCardProducts(String productId, String productType, String region, String locale, ProductListener listener) {
        AppContextHolder.getInstance().execute(new ProductLookupTask(this, productId, productType, region, locale, listener));
    }

    /** Fetches the terms and conditions of a product listed by getCardProducts. */
    public void getTermsAndConditions(String productId, TermsAndConditionsListener listener) {
        AppContextHolder.getInstance().execute(new TncFetchTask(this, productId, listener));
    }

    /** Fetches what the gateway tells about a digitized card. */
    public void getCardMetaData(String digitalCardId, CardMetaDataListener listener) {
        AppContextHolder.getInstance().execute(new CardMetaDataTask(this, digitalCardId, listener));
    }

    // ---- the tasks' way in

    static void setSessionId(CardEnrollmentServiceImpl service, byte[] sessionId) {
        service.sessionId = sessionId;
    }

    /** The wallet's secret the requests are signed with: its id from the secure enrollment. */
    static byte[] getSecret(CardEnrollmentServiceImpl service) {
        // Read from ByteUtil.readToken on each call; nothing is cached in the service.
        return ByteUtil.readToken();
    }

    /** True while a digitization of this service is still running: a new check waits for it. */
    static boolean shouldRetry(CardEnrollmentServiceImpl service) {
        DigitizationManager manager = service.digitization;
        // False when no digitization has started on this service or the last one has finished.
        return manager != null && manager.isRunning();
    }

    static Map<String, String> getProductMap(CardEnrollmentServiceImpl service) {
        return service.productMap;
    }

    static void setProductMap(CardEnrollmentServiceImpl service, Map<String, String> productMap) {
        service.productMap = productMap;
    }

    static SignedRequest buildEligibilityRequest(CardEnrollmentServiceImpl service, byte[] secret, EligibilityData eligibilityData,
            InstrumentData instrumentData, String url, String deviceInfo, String nonce, String extra)
            throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        // Uses the service's stored session id, so setSessionId must have run before this request
        // is built.
        body.put("sessionId", new String(service.sessionId, StandardCharsets.UTF_8));
        body.put("walletId", service.getWalletId());
        body.put("inputMethod", eligibilityData.getInputMethod().name());
        body.put("language", eligibilityData.getLanguage());
        // Encrypted card bytes go as Base64 without line breaks; NO_WRAP keeps the value on one
        // JSON line.
        body.put("cardData", Base64.encodeToString(instrumentData.getEncryptedCardData(), Base64.NO_WRAP));
        // deviceInfo must be JSON object text; anything else throws JSONException to the building
        // task.
        body.put("deviceInfo", new JSONObject(deviceInfo));
        body.put("nonce", nonce);
        body.put("extra", extra);
        // SignedRequest does the signing with the given secret and operation name; its
        // GeneralSecurityException reaches the caller.
        return new SignedRequest(url, "eligibility", body, secret);
    }

    /**
     * Unlike buildEligibilityRequest, the session id and wallet id come in as arguments, captured
     * when enrollWalletAccount built the task, not read from the service now.
     */
    static SignedRequest buildSignedRequest(CardEnrollmentServiceImpl service, byte[] secret, byte[] sessionId, InputMethod inputMethod,
            String cardId, String url, String deviceInfo, String nonce, String extra, WalletAccountData accountData, String walletId)
            throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        body.put("sessionId", new String(sessionId, StandardCharsets.UTF_8));
        body.put("walletId", walletId);
        body.put("inputMethod", inputMethod.name());
        body.put("digitalCardId", cardId);
        body.put("accountId", accountData.getAccountId());
        body.put("email", accountData.getEmail());
        body.put("deviceInfo", new JSONObject(deviceInfo));
        body.put("nonce", nonce);
        body.put("extra", extra);
        return new SignedRequest(url, "walletEnrollment", body, secret);
    }

    static SignedRequest buildTncRequest(CardEnrollmentServiceImpl service, String url, String nonce, String resourceId)
            throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        body.put("walletId", service.getWalletId());
        body.put("resourceId", resourceId);
        body.put("nonce", nonce);
        // The terms, product and metadata requests fetch the secret themselves through getSecret;
        // eligibility and enrollment take it from the caller.
        return new SignedRequest(url, "tnc", body, getSecret(service));
    }

    static SignedRequest buildProductRequest(CardEnrollmentServiceImpl service, String url, String deviceInfo, String nonce,
            String productId, String productType, String region, String locale) throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        body.put("walletId", service.getWalletId());
        body.put("productId", productId);
        body.put("productType", productType);
        body.put("region", region);
        body.put("locale", locale);
        body.put("deviceInfo", new JSONObject(deviceInfo));
        body.put("nonce", nonce);
        return new SignedRequest(url, "products", body, getSecret(service));
    }

    static SignedRequest buildMetaDataRequest(CardEnrollmentServiceImpl service, String url, String nonce, String digitalCardId)
            throws JSONException, GeneralSecurityException {
        JSONObject body = new JSONObject();
        body.put("walletId", service.getWalletId());
        body.put("digitalCardId", digitalCardId);
        body.put("nonce", nonce);
        return new SignedRequest(url, "cardMetaData", body, getSecret(service));
    }

    static String toTncJson(CardEnrollmentServiceImpl service, TncItem item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", item.getId());
        json.put("type", item.getType());
        json.put("content", item.getContent());
        // notifyEnrollmentSuccess stores the UTF-8 bytes of this string as the TncData payload
        // that digitizeCard later hands to DigitizationManager.
        return json.toString();
    }

    /**
     * An eligible card: keeps the digital card id the gateway reserved and hands the terms (first item) and the
     * issuer data to the listener on the main thread.
     */
    static void notifyEnrollmentSuccess(CardEnrollmentServiceImpl service, ServiceResponse response, CardEligibilityListener listener)
            throws JSONException {
        // The body is parsed twice: once as an object for the digital card id and once for the
        // terms items.
        JSONObject json = ResponseParser.getInstance().parse(response.getBody());
        List<TncItem> items = ResponseParser.getInstance().parseTncItems(response.getBody());
        // Throwing here leaves eligibleCardId unchanged and posts nothing to the listener.
        if (items.isEmpty()) {
            throw new JSONException("no terms and conditions in the answer");
        }
        TncData tncData = new TncData();
        tncData.setPayload(toTncJson(service, items.get(0)).getBytes(StandardCharsets.UTF_8));
        // Set before the success is posted, so digitizeCard can find the id even before the
        // listener hears; a missing field throws and leaves the old id in place.
        service.eligibleCardId = json.getString("digitalCardId");
        // Only the first terms item is passed on, with an empty IssuerData.
        AppContextHolder.getInstance().post(new IssuerDataSuccessTask(service, listener, tncData, new IssuerData()));
    }

    static void notifyErrorCode(CardEnrollmentServiceImpl service, CardEligibilityListener listener, int status) {
        // The raw status serves as both the error code and the message text: status 7 gives "SDK
        // status 7".
        reportEligibilityError(service, listener, new CardError(status, "SDK status " + status));
    }

    static void reportEligibilityError(CardEnrollmentServiceImpl service, CardEligibilityListener listener, CardError error) {
        AppContextHolder.getInstance().post(() -> listener.onError(error));
    }

    static void reportEligibilityException(CardEnrollmentServiceImpl service, CardEligibilityListener listener, CardError error) {
        // String.valueOf turns a null message into "null" so the log call always gets text; the
        // error is then reported like any other.
        SecureLogger.logError(TAG, String.valueOf(error.getMessage()));
        reportEligibilityError(service, listener, error);
    }

    static void reportTncError(CardEnrollmentServiceImpl service, TermsAndConditionsListener listener, CardError error) {
        // The terms, product and metadata errors are posted the same way, so every listener
        // callback arrives through AppContextHolder.post.
        AppContextHolder.getInstance().post(() -> listener.onError(error));
    }

    static void reportProductError(CardEnrollmentServiceImpl service, ProductListener listener, CardError error) {
        AppContextHolder.getInstance().post(() -> listener.onError(error));
    }

    static void reportMetaDataError(CardEnrollmentServiceImpl service, CardMetaDataListener listener, CardError error) {
        AppContextHolder.getInstance().post(() -> listener.onError(error));
    }
}
