/*
 * Adapts an OkHttp Callback to a TPCSDKListener<Boolean>. A transport failure goes to onError
 * through ResponseHelper.errorFromIOException, a non-2xx response goes to onError through
 * ResponseHelper.errorFromResponse, and a 2xx response is closed and reported to onSuccess with a
 * TPCResult that yields a Boolean. Every message text handed on is built at run time by decode
 * from the static tables, with arguments computed from Android platform calls. Two static
 * counters, state and cursor, are stepped by each method; each step adds a constant and keeps the
 * result below 128, and the static block runs initTables before any decode call.
 */
package util.net.callback;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import util.net.http.ResponseHelper;
import util.log.LogHelper;

/**
 * Each call to onFailure or onResponse delivers exactly one outcome to the listener: onError from
 * onFailure or from a non-2xx response, and onSuccess from a 2xx response.
 */
public class TpcResponseCallback implements Callback {

    /**
     * Set once by the constructor and used for every outcome; a null listener would fail only when
     * a result arrives, not at construction.
     */
    TPCSDKListener<Boolean> listener;
    /**
     * Starts at 1, but the static block overwrites it before any method can read it.
     */
    private static int state = 1;
    private static final String EMPTY_STRING;
    /**
     * Paired with state as a mod-128 counter; the methods alternate, each reading one of the two
     * and writing the other.
     */
    private static int cursor;
    /**
     * Read by decode in preference to charTable whenever it is non-null.
     */
    private static byte[] byteTable;
    private static int indexBase;
    private static int valueShift;
    private static int charBase;
    /**
     * Not assigned anywhere in this class, so decode reaches it only while byteTable is null.
     */
    private static short[] charTable;

