/*
 * Runs the digitize call on the worker thread that DigitizationManager.digitize hands it to. It
 * reads the request URL from the stored connection configuration, the device info from the app
 * context and a fresh nonce, then has the manager build and sign the digitize request and sends
 * it. A success code passes control to finishDigitization. Any other code becomes a CardError for
 * the listener, and a code matching one decoded constant first drops the card from CardRepository
 * and CardStorage. Labelled blocks sort exceptions into enrollment, JSON and other failures, each
 * reported through access$7600, and the three buffers go to ByteUtil.zeroize.
 */
package util.sdk.gateway.digitize;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.card.gateway.CardError;
import util.card.gateway.CardRepository;
import util.sdk.gateway.card.CardStorage;
import util.card.gateway.ConnectionConfigImpl;
import util.sdk.card.gateway.ResourceStore;
import util.sdk.card.gateway.ResponseParser;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.sdk.text.decode.BlockCipher;

final class DigitizeRequestTask implements Runnable {
    /**
     * Shared by every instance. Each counter step adds a constant to one field, stores the sum
     * modulo 128 in the other and branches on the sum's parity; for example stepCounter 0 gives 0
     * + 29 = 29, so stepMirror becomes 29 and the parity is 1.
     */
    private static int stepMirror = 1;
    private static int stepCounter;
    /**
     * Cloned at the start of each decryptWithKeys call, so BlockCipher.scheduleKeys works on the
     * copy and not on this array.
     */
    private static int[] cipherKey = {};
    /**
     * The manager whose card id, session id, terms and secret go into the request, and whose
     * running flag access$7600 clears when a failure is reported.
     */
    final DigitizationManager this$0;
    /**
     * The auth code given to DigitizationManager.digitize; access$7200 puts it Base64-encoded,
     * without line wraps, into the request's authCode field.
     */
    final byte[] val$payload;
    final MGDigitizationListener val$listener;

    DigitizeRequestTask(DigitizationManager manager, byte[] payload, MGDigitizationListener listener) {
        this$0 = manager;
        val$payload = payload;
        val$listener = listener;
    }

