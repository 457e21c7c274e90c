package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;
import util.secure.core.app.AppContext;
import util.wallet.sdk.async.AsyncDispatcher;
import util.wallet.sdk.async.AsyncResults;
import util.card.payment.AdditionalDataParser;
import util.card.payment.PaymentGateway;
import util.wallet.sdk.session.SessionCleaner;
import util.wallet.sdk.settings.SettingsManager;
import util.wallet.sdk.token.AsyncTokenImpl;

/**
 * Helper class containing the logic for fetching cards and processing payments.
 */
public class PaymentActions {
    private static final String TAG = "util.h.xy.b.rd";

    /**
     * Fetches the list of cards from the payment service asynchronously.
     *
     * @param handler callback for the asynchronous result
     * @return the AsyncToken for tracking
     */
    public static AsyncToken<String[]> fetchCardList(AbstractAsyncHandler<String[]> handler) {
        AsyncTokenImpl<String[]> asyncToken = new AsyncTokenImpl<>();
        // Each call starts its own thread. The token is returned before the result exists, and
        // dispatch runs on that worker thread.
        new Thread(() -> {
            AsyncResult<String[]> result = loadCardList();
            AsyncDispatcher.dispatch(handler, asyncToken, result);
        }).start();
        return asyncToken;
    }

    /**
     * Synchronous loader for the card list from the payment gateway.
     */
    public static AsyncResult<String[]> loadCardList() {
        AsyncResult<String[]> result;
        // If the app context is not ready, this returns success with an empty array rather than an
        // error, so callers cannot tell "not ready" from "no cards".
        if (!AppContext.getInstance().isReady()) {
            return AsyncResults.success(new String[]{});
        }
        // Gateway exceptions become a failed result, so the worker thread still reaches dispatch
        // with a result.
        try {
            result = PaymentGateway.getInstance().fetchCards();
        } catch (Exception e) {
            result = AsyncResults.fromException(e);
        }
        return result;
    }

    /**
     * Initiates asynchronous payment processing with the configured payment service.
     *
     * @param cardType               the type of card to use for payment
     * @param paymentRequestHandler  handler for receiving payment processing results
     * @return                      async token for tracking processing
     */
    public static AsyncToken<Void> processPaymentAsync(
            PaymentType cardType,
            AbstractAsyncHandler<Void> paymentRequestHandler) {
        AsyncTokenImpl<Void> token = new AsyncTokenImpl<>();

        new Thread(() -> {
            AsyncResult<Void> result = processPayment(cardType);
            AsyncDispatcher.dispatch(paymentRequestHandler, token, result);
        }).start();
        return token;
    }

    /**
     * Synchronously processes payment with the payment gateway.
     *
     * @param paymentType the type of payment card to use
     * @return            payment processing result
     */
    public static AsyncResult<Void> processPayment(PaymentType paymentType) {
        PaymentService paymentGateway = PaymentGateway.getInstance();
        AsyncResult<Void> result;

        // When the setting is off, no payment is attempted and the caller gets
        // AsyncResults.empty(null) instead of an error.
        if (SettingsManager.getInstance().isEnabled()) {

            try {
                result = paymentGateway.processPayment(paymentType);

                // The session is cleaned only after a successful payment. If
                // SessionCleaner.clean() throws, the catch below replaces the successful result
                // with a failed one.
                if (result.isSuccessful()) {
                    SessionCleaner.clean();
                }

            } catch (Exception e) {
                result = AsyncResults.fromException(e);
            }
        } else {
            result = AsyncResults.empty(null);
        }

        return result;
    }

    /**
     * Returns the DigitalizedCard for the given card data.
     *
     * @param cardAdditionalData card data to look up
     * @return matching DigitalizedCard object
     */
    public static DigitalizedCard parseCard(String cardAdditionalData) {
        return AdditionalDataParser.CardParser.parse(cardAdditionalData);
    }

    /**
     * Requests a payment token asynchronously.
     *
     * @param paymentType the type of payment card
     * @param handler     callback for the result
     * @return            AsyncToken for tracking
     */
    public static AsyncToken<String> requestPaymentTokenAsync(
            PaymentType paymentType,
            AbstractAsyncHandler<String> handler
    ){
        AsyncTokenImpl<String> token = new AsyncTokenImpl<>();

        new Thread(() -> {
            AsyncResult<String> result = requestPaymentToken(paymentType);
            AsyncDispatcher.dispatch(handler, token, result);
        }).start();
        return token;
    }

    /**
     * Requests a payment token synchronously.
     *
     * @param paymentType the type of payment card
     * @return            payment token result
     */
    public static AsyncResult<String> requestPaymentToken(PaymentType paymentType ) {
        AsyncResult<String> result;

        // Same readiness rule as the card list: when not ready, the result is a success holding an
        // empty string, not a failure.
        if (!AppContext.getInstance().isReady()) {
            return AsyncResults.success("");
        }

        // Gateway exceptions become a failed result, so the worker thread still reaches dispatch.
        try {
            result = PaymentGateway.getInstance().processPaymentToken(paymentType);
        } catch (Exception e) {
            result = AsyncResults.fromException(e);
        }

        return result;
    }

    /**
     * Resolves a value synchronously from the payment gateway.
     *
     * @param value value to resolve
     * @return      resolved value or null
     */
    public static String resolveValue(String value) {
        // Not ready, a failed result and a thrown exception all end in null, so a null return
        // carries no reason.
        if (!AppContext.getInstance().isReady()) {
            return null;
        }

        try {

            AsyncResult<String> result = PaymentGateway.getInstance().resolve(value);

            if (result.isSuccessful()) {
                return result.getResult();
            } else {
                result.getErrorCode();
                result.getErrorMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * Looks up a value synchronously from the payment gateway.
     *
     * @param value value to look up
     * @return      looked up value or null
     */
    public static String lookupValue(String value) {
        // As in resolveValue, not ready, failure and exception all collapse to null.
        if (!AppContext.getInstance().isReady()) {
            return null;
        }

        try {
            AsyncResult<String> result = queryValue(value);

            if (result.isSuccessful()) {
                return result.getResult();
            } else {
                result.getErrorCode();
                result.getErrorMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Queries a value from the payment gateway.
     *
     * @param value value to query
     * @return      result from the query
     */
    public static AsyncResult<String> queryValue(String value) {
        // There is no readiness check or exception handling here, so a gateway exception reaches
        // the caller. lookupValue adds both around this call.
        AsyncResult<String> result = PaymentGateway.getInstance().lookup(value);
        return result;
    }


}
