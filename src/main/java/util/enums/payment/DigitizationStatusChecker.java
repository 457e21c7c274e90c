/*
 * Base of a token-status checker whose subclasses supply the Google Pay client, the handler, the
 * stop action and the per-token state handling. This class builds the token-list callback and the
 * per-token status handler, and its static methods give those helpers access to the protected
 * members. Control runs from the token-list callback through onTokensFetched into syncTokens. The
 * handler then reports each token state, and the end of its walk, through updateTokenState.
 */
package util.enums.payment;

import android.os.Handler;
import android.os.Looper;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.google.android.gms.tapandpay.TapAndPayClient;

import java.util.Iterator;

/**
 * Outer of the token-status pieces TokenListFetchListener (the token list callback) and TokenStatusHandler (the
 * handler that asks Google Pay for each token's state). GooglePayManager is the checker: it extends this class and
 * answers the members the pieces call.
 */
public abstract class DigitizationStatusChecker {

    protected abstract TapAndPayClient tokenService();

    protected abstract Handler statusHandler();

    protected abstract void stopChecking();

    protected abstract void tokenState(String tokenId, int state, TPCSDKListener listener);

    public abstract void syncTokens(CardInfo cardInfo, Token[] tokens, TPCSDKListener<CardDigitizationStatus> listener);

    /**
     * The token-list callback calls this when a fetch succeeds, so the caller learns of success
     * only through what syncTokens does with the listener.
     */
    void onTokensFetched(CardInfo cardInfo, Token[] tokens, TPCSDKListener listener) {
        syncTokens(cardInfo, tokens, listener);
    }

    static TapAndPayClient getTokenService(DigitizationStatusChecker checker) {
        return checker.tokenService();
    }

    static Handler getHandler(DigitizationStatusChecker checker) {
        return checker.statusHandler();
    }

    static void clearListeners(DigitizationStatusChecker checker) {
        checker.stopChecking();
    }

    static void updateTokenState(DigitizationStatusChecker checker, String tokenId, int state, TPCSDKListener listener) {
        checker.tokenState(tokenId, state, listener);
    }

    protected final TPCSDKListener<Token[]> tokenListCallback(TPCSDKListener listener, CardInfo cardInfo) {
        return new TokenListFetchListener(this, listener, cardInfo);
    }

    /**
     * The handler shares this iterator and advances it by one token for each message 5 it handles.
     */
    protected final Handler tokenizeHandler(Looper looper, Iterator iterator, TPCSDKListener listener, CardInfo cardInfo) {
        return new TokenStatusHandler(this, looper, iterator, listener, cardInfo);
    }
}
