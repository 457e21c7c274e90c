package util.card.gateway;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import util.card.codec.text.CipherState;
import util.securelog.SecureLogger;

final class CardLifecycleErrorNotifier implements Runnable {
    // Opaque counters advanced on every run
    private static int phase = 1;
    private static int cycle;
    private static char[] grid = {};
    private static char gridSize = '\u0003';
    final CardEventDispatcher this$0;
    final MGCardLifecycleEventListener listener;
    final String cardId;
    final MobileGatewayError error;

    CardLifecycleErrorNotifier(CardEventDispatcher this$0,MGCardLifecycleEventListener mGCardLifecycleEventListener,String str,MobileGatewayError mobileGatewayError) {
        this.this$0 = this$0;
        this.listener = mGCardLifecycleEventListener;
        this.cardId = str;
        this.error = mobileGatewayError;
    }

    @Override
    public void run() {
        int i = cycle + 73;
        phase = i % 128;
        int i1 = i % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        SecureLogger.logDebug(decode((byte) (109 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                "", 4 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                decode((byte) (59 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                "", TextUtils.lastIndexOf("", '0') + 13).intern());
        this.listener.onError(this.cardId,this.error);
        int i2 = phase + 5;
        cycle = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            try {
                ((CardLifecycleErrorNotifier) null).super$hashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes character pairs through a square substitution grid, then applies an XOR mask
    private static String decode(byte b, java.lang.String encoded, int i) {
        char[] toCharArray = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        java.lang.String str;
        synchronized (CipherState.lock) {
            char[] cArr2 = grid;
            char c = gridSize;
            char[] cArr3 = new char[i];
            int limit;
            if (i % 2 != 0) {
                limit = i - 1;
                cArr3[limit] = (char) (toCharArray[limit] - b);
            } else {
                limit = i;
            }
            int i2 = 0;
            if (limit > 1) {
                CipherState.index = 0;
                while (CipherState.index < limit) {
                    CipherState.first = toCharArray[CipherState.index];
                    CipherState.second = toCharArray[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        cArr3[CipherState.index] = (char) (CipherState.first - b);
                        cArr3[CipherState.index + 1] = (char) (CipherState.second - b);
                    } else {
                        CipherState.firstRow = CipherState.first / c;
                        CipherState.firstCol = CipherState.first % c;
                        CipherState.secondRow = CipherState.second / c;
                        CipherState.secondCol = CipherState.second % c;
                        if (CipherState.firstCol == CipherState.secondCol) {
                            CipherState.firstRow = ((CipherState.firstRow + c) - 1) % c;
                            CipherState.secondRow = ((CipherState.secondRow + c) - 1) % c;
                            int i3 = (CipherState.firstRow * c) + CipherState.firstCol;
                            int i4 = (CipherState.secondRow * c) + CipherState.secondCol;
                            cArr3[CipherState.index] = cArr2[i3];
                            cArr3[CipherState.index + 1] = cArr2[i4];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstCol = ((CipherState.firstCol + c) - 1) % c;
                            CipherState.secondCol = ((CipherState.secondCol + c) - 1) % c;
                            int i5 = (CipherState.firstRow * c) + CipherState.firstCol;
                            int i6 = (CipherState.secondRow * c) + CipherState.secondCol;
                            cArr3[CipherState.index] = cArr2[i5];
                            cArr3[CipherState.index + 1] = cArr2[i6];
                        } else {
                            int i7 = (CipherState.firstRow * c) + CipherState.secondCol;
                            int i8 = (CipherState.secondRow * c) + CipherState.firstCol;
                            cArr3[CipherState.index] = cArr2[i7];
                            cArr3[CipherState.index + 1] = cArr2[i8];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            while (i2 < i) {
                cArr3[i2] = (char) (cArr3[i2] ^ 0x359a);
                i2++;
            }
            str = new java.lang.String(cArr3);
        }
        return str;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
