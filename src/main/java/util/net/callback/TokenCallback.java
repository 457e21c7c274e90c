/*
 * Turns the reply to an OkHttp call into an array of TokenRequestor objects and passes it to a
 * TPCSDKListener, or reports an SDK error. A transport failure and a non-2xx status each become an
 * error. A 2xx body is parsed as a JSON object holding an array of requestors, each with an
 * optional array of push methods. Every JSON key and message is built at runtime by decryptChars
 * or decryptString, which read the static keyChars, multiplier and salt that initKeys sets in the
 * static initializer, before any instance exists.
 */
package util.net.callback;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.PushMethods;
import com.galtador.tpcsdk.model.TokenRequestor;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.net.crypto.Cipher;
import util.net.http.ResponseHelper;
import util.log.LogHelper;

public class TokenCallback implements Callback {
    /**
     * Scales the per-character index mask in decryptChars.
     */
    private static long multiplier;
    /**
     * Passed to Cipher.transform, and scales the per-character mask in decryptString.
     */
    private static long salt;
    /**
     * Table that decryptChars reads from, starting at a caller-given offset.
     */
    private static char[] keyChars;
    private static final String TAG;
    /**
     * Receives the single result of each call path. It is set only by the constructor.
     */
    TPCSDKListener<TokenRequestor[]> listener;

    static {
        // Must run before the decoders are used. TAG is assigned afterwards, so the key fields are
        // ready whenever this class is first touched.
        initKeys();
        TAG = "";
    }

