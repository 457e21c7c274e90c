package util.enums.payment;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

/**
 * <p>A helper class of DigitizationStatusChecker which implements TPCSDKListener sdk callback interface
 * for the tokens fetched for a card.
 * </p>
 */
final class TokenListFetchListener implements TPCSDKListener<Token[]> {

    /**
     * <p>Rolling counters updated on each callback; their parity decides whether a callback throws.</p>
     */
    private static int lastSequence;

    /**
     * Static, so every instance shares these counters and each callback moves them, whichever card
     * it belongs to.
     */
    private static int sequence = 1;

    /**
     * <p>instance of listener class this is used to notify success,onStart and error callbacks to caller.
     * </p>
     */
    final TPCSDKListener listener;

    /**
     * <p>card whose tokens are fetched.</p>
     */
    final CardInfo cardInfo;

    /**
     * <p>instance of DigitizationStatusChecker class</p>
     */
    final DigitizationStatusChecker outer;

    /**
     * Created for one card's token fetch. Every outcome of that fetch goes to the listener given
     * here.
     */
    TokenListFetchListener(DigitizationStatusChecker outer, TPCSDKListener listener, CardInfo cardInfo) {
        this.outer = outer;
        this.listener = listener;
        this.cardInfo = cardInfo;
    }

    /**
     * <p>Notifies to caller.This will be called as soon as callback initiated.
     * </p>
     */
    @Override
    public void onStart() {
        int i = sequence;
        // This is sequence + 81. With sequence at 1 it gives 82, which is even, so onStart takes
        // the plain branch and only notifies the listener.
        int i2 = (((i & (~81)) | ((~i) & 81)) - (~(-(-((i & 81) << 1))))) - 1;
        lastSequence = i2 % 128;
        if ((i2 % 2 != 0 ? 10 : 3) != 3) {
            listener.onStart();
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            listener.onStart();
        }
        int i4 = lastSequence;
        int i5 = i4 & 25;
        int i6 = (((i4 | 25) & (~i5)) - (~(-(-(i5 << 1))))) - 1;
        sequence = i6 % 128;
        if ((i6 % 2 == 0 ? 85 : 76) != 85) {
            return;
        }
        try {
            ((TokenListFetchListener) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * <p>Notifies to caller.This will be called when fetch token api will finish successfully.
     * </p>
     *
     * @param tpcResult : Object of TPCResult class which contains the fetched tokens as result.
     *
     */
    @Override
    public void onSuccess(TPCResult<Token[]> tpcResult) {
        int i = sequence + 1;
        lastSequence = i % 128;
        int i1 = i % 2;
        // The fetched tokens go to the outer checker, not straight to the caller. The caller
        // learns of success only through what onTokensFetched does with this listener.
        this.outer.onTokensFetched(this.cardInfo, tpcResult.getResult(), this.listener);
        int i2 = sequence;
        int i3 = i2 & 95;
        int i4 = (i2 ^ 95) | i3;
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        lastSequence = i5 % 128;
        if ((i5 % 2 == 0 ? 0 : 1) != 0) {
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * <p>Notifies to caller.This will be called when fetch token api will get error.
     * </p>
     *
     * @param tpcsdkException : error detail object.
     *
     */
    @Override
    public void onError(TPCSDKException tpcsdkException) {
        int i = lastSequence;
        int i2 = (i & 69) + (i | 69);
        sequence = i2 % 128;
        int i1 = i2 % 2;
        // The fetch error is forwarded unchanged, and no token status check is started for this
        // card.
        this.listener.onError(tpcsdkException);
        int i3 = sequence;
        int i4 = ((i3 ^ 51) | (i3 & 51)) << 1;
        int i5 = -(((~i3) & 51) | (i3 & (~51)));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        lastSequence = i6 % 128;
        int i7 = i6 % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
