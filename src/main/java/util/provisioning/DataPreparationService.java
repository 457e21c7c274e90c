package util.provisioning;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.ProvisioningServiceManager;
import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.core.common.strings.ArrayCipherState;
import util.core.common.strings.BlockCipherState;
import util.core.common.strings.DecodeState2;
import util.core.service.bytes.ByteUtils;
import util.secure.core.app.AppContext;
import util.core.service.crypto.cipher.Decryptor;
import util.card.state.ErrorConverter;
import util.h.xy.provisioning.BaseRecord;
import util.h.xy.provisioning.PreparationRequest;
import util.h.xy.provisioning.TaggedValue;
import util.securelog.SecureLogger;

public class DataPreparationService implements VasProvisioningBusinessService {

    public static DataPreparationService instance = null;
    private static final String className = DataPreparationService.class.getName();

    /**
     * A method that returns an instance of this class. If no instance
     * exists, a new one is created and returned. If an instance already
     * exists, the current one is returned.
     */
    public static synchronized DataPreparationService getInstance(Context context) {
        if (instance == null) {
            instance = new DataPreparationService();
        }
        return instance;
    }
    
    /* (non-Javadoc)
     * @see com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService#initialize()
     */
    @Override
    public void initialize() {
        SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(true, new int[]{}, "").intern());
    }

    /* (non-Javadoc)
     * @see com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService#reset()
     */
    @Override
    public void reset() {
        SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(false, new int[]{}, "").intern());
        listener = null;
    }

    private DataPreparationListener listener;
    
    /**
     * Prepares a data set that the VAS service provider can later use to process a provisioning request.
     * 
     * @param walletId the wallet identifier, passed back to the listener
     * @param requestType the type of request that this is to be sent for
     * @param data the request data as a JSONObject; its string values are decrypted before preparation
     * @param listener a handle for the call-back object to be used when preparation is completed
     */
    @Override
    public void requestDataPreparation(String walletId, String requestType, JSONObject data, DataPreparationListener listener) {
        SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(false, new int[]{}, "").intern());
        startPreparation(walletId, requestType, data, listener);
    }

    private void startPreparation(String walletId, String requestType, JSONObject data, DataPreparationListener listener) {

        this.listener = listener;

        /* Check if the device is enrolled. If not, notify the listener of an error. */
        if (checkEnrolled() == false) {
            ProvisioningServiceError error = new ProvisioningServiceError(ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED, 0, 0, null, decodeString(true, new int[]{}, "").intern(), null);
            listener.onError(walletId, error);
            return;
        }

        /* Validate Arguments */
        validateArguments(walletId, requestType, data, listener);

        /* Decrypt the string values of the data. */
        JSONObject preparedData = decryptFields(data);

        /* Start thread to perform the actual data preparation. */
        PreparationTask preparationTask = new PreparationTask(walletId, requestType, preparedData, listener);
        Thread preparationThread = new Thread(preparationTask);
        preparationThread.start();
    }

    /**
     * A method that validates that the inbound parameters exist and are not blank/null/empty.
     * 
     * @param walletId
     * @param requestType
     * @param data
     * @param listener
     * @throw IllegalArgumentException if any of the parameters are incorrect
     */
    private void validateArguments(String walletId, String requestType, JSONObject data, DataPreparationListener listener) {
        if (TextUtils.isEmpty(walletId) == true || TextUtils.isEmpty(requestType) == true)
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        if (data == null || data.toString().equals("") == true)
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        if (listener == null)
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
    }
    
    /**
     * Notify the listener that there is a successful result.
     * 
     * @param listener The listener of the request.
     * @param walletId The wallet identifier.
     * @param vasDataPreparationResponse The completed preparation response.
     */
    private void notifySuccess(final DataPreparationListener listener, final String walletId, final DataPreparationResponse vasDataPreparationResponse) {
        AppContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // After reset() no result is delivered.
                if (DataPreparationService.this.listener != null) {
                    // The decoder arguments are computed from platform values at runtime.
                    float maxVolume = AudioTrack.getMaxVolume();
                    int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
                    int offset = ViewConfiguration.getScrollBarSize() >> 8;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    String tag = decodeXorString(length, offset,
                            (char) (62237 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))).intern();
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    SecureLogger.logDebug(tag,
                            decodeXorString(12 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                    TextUtils.indexOf("", '0', 0) + 5,
                                    (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern());
                    listener.onSuccess(walletId, vasDataPreparationResponse);
                }
            }
        });
    }

    /**
     * Notify the listener that there is an error.
     * 
     * @param listener The listener of the request.
     * @param walletId The wallet identifier.
     * @param error The error result.
     */
    private void notifyError(final DataPreparationListener listener, final String walletId, final ProvisioningServiceError error) {
        AppContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // After reset() no result is delivered.
                if (DataPreparationService.this.listener != null) {
                    // The decoder lengths are computed from platform values at runtime.
                    SecureLogger.logDebug(decodeBlockString("", 4 - TextUtils.getCapsMode("", 0, 0)).intern(),
                            decodeBlockString("", 12 - View.combineMeasuredStates(0, 0)).intern());
                    listener.onError(walletId, error);
                }
            }
        });
    }

    /**
     * Decrypts every string value in the data object, descending into nested objects.
     * 
     * @param data The data object to decrypt.
     * @return The data object with its string values decrypted.
     * @throw IllegalArgumentException if a value of the data object cannot be read
     */
    private JSONObject decryptFields(JSONObject data) {
        try {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object obj = data.opt(key);
                
                if (obj instanceof String) {
                    byte[] encryptedData = ByteUtils.toBytes(data.getString(key));
                    byte[] decryptedData = Decryptor.decrypt(encryptedData);
                    data.put(key, new String(decryptedData));
                }
                if (obj instanceof JSONObject) {
                    decryptFields((JSONObject)obj);
                }
            }
            
            return data;
            
        } catch (JSONException e) {
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        }
    }

    /**
     * This method is used to determine if the device is enrolled at the time of this request.
     * 
     * @return True if enrolled, false if not.
     */
    private boolean checkEnrolled() {
    	
        if (ProvisioningServiceManager.getEnrollingBusinessService().isEnrolled() != EnrollmentStatus.ENROLLMENT_COMPLETE) {
            return false;
        } else {
            return true;
        }

    }

    /*
     * The following inner class represents the preparation task to be run in a separate thread.
     */
    final class PreparationTask implements Runnable {

        private final String walletId;
        private final String requestType;
        private final JSONObject payload;
        private final DataPreparationListener listener;

        PreparationTask(String walletId, String requestType, JSONObject payload, DataPreparationListener listener) {
            this.walletId = walletId;
            this.requestType = requestType;
            this.payload = payload;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Perform the data preparation request.
            PreparationRequest request = new PreparationRequest(walletId, requestType, payload);
            AsyncResult<BaseRecord> result = request.execute();

            //Handle the result.
            if (result != null && result.isSuccessful()) {
                TaggedValue taggedValue = (TaggedValue) result.getResult();
                if (taggedValue != null) {
                    // Return the results of the data preparation.
                    DataPreparationResponse vasDataPreparationResponse = new DataPreparationResponse(taggedValue.getName(), taggedValue.getPayload());
                    notifySuccess(listener, walletId, vasDataPreparationResponse);
                } else {
                    // Return the error result.
                    notifyError(listener, walletId, ErrorConverter.convert(result));
                }
            } else {
                // Return the error result.
                notifyError(listener, walletId, ErrorConverter.convert(result));
            }
        }
    }
    
    private static char[] decodeChars;

    static {
        initDecodeChars();
    }

    /**
     * Decodes a string from the shared character table; the parameters hold the offset, length,
     * subtracted amount and rotation.
     */
    private static String decodeString(boolean flag, int[] unscramble, String str) {
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            String ret;
            synchronized (DecodeState2.lock) {
                int offset = unscramble[0];
                int len = unscramble[1];
                int subtractAmount = unscramble[2];
                int rotation = unscramble[3];
                char[] chars = decodeChars;
                char[] decoded = new char[len];
                System.arraycopy(chars, offset, decoded, 0, len);
                if (bytes != null) {
                    char[] temp = new char[len];
                    DecodeState2.index = 0;
                    char prev = 0;
                    while (DecodeState2.index < len) {
                        if (bytes[DecodeState2.index] == 1) {
                            temp[DecodeState2.index] = (char) ((decoded[DecodeState2.index] << 1) + 1 - prev);
                        } else {
                            temp[DecodeState2.index] = (char) ((decoded[DecodeState2.index] << 1) - prev);
                        }
                        prev = temp[DecodeState2.index];
                        DecodeState2.index++;
                    }
                    decoded = temp;
                }
                if (rotation > 0) {
                    char[] temp = new char[len];
                    System.arraycopy(decoded, 0, temp, 0, len);
                    int n = len - rotation;
                    System.arraycopy(temp, 0, decoded, n, rotation);
                    System.arraycopy(temp, rotation, decoded, 0, n);
                }
                if (flag) {
                    char[] temp = new char[len];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < len) {
                        temp[DecodeState2.index] = decoded[len - DecodeState2.index - 1];
                        DecodeState2.index++;
                    }
                    decoded = temp;
                }
                if (subtractAmount > 0) {
                    DecodeState2.index = 0;
                    while (DecodeState2.index < len) {
                        decoded[DecodeState2.index] = (char) (decoded[DecodeState2.index] - unscramble[2]);
                        DecodeState2.index++;
                    }
                }
                ret = new String(decoded);
            }
            return ret;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
	
    private static void initDecodeChars(){
		decodeChars = new char[]{};
    }

    /** Rethrows the given throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static long xorKey = 4220854523321433028L;
    private static char[] xorChars = {};

    /** Decodes a string by XOR-ing a slice of the character table with an index-based key. */
    private static String decodeXorString(int length, int offset, char mask) {
        String ret;
        synchronized (ArrayCipherState.lock) {
            char[] decoded = new char[length];
            ArrayCipherState.index = 0;
            while (ArrayCipherState.index < length) {
                decoded[ArrayCipherState.index] = (char) (int) (xorChars[ArrayCipherState.index + offset] ^ ArrayCipherState.index * xorKey ^ mask);
                ArrayCipherState.index++;
            }
            ret = new String(decoded);
        }
        return ret;
    }

    private static char blockKey0 = '\u1b40';
    private static char blockKey1 = '\ud655';
    private static char blockKey2 = '\uc2a1';
    private static char blockKey3 = '\u23e2';

    /** Decodes a string in two-character blocks with 16 rounds of a TEA-style cipher. */
    private static String decodeBlockString(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        String ret;
        synchronized (BlockCipherState.lock) {
            char[] decoded = new char[chars.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            while (BlockCipherState.index < chars.length) {
                block[0] = chars[BlockCipherState.index];
                block[1] = chars[BlockCipherState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + blockKey0 ^ (block[0] >>> 5) + blockKey1;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + blockKey2 ^ (block[1] >>> 5) + blockKey3;
                    sum -= 40503;
                }
                decoded[BlockCipherState.index] = block[0];
                decoded[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            ret = new String(decoded, 0, length);
        }
        return ret;
    }

}
