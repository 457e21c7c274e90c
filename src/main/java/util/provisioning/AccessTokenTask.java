/*
 * Runs one access-token request for a card, and reports every outcome through static
 * ProvisioningHandler methods instead of returning a value. run stores the listener on the handler
 * and continues only when the handler status is -91. It then reads the card data with
 * ProfileNames.fetchProfile and maps each read failure to a ProvisioningServiceError. With card
 * data in hand, it returns a token extracted from that data, or, in REFRESH mode or when the
 * extract is empty, parses the server record, takes the token from a ChildItem and stores it with
 * AdditionalDataParser before calling onSuccess. decodeText builds the message strings from the
 * static subcode table under BlockCipher.LOCK.
 */
package util.provisioning;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.sdk.codec.state.BlockCipher;
import util.card.payment.AdditionalDataParser;
import util.card.payment.ProfileNames;
import util.sdk.service.response.ChildItem;
import util.sdk.service.response.ParsedRecord;
import util.sdk.service.response.ServerResult;

final class AccessTokenTask implements Runnable {
    /**
     * These static counters are shared by every task, and each update keeps its stored value in
     * 0..127; in the status branch, the parity of flowCounter + 45 decides which path follows
     * handleCode.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Source table for decodeText; each string it builds is a slice of this table selected by the
     * params array.
     */
    private static char[] subcode = new char[]{};
    /**
     * These are the request inputs captured at construction, and run never reassigns them.
     */
    final String cardId;
    final ProvisioningHandler handler;
    final AccessTokenListener listener;
    final GetAccessTokenMode mode;

    AccessTokenTask(ProvisioningHandler provisioningHandler, AccessTokenListener accessTokenListener, String string, GetAccessTokenMode getAccessTokenMode) {
        this.handler = provisioningHandler;
        this.listener = accessTokenListener;
        this.cardId = string;
        this.mode = getAccessTokenMode;
    }