    public TokenCallback(TPCSDKListener<TokenRequestor[]> tokenRequestorsListener) {
        listener = tokenRequestorsListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The offset, key and length given to decryptChars come from platform calls with constant
        // arguments, not from the response.
        float complexToFloat = TypedValue.complexToFloat(0);
        // ResponseHelper builds the SDK error from the IOException and the decoded text.
        listener.onError(ResponseHelper.errorFromIOException(e, decryptChars(
                complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
                (char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 0xc98f),
                0x28 - TextUtils.indexOf("", "", 0, 0)).intern()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // tag is only compared with itself, so every branch guarded by !tag.equals(tag) is
        // skipped.
        String tag = decryptString("", ViewConfiguration.getTouchSlop() >> 8).intern();

        // OkHttp counts only codes 200 to 299 as successful. Any other code falls through to the
        // error at the end.
        if (response.isSuccessful()) {
            // A string always equals itself, so this log is never written
            if (!tag.equals(tag)) {
                LogHelper.logDebug(TAG, decryptChars(0x27 - ImageFormat.getBitsPerPixel(0),
                        (char) (0x11c3 - (ViewConfiguration.getScrollBarSize() >> 8)),
                        0x2b - (KeyEvent.getMaxKeyCode() >> 16)).intern());
            }
            // If the body is null, this list stays empty and onSuccess gets a zero-length array
            // rather than an error.
            ArrayList<TokenRequestor> requestorArrayList = new ArrayList<>();

            if (response.body() != null) {
                try {
                    // Reads the whole body as one JSON object. A body that is not an object throws
                    // JSONException and goes to the catch block.
                    JSONObject serverResponseJson = new JSONObject(ResponseHelper.readBody(response));
                    // getJSONArray throws if the key is missing or is not an array, so the reply
                    // is rejected as a whole.
                    JSONArray tokenRequestorsArray = serverResponseJson.getJSONArray(decryptChars(
                            0x52 - ExpandableListView.getPackedPositionChild(0L),
                            (char) (-Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) - 1),
                            Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 0x10).intern());
                    for (int i = 0; i < tokenRequestorsArray.length(); i++) {
                        TokenRequestor tokenRequestor = new TokenRequestor();
                        JSONObject obj = tokenRequestorsArray.getJSONObject(i);
                        // optString returns "" for a missing key, so an absent id, name, logo URL
                        // or logo id leaves that field empty instead of failing the parse.
                        tokenRequestor.setId(obj.optString(decryptString("",
                                TextUtils.indexOf("", "", 0)).intern()));
                        tokenRequestor.setName(obj.optString(decryptChars(
                                android.os.Process.getGidForName("") + 0x63,
                                (char) (ViewConfiguration.getTouchSlop() >> 8),
                                4 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()));
                        float complexToFloat = TypedValue.complexToFloat(0);
                        tokenRequestor.setLogoURL(obj.optString(decryptString("",
                                complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1).intern()));
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int scrollFrictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                        tokenRequestor.setLogoId(obj.optString(decryptChars(
                                0x65 - ExpandableListView.getPackedPositionChild(0L),
                                (char) (scrollFrictionSign - 1),
                                0x36 - AndroidCharacter.getMirror('0')).intern()));

                        // optJSONArray returns null when the key is absent or is not an array. The
                        // check below handles that case.
                        JSONArray pushMethodsArray = obj.optJSONArray(decryptChars(
                                KeyEvent.getDeadChar(0, 0) + 0x6c,
                                (char) Color.red(0),
                                0xb - TextUtils.getCapsMode("", 0, 0)).intern());

                        // If push methods are absent or empty, setPushMethods is not called and
                        // the requestor keeps its default.
                        if (pushMethodsArray != null && pushMethodsArray.length() > 0) {
                            ArrayList<PushMethods> pushMethodsList = new ArrayList<>();

                            for (int j = 0; j < pushMethodsArray.length(); j++) {
                                JSONObject pmObj = pushMethodsArray.getJSONObject(j);
                                PushMethods pm = new PushMethods();

                                // Unlike the requestor fields, both push-method keys use the
                                // strict getString. One push method missing either key throws and
                                // discards every requestor parsed so far.
                                pm.setPlatformType(pmObj.getString(decryptChars(
                                        0x77 - View.resolveSize(0, 0),
                                        (char) Color.red(0),
                                        0xc - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern()));
                                pm.setPushHandler(pmObj.getString(decryptChars(
                                        0x83 - Color.red(0),
                                        (char) Color.alpha(0),
                                        TextUtils.getOffsetBefore("", 0) + 0xb).intern()));

                                pushMethodsList.add(pm);
                            }

                            PushMethods[] pushMethods = new PushMethods[pushMethodsList.size()];
                            pushMethodsList.toArray(pushMethods);
                            tokenRequestor.setPushMethods(pushMethods);
                        } else if (!tag.equals(tag)) {
                            float friction = ViewConfiguration.getScrollFriction();
                            int frictionSign = friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1;
                            LogHelper.logDebug(TAG, decryptChars(141 + frictionSign,
                                    (char) (0xc8a8 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 0x18).intern());
                        }

                        // Requestors are added in the server's array order.
                        requestorArrayList.add(tokenRequestor);
                    }

                } catch (JSONException e) {
                    if (!tag.equals(tag)) {
                        LogHelper.logError(TAG, e.getMessage());
                    }

                    // Any JSON error reports an invalid server response. The return keeps the
                    // partial list from ever reaching onSuccess.
                    listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                    return;
                }

                if (requestorArrayList.size() == 0 && !tag.equals(tag)) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int scrollFrictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                    LogHelper.logError(TAG, decryptChars(
                            166 - ExpandableListView.getPackedPositionGroup(0L),
                            (char) (1 - scrollFrictionSign),
                            0x47 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                }
            }

            // Copies the list into an array of exactly its size.
            TokenRequestor[] responseTokenRequestors = requestorArrayList.toArray(new TokenRequestor[requestorArrayList.size()]);
            // The lambda captures the effectively final array, and the listener gets it from the
            // supplier.
            listener.onSuccess(() -> responseTokenRequestors);

            return;

        }

        // Reached only for non-2xx codes. ResponseHelper gets the response itself along with the
        // decoded text.
        listener.onError(ResponseHelper.errorFromResponse(response, decryptChars(
                237 - TextUtils.getTrimmedLength(""),
                (char) (0x4e31 - TextUtils.lastIndexOf("", '0', 0)),
                0x37 - KeyEvent.getDeadChar(0, 0)).intern()));
    }

    // Decodes length chars of the key table starting at offset
    private static String decryptChars(int offset, char key, int length) {
        // Requires offset + length to be within keyChars, or the read throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The XOR runs in long arithmetic, and the cast keeps the low 16 bits. For i = 0 the
            // index mask is 0, so the first char is keyChars[offset] ^ key.
            chars[i] = (char) (int) (keyChars[offset + i] ^ i * multiplier ^ key);
        }
        return new String(chars);
    }

    // The first four decoded chars serve as the key for the rest
    private static String decryptString(String str, int seed) {
        // A null str passes a null array on to Cipher.transform.
        char[] chars = str != null ? str.toCharArray() : null;
        char[] decoded = Cipher.transform(salt, chars, seed);
        // Indices 0 to 3 are never rewritten, so they act as a fixed rotating key. For example,
        // index 4 uses decoded[0] with mask 0, and index 5 uses decoded[1] with mask salt.
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * salt);
        }
        // The four key chars are left out of the result. The transformed array needs at least four
        // chars, or this constructor throws.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Package-private and writes fixed values, so calling it again only restores the same keys.
     */
    static void initKeys() {
        multiplier = 942799398219075889L;
        keyChars = new char[]{};
        salt = 6006991116121162826L;
    }
}
