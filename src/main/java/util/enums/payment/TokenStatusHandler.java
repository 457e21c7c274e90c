/*
 * Checks a card's tokens one at a time on a Looper. Message 5 takes the next token from the
 * iterator and queues it as message 6 on the checker's handler. Message 6 asks the checker's token
 * service for that token's status, using a provider chosen from the card's scheme. A successful
 * lookup passes the token id and state to updateTokenState. A failure with code 15002 or 15009
 * clears the checker's listeners and reports an error to the caller, while any other failure moves
 * on to the next token. When the iterator is exhausted, updateTokenState is called once more to
 * close the walk.
 */
package util.enums.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.ApiException;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.Token;

import util.enums.map.AppSecrets;

import java.util.Iterator;

/**
 * <p>A Helper handler of DigitizationStatusChecker that checks the status of the card's tokens one after another.
 * Message 5 moves to the next token, message 6 checks the token it carries.
 * </p>
 */
final class TokenStatusHandler extends Handler {

    /**
     * <p>Rolling counters updated on each message; their parity decides whether handling throws.</p>
     */
    private static int lastSequence;

    private static int sequence = 1;

    /**
     * Receives the two wallet errors raised in handleMessage and is passed on to each
     * updateTokenState call.
     */
    final TPCSDKListener listener;

    /**
     * Its scheme selects the token service provider used for every status lookup.
     */
    final CardInfo cardInfo;

    final DigitizationStatusChecker outer;

    /**
     * Cursor over the tokens to check. Only message 5 advances it, and each next() call feeds
     * exactly one message 6.
     */
    final Iterator iterator;

