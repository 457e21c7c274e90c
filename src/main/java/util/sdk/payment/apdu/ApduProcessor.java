package util.sdk.payment.apdu;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import java.util.ArrayDeque;
import java.util.Deque;

import util.contactless.StateFlags;
import util.h.xy.activation.CardActivationHelper;
import util.payment.sdk.decoder.ResponseDecoder;

/**
 * Processes the APDUs of a transaction whose card-holder is verified, and keeps the responses built for commands
 * whose answer the payment engine gives asynchronously (sent in order through the HCE service).
 */
public final class ApduProcessor {
    private final StateFlags stateFlags;
    private final Deque<byte[]> queuedResponses = new ArrayDeque<>();
    /** The payment service the commands in process belong to; null when none is in process. */
    public PaymentService activeSession;

    public ApduProcessor(StateFlags stateFlags) {
        this.stateFlags = stateFlags;
    }

    /** A command arrives whose answer is built now: it belongs to the activated payment service. */
    public synchronized void prepareCommand(byte[] command, Bundle extras) {
        activeSession = CardActivationHelper.instance.getActiveSession();
    }

    public byte[] buildResponse(byte[] command, Bundle extras) {
        return ResponseDecoder.create(command).decode(command);
    }

    public synchronized void queueResponse(byte[] response) {
        queuedResponses.addLast(response);
    }

    /** The engine's asynchronous response for a command was sent: its queued copy is done with. */
    public synchronized void handleResponse(byte[] command, Bundle extras, byte[] response) {
        queuedResponses.pollFirst();
        if (queuedResponses.isEmpty()) {
            activeSession = null;
        }
    }

    public synchronized void reset() {
        queuedResponses.clear();
        activeSession = null;
    }

    /** The response to a command of the verified transaction. */
    public byte[] finishTransaction(byte[] command, Bundle extras) throws InternalComponentException {
        synchronized (this) {
            prepareCommand(command, extras);
            if (activeSession == null || !stateFlags.getVerified()) {
                throw new InternalComponentException("no verified payment in process");
            }
        }
        return buildResponse(command, extras);
    }
}
