/*
 * Turns an OkHttp callback into calls on a string listener. Network failures and unsuccessful
 * responses go to onError as exceptions built by ResponseHelper. A successful response has its
 * body parsed as JSON, one string field is read from it, and that field is passed to onSuccess
 * inside a result object. The labels and the field name come from decryptString, which needs the
 * four key chars that initKeys sets in the static initializer. The static counters tickCounter and
 * tickIndex are changed by modular arithmetic at almost every step.
 */
package util.net.callback;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.cipher.PairCipher;
import util.net.http.ResponseHelper;
import util.log.LogHelper;

public class ResponseCallback implements Callback {

    /**
     * Shared by all instances and by decryptString; each update reduces a non-negative sum modulo
     * 128, so both stay within 0 to 127.
     */
    private static int tickCounter = 1;
    private static int tickIndex;
    private static final String tag;
    /**
     * Set once by the constructor; on every path through onResponse it receives one onError or one
     * onSuccess call.
     */
    TPCSDKListener<String> listener;

    public ResponseCallback(TPCSDKListener<String> tPCSDKListener) {
        this.listener = tPCSDKListener;
    }

    static {
        // Runs first so that the keys are set before any decode; the key declaration further down
        // has no initializer, so it does not reset them.
        initKeys();
        tag = "";
        // With tickIndex still 0: masked is 0, (0 ^ 0x69) | 0 is 105, so sum is 105 and
        // tickCounter becomes 105.
        int masked = tickIndex & 0x69;
        int sum = masked + ((tickIndex ^ 0x69) | masked);
        tickCounter = sum % 128;
        int temp = sum % 2;
    }

