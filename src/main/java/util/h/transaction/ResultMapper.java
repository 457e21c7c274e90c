package util.h.transaction;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.utils.TransactionStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.utils.TransactionType;

import util.core.strings.cipher.ArrayCipherState;
import util.core.strings.cipher.CipherState;

public final class ResultMapper {

    // Interleaved counters; their parity keeps the guard branches below from running.
    private static int counterA = 1;
    private static int counterB = 0;
    public static String lookupKey1 = null;
    public static String lookupKey2 = null;
    public static String lookupKey3 = null;
    public static String lookupKey4 = null;
    public static String lookupKey5 = null;
    public static String lookupKey6 = null;
    public static String lookupKey7 = null;
    public static String lookupKey8 = null;
    public static String lookupKey9 = null;
    public static String lookupKey10 = null;

    public static TransactionType parseTransactionType(String value) {
        TransactionType result = TransactionType.OTHER;
        if(value != null) {
            boolean rad;
            if(value.length() > 0) {
                rad = true;
            } else {
                rad = false;
            }

            if(rad) {
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                long uptime = SystemClock.elapsedRealtime();
                if(value.equalsIgnoreCase(decodeChars((byte)(28 - (groupPosition < 0L?-1:(groupPosition == 0L?0:1))) , "" , (9 - (uptime < 0L?-1:(uptime == 0L?0:1))) ).intern())) {
                    int next = counterA + 95;
                    counterB = next % 128;
                    result = TransactionType.PURCHASE;
                    if(next % 2 != 0) {
                        int trap = 40 / 0;
                    }
                } else if(value.equalsIgnoreCase(decodeString((6 + (View.getDefaultSize(0, 0))) , TextUtils.indexOf("","") ,(char)(59910 - ((byte)(KeyEvent.getModifierMetaStateMask())))).intern())) {
                    int next = counterB + 3;
                    counterA = next % 128;
                    result = TransactionType.REFUND;
                    if(next % 2 == 0) {
                        int trap = ((Object[]) null).length;
                    }
                } else if(value.equalsIgnoreCase(decodeChars((byte)(59 - TextUtils.indexOf("", "", 0)), "", 13 - (byte)(KeyEvent.getModifierMetaStateMask())).intern())) {
                    int next = counterA + 73;
                    counterB = next % 128;
                    result = TransactionType.ATM_WITHDRAWAL;
                    if(next % 2 != 0) {
                        ((ResultMapper) null).baseHashCode();
                    }
                } else if(value.equalsIgnoreCase(decodeChars((byte)(16+(ViewConfiguration.getWindowTouchSlop() >> 8)), "",  17+(ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                    result = TransactionType.ATM_OTHER_SERVICE;
                }
            }
        }

        return result;
    }

    public static TransactionStatus parseTransactionStatus(String value) {
        TransactionStatus result = TransactionStatus.DECLINED;
        if(value != null) {
            counterA = (counterB + 65) % 128;
            if(value.length() > 0) {
                counterA = (counterB + 99) % 128;
                if(value.equalsIgnoreCase(decodeChars((byte)(98-(Process.getGidForName("")) ),"",8-(ViewConfiguration.getTouchSlop() >> 8)).intern()))  {
                    result = TransactionStatus.APPROVED;
                } else {
                    byte shift = (byte)(3+((View.resolveSize(0, 0))));
                    long nanos = SystemClock.elapsedRealtimeNanos();
                    if(!value.equalsIgnoreCase(decodeChars(shift,"",7+(nanos < 0L?-1:(nanos == 0L?0:1)) ).intern())) {
                        if(value.equalsIgnoreCase(decodeChars((byte)(56-((TextUtils.lastIndexOf("" ,'0' ,0,0)))) , "" , 8-(Process.myTid() >> 22)).intern())) {
                            counterA = (counterB + 19) % 128;
                            result = TransactionStatus.REFUNDED;
                        } else {
                            float minVolume = AudioTrack.getMinVolume();
                            long laterNanos = SystemClock.elapsedRealtimeNanos();
                            if(value.equalsIgnoreCase(decodeChars((byte)(13-(minVolume > 0.0f?1:(minVolume == 0.0f?0:-1))) , "" , 8-(laterNanos < 0L?-1:(laterNanos == 0L?0:1))).intern())) {
                                result = TransactionStatus.CLEARED;
                            }
                        }
                    } else {
                        result = TransactionStatus.DECLINED;
                        counterA = (counterB + 51) % 128;
                    }
                }
            }
        }
        return result;
    }

    public static CardStatus parseCardStatus(String value) {
        CardStatus result = CardStatus.ACTIVE;
        boolean rad;
        if(value != null) {
            counterA = (counterB + 125) % 128;
            if(value.length() > 0) {
                rad = true;
            } else {
                rad = false;
            }

            if(rad) {
                if(value.equalsIgnoreCase(decodeString((23-(ViewConfiguration.getDoubleTapTimeout() >> 16)) , (5-((TextUtils.lastIndexOf("" ,'0' ,0)))) , (char)(39698+(View.MeasureSpec.getMode(0)))).intern())) {
                    int next = counterA + 59;
                    counterB = next % 128;
                    result = CardStatus.IDV_METHOD_NOT_SELECTED;
                    if(next % 2 != 0) {
                        int trap = 91 / 0;
                    }
                } else {
                    long uptime = SystemClock.elapsedRealtime();
                    if(!value.equalsIgnoreCase(decodeChars((byte)(105 - (uptime < 0L?-1:(uptime == 0L?0:1))) , "" , 10-(ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if(!value.equalsIgnoreCase(decodeChars((byte) (59 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))), "", 13 + (KeyEvent.getDeadChar(0, 0))).intern())) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            int length = 17-(maxVolume > 0.0f?1:(maxVolume == 0.0f?0:-1));
                            int base = 28 - (ImageFormat.getBitsPerPixel(0));
                            float pointLength = PointF.length(0.0f, 0.0f);
                            if(value.equalsIgnoreCase(decodeString(length, base , (char)(25079+(pointLength > 0.0f?1:(pointLength == 0.0f?0:-1)))).intern())) {
                                result = CardStatus.APP2APP_SELECTED;
                                counterB = (counterA + 91) % 128;
                            }
                        } else {
                            result = CardStatus.WEB3DS_NEEDED;
                            counterA = (counterB + 71) % 128;
                        }
                    } else {
                        result = CardStatus.OTP_NEEDED;
                    }
                }
            }
        }
        return result;
    }

    // Substitutes character pairs through the lookup table, then applies an XOR mask.
    private static String decodeChars(byte shift, String encoded, int chars) {
        char[] source = encoded != null?encoded.toCharArray():null;

        String decoded;
        synchronized(CipherState.lock) {
            char[] table = tableA;
            char radix = keyRadix;
            char out[] = new char[chars];
            int pairLength=chars;
            if(chars % 2 != 0) {
                pairLength = chars - 1;
                out[pairLength] = (char)(source[pairLength] - shift);
            }

            if (pairLength > 1) {
                CipherState.index = 0;
                while (CipherState.index < pairLength) {
                    CipherState.first = source[CipherState.index];
                    CipherState.second = source[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        out[CipherState.index] = (char) (CipherState.first - shift);
                        out[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.firstRow = CipherState.first / radix;
                        CipherState.firstColumn = CipherState.first % radix;
                        CipherState.secondRow = CipherState.second / radix;
                        CipherState.secondColumn = CipherState.second % radix;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + radix - 1) % radix;
                            CipherState.secondRow = (CipherState.secondRow + radix - 1) % radix;
                            out[CipherState.index] = table[((CipherState.firstRow) * radix + (CipherState.firstColumn))];
                            out[CipherState.index + 1] = table[((CipherState.secondRow) * radix + (CipherState.secondColumn))];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + radix - 1) % radix;
                            CipherState.secondColumn = (CipherState.secondColumn + radix - 1) % radix;
                            out[CipherState.index] = table[((CipherState.firstRow) * radix + (CipherState.firstColumn))];
                            out[CipherState.index + 1] = table[((CipherState.secondRow) * radix + (CipherState.secondColumn))];
                        } else {
                            out[CipherState.index] = table[((CipherState.firstRow) * radix + (CipherState.secondColumn))];
                            out[CipherState.index + 1] = table[((CipherState.secondRow) * radix + (CipherState.firstColumn))];
                        }
                    }
                    CipherState.index += 2;
                }
            }

            for(int i = 0; i < chars; ++i) {
                out[i] = (char)(out[i] ^ '\u359a');
            }

            decoded = new String(out);
        }
        return decoded;
    }

    // XORs a slice of tableB with a position-dependent mask and the given key.
    private static String decodeString(int chars, int BASE, char K) {
        String decoded = null;
        synchronized(ArrayCipherState.lock) {
            char[] out = new char[chars];
            ArrayCipherState.index = 0;
                while(ArrayCipherState.index < chars) {
                    out[ArrayCipherState.index] = (char)((int)(tableB[ArrayCipherState.index + BASE] ^ (long)ArrayCipherState.index * keyMask ^ (long)K));
                    ++ArrayCipherState.index;
                }

                decoded = new String(out);
        }
        return decoded;
    }


    static void initConstants() {
        tableA = new char[] {};
        keyRadix = '\u0005';
        keyMask = 8382297372775129219L;
        tableB = new char[]{};
    }

    private static char[] tableA;
    private static char keyRadix;
    private static long keyMask;
    private static char[] tableB;

    private int baseHashCode() {
        return super.hashCode();
    }

    static {
        initConstants();

        String decoded = decodeString(((ViewConfiguration.getDoubleTapTimeout() >> 16)+9), ((ViewConfiguration.getPressedStateDuration() >> 16)+45), (char)(61207+(TextUtils.lastIndexOf("", '0', 0, 0))));
        lookupKey1 = decoded.intern();

        decoded = decodeString((11-(TextUtils.getTrimmedLength(""))), (54-(Color.red(0))), (char)(23920+((Process.getThreadPriority(0))+20 >>6)));
        lookupKey2 = decoded.intern();

        decoded = decodeChars((byte)(121+(ViewConfiguration.getFadingEdgeLength() >> 16)), "", 16+( ExpandableListView.getPackedPositionChild(0L)));
        lookupKey3 = decoded.intern();

        decoded = decodeChars((byte)(28-(KeyEvent.normalizeMetaState(0))), "", 24+(View.resolveSize(0, 0)));
        lookupKey4 = decoded.intern();

        decoded = decodeChars((byte)(110+(ExpandableListView.getPackedPositionType(0L))), "", 13-( ExpandableListView.getPackedPositionGroup(0L)));
        lookupKey5 = decoded.intern();

        decoded = decodeChars((byte)(107-( Color.red(0))), "", 10+( TextUtils.indexOf("", '0', 0, 0)));
        lookupKey6 = decoded.intern();

        int length7 = 23-(View.MeasureSpec.makeMeasureSpec(0, 0));
        long threadTime = SystemClock.currentThreadTimeMillis();
        decoded = decodeString(length7, (7-(threadTime < -1L?-1:(threadTime == -1L?0:1))), (char)(39698-((ViewConfiguration.getTouchSlop()>> 8))));
        lookupKey7 = decoded.intern();

        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        long cpuTime = Process.getElapsedCpuTime();
        decoded = decodeChars((byte)(104+(groupPosition < 0L?-1:(groupPosition == 0L?0:1))),"" ,9+(cpuTime < 0L?-1:(cpuTime == 0L?0:1)));
        lookupKey8 = decoded.intern();

        decoded = decodeChars((byte)(73-((ViewConfiguration.getDoubleTapTimeout() >> 16))), "", 14-(ViewConfiguration.getKeyRepeatDelay() >> 16));
        lookupKey9 = decoded.intern();

        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        decoded = decodeString((14-(fraction > 0.0f?1:(fraction == 0.0f?0:-1))), (65+(ViewConfiguration.getTapTimeout() >> 16)), (char)(9360+(Color.red(0))));
        lookupKey10 = decoded.intern();

        counterB = (counterA + 45) % 128;
    }

}
