/*
 * Hands the fetched card collection to the listener. run first logs a debug line made of two
 * strings built by decode, then calls onSuccess with the collection that CardListFetchTask
 * captured. decode makes its first character first + charBase; each later character is the
 * previous one plus a table value shifted by delta and XORed with mask, read backwards from a
 * start position. Its cursor fields live in DecodeState3 and are touched only while
 * DecodeState3.lock is held.
 */
package util.card.gateway;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Collection;

import util.card.codec.text.DecodeState3;
import util.securelog.SecureLogger;

final class CardListSuccessNotifier implements Runnable {
    // Opaque counters advanced on every run
    private static int phase = 1;
    private static int cycle;
    private static int baseIndex = -743132201;
    private static int charBase = -984904084;
    private static int lengthBias = 7;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    final CardListFetchTask this$1;
    /**
     * The snapshot from CardRepository.getAllCards, passed on unchanged.
     */
    final Collection allCards;

    CardListSuccessNotifier(CardListFetchTask this$1, Collection allCards) {
        this.this$1 = this$1;
        this.allCards = allCards;
    }

    @Override
    public void run() {
        // phase and cycle are rewritten on every run, and nothing here reads them to shape the
        // result.
        int i = phase + 121;
        cycle = i % 128;
        int i1 = i % 2;
        short s = (short) (-38 - KeyEvent.normalizeMetaState(0));
        int i2 = Gravity.getAbsoluteGravity(0, 0) - 3;
        float length = PointF.length(0.0F, 0.0F);
        SecureLogger.logDebug(decode(s, i2, (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                743132200 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getScrollBarSize() >> 8) + 984904160).intern(),
                decode((short) (View.resolveSize(0, 0) - 20), -16777210 - Color.rgb(0, 0, 0), (byte) Color.alpha(0),
                743132204 - View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.indexOf("", "") + 984904152).intern());
        this.this$1.listener.onSuccess(this.allCards);
        int i3 = cycle + 23;
        phase = i3 % 128;
        int i4 = i3 % 2;
    }

    // Each character is the previous one plus a masked table delta, read backwards
    private static String decode(short delta, int h, byte mask, int start, int first) {
        java.lang.String str;
        synchronized (DecodeState3.lock) {
            StringBuilder header = new StringBuilder();
            int bias = lengthBias;
            // The length is h + lengthBias; a sum of -1 is a sentinel meaning the length is kept
            // in the table itself.
            int count = h + bias;
            int zero = 0;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            // The stored length sits at baseIndex + start, plus lengthBias; byteTable is used
            // whenever it is non-null, and shortTable only when it is null.
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[baseIndex + start] + bias);
                } else {
                    count = (short) (shortTable[baseIndex + start] + bias);
                }
            }
            // A count of zero or less produces an empty string.
            if (count > 0) {
                // count characters need count - 1 deltas, so reading starts at the last one and
                // walks down; a stored length shifts everything one slot past its own entry.
                // Example with a stored count of 3: position = start + baseIndex + 2, and the loop
                // reads slots +2 then +1.
                DecodeState3.position = start + count - 2 + baseIndex + (fromTable != 0 ? 1 : zero);
                DecodeState3.current = (char) (first + charBase);
                header.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.index = 1;
                while (DecodeState3.index < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // The post-decrement moves backwards through the table, and the sum with
                        // delta is cut back to a byte before mask is applied.
                        byte b = bytes[DecodeState3.position--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((byte) (b + delta) ^ mask));
                    } else {
                        short value = shortTable[DecodeState3.position--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + delta) ^ mask));
                    }
                    header.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    DecodeState3.index++;
                }
            }
            str = header.toString();
        }
        return str;
    }
}
