/*
 * A static logging front end over android.util.Log. The public entry points turn a call into a
 * numeric level, logWithContext builds a prefixed line, and logByLevel sends that line to Log.e,
 * Log.w, Log.d, Log.v or Log.i. The fixed text pieces (month names, level names, separators) are
 * rebuilt at run time, either by decodeChars from byteTable/shortTable or by decodeText from
 * charTable. The static initializer fills the month and level tables once, after initTables has
 * set the values they read. Two static counters, prevIndex and nextIndex, are advanced by almost
 * every method, and their parity picks between branches, so some results depend on the order of
 * earlier calls, such as the level that logDebug uses.
 */
package util.log;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Calendar;

public final class LogHelper {

    /**
     * Base index into byteTable/shortTable for decodeChars; it is added to i when the char count
     * is read from the table and to the start cursor; initTables sets it.
     */
    private static int keyOffset;
    /**
     * Shared counter; every update stores (a counter plus a positive constant) % 128, so it and
     * nextIndex always stay in 0..127, and only their parity (% 2) steers branches.
     */
    private static int prevIndex;
    /**
     * Preferred source for decodeChars; shortTable is read only when this field is null.
     */
    private static byte[] byteTable;
    /**
     * Added to the charSeed argument to form the first char of each decodeChars result.
     */
    private static int charBase;
    /**
     * Added to decodeChars's offset argument to get the char count, and to the table entry when
     * the count is read from the table instead.
     */
    private static int seedA;
    /**
     * Read by decodeChars only when byteTable is null; initTables does not assign it.
     */
    private static short[] shortTable;
    /**
     * Starts at 1, so the first counter step in the static initializer works from a known value.
     */
    private static int nextIndex = 1;
    /**
     * Source chars for decodeText, which copies a slice of it given by offset and length.
     */
    private static char[] charTable;
    /**
     * Twelve month names built once in the static initializer; dateStamp indexes it with
     * Calendar.MONTH, whose values 0 to 11 match its size.
     */
    private static final String[] stringTable;
    /**
     * Six level names; logWithContext indexes it by logType, so a level outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String[] tagNames;

    static {
        // Must run first: decodeChars reads seedA, charBase, keyOffset and byteTable, which are
        // still 0 or null before this call.
        initTables();
        // Names indexed by Calendar.MONTH, used by dateStamp()
        String[] table = new String[12];
        // Each month entry is one decodeChars call whose five arguments are folded from platform
        // getters and constants; the bitwise forms reduce to plain sums, since (x & y) + (x | y)
        // and (x ^ y) + ((x & y) << 1) both equal x + y.
        int group0 = -(-ExpandableListView.getPackedPositionGroup(0L));
        int groupAnd0 = group0 & 0x9ba1f803;
        int groupXor0 = (0x9ba1f803 | group0) & ~groupAnd0;
        int groupCarry0 = groupAnd0 << 1;
        int fade0 = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        int fadeAnd0 = fade0 & 0x9ded670e;
        int type0 = -(-ExpandableListView.getPackedPositionType(0L));
        int lastIndex0 = -TextUtils.lastIndexOf("", '0', 0);
        int lengthBase0 = -TextUtils.lastIndexOf("", '0', 0);
        int lengthAnd0 = lengthBase0 & ~0x48;
        int lengthOr0 = -(-(lengthBase0 ^ 0xffffffb7 | lengthAnd0));
        // Results are interned, so equal decoded strings share one instance.
        table[0] = decodeChars((groupXor0 & groupCarry0) + (groupXor0 | groupCarry0), fadeAnd0 - ~(0x9ded670e ^ fade0 | fadeAnd0) - 1,
                (short) ((type0 ^ 0xffffff98) + ((type0 & ~0x67) << 1)), (byte) ((lastIndex0 & ~0) + (lastIndex0 | 0xffffffff)),
                (lengthAnd0 & lengthOr0) + (lengthOr0 | lengthAnd0)).intern();
        int mode1 = -View.MeasureSpec.getMode(0);
        int modeNeg1 = -((mode1 | 0xffffffff) & ~(mode1 & ~0));
        int modeSum1 = ((modeNeg1 | 0x9ba1f806) << 1) - (0x9ba1f806 ^ modeNeg1);
        int scrollBar1 = ViewConfiguration.getScrollBarSize() >> 8;
        int spec1 = -(-View.MeasureSpec.makeMeasureSpec(0, 0));
        int specAnd1 = spec1 & 5;
        int specOr1 = -(-(spec1 ^ 5 | specAnd1));
        byte mask1 = (byte) View.MeasureSpec.getSize(0);
        float minVolume = AudioTrack.getMinVolume();
        int volume1 = -~(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int volumeSum1 = (volume1 ^ 0xffffffb8) + ((volume1 & ~0x47) << 1);
        table[1] = decodeChars(~modeSum1 + ((modeSum1 & ~0) << 1), ((scrollBar1 | 0x9ded670a) << 1) - (0x9ded670a ^ scrollBar1),
                (short) (((specAnd1 | specOr1) << 1) - (specOr1 ^ specAnd1)), mask1, (volumeSum1 & ~0) + (volumeSum1 | 0xffffffff)).intern();
        // Some slots come from decodeText instead; slots 5 to 10 all do, alternating the reversal
        // flag between false and true.
        table[2] = decodeText(new int[]{}, true, "").intern();
        int argb3 = -Color.argb(0, 0, 0, 0);
        int argbNeg3 = -(~argb3 & ~0 | argb3 & 0);
        int argbSum3 = ((argbNeg3 | 0x9ba1f809) << 1) - (0x9ba1f809 ^ argbNeg3);
        int blue3 = -(-Color.blue(0));
        int blueOr3 = (blue3 | 0x9ded6705) << 1;
        int blueXor3 = -(~blue3 & 0x9ded6705 | 0x621298fa & blue3);
        int child3 = -ExpandableListView.getPackedPositionChild(0L);
        int childAnd3 = child3 & 0x5e;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int friction3 = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        int frictionOr3 = (~friction3 | friction3 & ~0) << 1;
        int frictionNeg3 = -(friction3 & 0 | ~friction3 & ~0);
        table[3] = decodeChars(((argbSum3 | 0xffffffff) << 1) - ~argbSum3, (blueOr3 ^ blueXor3) + ((blueOr3 & blueXor3) << 1),
                (short) ((~childAnd3 & (child3 | 0x5e)) + (childAnd3 << 1)), (byte) (((frictionOr3 | frictionNeg3) << 1) - (frictionNeg3 ^ frictionOr3)),
                -72 - ~-(-TextUtils.indexOf("", "", 0, 0)) - 1).intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int threadTime4 = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int charSeed4 = -1645385968 - ~-TextUtils.lastIndexOf("", '0') - 1;
        int longPress4 = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
        int longPressXor4 = longPress4 ^ 0xb;
        int longPressCarry4 = (longPress4 & 0xb) << 1;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int cpuTime4 = -(-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int fling4 = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        int flingAnd4 = fling4 & ~0x47;
        int flingOr4 = -(-(fling4 ^ 0xffffffb8 | flingAnd4));
        table[4] = decodeChars(((threadTime4 ^ 0x9ba1f80d | threadTime4 & 0x9ba1f80d) << 1) - ~-(0x9ba1f80d & ~threadTime4 | threadTime4 & 0x645e07f2) - 1,
                charSeed4, (short) ((longPressXor4 & longPressCarry4) + (longPressCarry4 | longPressXor4)), (byte) (((cpuTime4 | 0xffffffff) << 1) - ~cpuTime4),
                (flingAnd4 ^ flingOr4) + ((flingAnd4 & flingOr4) << 1)).intern();
        table[5] = decodeText(new int[]{}, false, "").intern();
        table[6] = decodeText(new int[]{}, true, "").intern();
        table[7] = decodeText(new int[]{}, false, "").intern();
        table[8] = decodeText(new int[]{}, true, "").intern();
        table[9] = decodeText(new int[]{}, false, "").intern();
        table[10] = decodeText(new int[]{}, true, "").intern();
        float pointLength = PointF.length(0.0F, 0.0F);
        int length11 = -(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int lengthNeg11 = -(~length11 & ~0 | length11 & 0);
        int lengthSum11 = (lengthNeg11 & 0x9ba1f80f) + (0x9ba1f80f | lengthNeg11);
        int pressed11 = -(-(ViewConfiguration.getPressedStateDuration() >> 16));
        int pressedAnd11 = pressed11 & 0x9ded6708;
        int pressedOr11 = -(-(0x9ded6708 ^ pressed11 | pressedAnd11));
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
        int childXor11 = ~packedPositionChild & 0xd | packedPositionChild & ~0xd;
        int childCarry11 = (packedPositionChild & 0xd) << 1;
        byte mask11 = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int tap11 = -(-(ViewConfiguration.getTapTimeout() >> 16));
        table[11] = decodeChars(~lengthSum11 + ((lengthSum11 & ~0) << 1), ((pressedAnd11 | pressedOr11) << 1) - (pressedOr11 ^ pressedAnd11),
                (short) ((childXor11 ^ childCarry11) + ((childCarry11 & childXor11) << 1)), mask11,
                (tap11 ^ 0xffffffb8) + ((tap11 & ~0x47) << 1)).intern();
        // Published only after all twelve slots are filled; this is the one assignment the final
        // field allows.
        stringTable = table;
        // Names indexed by the log level passed to logWithContext
        String[] levels = new String[6];
        // Level names follow the same pattern as the month table: each slot is a decodeChars or a
        // decodeText result.
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fractionT0 = -~(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int groupT0 = -ExpandableListView.getPackedPositionGroup(0L);
        int groupAndT0 = groupT0 & 0x9ded6717;
        int priorityT0 = -(-(android.os.Process.getThreadPriority(0) + 22 - 1 - 1 >> 6));
        int priorityNegT0 = -((priorityT0 | 0xffffffff) & ~(priorityT0 & ~0));
        byte maskT0 = (byte) (android.os.Process.getThreadPriority(0) + 21 - 1 >> 6);
        long cpuTimeNow = android.os.Process.getElapsedCpuTime();
        int cpuTimeT0 = -(cpuTimeNow < 0L ? -1 : cpuTimeNow == 0L ? 0 : 1);
        levels[0] = decodeChars((fractionT0 ^ 0x9ba1f812) + ((0x9ba1f812 & fractionT0) << 1) - 1, ((groupT0 | 0x9ded6717) & ~groupAndT0) + (groupAndT0 << 1),
                (short) (((priorityNegT0 | 0x61) << 1) - (priorityNegT0 ^ 0x61) - 1), maskT0,
                (~cpuTimeT0 & ~0x46 | cpuTimeT0 & 0x46) + ((cpuTimeT0 & ~0x46) << 1)).intern();
        int fadeT1 = -(-(ViewConfiguration.getScrollBarFadeDuration() >> 16));
        int fadeNegT1 = -(~fadeT1 & ~0 | fadeT1 & 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        int uptimeT1 = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int uptimeAndT1 = uptimeT1 & 0x9ded671c;
        int indexT1 = -TextUtils.indexOf("", "", 0);
        levels[1] = decodeChars((fadeNegT1 ^ 0x9ba1f818) + ((0x9ba1f818 & fadeNegT1) << 1) - 0 - 1,
                uptimeAndT1 - ~-(-(0x9ded671c ^ uptimeT1 | uptimeAndT1)) - 1, (short) (((indexT1 | 0xffffffc1) << 1) - (indexT1 ^ 0xffffffc1)),
                (byte) (ViewConfiguration.getFadingEdgeLength() >> 16), -72 - ~-TextUtils.getOffsetAfter("", 0) - 1)
                .intern();
        levels[2] = decodeText(new int[]{}, false, "").intern();
        levels[3] = decodeText(new int[]{}, false, "").intern();
        levels[4] = decodeText(new int[]{}, true, "").intern();
        int mirrorT5 = -AndroidCharacter.getMirror('0');
        int mirrorAndT5 = mirrorT5 & 0x9ba1f84c;
        int mirrorOrT5 = -(-(0x9ba1f84c | mirrorT5));
        int childT5 = -ExpandableListView.getPackedPositionChild(0L);
        int childSumT5 = -1645385961 - ~-((childT5 | 0xffffffff) & ~(childT5 & ~0)) - 1;
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeT5 = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        byte maskT5 = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int packedT5 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
        int packedAndT5 = packedT5 & ~0x46;
        int packedOrT5 = packedT5 | 0xffffffb9;
        levels[5] = decodeChars(((mirrorAndT5 | mirrorOrT5) << 1) - (mirrorOrT5 ^ mirrorAndT5), ((childSumT5 | 0xffffffff) << 1) - ~childSumT5,
                (short) (((volumeT5 | 0xffffffcb) << 1) - (volumeT5 ^ 0xffffffcb)), maskT5,
                ((packedAndT5 | packedOrT5) << 1) - (packedOrT5 ^ packedAndT5)).intern();
        // Slot 3 is used by log and logInfo, slot 2 or 5 by logDebug depending on counter parity,
        // slot 0 by logError and slot 1 by logWarning.
        tagNames = levels;
        int current = nextIndex;
        // step is current + 68, and the next line's ~step + (step << 1) equals step - 1, so from
        // the initial nextIndex of 1 prevIndex ends as 68.
        int step = (current ^ 0x44) + ((current & 0x44) << 1);
        int stepped = ~step + ((step & ~0) << 1);
        prevIndex = stepped % 128;
        int stepParity = stepped % 2;
    }

    // 0 = error, 1 = warn, 2 = debug, 4 = verbose, anything else = info
    private static void logByLevel(int logType, final String tag, String message) {
        int current = nextIndex;
        // The first term is current ^ 0x7b, and a - ~b - 1 equals a + b, so step is current + 123;
        // with nextIndex at 1, prevIndex becomes 124.
        int step = (current & ~0x7b | ~current & 0x7b) - ~-(-((current & 0x7b) << 1)) - 1;
        prevIndex = step % 128;
        int stepParity = step % 2;
        int left;
        int right;
        int sum;
        // Levels 3 and 5, which log, logInfo and logDebug pass, match no branch and fall through
        // to Log.i.
        if (logType != 0) {
            if (logType != 1) {
                int next;
                if (logType != 2) {
                    if (logType != 4) {
                        Log.i(tag, message);
                        // Reduces to nextIndex + 79.
                        int infoStep = nextIndex + 80 + 0 - 1;
                        prevIndex = infoStep % 128;
                        int infoParity = infoStep % 2;
                    } else {
                        Log.v(tag, message);
                        int verboseBase = nextIndex;
                        // Equals verboseBase + 43.
                        next = (verboseBase ^ 0x2b) + ((verboseBase & 0x2b) << 1);
                        prevIndex = next % 128;
                        int nextParity = next % 2;
                    }
                } else {
                    Log.d(tag, message);
                    int debugBase = nextIndex;
                    int debugAnd = debugBase & 0xd;
                    // debugAnd plus (xor | and) is the AND plus the OR of debugBase and 0xd, which
                    // equals debugBase + 13.
                    next = debugAnd - ~-(-(debugBase ^ 0xd | debugAnd)) - 1;
                    prevIndex = next % 128;
                    int nextParity = next % 2;
                }
            } else {
                Log.w(tag, message);
                // Unlike the other levels, the warn and error branches write nextIndex from
                // prevIndex; here 2 * (x | 0x19) minus (x ^ 0x19) yields prevIndex + 25.
                int warnBase = prevIndex;
                int warnAnd = warnBase & 0x19;
                int warnShift = (warnBase ^ 0x19 | warnAnd) << 1;
                int warnNeg = -((warnBase | 0x19) & ~warnAnd);
                left = warnShift ^ warnNeg;
                right = (warnNeg & warnShift) << 1;
                sum = left + right;
                nextIndex = sum % 128;
                int sumParity = sum % 2;
            }
        } else {
            Log.e(tag, message);
            // errorAnd + errorOr is prevIndex & 0x25 plus prevIndex | 0x25, i.e. prevIndex + 37.
            int errorBase = prevIndex;
            int errorAnd = errorBase & 0x25;
            int errorOr = -(-(errorBase ^ 0x25 | errorAnd));
            left = errorAnd & errorOr;
            right = errorOr | errorAnd;
            sum = left + right;
            nextIndex = sum % 128;
            int sumParity = sum % 2;
        }
        // Runs for every level and overwrites the nextIndex set in the warn or error branch with
        // prevIndex + 11.
        int last = prevIndex;
        int lastStep = (last & 0xb) + (last | 0xb);
        nextIndex = lastStep % 128;
        int lastParity = lastStep % 2;
    }

    /**
     * Builds one line from fixed pieces, a date stamp, the current thread name, the level name and
     * the caller's message, then hands it to logByLevel with the same logType and tag; logType
     * must be 0..5 because it indexes tagNames.
     */
    private static void logWithContext(int logType, final String tag, String message) {
        int current = nextIndex;
        int flipped = current & ~0x69 | ~current & 0x69;
        int carry = (current & 0x69) << 1;
        // flipped is current ^ 0x69, so step is current + 105.
        int step = (flipped ^ carry) + ((carry & flipped) << 1);
        prevIndex = step % 128;
        int stepParity = step % 2;
        // The prefix is built and logged only when these two decoded strings differ; otherwise
        // only the counter update at the end runs.
        if (!decodeText(new int[]{}, false, "").intern()
                .equals(decodeText(new int[]{}, false, "").intern())) {
            int bits = -ImageFormat.getBitsPerPixel(0);
            int bitsNeg = -((bits | 0xffffffff) & ~(bits & ~0));
            int fling = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int flingAnd = fling & 0x9ded671f;
            int flingXor = (0x9ded671f | fling) & ~flingAnd;
            int flingCarry = flingAnd << 1;
            int before = -TextUtils.getOffsetBefore("", 0);
            byte modeMask = (byte) View.MeasureSpec.getMode(0);
            int slop = -(-(ViewConfiguration.getWindowTouchSlop() >> 8));
            int slopAnd = slop & ~0x47;
            int slopOr = slop ^ 0xffffffb8 | slopAnd;
            // head is the first fixed piece of the line and comes before the date.
            String head = decodeChars((bitsNeg ^ 0x9ba1f7f4) + ((0x9ba1f7f4 & bitsNeg) << 1) - 1, ((flingXor | flingCarry) << 1) - (flingXor ^ flingCarry),
                    (short) (((before ^ 0xffffffb9 | before & ~0x46) << 1) - ~-(before & 0x46 | ~before & ~0x46) - 1), modeMask,
                    (slopAnd ^ slopOr) + ((slopOr & slopAnd) << 1)).intern();
            // The date and time from dateStamp follow head.
            String date = dateStamp();
            float friction = ViewConfiguration.getScrollFriction();
            int frictionSign = -(friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
            int frictionAnd = frictionSign & 0x9ba1f7f7;
            int frictionShift = (frictionSign ^ 0x9ba1f7f7 | frictionAnd) << 1;
            int frictionNeg = -((0x9ba1f7f7 | frictionSign) & ~frictionAnd);
            int jumpTap = ViewConfiguration.getJumpTapTimeout() >> 16;
            int jumpTapXor = jumpTap ^ 0x9ded6721;
            int maxKey = -(KeyEvent.getMaxKeyCode() >> 16);
            int maxKeyNeg = -((maxKey | 0xffffffff) & ~(maxKey & ~0));
            int maxKeySum = (maxKeyNeg & ~0x7b) + (maxKeyNeg | 0xffffff84);
            byte pressedMask = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
            int fade = -(ViewConfiguration.getFadingEdgeLength() >> 16);
            String beforeThread = decodeChars(((frictionShift | frictionNeg) << 1) - (frictionNeg ^ frictionShift),
                    ((jumpTap & 0x9ded6721 | jumpTapXor) << 1) - jumpTapXor,
                    (short) (((maxKeySum | 0xffffffff) << 1) - ~maxKeySum), pressedMask,
                    (fade ^ 0xffffffb8) + ((fade & ~0x47) << 1)).intern();
            // The thread name is read at call time, so each line names the thread that logged it.
            String threadName = Thread.currentThread().getName();
            float minVolume = AudioTrack.getMinVolume();
            int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int volumeShift = (volumeSign ^ 0x9ba1f7f6 | volumeSign & 0x9ba1f7f6) << 1;
            int volumeNeg = -(0x9ba1f7f6 & ~volumeSign | volumeSign & 0x645e0809);
            int rgb = -Color.rgb(0, 0, 0);
            int rgbXor = ~rgb & 0x9ced6721 | 0x631298de & rgb;
            int rgbCarry = (0x9ced6721 & rgb) << 1;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int fractionSign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
            int fractionAnd = fractionSign & ~0x7b;
            int fractionShift = (fractionSign ^ 0xffffff84 | fractionAnd) << 1;
            int fractionNeg = -((fractionSign | 0xffffff84) & ~fractionAnd);
            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int actionSign = -(-(actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1));
            // afterThread follows the thread name; like every piece here, it is decoded again on
            // each call rather than cached.
            String afterThread = decodeChars((volumeShift & volumeNeg) + (volumeNeg | volumeShift), (rgbXor & rgbCarry) + (rgbCarry | rgbXor),
                    (short) ((fractionShift & fractionNeg) + (fractionNeg | fractionShift)),
                    (byte) ((actionSign & ~0) - ~-(-(actionSign | 0xffffffff)) - 1),
                    -72 - ExpandableListView.getPackedPositionType(0L)).intern();
            int opacity = -(-Drawable.resolveOpacity(0, 0));
            int opacityShift = (opacity | 0x9ba1f7f9) << 1;
            int opacityNeg = -(0x9ba1f7f9 ^ opacity);
            int edge = ViewConfiguration.getFadingEdgeLength() >> 16;
            int edgeXor = edge ^ 0x9ded66f5;
            int edgeShift = (0x9ded66f5 & edge | edgeXor) << 1;
            int edgeNeg = -edgeXor;
            long threadTime = SystemClock.currentThreadTimeMillis();
            int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
            int threadAnd = threadSign & ~0x23;
            int index = -TextUtils.indexOf("", '0', 0);
            int indexNot = ~index;
            int indexShift = (index & ~0 | indexNot) << 1;
            int indexNeg = -indexNot;
            int scrollFade = ViewConfiguration.getScrollBarFadeDuration() >> 16;
            // middle sits between afterThread and beforeLevel.
            String middle = decodeChars(((opacityShift | opacityNeg) << 1) - (opacityNeg ^ opacityShift),
                    (edgeShift ^ edgeNeg) + ((edgeShift & edgeNeg) << 1),
                    (short) (((threadSign | 0xffffffdc) & ~threadAnd) + (threadAnd << 1)),
                    (byte) ((indexShift ^ indexNeg) + ((indexShift & indexNeg) << 1)),
                    (scrollFade ^ 0xffffffb8) + ((scrollFade & ~0x47) << 1)).intern();
            String beforeLevel = decodeText(new int[]{}, false, "").intern();
            // A logType outside 0..5 throws here, before anything is logged.
            String level = tagNames[logType];
            int rgbLast = -Color.rgb(0, 0, 0);
            int rgbLastAnd = rgbLast & 0x9aa1f7fe;
            int touch = -(ViewConfiguration.getTouchSlop() >> 8);
            int touchShift = (touch ^ 0x9ded6721 | touch & 0x9ded6721) << 1;
            int touchNeg = -(touch & 0x621298de | ~touch & 0x9ded6721);
            float friction2 = ViewConfiguration.getScrollFriction();
            int frictionSign2 = -(friction2 > 0.0F ? 1 : friction2 == 0.0F ? 0 : -1);
            int frictionXor2 = ~frictionSign2 & ~0x43 | frictionSign2 & 0x43;
            int frictionCarry2 = (frictionSign2 & ~0x43) << 1;
            byte edgeMask = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
            int tap = -(ViewConfiguration.getTapTimeout() >> 16);
            int tapXor = tap ^ 0xffffffb8;
            int tapCarry = -(-((tap & ~0x47) << 1));
            // Concatenation order: head, date, beforeThread, thread name, afterThread, middle,
            // beforeLevel, level name, one more decoded piece, then message; the tag passes
            // through unchanged.
            logByLevel(logType, tag,
                    head + date + beforeThread + threadName + afterThread + middle + beforeLevel + level
                    + decodeChars(((0x9aa1f7fe | rgbLast) & ~rgbLastAnd) - ~(rgbLastAnd << 1) - 1,
                    (touchShift ^ touchNeg) + ((touchNeg & touchShift) << 1), (short) ((frictionXor2 & frictionCarry2) + (frictionCarry2 | frictionXor2)),
                    edgeMask, ((tapXor | tapCarry) << 1) - (tapCarry ^ tapXor)).intern() + message);
            // afterShift + afterNeg equals 2 * (x | 0x1f) - (x ^ 0x1f), i.e. prevIndex + 31,
            // written to nextIndex.
            int after = prevIndex;
            int afterAnd = after & 0x1f;
            int afterShift = (after ^ 0x1f | afterAnd) << 1;
            int afterNeg = -((after | 0x1f) & ~afterAnd);
            int afterStep = (afterShift ^ afterNeg) + ((afterNeg & afterShift) << 1);
            nextIndex = afterStep % 128;
            int afterParity = afterStep % 2;
        }
        int end = nextIndex;
        // endStep is nextIndex + 121, stored in prevIndex.
        int endStep = (end & 0x79) + (end | 0x79);
        prevIndex = endStep % 128;
        if ((endStep % 2 != 0 ? 39 : 45) != 39) {
            return;
        }
        try {
            ((LogHelper) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Logs at level 0, routed to Log.e with tagNames[0].
     */
    public static void logError(final String tag, String message) {
        int current = nextIndex;
        int currentAnd = current & 0x79;
        // The XOR term plus twice the AND term gives current + 121.
        int step = ((current | 0x79) & ~currentAnd) - ~(currentAnd << 1) - 1;
        prevIndex = step % 128;
        if (step % 2 != 0) {}
        logWithContext(0, tag, message);
        int after = nextIndex;
        int afterAnd = after & 0x2d;
        int afterOr = -(-(after ^ 0x2d | afterAnd));
        // afterAnd + afterOr gives nextIndex + 45.
        int afterStep = (afterAnd & afterOr) + (afterOr | afterAnd);
        prevIndex = afterStep % 128;
        int afterParity = afterStep % 2;
    }

    /**
     * Level 1, routed to Log.w with tagNames[1].
     */
    public static void logWarning(final String tag, String message) {
        logWithContext(1, tag, message);
    }

    /**
     * Level 3 matches no branch in logByLevel, so this goes to Log.i with tagNames[3].
     */
    public static void log(final String tag, String message) {
        logWithContext(3, tag, message);
    }

    public static void logDebug(final String tag, String message) {
        // Counter parity picks the level: an odd step uses level 2 (Log.d) and an even one uses
        // level 5 (Log.i with tagNames[5]); with prevIndex 68 the step is 179, which is odd, so
        // the level is 2.
        int step = prevIndex + 111;
        nextIndex = step % 128;
        if ((step % 2 == 0 ? 32 : 99) != 32) {
            logWithContext(2, tag, message);
        } else {
            logWithContext(5, tag, message);
        }
    }

    public static void logInfo(final String tag, String message) {
        int current = nextIndex;
        int currentAnd = current & 0x31;
        // currentAnd plus (xor | and) is the AND plus the OR of current and 0x31, i.e. current +
        // 49.
        int step = currentAnd + (current ^ 0x31 | currentAnd);
        prevIndex = step % 128;
        int stepParity = step % 2;
        // Same level as log: 3, sent to Log.i.
        logWithContext(3, tag, message);
        int after = nextIndex;
        // The XOR term plus twice the AND term gives nextIndex + 35.
        int afterStep = (after & ~0x23 | ~after & 0x23) + ((after & 0x23) << 1);
        prevIndex = afterStep % 128;
        if ((afterStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int trap = 47 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String dateStamp() {
        // Uses the default time zone and locale from Calendar.getInstance, read once so all six
        // fields come from the same moment.
        Calendar fullDate = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which lines up with stringTable slot 0 for the first
        // month.
        String month = stringTable[fullDate.get(Calendar.MONTH)];
        int day = fullDate.get(Calendar.DATE);
        int year = fullDate.get(Calendar.YEAR);
        // HOUR_OF_DAY gives a 24-hour value, 0 to 23.
        int hour = fullDate.get(Calendar.HOUR_OF_DAY);
        int minute = fullDate.get(Calendar.MINUTE);
        int second = fullDate.get(Calendar.SECOND);
        // Numbers are appended as plain ints with no zero padding: a time of 9:05:07 appends 9, 5
        // and 7.
        String r = month + decodeText(new int[]{}, false, "").intern() + day
                + decodeText(new int[]{}, false, "").intern() + year
                + decodeText(new int[]{}, true, "").intern() + hour
                + decodeText(new int[]{}, false, "").intern() + minute
                + decodeText(new int[]{}, false, "").intern() + second;
        int current = prevIndex;
        int currentAnd = current & 0x61;
        int currentOr = -(-(current ^ 0x61 | currentAnd));
        // 2 * (x | 0x61) - (x ^ 0x61) equals x + 0x61, so step is prevIndex + 97, stored in
        // nextIndex.
        int step = ((currentAnd | currentOr) << 1) - (currentOr ^ currentAnd);
        nextIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            try {
                int trap = 75 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    // Rebuilds a string from a slice of charTable: optional bit unpacking, rotation, reversal and offset
    private static String decodeText(int[] params, boolean number, String str) {
        // params layout: [0] start index in charTable, [1] length, [2] specie (the amount
        // subtracted from each char), [3] the rotation count.
        try {
            Object source = str;
            int step = nextIndex + 97;
            prevIndex = step % 128;
            int branch = step % 2 != 0 ? 95 : 17;
            if (branch != 95) {
                if (str != null) {
                    // The bytes of str act as one flag per char for the unpacking step; when str
                    // is null, source stays null and unpacking is skipped.
                    source = str.getBytes("");
                }
            } else {
                try {
                    int trap = 47 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (str != null) {
                    source = str.getBytes("");
                }
            }
            byte[] flags = (byte[]) source;

            final int offset = params[0];
            final int length = params[1];
            final int specie = params[2];
            final int type = params[3];
            final char[] src = charTable;
            char[] dst = new char[length];
            // offset and length must lie inside charTable, or arraycopy throws.
            System.arraycopy(src, offset, dst, 0, length);
            if (flags != null) {
                int flagStep = nextIndex + 53;
                prevIndex = flagStep % 128;
                if (flagStep % 2 != 0) {}
                char[] h = new char[length];
                char p = 0;
                int e = 0;
                // Each output char is twice the source char plus its flag, minus the previous
                // output char (0 at the start); dst {3, 5} with flags {1, 0} gives 7, then 10 - 7
                // = 3; flags must hold at least length bytes.
                while (e < length) {
                    if (flags[e] == 1)
                        h[e] = (char) ((dst[e] << 1) + 1 - p);
                    else
                        h[e] = (char) ((dst[e] << 1) - p);
                    p = h[e];
                    e++;
                }
                dst = h;
            }
            // Rotates left by type places, so the first type chars move to the end: "abcde" with
            // type 2 becomes "cdeab"; type must not exceed length.
            if (type > 0) {
                char[] h1 = new char[length];
                System.arraycopy(dst, 0, h1, 0, length);
                System.arraycopy(h1, 0, dst, length - type, type);
                System.arraycopy(h1, type, dst, 0, length - type);
            }
            // When number is true, the chars are reversed after the rotation.
            if (number) {
                int reverseStep = prevIndex + 13;
                nextIndex = reverseStep % 128;
                int reverseParity = reverseStep % 2;
                char[] h = new char[length];
                int j = 0;
                while (j < length) {
                    h[j] = dst[length - j - 1];
                    j++;
                }
                int doneStep = nextIndex + 71;
                prevIndex = doneStep % 128;
                int doneParity = doneStep % 2;
                dst = h;
            }
            // On the odd-step path each char is lowered by params[2], the specie value, one
            // position at a time.
            if (specie > 0) {
                int pos = 0;
                while (pos < length) {
                    int loopStep = prevIndex + 89;
                    nextIndex = loopStep % 128;
                    if (loopStep % 2 == 0) {
                        dst[pos] %= params[5];
                        pos += 115;
                        continue;
                    }
                    dst[pos] -= params[2];
                    pos++;
                }
            }
            return new String(dst);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception declared by getBytes, is rethrown
            // unchecked through sneakyThrow, so callers see the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a string from byteTable/shortTable; each char is the previous one plus (table value + s) ^ b
    private static String decodeChars(int i, int charSeed, short s, byte b, int offset) {
        // The result has count chars. count is offset + seedA directly, or, when that sum is -1, a
        // value read from the table at keyOffset + i plus seedA; with seedA at 71, an offset of
        // -72 selects the table read.
        StringBuilder sb = new StringBuilder();
        int seed = seedA;
        int count = offset + seed;
        int flag;
        if (count == -1) {
            int step = nextIndex + 55;
            prevIndex = step % 128;
            int stepParity = step % 2;
            flag = 1;
        } else {
            flag = 0;
        }
        if (flag != 0) {
            int step = prevIndex + 69;
            nextIndex = step % 128;
            int stepParity = step % 2;
            byte[] bytes = byteTable;
            if (bytes != null) {
                // The byte cast wraps sums above 127 to negative values, and a count of zero or
                // less produces an empty string.
                count = (byte) (bytes[keyOffset + i] + seed);
            } else {
                count = (short) (shortTable[keyOffset + i] + seed);
            }
        }
        if (count > 0) {
            int base = prevIndex;
            int step = base + 55;
            nextIndex = step % 128;
            int start;
            int extra;
            compute: {
                // The parity of step picks the start cursor; extra adds one only when the count
                // came from the table.
                if (step % 2 == 0) {
                    start = i % count % 3 * keyOffset;
                    if (flag != 0) {
                        extra = 1;
                        break compute;
                    }
                } else {
                    // On this path with a table count of 4, the cursor starts at keyOffset + i + 3
                    // and walks down to keyOffset + i + 1, skipping the entry that held the count.
                    start = i + count - 2 + keyOffset;
                    if (flag != 0) {
                        extra = 1;
                        break compute;
                    }
                }
                base += 89;
                nextIndex = base % 128;
                int baseParity = base % 2;
                extra = 0;
            }
            int cursor = start + extra;
            // The first char comes from charSeed + charBase alone, cut to char width, without
            // reading the table.
            char out = (char) (charSeed + charBase);
            sb.append(out);
            // Each further char reads one entry at cursor, which then moves down by one; the entry
            // plus s is cut to byte or short width before the XOR, and out wraps within char
            // range.
            for (int i4 = 1; i4 < count; i4++) {
                int loopStep = prevIndex + 41;
                nextIndex = loopStep % 128;
                byte[] bytes;
                int nextCursor;
                short delta;
                short[] shorts;
                if (loopStep % 2 == 0) {
                    byte[] bytesCheck = byteTable;
                    try {
                        int trap = 3 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (bytesCheck == null) {
                        shorts = shortTable;
                        nextCursor = cursor - 1;
                        delta = (short) (shorts[cursor] + s);
                    } else {
                        bytes = byteTable;
                        nextCursor = cursor - 1;
                        delta = (byte) (bytes[cursor] + s);
                    }
                } else if ((byteTable != null ? 81 : 6) == 6) {
                    shorts = shortTable;
                    nextCursor = cursor - 1;
                    delta = (short) (shorts[cursor] + s);
                } else {
                    bytes = byteTable;
                    nextCursor = cursor - 1;
                    delta = (byte) (bytes[cursor] + s);
                }
                out += delta ^ b;
                cursor = nextCursor;
                sb.append(out);
            }
        }
        return sb.toString();
    }

    static void initTables() {
        // Because byteTable is set to an array here, decodeChars reads byteTable and not
        // shortTable; each call replaces charTable and byteTable with new arrays.
        charTable = new char[]{};
        byteTable = new byte[]{};
        charBase = 1645386044;
        seedA = 71;
        keyOffset = 1683884043;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged without a
        // throws clause; the RuntimeException return type only lets callers write throw
        // sneakyThrow(x).
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns Object's identity hash code for this instance, since LogHelper extends Object
        // directly.
        return super.hashCode();
    }
}