    TokenStatusHandler(DigitizationStatusChecker outer, Looper looper, Iterator it, TPCSDKListener listener,
               CardInfo cardInfo) {
        // Binds handleMessage to the given looper, so each step of the walk runs on that looper's
        // thread.
        super(looper);
        this.outer = outer;
        this.iterator = it;
        this.listener = listener;
        this.cardInfo = cardInfo;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages other than 5 and 6 change only the counters; here lastSequence becomes sequence
        // + 35.
        int i = (sequence + 36) - 1;
        lastSequence = i % 128;
        int i1 = i % 2;
        if (message.what != 5) {
            if (message.what == 6) {
                // obj must be a Token, as message 5 supplies from the iterator; any other object
                // fails this cast.
                Token token = (Token) message.obj;
                // The status arrives later through the completion listener, and handleMessage
                // itself returns right after registering it.
                DigitizationStatusChecker.getTokenService(this.outer)
                        .getTokenStatus(AppSecrets.getTokenServiceProvider(
                                this.cardInfo.getScheme()),
                                token.getId())
                        .addOnCompleteListener(task -> {
                            int i2 = sequence;
                            // Reduces to sequence + 49, as (i2^49) plus twice (i2&49).
                            int i3 = (((i2 & (~49)) | ((~i2) & 49)) - (~(-(-((i2 & 49) << 1))))) - 1;
                            lastSequence = i3 % 128;
                            int i4 = i3 % 2;
                            if (!task.isSuccessful()) {
                                char c;
                                ApiException apiException = ((ApiException)
                                        task.getException());
                                // c records whether an ApiException is present: ' ' if so, 18 if
                                // not. A null exception skips both status-code checks below and
                                // falls through to posting message 5.
                                if (apiException != null) {
                                    c = ' ';
                                } else {
                                    c = 18;
                                }
                                if (c == ' ') {
                                    int i5 = sequence;
                                    int i6 = (i5 ^ 111) + ((i5 & 111) << 1);
                                    lastSequence = i6 % 128;
                                    int i7 = i6 % 2;
                                    if (apiException.getStatusCode() == 15002) {
                                        // Code 15002 stops the walk: listeners are cleared, the
                                        // caller gets TPC_GPAY_NO_ACTIVE_WALLET, and no message 5
                                        // is posted, so the remaining tokens are not checked.
                                        DigitizationStatusChecker.clearListeners(this.outer);
                                        this.listener.onError(new
                                                TPCSDKException(TPCSDKExceptionType
                                                .TPC_GPAY_NO_ACTIVE_WALLET));
                                        int i8 = lastSequence;
                                        int i9 = ((i8 | 55) << 1) - (i8 ^ 55);
                                        sequence = i9 % 128;
                                        int i10 = i9 % 2;
                                        int i11 = (sequence + 22) - 1;
                                        lastSequence = i11 % 128;
                                        int i12 = i11 % 2;
                                        return;
                                    }
                                }
                                if (apiException != null) {
                                    int i13 = sequence;
                                    int i14 = i13 & 41;
                                    int i15 = -(-((i13 ^ 41) | i14));
                                    int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                                    lastSequence = i16 % 128;
                                    int i17 = i16 % 2;
                                    // Code 15009 ends the walk the same way but reports
                                    // TPC_GPAY_UNAVAILABLE.
                                    if (apiException.getStatusCode() == 15009) {
                                        DigitizationStatusChecker.clearListeners(this.outer);
                                        this.listener.onError(new
                                                TPCSDKException(TPCSDKExceptionType
                                                .TPC_GPAY_UNAVAILABLE));
                                        int i18 = sequence;
                                        int i19 = (i18 & (~115)) | ((~i18) & 115);
                                        int i20 = (i18 & 115) << 1;
                                        int i21 = (i19 ^ i20) + ((i20 & i19) << 1);
                                        lastSequence = i21 % 128;
                                        int i22 = i21 % 2;
                                        int i23 = (sequence + 22) - 1;
                                        lastSequence = i23 % 128;
                                        int i24 = i23 % 2;
                                        return;
                                    }
                                }
                                // Any other failure, or one without an ApiException, skips this
                                // token and posts message 5 to move to the next.
                                DigitizationStatusChecker.getHandler(this.outer).sendEmptyMessage(5);
                                int i25 = lastSequence;
                                int i26 = ((i25 | 119) << 1) - (i25 ^ 119);
                                sequence = i26 % 128;
                                int i27 = i26 % 2;
                            } else {
                                int i28 = lastSequence;
                                int i29 = i28 & 117;
                                int i30 = (i28 | 117) & (~i29);
                                int i31 = i29 << 1;
                                int i32 = ((i30 | i31) << 1) - (i30 ^ i31);
                                sequence = i32 % 128;
                                int i33 = i32 % 2;
                                // On success the raw int token state goes to updateTokenState
                                // together with the token id. This branch posts no further message
                                // itself.
                                int tokenState = task.getResult().getTokenState();
                                DigitizationStatusChecker.updateTokenState(this.outer, token.getId(),
                                        tokenState, this.listener);
                                int i34 = lastSequence;
                                int i35 = i34 & 3;
                                int i36 = -(-(i34 | 3));
                                int i37 = (i35 & i36) + (i36 | i35);
                                sequence = i37 % 128;
                                int i38 = i37 % 2;
                            }
                            int i39 = (sequence + 22) - 1;
                            lastSequence = i39 % 128;
                            int i40 = i39 % 2;
                        });
                int i41 = sequence;
                int i42 = (i41 & 92) + (i41 | 92);
                int i43 = ((i42 | (-1)) << 1) - (~i42);
                lastSequence = i43 % 128;
                int i44 = i43 % 2;
            }
        } else {
            boolean hasNext = this.iterator.hasNext();
            // c2 stays 89 while tokens remain and becomes 'P' once the iterator is exhausted.
            char c2 = 89;
            if (!hasNext) {
                c2 = 'P';
            }
            if (c2 == 'P') {
                int i45 = sequence;
                // Equals sequence + 125, and its parity picks the final state. Sequence 1 gives
                // 126, which is even, so the state is 116; sequence 2 gives 127, which is odd, so
                // the state is 22.
                int i46 = ((((i45 | 126) << 1) - (i45 ^ 126)) - 0) - 1;
                lastSequence = i46 % 128;
                int state;
                if ((i46 % 2 != 0 ? 48 : 70) != 48) {
                    state = 116;
                } else {
                    state = 22;
                }
                // Reports the end of the walk with an empty token id, since no token is current.
                DigitizationStatusChecker.updateTokenState(this.outer, "", state, this.listener);
                int i47 = lastSequence;
                int i48 = (i47 & 59) + (i47 | 59);
                sequence = i48 % 128;
                if ((i48 % 2 == 0 ? 54 : 49) != 54) {
                    return;
                }
                try {
                    Object[] objArr = (Object[]) null;
                    int length = objArr.length;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                // The next token is queued as message 6 on the checker's handler instead of being
                // checked inline.
                Message message2 = new Message();
                message2.what = 6;
                message2.obj = this.iterator.next();
                DigitizationStatusChecker.getHandler(this.outer).sendMessage(message2);
                int i49 = lastSequence;
                int i50 = ((i49 ^ 39) | (i49 & 39)) << 1;
                int i51 = -(((~i49) & 39) | (i49 & (~39)));
                int i52 = ((i50 | i51) << 1) - (i51 ^ i50);
                sequence = i52 % 128;
                int i53 = i52 % 2;
            }
        }
        int i54 = lastSequence;
        int i55 = (i54 & (~89)) | ((~i54) & 89);
        int i56 = (i54 & 89) << 1;
        int i57 = (i55 & i56) + (i56 | i55);
        // Shared counter step for message 6, for message 5 with a token left, and for any other
        // message code. The end-of-list path returns before reaching it.
        sequence = i57 % 128;
        if ((i57 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((TokenStatusHandler) null).superHashCode();
        } catch (Throwable th2) {
            throw th2;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