    @Override
    public void run() {
        // The listener is handed to the handler before any check runs, so it is in place whichever
        // exit path below is taken.
        ProvisioningHandler.storeListener(this.handler, this.listener);
        // 1: failure while reading the card data, 2: failure while fetching the token
        int stage = 1;
        // failure holds the exception from whichever stage threw, and stage then picks which error
        // shape the shared tail of run builds.
        InternalComponentException failure = null;
        String cardData = null;
        try {
            // Only status -91 lets the request go on; any other value is passed to handleCode
            // together with the card id, and run ends.
            int status = ProvisioningHandler.getStatus(this.handler);
            if (status != -91) {
                int n = flowCounter + 45;
                flowState = n % 128;
                n %= 2;
                ProvisioningHandler.handleCode(this.handler, this.cardId, status);
                if (n != 0) {
                    return;
                }
                // always throws a NullPointerException
                int length = ((Object[]) null).length;
                return;
            }
            // fetchProfile reports ordinary failures inside the AsyncResult rather than by
            // throwing, and its error code selects the error reported below.
            AsyncResult object = ProfileNames.fetchProfile(this.cardId);
            if (!object.isSuccessful()) {
                // Error codes are checked in order: 2001 maps to INVALID_DIGITALCARDID, 1011 to
                // CARD_NOT_ENROLLED, a causing InternalComponentException to
                // SDK_INTERNAL_COMPONENT_ERROR, and anything else to COMMON_SERVER_ERROR carrying
                // the original code.
                if (object.getErrorCode() == 2001) {
                    ProvisioningHandler.checkpoint();
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.INVALID_DIGITALCARDID, 0, 0, null, object.getErrorMessage(), null, null);
                    ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, decodeText(true, new int[]{}, "").intern());
                    return;
                }
                if (object.getErrorCode() == 1011) {
                    ProvisioningHandler.checkpoint();
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.CARD_NOT_ENROLLED, 0, 0, null, object.getErrorMessage(), null, null);
                    ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, decodeText(true, new int[]{}, "").intern());
                    return;
                }
                if (object.getCausingException() != null && object.getCausingException() instanceof InternalComponentException) {
                    ProvisioningHandler.checkpoint();
                    // Only this branch passes the causing exception into the error, so the
                    // listener receives it.
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, null, object.getErrorMessage(), object.getCausingException(), null);
                    ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, decodeText(true, new int[]{}, "").intern());
                    return;
                }
                // Fallback for every other failure; unlike the branches above, it keeps the
                // server's error code and passes null as the last notifyError argument.
                ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, object.getErrorCode(), 0, null, object.getErrorMessage(), null);
                ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, null);
                return;
            }
            int n2 = flowState + 89;
            flowCounter = n2 % 128;
            n2 %= 2;
            // The successful result is the raw card data string, which both the extraction and the
            // parsing below use.
            cardData = (String) object.getResult();
        } catch (InternalComponentException internalComponentException) {
            failure = internalComponentException;
        }
        // failure is null here only when fetchProfile succeeded, because every other path through
        // the first try either returns or sets failure.
        if (failure == null) {
            // From here on, a thrown InternalComponentException is reported with the stage-2 error
            // shape.
            stage = 2;
            try {
                String string = ProfileNames.extractName(cardData);
                // A stored token is reused unless the caller asked for REFRESH: any other mode
                // with a non-empty extract goes straight to onSuccess, while REFRESH always falls
                // through to the server record.
                if (!this.mode.equals(GetAccessTokenMode.REFRESH) && !TextUtils.isEmpty(string)) {
                    ProvisioningHandler.checkpoint();
                    ProvisioningHandler.onSuccess(this.handler, this.cardId, string, decodeText(false, new int[]{}, "").intern());
                    return;
                }
                ProvisioningHandler.checkpoint();
                // ParsedRecord turns the card data into a server result; a null AsyncResult ends
                // run with no callback at all.
                AsyncResult<ServerResult> parsed = new ParsedRecord(cardData).parse();
                if (parsed == null) {
                    return;
                }
                int n2 = flowState + 29;
                flowCounter = n2 % 128;
                n2 %= 2;
                ServerResult serverResult = parsed.getResult();
                // A missing result object is reported through notifyFailure rather than
                // notifyError, so no card id is attached to it.
                if (serverResult == null) {
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, 0, 0, null, decodeText(false, new int[]{}, "").intern(), null);
                    ProvisioningHandler.notifyFailure(this.handler, provisioningServiceError);
                    return;
                }
                // For an unsuccessful parse, the server's code, subcode, detail and cause are
                // copied into the error unchanged.
                if (!parsed.isSuccessful()) {
                    ProvisioningHandler.checkpoint();
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, serverResult.getCode(), serverResult.getSubcode(), null, serverResult.getDetail(), serverResult.getCause());
                    ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, decodeText(false, new int[]{}, "").intern());
                    return;
                }
                // Only a ChildItem carries an access token; any other ServerResult type leaves
                // string null, and that case is reported as an empty token below.
                if (serverResult instanceof ChildItem) {
                    string = ((ChildItem) serverResult).getAccessToken();
                    n2 = flowCounter + 21;
                    flowState = n2 % 128;
                    n2 %= 2;
                } else {
                    string = null;
                }
                if (TextUtils.isEmpty(string)) {
                    ProvisioningHandler.checkpoint();
                    // This error uses subcode -1, while the other server errors in run use 0 or
                    // the server's own subcode.
                    ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, 0, -1, null, decodeText(false, new int[]{}, "").intern(), null);
                    ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, decodeText(false, new int[]{}, "").intern());
                    return;
                }
                // Storing the new token with the card data does not gate success: a failed store
                // only reads the error message, and run still ends in onSuccess with the fetched
                // token.
                AsyncResult<Boolean> stored = AdditionalDataParser.CARD_PARSER.parseCard(cardData, string);
                if (!stored.isSuccessful()) {
                    ProvisioningHandler.checkpoint();
                    stored.getErrorMessage();
                }
                ProvisioningHandler.onSuccess(this.handler, this.cardId, string, decodeText(false, new int[]{}, "").intern());
                return;
            } catch (InternalComponentException internalComponentException) {
                failure = internalComponentException;
            }
        }
        // Reached only when one of the two try blocks caught an InternalComponentException, so
        // failure is non-null here.
        ProvisioningHandler.checkpoint();
        failure.getMessage();
        // Stage 1 prefixes a decoded text to the message and drops the exception, while stage 2
        // keeps the message as it is and attaches the exception itself.
        if (stage == 1) {
            ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, ProvisioningHandler.getSourceName(this.handler), decodeText(false, new int[]{}, "").intern() + failure.getMessage(), null);
            ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, null);
        } else {
            ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, ProvisioningHandler.getSourceName(this.handler), failure.getMessage(), failure);
            ProvisioningHandler.notifyError(this.handler, this.cardId, provisioningServiceError, null);
        }
    }

    /**
     * Builds a string from subcode. params supplies start, length, shift and rotation, in that
     * order. The slice is optionally expanded with mask bits, rotated left, reversed when reverse
     * is true, and shifted down. Example: rotation 2 on abcde gives rest 3, so the slice becomes
     * cdeab.
     */
    private static String decodeText(boolean reverse, int[] params, String mask) {
        try {
            byte[] bits = mask != null ? mask.getBytes("") : null;
            String result;
            // BlockCipher.index is a static loop counter shared with other users of BlockCipher,
            // so all work on it stays inside this lock.
            synchronized (BlockCipher.LOCK) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = AccessTokenTask.subcode;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    // Each output char is twice the input char plus its mask bit, minus the
                    // previous output char; for example, chars 3, 5 with bits 1, 0 give 7, then 10
                    // - 7 = 3.
                    char[] expanded = new char[length];
                    BlockCipher.index = 0;
                    char previous = '\0';
                    while (BlockCipher.index < length) {
                        if (bits[BlockCipher.index] == 1) {
                            expanded[BlockCipher.index] = (char) ((chars[BlockCipher.index] << 1) + 1 - previous);
                        } else {
                            expanded[BlockCipher.index] = (char) ((chars[BlockCipher.index] << 1) - previous);
                        }
                        previous = expanded[BlockCipher.index];
                        BlockCipher.index++;
                    }
                    chars = expanded;
                }
                // The rotation goes through a temporary copy because copying within chars in place
                // would overwrite values that are still needed.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BlockCipher.index = 0;
                    while (BlockCipher.index < length) {
                        reversed[BlockCipher.index] = chars[length - BlockCipher.index - 1];
                        BlockCipher.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    BlockCipher.index = 0;
                    while (BlockCipher.index < length) {
                        // Subtracts params[2], the same value as shift, from every char; a shift
                        // of 1 turns b into a.
                        chars[BlockCipher.index] = (char) (chars[BlockCipher.index] - params[2]);
                        BlockCipher.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping, so callers see the
            // original exception type.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
