/*
 * Handles the end of an OkHttp call and reports the outcome to a listener that expects media data.
 * A transport failure or a non-success status becomes an error built by ResponseHelper. A success
 * status parses the JSON body into a MediaData and hands it on wrapped in a result object. The
 * field names, log texts and error labels all come from decode, which depends on the key array set
 * once in the static initializer.
 */
package util.net.callback;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.crypto.StringCipher;
import util.net.http.ResponseHelper;
import util.log.LogHelper;

public class MediaDataCallback implements Callback {
    /**
     * Shared by every decode call; each call hands the cipher a clone of it rather than this array
     * itself.
     */
    private static int[] key;

    private final static String TAG = "onTransact";

    TPCSDKListener<MediaData> listener;

    static {
        // Runs once at class load, so the key is in place before any instance can call decode.
        initKey();
    }

    public MediaDataCallback(TPCSDKListener<MediaData> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures and cancellations go straight to the listener; nothing here retries.
        this.listener.onError(ResponseHelper.errorFromIOException(e, decode(new int[]{}, 24).intern()));
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // isSuccessful is true only for status codes 200 to 299; any other status takes the else
        // branch.
        if (response.isSuccessful()) {
            String value = decode(new int[]{}, 7).intern();
            if (!value.equals(decode(new int[]{}, 7).intern())) {
                LogHelper.logDebug(TAG, decode(new int[]{}, 27).intern());
            }

            MediaData data = new MediaData();
            // With a null body the listener still gets a success, carrying a MediaData with no
            // fields set.
            if (response.body() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(ResponseHelper.readBody(response));
                    // getString throws JSONException when the key is missing, so the two string
                    // fields are required, while optInt below falls back to 0 for an absent height
                    // or width.
                    data.setType(jsonObject.getString(decode(new int[]{908965905, 1518599182}, 4).intern()));
                    data.setData(jsonObject.getString(decode(new int[]{-1863193727, -1781653042}, 4).intern()));
                    data.setHeight(jsonObject.optInt(decode(new int[]{}, 6).intern()));
                    data.setWidth(jsonObject.optInt(decode(new int[]{}, 5).intern()));

                } catch (JSONException e) {
                    String errorValue = decode(new int[]{}, 7).intern();
                    if (!errorValue.equals(decode(new int[]{}, 7).intern())) {
                        LogHelper.logError(TAG, e.getMessage());
                    }
                    // A malformed or incomplete body is reported as an invalid server response,
                    // and the return stops onSuccess from also firing for the same call.
                    this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                    return;
                }
            }

            // The raw anonymous TPCResult returns the parsed MediaData from getResult; data is
            // effectively final, which lets the inner class capture it.
            this.listener.onSuccess(new TPCResult() {
                public MediaData getData() {
                    return data;
                }

                @Override
                public Object getResult() {
                    return this.getData();
                }
            });
        } else {
            this.listener.onError(ResponseHelper.errorFromResponse(response, decode(new int[]{}, 39).intern()));
        }


    }

    // Decodes an obfuscated string: each pair of ints holds four chars that are run through the cipher.
    private static String decode(int[] encoded, int length) {
        // Each int carries two chars, high 16 bits first and then low 16 bits, so the pair
        // starting at index i fills chars 2i to 2i+3; for example, index 2 writes chars 4 to 7.
        char[] block = new char[4];
        char[] chars = new char[encoded.length << 1];
        int[] keyCopy = key.clone();
        // Steps by two and reads encoded[index + 1], so encoded must have an even length.
        for (int index = 0; index < encoded.length; index += 2) {
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int next = index + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            StringCipher.apply(block, keyCopy, false);
            int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        // Keeps only the first length chars, which requires length to be at most twice
        // encoded.length, or the String constructor throws.
        return new String(chars, 0, length);
    }

    static void initKey() {
        // Assigned here and read by every decode call through a clone.
        key = new int[]{};
    }
}
