/*
 * Decides from a push result whether to set the handler's flag for a card, then counts a
 * CountDownLatch down. On an error or completion, it combines ProvisioningHandler.checkValid for
 * the card with the flag passed in: if either is true it calls setFlag(true), otherwise it sends a
 * decoded message through sendMessage. onUnsupportedPushContent counts down without deciding
 * anything, and onServerMessage only calls checkpoint. decodeChars reads the static walkState
 * table under ArrayCipherState.LOCK.
 */
package util.provisioning;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.sdk.codec.state.ArrayCipherState;

final class PushStatusListener implements PushServiceListener {
    /**
     * list and walkState are the key and the source table for decodeChars.
     */
    private static long list = 3203829722961822830L;
    private static int stepCounter;
    private static int stepIndex = 1;
    private static char[] walkState = new char[]{};
    final String cardId;
    /**
     * The flag is unboxed in both onError and onComplete, so it must be non-null for either to
     * reach a decision.
     */
    final Boolean flag;
    final ProvisioningHandler handler;
    final CountDownLatch latch;

    PushStatusListener(ProvisioningHandler provisioningHandler, String string, Boolean bl, CountDownLatch countDownLatch) {
        this.handler = provisioningHandler;
        this.cardId = string;
        this.flag = bl;
        this.latch = countDownLatch;
    }

    @Override
    public void onError(ProvisioningServiceError provisioningServiceError) {
        int n = stepCounter + 65;
        stepIndex = n % 128;
        boolean bl;
        boolean bl2;
        if (n % 2 == 0) {
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            // The error's code and message are read but not used; the decision below depends only
            // on checkValid and the flag.
            provisioningServiceError.getCpsErrorCode();
            ProvisioningHandler.checkpoint();
            provisioningServiceError.getErrorMessage();
            bl = ProvisioningHandler.checkValid(this.handler, this.cardId);
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            bl2 = this.flag;
            // always throws an ArithmeticException
            int trap = 82 / 0;
        } else {
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            provisioningServiceError.getCpsErrorCode();
            ProvisioningHandler.checkpoint();
            provisioningServiceError.getErrorMessage();
            bl = ProvisioningHandler.checkValid(this.handler, this.cardId);
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            bl2 = this.flag.booleanValue();
        }
        // A message is sent instead of the flag only when both the flag and checkValid are false;
        // for example, a true flag with an invalid card still leads to setFlag(true).
        if (!bl2 && !bl) {
            ProvisioningHandler.checkpoint();
            // Each >> 16 applied to a small timing value yields 0, and getOffsetAfter on empty
            // text returns 0, so the length is 11 and the offset is 0.
            String message = decodeChars(TextUtils.getOffsetAfter("", 0) + 11, ViewConfiguration.getScrollBarFadeDuration() >> 16, (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 26602)).intern();
            ProvisioningHandler.sendMessage(this.handler, message);
            // Counting down after sendMessage lets the waiting thread resume only once the outcome
            // has been passed on.
            this.latch.countDown();
            return;
        }
        ProvisioningHandler.checkpoint();
        ProvisioningHandler.setFlag(this.handler, true);
        n = stepIndex + 115;
        stepCounter = n % 128;
        n %= 2;
        this.latch.countDown();
    }

    @Override
    public void onUnsupportedPushContent(Bundle bundle) {
        // Unsupported content counts the latch down without setting the flag or sending a message,
        // so the waiter resumes with neither outcome.
        int n = stepIndex + 113;
        stepCounter = n % 128;
        n %= 2;
        ProvisioningHandler.checkpoint();
        this.latch.countDown();
        n = stepIndex + 13;
        stepCounter = n % 128;
        n %= 2;
    }

    @Override
    public void onServerMessage(String string, ProvisioningServiceMessage provisioningServiceMessage) {
        int n = stepCounter + 1;
        stepIndex = n % 128;
        n %= 2;
        ProvisioningHandler.checkpoint();
        n = stepIndex + 35;
        stepCounter = n % 128;
        n %= 2;
    }

    @Override
    public void onComplete() {
        int n = stepIndex + 13;
        stepCounter = n % 128;
        boolean bl;
        if (n % 2 == 0) {
            ProvisioningHandler.checkpoint();
            // checkValid is called first, but a true flag decides the outcome here without using
            // its result.
            bl = ProvisioningHandler.checkValid(this.handler, this.cardId);
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            if (this.flag.booleanValue()) {
                ProvisioningHandler.checkpoint();
                ProvisioningHandler.setFlag(this.handler, true);
                this.latch.countDown();
                return;
            }
        } else {
            ProvisioningHandler.checkpoint();
            bl = ProvisioningHandler.checkValid(this.handler, this.cardId);
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.checkpoint();
            boolean bl2 = this.flag;
            // always throws an ArithmeticException
            int trap = 84 / 0;
            if (bl2) {
                ProvisioningHandler.checkpoint();
                ProvisioningHandler.setFlag(this.handler, true);
                this.latch.countDown();
                return;
            }
        }
        // Reached with a false flag: a valid card gets the flag set, and an invalid one gets the
        // decoded message.
        if (!bl) {
            ProvisioningHandler.checkpoint();
            // combineMeasuredStates(0, 0) and MeasureSpec.getSize(0) are both 0, so length 11 and
            // offset 0 match onError, and both paths send the same text.
            String message = decodeChars(11 - View.combineMeasuredStates(0, 0), View.MeasureSpec.getSize(0), (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 26602)).intern();
            ProvisioningHandler.sendMessage(this.handler, message);
            n = stepIndex + 125;
            stepCounter = n % 128;
            n %= 2;
        } else {
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.setFlag(this.handler, true);
        }
        this.latch.countDown();
    }

    /**
     * The output char at position p is walkState[p + offset] XOR p * list XOR key, cut to 16 bits,
     * so walkState must hold at least offset + length entries; p = 0 gives walkState[offset] XOR
     * key.
     */
    private static String decodeChars(int length, int offset, char key) {
        String result;
        synchronized (ArrayCipherState.LOCK) {
            char[] out = new char[length];
            ArrayCipherState.position = 0;
            while (ArrayCipherState.position < length) {
                out[ArrayCipherState.position] = (char) (PushStatusListener.walkState[ArrayCipherState.position + offset] ^ ArrayCipherState.position * PushStatusListener.list ^ key);
                ArrayCipherState.position++;
            }
            result = new String(out);
        }
        return result;
    }
}
