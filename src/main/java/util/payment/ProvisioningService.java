/*
 * Sends card data to the TPC server for two requests: the card's token list and the opaque payment
 * card that a wallet push needs. Each request builds its body with cardJson and posts it through
 * the shared ApiCall. If the card, its issuer app id or its scheme is null, cardJson reports
 * TPC_SERVER_MISSING_PARAM to the listener and the request stops there. Results arrive later
 * through the listener passed in, and provisionCard turns the server's Base64 text into bytes
 * before handing it on.
 */
package util.payment;

import android.util.Base64;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import org.json.JSONException;
import org.json.JSONObject;

import util.common.network.ApiCall;
import util.net.callback.ResponseCallback;
import util.net.callback.TokenProvider;

/**
 * The TPC server's provisioning calls: a card's token list and the opaque payment card for a push to a wallet.
 */
public class ProvisioningService implements TSHProxy {
    /**
     * Both requests post through this client, to the paths "tokens" and "cards/provision".
     */
    private final ApiCall api;

    public ProvisioningService(ApiCall api) {
        this.api = api;
    }

    /** The card's tokens; activeOnly leaves out tokens that are not active. */
    public void fetchTokens(CardInfo card, boolean activeOnly, TPCSDKListener<Token[]> listener) {
        JSONObject body = cardJson(card, listener);
        // A null body means the listener has already received the error, so nothing is posted.
        if (body == null) {
            return;
        }
        try {
            body.put("activeOnly", activeOnly);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        api.post("tokens", body, new TokenProvider(listener));
    }

    @Override
    public void getTokenList(CardInfo card, TPCSDKListener<Token[]> listener) {
        // The SDK's token-list request always asks for every token, active or not.
        fetchTokens(card, false, listener);
    }

    /** The opaque payment card (OPC) the wallet's push request carries. */
    public void provisionCard(OEMPayType oemPayType, CardInfo card, String walletId, String deviceId,
            TPCSDKListener<byte[]> listener) {
        JSONObject body = cardJson(card, listener);
        if (body == null) {
            return;
        }
        try {
            // Adds the wallet target to the card fields; oemPayType is sent as its enum constant
            // name.
            body.put("oemPayType", oemPayType.name()).put("walletId", walletId).put("deviceId", deviceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        api.post("cards/provision", body, new ResponseCallback(new TPCSDKListener<String>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(TPCResult<String> result) {
                // The server returns the OPC as Base64 text. A malformed string makes
                // Base64.decode throw IllegalArgumentException here instead of reaching onError.
                byte[] opc = Base64.decode(result.getResult(), Base64.NO_WRAP);
                listener.onSuccess(() -> opc);
            }

            @Override
            public void onError(TPCSDKException exception) {
                listener.onError(exception);
            }
        }));
    }

    private static JSONObject cardJson(CardInfo card, TPCSDKListener<?> listener) {
        // Only the issuer app id and the scheme are required. The last four digits, payload,
        // authorization code and card type may be null, and JSONObject.put with a null value
        // leaves that key out.
        if (card == null || card.getIssuerAppId() == null || card.getScheme() == null) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            return null;
        }
        try {
            return new JSONObject().put("issuerId", card.getIssuerAppId()).put("scheme", card.getScheme())
                    .put("last4PanDigits", card.getLast4PanDigits()).put("encryptedPayload", card.getEncryptedPayload())
                    .put("authorizationCode", card.getAuthorizationCode()).put("cardType", card.getCardType());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
