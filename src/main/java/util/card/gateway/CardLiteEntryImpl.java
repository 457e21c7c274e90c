/*
 * Holds one card's digital id and CardStatus for the gateway SDK's MGCardLiteEntry interface, and
 * the setters return this so calls chain, as in new
 * CardLiteEntryImpl().setDigitalCardId(id).setCardStatus(status). Each getter and setter first
 * logs a debug tag and message through SecureLogger, built by decode from the static key and
 * valueLookUp table, and only then reads or writes its field. All four also advance the static
 * counters flowMirror and flowCounter, kept in 0..127 by % 128; these are shared by every instance
 * and updated without locking.
 */
package util.card.gateway;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

import util.card.strings.cipher.ArrayCipherState;
import util.securelog.SecureLogger;

public final class CardLiteEntryImpl implements MGCardLiteEntry {
    // Key and table used by decode.
    private static long key = -1852398112641171198L;
    // Opaque branch state shared by the methods of this class.
    private static int flowMirror;
    private static int flowCounter = 1;
    private static char[] valueLookUp = {};

    /**
     * Returned by getDigitalCardId; stays null until setDigitalCardId runs.
     */
    private String digitalCardId;
    /**
     * Returned by getCardStatus; null until setCardStatus runs.
     */
    private CardStatus cardStatus;

    @Override
    public String getDigitalCardId() {
        int step = flowMirror + 3;
        // With flowMirror at 0 the step is 3, so flowCounter becomes 3.
        flowCounter = step % 128;
        int parity = step % 2;
        // Thread priority lies in -20..19, so adding 20 gives 0..39 and shifting right by 6 gives
        // 0, making the tag length 4.
        SecureLogger.logDebug(decode(4 - (android.os.Process.getThreadPriority(0) + 20 >> 6), View.combineMeasuredStates(0, 0),
                (char) (34042 - TextUtils.lastIndexOf("", '0', 0, 0))).intern(),
                decode(TextUtils.indexOf("", "", 0, 0) + 12, ImageFormat.getBitsPerPixel(0) + 5,
                (char) TextUtils.indexOf("", "")).intern());
        // The field is read before the counter moves again, and that value is what the method
        // returns.
        String id = this.digitalCardId;
        int next = flowMirror + 41;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return id;
        }
        try {
            int quotient = 10 / 0;
            return id;
        } catch (Throwable e) {
            throw e;
        }
    }

    public CardLiteEntryImpl setDigitalCardId(String str) {
        int step = flowMirror + 79;
        flowCounter = step % 128;
        int parity = step % 2;
        // Color.red(0) is 0, so the tag is 4 chars long.
        int tagLength = Color.red(0) + 4;
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The uptime signum is 1 while the device clock is positive, so the offset is 1 - 1 = 0.
        SecureLogger.logDebug(decode(tagLength, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1,
                (char) (34044 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))).intern(),
                decode(Color.red(0) + 12, 16 - View.resolveSizeAndState(0, 0, 0),
                (char) (21130 - KeyEvent.getDeadChar(0, 0))).intern());
        // Stored as given with no null or format check, replacing any earlier id.
        this.digitalCardId = str;
        // This step reads flowCounter and writes flowMirror, the reverse of the getter, so the two
        // counters feed each other across calls.
        int next = flowCounter + 101;
        flowMirror = next % 128;
        int nextParity = next % 2;
        return this;
    }

    @Override
    public CardStatus getCardStatus() {
        int step = flowCounter + 39;
        flowMirror = step % 128;
        int parity = step % 2;
        // '0' has no mirror character, so getMirror returns '0' (48) and 48 - 44 gives length 4.
        int tagLength = AndroidCharacter.getMirror('0') - 44;
        int tagOffset = TextUtils.indexOf("", "", 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Edge slop is a small pixel count, so shifting it right by 16 gives 0 and the message
        // offset is 28, with length 10 since Color.blue(0) is 0.
        SecureLogger.logDebug(decode(tagLength, tagOffset,
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 34042)).intern(),
                decode(10 - Color.blue(0), 28 - (ViewConfiguration.getEdgeSlop() >> 16),
                (char) ExpandableListView.getPackedPositionType(0L)).intern());
        CardStatus status = this.cardStatus;
        int next = flowMirror + 57;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return status;
    }

    public CardLiteEntryImpl setCardStatus(CardStatus cardStatus) {
        int step = flowMirror + 41;
        flowCounter = step % 128;
        int parity = step % 2;
        // makeMeasureSpec(0, 0) is 0, so the tag length is 4.
        int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Scroll friction is positive, so the signum 1 minus 1 gives offset 0.
        String tag = decode(tagLength, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                (char) (34043 - (KeyEvent.getMaxKeyCode() >> 16))).intern();
        int messageLength = TextUtils.lastIndexOf("", '0', 0) + 11;
        long uptimeMillis = SystemClock.uptimeMillis();
        long laterUptimeMillis = SystemClock.uptimeMillis();
        // Uptime is read twice; while it is positive the message offset is 39 - 1 = 38 and the xor
        // char is 1 - 1 = 0.
        SecureLogger.logDebug(tag,
                decode(messageLength, 39 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (char) (1 - (laterUptimeMillis < 0L ? -1 : laterUptimeMillis == 0L ? 0 : 1))).intern());
        // Stored as given; null is accepted.
        this.cardStatus = cardStatus;
        int next = flowCounter + 79;
        flowMirror = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            try {
                ((CardLiteEntryImpl) null).superHashCode();
                return this;
            } catch (Throwable e) {
                throw e;
            }
        }
        return this;
    }

    // Decodes an obfuscated string by xoring table entries with a position-dependent key.
    private static String decode(int length, int offset, char c) {
        String str;
        // The loop counter is the shared static ArrayCipherState.index, so every user of that
        // field must hold this same lock.
        synchronized (ArrayCipherState.obtainLock) {
            char[] cArr = new char[length];
            // Reset is needed because the index keeps the last value left by any earlier decode.
            ArrayCipherState.index = 0;
            while (ArrayCipherState.index < length) {
                cArr[ArrayCipherState.index] = (char) (valueLookUp[ArrayCipherState.index + offset] ^ ArrayCipherState.index * key ^ c);
                ArrayCipherState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