    static {
        // Must run before anything else in the block, because it sets the offsets and tables that
        // decode depends on.
        initTables();
        EMPTY_STRING = "";
        int current = TpcResponseCallback.cursor;
        int low = current & 0x7b;
        int combined = -(-(current ^ 0x7b | low));
        // Since (a ^ b) + ((a & b) << 1) equals a + b, next is cursor + 123. Cursor is still 0
        // here, so next is 123 and state becomes 123. That is odd, so the test below compares 63
        // with 63 and its block is skipped.
        int next = (low ^ combined) + ((combined & low) << 1);
        TpcResponseCallback.state = next % 128;
        if ((next % 2 == 0 ? 24 : 63) != 63) {
            try {
                int trap = 69 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    public TpcResponseCallback(TPCSDKListener<Boolean> listener){
       this.listener = listener;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        int current = TpcResponseCallback.state;
        // Equals state + 79, because (a & b) + (a | b) is always a + b.
        int next = (current & 0x4f) + (current | 0x4f);
        TpcResponseCallback.cursor = next % 128;
        int parity = next % 2;
        int startIndex = 362552869 - ~-~-Color.green(0) - 1 - 1;
        int flingShift = -(-(ViewConfiguration.getMaximumFlingVelocity() >> 16));
        long cpuTime = android.os.Process.getElapsedCpuTime();
        short delta = (short) (-1 - ~(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
        long realtime = SystemClock.elapsedRealtime();
        int realtimeSign = -(-(realtime < 0L ? -1 : realtime == 0L ? 0 : 1));
        int negatedSign = -(~realtimeSign & ~0 | realtimeSign & 0);
        int pressShift = ViewConfiguration.getLongPressTimeout() >> 16;
        int pressLow = pressShift & ~0x56;
        int pressMix = (pressShift | 0xffffffa9) & ~pressLow;
        int pressCarry = pressLow << 1;
        // The decoded text is interned and passed along with the exception. The listener then gets
        // a single onError for this failed call.
        this.listener.onError(ResponseHelper.errorFromIOException(e,
                decode(startIndex, (flingShift & 0x4502baf6) + (0x4502baf6 | flingShift), delta,
                        (byte) ((negatedSign & ~3) + (negatedSign | 0xfffffffc) - 0 - 1),
                        ((pressMix | pressCarry) << 1) - (pressMix ^ pressCarry)).intern()));
        // The counter is stepped again after the listener returns, so an exception thrown by
        // onError leaves cursor at its earlier value.
        int after = TpcResponseCallback.state + 46 - 1;
        TpcResponseCallback.cursor = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int current = TpcResponseCallback.cursor;
        // Equals cursor + 35, using the same add-without-plus identity.
        int next = (current ^ 0x23) + ((current & 0x23) << 1);
        TpcResponseCallback.state = next % 128;
        int parity = next % 2;
        int tail;
        // isSuccessful is true only for codes 200 to 299, which map to 0 and select the success
        // branch; every other code goes to the error branch.
        if ((response.isSuccessful() ? 0 : 1) != 1) {
            int successCurrent = TpcResponseCallback.cursor;
            int successNext = ((successCurrent | 0x7b) << 1) - (successCurrent ^ 0x7b);
            TpcResponseCallback.state = successNext % 128;
            int successParity = successNext % 2;
            int scrollShift = -(ViewConfiguration.getScrollBarSize() >> 8);
            int expectedIndex = 362552899 - ~-((scrollShift | 0xffffffff) & ~(scrollShift & ~0)) - 1;
            int green = -(-Color.green(0));
            int greenLow = green & 0x4502baf3;
            int greenCarry = (green ^ 0x4502baf3 | greenLow) << 1;
            int greenMix = -((green | 0x4502baf3) & ~greenLow);
            int black = -Color.rgb(0, 0, 0);
            int blackLow = black & ~0xffffff;
            int blackHigh = 0xff000000 | black;
            int packedType = -ExpandableListView.getPackedPositionType(0L);
            int missing = -(-TextUtils.indexOf("", '0', 0));
            int inverted = -((missing | 0xffffffff) & ~(missing & ~0));
            int lengthBase = (inverted & ~0x55) + (inverted | 0xffffffaa);
            // The first of two strings decoded from differently computed arguments; they are
            // compared below.
            String expected = decode((expectedIndex & ~0) + (expectedIndex | 0xffffffff),
                    ((greenCarry | greenMix) << 1) - (greenMix ^ greenCarry),
                    (short) ((blackLow & blackHigh) + (blackHigh | blackLow)),
                    (byte) (((packedType | 0x6e) << 1) - (packedType ^ 0x6e)),
                    ((lengthBase | 0xffffffff) << 1) - ~lengthBase).intern();
            int notFound = TextUtils.indexOf("", '0', 0);
            int notFoundLow = notFound & 0x159c1e44;
            float minVolume = AudioTrack.getMinVolume();
            int volumeSign = -(-(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            int negatedVolume = -(~volumeSign & ~0 | volumeSign & 0);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            short fractionSign = (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            int slopShift = ViewConfiguration.getWindowTouchSlop() >> 8;
            int slopLow = slopShift & 0x6e;
            int slopHigh = slopShift | 0x6e;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = -~-(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            int frictionBase = (frictionSign & ~0x57) + (frictionSign | 0xffffffa8);
            // Only a mismatch between the two decoded strings leads to the log call; when they are
            // equal, the branch is skipped and success reporting continues.
            if ((!expected.equals(decode(((notFound ^ 0x159c1e44 | notFoundLow) << 1) - ~-((0x159c1e44 | notFound) & ~notFoundLow) - 1,
                    (negatedVolume & 0x4502baf3) + (negatedVolume | 0x4502baf3) - 0 - 1, fractionSign,
                    (byte) ((slopLow & slopHigh) + (slopHigh | slopLow)),
                    ((frictionBase | 0xffffffff) << 1) - ~frictionBase).intern()) ? 87 : 61) != 61) {
                int logCurrent = TpcResponseCallback.state;
                int logLow = logCurrent & 0x6b;
                int logMix = (logCurrent | 0x6b) & ~logLow;
                int logCarry = logLow << 1;
                int logNext = (logMix ^ logCarry) + ((logMix & logCarry) << 1);
                TpcResponseCallback.cursor = logNext % 128;
                int logParity = logNext % 2;
                // The log tag is the class constant, not a decoded string.
                String tag = TpcResponseCallback.EMPTY_STRING;
                int pressShift = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                int negatedPress = -(~pressShift & ~0 | pressShift & 0);
                int packedChild = ExpandableListView.getPackedPositionChild(0L);
                int negatedChild = -(~packedChild & ~0 | packedChild & 0);
                short tapShift = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int childFlip = -ExpandableListView.getPackedPositionChild(0L);
                int negatedFlip = -(~childFlip & ~0 | childFlip & 0);
                int notFoundFlip = -TextUtils.indexOf("", '0');
                LogHelper.logInfo(tag,
                        decode((negatedPress & 0x159c1e4a) + (0x159c1e4a | negatedPress) - 1,
                                (negatedChild & 0x4502bad6) + (0x4502bad6 | negatedChild) - 0 - 1, tapShift,
                                (byte) (((negatedFlip | 0xffffffa9) << 1) - (negatedFlip ^ 0xffffffa9) - 1),
                                (notFoundFlip ^ 0xffffffa8) - ~-(-((notFoundFlip & ~0x57) << 1)) - 1).intern());
                int logAfter = TpcResponseCallback.state;
                int logAfterNext = (logAfter ^ 0x4e) + ((logAfter & 0x4e) << 1) - 1;
                TpcResponseCallback.cursor = logAfterNext % 128;
                int logAfterParity = logAfterNext % 2;
            }
            // Closed before onSuccess so the connection is released first; the result object below
            // never reads the body.
            response.close();
            // The result carries no response data; its value comes only from the anonymous class's
            // own counters.
            this.listener.onSuccess(new TPCResult() {

                // These counters are separate from the outer class's state and cursor and are
                // shared by every result instance created here.
                private static int resultCursor;
                private static int resultState = 1;

                @Override
                public Object getResult() {
                    // Worked example for the first call: resultCursor is 0, so next is 0 + 59 = 59
                    // and resultState becomes 59. That is odd, so the first branch calls
                    // resultValue.
                    int current = resultCursor;
                    int low = current & 0x3b;
                    int combined = -(-(current ^ 0x3b | low));
                    int next = (low & combined) + (combined | low);
                    resultState = next % 128;
                    Boolean value;
                    if ((next % 2 == 0 ? 0 : 1) != 0) {
                        value = resultValue();
                    } else {
                        value = resultValue();
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return value;
                }

                // Continuing the first call: resultState is 59, and next is 59 + 81 = 140. That is
                // even, so value is true, and resultCursor becomes 140 % 128 = 12.
                public Boolean resultValue() {
                    int current = resultState;
                    int low = current & 0x51;
                    int combined = -(-(current ^ 0x51 | low));
                    int next = (low ^ combined) + ((combined & low) << 1);
                    resultCursor = next % 128;
                    Boolean value;
                    if ((next % 2 != 0 ? 63 : 54) != 54) {
                        value = false;
                    } else {
                        value = true;
                    }
                    int after = resultCursor;
                    // mixed is after ^ 11 and carry is the shared bits doubled, so afterNext is
                    // resultCursor + 11.
                    int mixed = after & ~0xb | ~after & 0xb;
                    int carry = -(-((after & 0xb) << 1));
                    int afterNext = (mixed & carry) + (carry | mixed);
                    resultState = afterNext % 128;
                    if ((afterNext % 2 == 0 ? 0 : 1) != 1) {
                        try {
                            int trap = 36 / 0;
                            return value;
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return value;
                }
            });
            int successAfter = TpcResponseCallback.cursor;
            int successLow = successAfter & 3;
            int successMix = (successAfter | 3) & ~successLow;
            int successCarry = -(-(successLow << 1));
            // tail is cursor + 3, stored into state.
            tail = (successMix & successCarry) + (successMix | successCarry);
            TpcResponseCallback.state = tail % 128;
        } else {
            // Runs for any response whose code is outside 200 to 299.
            int alpha = -Color.alpha(0);
            int alphaCarry = (alpha ^ 0x159c1e6b | alpha & 0x159c1e6b) << 1;
            int alphaMix = -(0x159c1e6b & ~alpha | alpha & 0xea63e194);
            int threadPriority = android.os.Process.getThreadPriority(0);
            int priorityLow = threadPriority & 0x14;
            int priorityCarry = (threadPriority ^ 0x14 | priorityLow) << 1;
            int priorityMix = -((threadPriority | 0x14) & ~priorityLow);
            short keyShift = (short) (KeyEvent.getMaxKeyCode() >> 16);
            int offsetAfter = -(-TextUtils.getOffsetAfter("", 0));
            int offsetBefore = -(-TextUtils.getOffsetBefore("", 0));
            int offsetLow = offsetBefore & ~0x56;
            // errorFromResponse receives the response still open, together with a decoded message,
            // and the listener gets a single onError.
            this.listener.onError(ResponseHelper.errorFromResponse(response,
                    decode((alphaCarry & alphaMix) + (alphaMix | alphaCarry),
                            1157806799 - ~-(-(((priorityCarry | priorityMix) << 1) - (priorityMix ^ priorityCarry) >> 6)) - 1, keyShift,
                            (byte) ((offsetAfter ^ 0xffffffc4) + ((offsetAfter & ~0x3b) << 1)),
                            offsetLow - ~(offsetBefore ^ 0xffffffa9 | offsetLow) - 1).intern()));
            int failCurrent = TpcResponseCallback.state;
            int failMix = failCurrent & ~0x13 | ~failCurrent & 0x13;
            int failCarry = -(-((failCurrent & 0x13) << 1));
            // tail is state + 19, stored into cursor.
            tail = (failMix ^ failCarry) + ((failCarry & failMix) << 1);
            TpcResponseCallback.cursor = tail % 128;
        }
        int tailParity = tail % 2;
        // This last step runs after either branch, so both paths end by writing cursor from state
        // + 19.
        int finalCurrent = TpcResponseCallback.state;
        int finalNext = ((finalCurrent ^ 0x13 | finalCurrent & 0x13) << 1) - ~-(~finalCurrent & 0x13 | finalCurrent & ~0x13) - 1;
        TpcResponseCallback.cursor = finalNext % 128;
        int finalParity = finalNext % 2;
    }

    /**
     * byteTable is set to a non-null empty array, so decode picks the byte branches instead of
     * charTable. The three ints are offsets added inside decode.
     */
    static void initTables() {
        byteTable = new byte[]{};
        charBase = -1157806721;
        valueShift = 86;
        indexBase = -362552869;
    }

    // Builds a string from the static tables: each character adds the table value and delta, xored with key.
    private static String decode(int index, int firstChar, short delta, byte key, int lengthOffset) {
        // Characters are appended in order; a non-positive length returns the empty builder's
        // text.
        StringBuilder builder = new StringBuilder();
        int shift = TpcResponseCallback.valueShift;
        // The caller's offset plus valueShift gives the length directly. A sum of exactly -1
        // instead means the length is stored in the table.
        int length = lengthOffset + shift;
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        // Reached only when fromTable is set; the length then becomes the entry at indexBase +
        // index plus valueShift.
        if ((fromTable != 0 ? 0 : 1) != 1) {
            byte[] bytes = TpcResponseCallback.byteTable;
            // With byteTable non-null, the byte entry is used and cast to a signed byte before
            // being assigned.
            if ((bytes != null ? 1 : 0) != 1) {
                length = (short) (TpcResponseCallback.charTable[indexBase + index] + shift);
            } else {
                int next = state + 21;
                cursor = next % 128;
                int parity = next % 2;
                length = (byte) (bytes[indexBase + index] + shift);
            }
        }
        if (length > 0) {
            // When the length came from slot indexBase + index, the character entries occupy the
            // slots above it, so the start moves up by one. Either way position begins at the
            // highest slot and decreases by one per character.
            int position = index + length - 2 + indexBase + (fromTable != 0 ? 1 : 0);
            // The first character comes from firstChar + charBase alone and reads no table entry.
            char c = (char) (firstChar + charBase);
            builder.append(c);
            // Runs length - 1 times, one table entry per character after the first.
            for (int i = 1; (i < length ? 61 : 46) != 46; i++) {
                int next = cursor + 23;
                state = next % 128;
                byte[] bytes;
                int nextPosition;
                short step;
                short[] chars;
                if (next % 2 == 0) {
                    byte[] bytesCheck = TpcResponseCallback.byteTable;
                    int hasBytes;
                    try {
                        int trap = ((Object[]) null).length;
                        hasBytes = bytesCheck != null ? 1 : 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (hasBytes == 0) {
                        chars = TpcResponseCallback.charTable;
                        nextPosition = position - 1;
                        step = (short) (chars[position] + delta);
                    } else {
                        bytes = TpcResponseCallback.byteTable;
                        nextPosition = position - 1;
                        step = (byte) (bytes[position] + delta);
                    }
                } else if (TpcResponseCallback.byteTable == null) {
                    chars = TpcResponseCallback.charTable;
                    nextPosition = position - 1;
                    step = (short) (chars[position] + delta);
                } else {
                    bytes = TpcResponseCallback.byteTable;
                    nextPosition = position - 1;
                    step = (byte) (bytes[position] + delta);
                }
                // Each character is the previous one plus (entry + delta) ^ key, wrapping at 16
                // bits. Every later character therefore depends on all earlier entries and on the
                // first character.
                c += step ^ key;
                position = nextPosition;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