    @Override
    public void run() {
        // Any Throwable that leaves the body is passed on unchanged through rethrow, so run() can
        // let checked exceptions out without declaring them.
        try {
            // These start as null so that ByteUtil.zeroize can take all three on any exit path,
            // whether or not each buffer was filled.
            byte[] configBytes = null;
            byte[] deviceInfoBytes = null;
            byte[] nonce = null;
            Throwable failure;
            EnrollmentException enrollmentError;
            // Breaking out of a labelled block lands right after its end, on that failure's
            // handler: otherFailed reaches the INTERNAL_ERROR report, jsonFailed the
            // SERVER_RESPONSE_JSON_ERROR report and enrollmentFailed the ByteUtil.errorOf report.
            enrollmentFailed: {
                JSONException jsonError;
                jsonFailed: {
                    Exception otherError;
                    otherFailed: {
                        CardStorage cardStorage;
                        try {
                            // These throws never run. They let the try throw EnrollmentException
                            // and JSONException, which makes the catches for these checked
                            // exceptions legal Java.
                            if (false) {
                                throw (EnrollmentException) null;
                            }
                            if (false) {
                                throw (JSONException) null;
                            }
                            // The storage is fetched here because the card-dropping branch further
                            // down needs it.
                            cardStorage = CardStorage.getInstance(AppContextHolder.getInstance().getContext());
                            // The configuration's payload is read as UTF-8 and becomes the URL
                            // that the signed request is sent to. The lookup key comes from
                            // decryptWithKeys.
                            configBytes = ((ConnectionConfigImpl) ResourceStore.getInstance()
                                    .get(decryptWithKeys(new int[]{},
                                    19 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())).getPayload();
                            nonce = null;
                        } catch (EnrollmentException caught) {
                            enrollmentError = caught;
                            break enrollmentFailed;
                        } catch (JSONException caught) {
                            jsonError = caught;
                            break jsonFailed;
                        } catch (Exception caught) {
                            otherError = caught;
                            break otherFailed;
                        } catch (Throwable caught) {
                            failure = caught;
                            ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                            throw failure;
                        }
                        try {
                            if (false) {
                                throw (EnrollmentException) null;
                            }
                            if (false) {
                                throw (JSONException) null;
                            }
                            // The encoded device info is decoded back as UTF-8, and access$7200
                            // parses it with new JSONObject, so ByteUtil.encode must yield JSON
                            // text or the JSON failure path is taken.
                            deviceInfoBytes = ByteUtil.encode(AppContextHolder.getInstance().getContext()).getBytes();
                            nonce = null;
                        } catch (EnrollmentException caught) {
                            enrollmentError = caught;
                            deviceInfoBytes = null;
                            break enrollmentFailed;
                        } catch (JSONException caught) {
                            jsonError = caught;
                            deviceInfoBytes = null;
                            break jsonFailed;
                        } catch (Exception caught) {
                            otherError = caught;
                            deviceInfoBytes = null;
                            break otherFailed;
                        } catch (Throwable caught) {
                            failure = caught;
                            deviceInfoBytes = null;
                            ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                            throw failure;
                        }
                        DigitizationManager manager;
                        byte[] managerData;
                        byte[] payload;
                        try {
                            try {
                                if (false) {
                                    throw (EnrollmentException) null;
                                }
                                // A fresh random nonce for each request, sent as a UTF-8 string.
                                // access$7900 reads the "id" of the stored terms JSON. A missing
                                // id throws JSONException and ends in the
                                // SERVER_RESPONSE_JSON_ERROR report.
                                nonce = ByteUtil.randomBytes();
                                manager = this$0;
                                managerData = DigitizationManager.access$7900(manager);
                                payload = val$payload;
                            } catch (EnrollmentException caught) {
                                enrollmentError = caught;
                                break enrollmentFailed;
                            } catch (JSONException caught) {
                                jsonError = caught;
                                break jsonFailed;
                            } catch (Exception caught) {
                                otherError = caught;
                                break otherFailed;
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                            throw failure;
                        }
                        // Leaving succeeded runs the finishDigitization step below. Leaving
                        // statusChecked runs the error report. Leaving finished goes to the final
                        // zeroize and return.
                        finished: {
                            succeeded: {
                                ServiceResponse response;
                                String status;
                                statusChecked: {
                                    try {
                                        try {
                                            // The body holds the card id, session id, terms id,
                                            // auth code, device info and nonce, and it is signed
                                            // with the manager's secret under the "digitize"
                                            // operation.
                                            SignedRequest request = DigitizationManager.access$7200(manager, managerData, payload,
                                                    new String(configBytes, StandardCharsets.UTF_8),
                                                    new String(nonce, StandardCharsets.UTF_8),
                                                    new String(deviceInfoBytes, StandardCharsets.UTF_8), this$0.getSessionId());
                                            response = ServiceClient.getInstance().send(request);
                                            String tag = DigitizationManager.TAG;
                                            new String(response.getBody(), StandardCharsets.UTF_8);
                                            // The response code is parsed before anything else. A
                                            // success code skips the card removal and the error
                                            // report and goes straight to finishDigitization.
                                            status = ResponseParser.getInstance().parseCode(response);
                                            if (ServiceResponse.isSuccess(status)) {
                                                break succeeded;
                                            }
                                            // A failing code is compared, ignoring case, with a
                                            // decoded constant. The ternary yields 17 on a match
                                            // and 16 otherwise, so only a code that does not match
                                            // skips the removal and goes straight to the error
                                            // report.
                                            if ((decryptWithKeys(new int[]{},
                                                    4 - TextUtils.indexOf("", "", 0)).intern().equalsIgnoreCase(status) ? 17
                                                    : 16) == 16) {
                                                break statusChecked;
                                            }
                                        } catch (EnrollmentException caught) {
                                            enrollmentError = caught;
                                            break enrollmentFailed;
                                        } catch (JSONException caught) {
                                            jsonError = caught;
                                            break jsonFailed;
                                        } catch (Exception caught) {
                                            otherError = caught;
                                            break otherFailed;
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                                        throw failure;
                                    }
                                    // This status also drops the stored card before the error is reported.
                                    int step = stepCounter + 29;
                                    stepMirror = step % 128;
                                    int parity = step % 2;
                                    try {
                                        try {
                                            if (false) {
                                                throw (EnrollmentException) null;
                                            }
                                            // Each branch removes the card id returned by
                                            // access$7700 from the in-memory CardRepository, and
                                            // through access$7800 from the CardStorage fetched at
                                            // the start.
                                            if ((parity == 0 ? 1 : 0) != 0) {
                                                CardRepository.remove(DigitizationManager.access$7700(this$0));
                                                DigitizationManager owner = this$0;
                                                DigitizationManager.access$7800(owner, cardStorage, DigitizationManager.access$7700(owner));
                                                String tag = DigitizationManager.TAG;
                                                int length = ((Object[]) null).length;
                                            } else {
                                                CardRepository.remove(DigitizationManager.access$7700(this$0));
                                                DigitizationManager owner = this$0;
                                                DigitizationManager.access$7800(owner, cardStorage, DigitizationManager.access$7700(owner));
                                                String tag = DigitizationManager.TAG;
                                            }
                                        } catch (EnrollmentException caught) {
                                            enrollmentError = caught;
                                            break enrollmentFailed;
                                        } catch (JSONException caught) {
                                            jsonError = caught;
                                            break jsonFailed;
                                        } catch (Exception caught) {
                                            otherError = caught;
                                            break otherFailed;
                                        }
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                                        throw failure;
                                    }
                                }
                                try {
                                    try {
                                        if (false) {
                                            throw (EnrollmentException) null;
                                        }
                                        // This report is reached for every code that is not a
                                        // success. The server's code and message make the
                                        // CardError, and access$7600 clears running and posts
                                        // DigitizationErrorNotifier to the listener.
                                        String message = ResponseParser.getInstance().parseMessage(response);
                                        CardError cardError = new CardError(status, message);
                                        DigitizationManager.access$7600(this$0, val$listener, cardError);
                                        break finished;
                                    } catch (EnrollmentException caught) {
                                        enrollmentError = caught;
                                        break enrollmentFailed;
                                    } catch (JSONException caught) {
                                        jsonError = caught;
                                        break jsonFailed;
                                    } catch (Exception caught) {
                                        otherError = caught;
                                        break otherFailed;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                                    throw failure;
                                }
                            }
                            // Success path. The counter step picks between two branches, and each
                            // passes the manager's own card id to finishDigitization, which
                            // fetches the card status, stores it and posts the listener's next
                            // step.
                            int step = stepMirror + 115;
                            stepCounter = step % 128;
                            int parity = step % 2;
                            try {
                                try {
                                    if (false) {
                                        throw (EnrollmentException) null;
                                    }
                                    if ((parity != 0 ? 43 : 47) != 43) {
                                        DigitizationManager owner = this$0;
                                        owner.finishDigitization(DigitizationManager.access$7700(owner), val$listener);
                                        break finished;
                                    }
                                    DigitizationManager owner = this$0;
                                    owner.finishDigitization(DigitizationManager.access$7700(owner), val$listener);
                                    ((DigitizeRequestTask) null).superHashCode();
                                    break finished;
                                } catch (EnrollmentException caught) {
                                    enrollmentError = caught;
                                    break enrollmentFailed;
                                } catch (JSONException caught) {
                                    jsonError = caught;
                                    break jsonFailed;
                                } catch (Exception caught) {
                                    otherError = caught;
                                    break otherFailed;
                                }
                            } catch (Throwable caught) {
                                // A Throwable from the success step falls through to the zeroize
                                // and rethrow below.
                                failure = caught;
                            }
                            ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                            throw failure;
                        }
                        // Normal end, reached after finishDigitization or after the status error
                        // was reported.
                        ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                        return;
                    }
                    try {
                        // Any other Exception, such as a failed cast or a runtime error, is
                        // reported as INTERNAL_ERROR with the exception's message.
                        CardError cardError = new CardError(MGErrorCode.INTERNAL_ERROR, otherError.getMessage());
                        DigitizationManager.access$7600(this$0, val$listener, cardError);
                    } catch (Throwable caught) {
                        failure = caught;
                        ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                        throw failure;
                    }
                    ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                    return;
                }
                try {
                    // This covers JSON failures while reading the terms id, building the body or
                    // parsing the response.
                    CardError cardError = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, jsonError.getMessage());
                    DigitizationManager.access$7600(this$0, val$listener, cardError);
                } catch (Throwable caught) {
                    failure = caught;
                    ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                    throw failure;
                }
                ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                return;
            }
            try {
                // ByteUtil.errorOf turns the network layer's EnrollmentException into the
                // CardError the listener receives.
                CardError cardError = ByteUtil.errorOf(enrollmentError);
                DigitizationManager.access$7600(this$0, val$listener, cardError);
            } catch (Throwable caught) {
                failure = caught;
                ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
                throw failure;
            }
            ByteUtil.zeroize(configBytes, deviceInfoBytes, nonce);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an obfuscated string constant.
    private static String decryptWithKeys(int[] data, int length) {
        // Reads data two ints per block and splits each int into a high and a low char. Sixteen
        // rounds each XOR the left half with a round key, mix it into the right half through
        // roundFunction and swap the halves. The four result chars of each block are written in
        // order.
        String result;
        // BlockCipher.position, left and right are shared static fields, so the lock keeps two
        // threads from using them at once.
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            // Holds two chars for each int. Because data[position + 1] is read, data needs an even
            // length.
            char[] output = new char[(data.length << 1)];
            int[] roundKeys = cipherKey.clone();
            BlockCipher.position = 0;
            while (BlockCipher.position < data.length) {
                block[0] = (char) (data[BlockCipher.position] >> 16);
                block[1] = (char) data[BlockCipher.position];
                block[2] = (char) (data[BlockCipher.position + 1] >> 16);
                block[3] = (char) data[BlockCipher.position + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.scheduleKeys(roundKeys);
                // Round keys 0 to 15 are used here. Entries 16 and 17 whiten the result after the
                // loop.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.left = BlockCipher.left ^ roundKeys[round];
                    BlockCipher.right = BlockCipher.right ^ BlockCipher.roundFunction(BlockCipher.left);
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the swap made by the last round before the final key XORs.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = BlockCipher.right ^ roundKeys[16];
                BlockCipher.left = roundKeys[17] ^ BlockCipher.left;
                int leftOut = BlockCipher.left;
                int rightOut = BlockCipher.right;
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                // The schedule runs again after each block, so a later block sees keys that the
                // earlier blocks have changed.
                BlockCipher.scheduleKeys(roundKeys);
                output[BlockCipher.position << 1] = block[0];
                output[(BlockCipher.position << 1) + 1] = block[1];
                output[(BlockCipher.position << 1) + 2] = block[2];
                output[(BlockCipher.position << 1) + 3] = block[3];
                BlockCipher.position += 2;
            }
            // Only the first length chars are kept, so length may not exceed twice the length of
            // data.
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable, checked or not, be thrown from
     * a method that declares none. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
