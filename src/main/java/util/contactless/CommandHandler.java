package util.contactless;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

/**
 * Handles the APDUs of a contactless transaction for the HCE service: the command of a tap, the asynchronous
 * response of the payment engine, and the deactivation of the link (getTransactionContext with the reason).
 */
public interface CommandHandler {
    /** No bytes to send. */
    byte[] EMPTY_BYTES = new byte[0];
    /** 9000: processed. */
    byte[] RESPONSE_OK = {(byte) 0x90, 0x00};
    /** 6A82: no payment application selectable (no activated payment service). */
    byte[] RESPONSE_NO_SERVICE = {0x6A, (byte) 0x82};
    /** Status words of a refused command: 6985 conditions of use not satisfied. */
    byte[] COMMAND_ONE = {0x69, (byte) 0x85};
    /** 6A82 file or application not found. */
    byte[] COMMAND_TWO = {0x6A, (byte) 0x82};
    /** 6D00 instruction not supported. */
    byte[] COMMAND_THREE = {0x6D, 0x00};
    /** 6E00 class not supported. */
    byte[] COMMAND_FOUR = {0x6E, 0x00};

    String getTag();

    byte[] startTransactionSession(byte[] command, Bundle extras);

    byte[] finishTransaction(byte[] command, Bundle extras);

    byte[] processResponse(byte[] command, Bundle extras, byte[] response);

    TransactionContext getTransactionContext(int reason);
}