    @Override
    public void onFailure(Call call, final IOException iOException) {
        int start = tickIndex + 95;
        tickCounter = start % 128;
        int temp = start % 2;
        // The IOException is wrapped by ResponseHelper together with a decoded label; a touch slop
        // below 256 shifts to 0, which makes the label length 33.
        this.listener.onError(ResponseHelper.errorFromIOException(iOException, decryptString("", (ViewConfiguration.getTouchSlop() >> 8) + 33).intern()));
        int end = ((tickIndex | 0x73) << 1) - (tickIndex ^ 0x73);
        tickCounter = end % 128;
        int temp1 = end % 2;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // (a & b) + (a | b) equals a + b, so tickIndex becomes (tickCounter + 99) % 128.
        int sum = (tickCounter & 0x63) + (tickCounter | 0x63);
        tickIndex = sum % 128;
        int temp = sum % 2;
        // getSize(0) is 0, so flipped is 7 and the length is (7 << 1) - 6 - 1 = 7.
        int size = -(-View.MeasureSpec.getSize(0));
        int flipped = size ^ 7;
        String string = decryptString("", (((size & 7) | flipped) << 1) - ~-flipped - 1)
                .intern();

        if (!response.isSuccessful()) {
            // The packed position 0 gives type 0, so masked is 0, combined is 48 and the label
            // length is 48.
            int positionType = -ExpandableListView.getPackedPositionType(0L);
            int masked = positionType & 0x30;
            int combined = -(-((positionType ^ 0x30) | masked));
            this.listener.onError(ResponseHelper.errorFromResponse(response, decryptString("", (masked & combined) + (combined | masked))
                    .intern()));
            int failureTick = tickCounter + 77;
            tickIndex = failureTick % 128;
            int temp1 = failureTick % 2;
        } else {
            // (a ^ b) + ((a & b) << 1) is another form of a + b, here tickCounter + 0x57.
            int mixed = ((tickCounter & ~0x57) | (~tickCounter & 0x57)) + ((tickCounter & 0x57) << 1);
            tickIndex = mixed % 128;
            int temp2 = mixed % 2;

            // never true: the check only keeps the logging call in place
            if (!string.equals(string)) {
                int step = (((tickIndex ^ 0x57) | (tickIndex & 0x57)) << 1) - ~-((~tickIndex & 0x57) | (tickIndex & ~0x57)) - 1;
                tickCounter = step % 128;
                int temp1 = step % 2;
                String anObject = tag;

                long uptimeMillis = SystemClock.uptimeMillis();
                int sign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                int logLength = 37 - ~-((~sign & ~0) | (sign & 0)) - 1;
                LogHelper.logInfo(anObject, decryptString("", ~logLength + ((logLength & ~0) << 1)).intern());
                int logTick = tickCounter + 87;
                tickIndex = logTick % 128;
                int temp3 = logTick % 2;
            }
            // Stays empty when the response has no body, and onSuccess is then called with the
            // empty string.
            String responseBody = "";

            if (response.body() != null) {

                int temp3;

                try {
                    // The whole body is read into one JSONObject; both malformed JSON and a
                    // missing field throw JSONException and go to the catch.
                    JSONObject jSONObject = new JSONObject(ResponseHelper.readBody(response));
                    // '0' has no mirror, so mirror is 48; the inner mask evaluates to -49, and the
                    // field name length comes out as -41 + 50 - 2 = 7.
                    char mirror = AndroidCharacter.getMirror('0');
                    responseBody = jSONObject.getString(decryptString("", -41 - ~-((mirror | 0xffffffff) &
                                    ~(mirror & ~0)) - 1 - 1)
                            .intern());
                    int parsedTick = (tickCounter & 0x5b) + (tickCounter | 0x5b);
                    tickIndex = parsedTick % 128;
                    temp3 = parsedTick % 2;
                } catch (JSONException e) {
                    if (!string.equals(string)) {
                        LogHelper.logError(tag, e.getMessage());
                        int loggedTick = tickCounter + 70 - 1;
                        tickIndex = loggedTick % 128;
                        temp3 = loggedTick % 2;
                    }
                    // Invalid or unexpected JSON is reported as an invalid server response, and
                    // the return stops the method from also calling onSuccess.
                    this.listener.onError(new TPCSDKException(TPCSDKExceptionType
                            .TPC_SERVER_INVALID_SERVER_RESPONSE));
                    int errorTick = ((tickCounter | 0x17) << 1) - (tickCounter ^ 0x17);
                    tickIndex = errorTick % 128;
                    temp3 = errorTick % 2;
                    return;
                }

                // An empty field does not count as an error; it can only lead to a log entry, and
                // the method still reports success below.
                if (TextUtils.isEmpty(responseBody)) {

                    int emptyTick = tickCounter + 23;
                    tickIndex = emptyTick % 128;
                    int temp4 = emptyTick % 2;

                    if (!string.equals(string)) {
                        int step = tickCounter + 34 - 1;
                        tickIndex = step % 128;
                        String param;
                        int textLength;
                        if (step % 2 == 0) {
                            param = tag;
                            textLength = 60 - ~-Color.red(0) - 1;
                        } else {
                            param = tag;
                            textLength = 56 << Color.red(0);
                        }

                        LogHelper.logError(param, decryptString("", textLength).intern());
                    }
                }
            }
            // The anonymous result below captures this copy.
            String str = responseBody;

            // getResult hands back the value of getBody, and getBody returns the captured field
            // text. The counter fields are static in the anonymous class, so all result objects
            // share them.
            this.listener.onSuccess(new TPCResult<String>() {
                private static int counter = 1;
                private static int lastCounter;

                @Override
                public String getResult() {
                    int current = counter;
                    int xored = current ^ 0x41;
                    int doubled = ((current & 0x41) | xored) << 1;
                    int negated = -xored;
                    int total = (doubled & negated) + (doubled | negated);
                    lastCounter = total % 128;

                    String result;
                    if (total % 2 != 0) {
                        result = getBody();
                        try {
                            int crash = 14 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    } else {
                        result = getBody();
                    }

                    int next = lastCounter + 33;
                    counter = next % 128;
                    int intToString = next % 2;
                    return result;
                }

                public String getBody() {
                    int current = lastCounter;
                    int doubled = (((current ^ 0x3f) | (current & 0x3f)) << 1);
                    int negated = -((~current & 0x3f) | (current & ~0x3f));
                    int total = (doubled & negated) + (negated | doubled);
                    counter = total % 128;
                    String returnString;
                    if (total % 2 != 0) {
                        returnString = str;
                    } else {
                        returnString = str;
                        try {
                            int crash = 99 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    return returnString;
                }
            });

            int successMasked = tickCounter & 0x31;
            int successTick = successMasked + ((tickCounter ^ 0x31) | successMasked);
            tickIndex = successTick % 128;
            int temp5 = successTick % 2;
        }

        // (last & ~0) is last and (last | 0xffffffff) is -1, so wrapped is tickCounter + 99; an
        // even value returns here.
        int last = tickCounter + 101 - 1;
        int wrapped = (last & ~0) + (last | 0xffffffff);
        tickIndex = wrapped % 128;

        if (wrapped % 2 == 0) {
            return;
        }
        try {
            final int crash = 47 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes the characters two at a time with the static key chars.
    private static String decryptString(String s, int i) {
        // The input is read two chars at a time, so its length must be even, and i must not be
        // larger than that length, because the result keeps only the first i decoded chars.
        Object source = s;
        if (s != null) {
            int next = tickIndex + 3;
            tickCounter = next % 128;
            int parity = next % 2;
            source = s.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] cArr = new char[charArray.length];
        char[] cArr2 = new char[2];
        for (int ix = 0; ix < charArray.length; ix += 2) {
            cArr2[0] = charArray[ix];
            int x = ix + 1;
            cArr2[1] = charArray[x];
            // Each pair is decoded in place, with the keys passed in the order A, C, B, D, and
            // then copied to the same positions in the output.
            PairCipher.decode(cArr2, decodeKeyA, decodeKeyC, decodeKeyB, decodeKeyD);
            cArr[ix] = cArr2[0];
            cArr[x] = cArr2[1];
        }
        String dframeFormat = new String(cArr, 0, i);
        int end = tickIndex + 15;
        tickCounter = end % 128;
        int inc = end % 2;
        return dframeFormat;
    }

    /**
     * Called only from the static initializer; all four keys must be set before decryptString
     * first runs.
     */
    static void initKeys() {
        decodeKeyB = '\uebbd';
        decodeKeyD = '\u6d3c';
        decodeKeyA = '\u5b2a';
        decodeKeyC = '\u3428';
    }

    /**
     * Left without an initializer so that the values set by initKeys during static initialization
     * remain in effect.
     */
    private static char decodeKeyA, decodeKeyB, decodeKeyC, decodeKeyD;
}
