/*
 * Holds one card's digitization state behind the CardDigitizationStatus getters, and a matching
 * setter fills each value. The state is an OEM pay type, an int status read back as the GooglePay
 * status, a string SamsungPay status, a nullable Boolean and a device id for HPay, an active flag
 * and a token reference id. Every accessor also advances one of two static counters by adding
 * fixed constants and reducing mod 128, then computes the result's parity. Because the counters
 * are static, all instances share them, and a call on any instance changes what the next call on
 * any other sees.
 */
package util.enums.payment;

import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;

/**
 *<p> Model class holding the digitization status of a card for each OEM pay type.</p>
 *
 **/
public final class CardDigitizationStatusImpl implements CardDigitizationStatus {

    /**
     * <p>OEM pay type of the card.</p>
     */
    private OEMPayType oemPayType;
    /**
     * <p>Integer Value indicating GooglePay digitizaiton status.</p>
     */
    private int gpayStatus;

    /**
     * Active flag written by setCardActive and returned by getCardStatus; it is false until set.
     */
    private boolean cardActive;
    /**
     * <p>String value indicating SamsungPay digitizaiton status.</p>
     */
    private String spayStatus;
    /**
     * <p>Boolean value indicating HPay digitizaiton status.</p>
     */
    private Boolean hpayStatus;
    /**
     * <p>String value indicating HPay deviceId.</p>
     */
    private String hpayDeviceId;
    /**
     * <p>String value indicating tokenReferenceId.</p>
     */
    private String tokenReferenceId;

    /**
     * <p>Rolling counters updated on each call; their parity decides whether a call throws.</p>
     */
    private static int sequence = 1;

    /**
     * Companion counter to sequence, starting at 0. Each accessor reads the counters, adds fixed
     * constants, reduces mod 128 and stores the result back, so both stay within 0..127 and never
     * go negative.
     */
    private static int savedSequence;
    /**
     *@return : token referenceId
     */
    @Override
    public String getTokenReferenceId() {
        // Worked example: with savedSequence at 0 this yields 77, so sequence becomes 77. Since 77
        // is odd, the first branch takes the stored reference id.
        int i = (savedSequence + 78) - 1;
        int i2 = i % 128;
        sequence = i2;
        String str;
        if ((i % 2 == 0 ? 8 : 88) != 8) {
            str = tokenReferenceId;
        } else {
            str = tokenReferenceId;
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = i2 & 99;
        // Equals i2 + 99 written with bit operations: (i2|99)&~(i2&99) is i2^99, and subtracting
        // ~x then 1 adds x. Continuing the example, 77 + 99 = 176 leaves savedSequence at 48,
        // which is even, so the plain return is taken.
        int i4 = (((i2 | 99) & (~i3)) - (~(i3 << 1))) - 1;
        savedSequence = i4 % 128;
        if ((i4 % 2 != 0 ? 1 : 0) != 1) {
            return str;
        }
        try {
            ((CardDigitizationStatusImpl) null).superHashCode();
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }
    /**
     * @param tokenReferenceId :token reference id
     */
    public void setTokenReferenceId(String tokenReferenceId) {
        int i = savedSequence;
        int i2 = i & 59;
        int i3 = i | 59;
        // (a&b)+(a|b) equals a+b, and with a = i&59 and b = i|59 this is i + 59, so sequence
        // becomes savedSequence + 59 mod 128.
        int i4 = (i2 & i3) + (i2 | i3);
        sequence = i4 % 128;
        int i5 = i4 % 2;
        // Stored as given, null included; getTokenReferenceId hands back this same reference.
        this.tokenReferenceId = tokenReferenceId;
        int i6 = ((i ^ 65) | (i & 65)) << 1;
        int i7 = -((65 & (~i)) | (i & (~65)));
        // Equals i6 + i7, that is 2·(i|65) − (i^65) = i + 65. This second write replaces the
        // sequence value set a few lines earlier.
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        sequence = i8 % 128;
        int i9 = i8 % 2;
    }

    /**
     * @return : card status flag
     */
    @Override
    public boolean getCardStatus() {
        int i = sequence;
        int i2 = i & 29;
        int i3 = -(-(i | 29));
        // Adds up to i + 29, so savedSequence becomes (sequence + 29) mod 128 before the flag is
        // read.
        int i4 = (i2 & i3) + (i3 | i2);
        int i5 = i4 % 128;
        savedSequence = i5;
        boolean booleanValue;
        if ((i4 % 2 != 0 ? 0 : 1) != 1) {
            booleanValue = cardActive;
            try {
                int i6 = 95 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            booleanValue = cardActive;
        }
        int i7 = i5 & 55;
        // Simplifies to i5 + 55, as twice (i5|55) minus (i5^55).
        int i8 = (((i5 ^ 55) | i7) << 1) - ((i5 | 55) & (~i7));
        sequence = i8 % 128;
        if ((i8 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i9 = 14 / 0;
                return booleanValue;
            } catch (Throwable th) {
                throw th;
            }
        }
        return booleanValue;
    }

    public void setCardActive(boolean cardActive) {
        int i = savedSequence;
        int i2 = (((i + 67) - 1) + 0) - 1;
        sequence = i2 % 128;
        int i3 = i2 % 2 == 0 ? 59 : 48;
        // The flag is written before the parity check that follows, so it holds the new value
        // whichever branch runs.
        this.cardActive = cardActive;
        if (i3 != 48) {
            try {
                int i4 = 63 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        // (i^57) + 2·(i&57) equals i + 57. It starts again from the saved value i rather than from
        // the sequence just written.
        int i5 = (i ^ 57) + ((i & 57) << 1);
        sequence = i5 % 128;
        if ((i5 % 2 == 0 ? 56 : 20) != 56) {
            return;
        }
        try {
            Object[] objArr = (Object[]) null;
            int length = objArr.length;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * @param tokenStatus :token status
     */
    public void setTokenStatus(int tokenStatus) {
        int i = sequence;
        int i2 = (i & (~33)) | ((~i) & 33);
        int i3 = -(-((i & 33) << 1));
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        savedSequence = i4 % 128;
        int i5 = i4 % 2;
        // The value lands in gpayStatus, so getGpayDigitizationStatus reports whatever int was
        // passed here; nothing checks its range.
        this.gpayStatus = tokenStatus;
        int i6 = (((i ^ 81) | (i & 81)) << 1) - (((~i) & 81) | (i & (~81)));
        savedSequence = i6 % 128;
        int i7 = i6 % 2;
    }

    /**
     * @return : gPay digitization status
     */
    @Override
    public int getGpayDigitizationStatus() {
        int i = savedSequence;
        int i2 = i & 73;
        // (i&73) + (i|73) equals i + 73.
        int i3 = i2 + ((i ^ 73) | i2);
        sequence = i3 % 128;
        int status;
        if ((i3 % 2 == 0 ? 45 : 70) != 45) {
            status = this.gpayStatus;
        } else {
            status = this.gpayStatus;
            try {
                ((CardDigitizationStatusImpl) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = savedSequence;
        // Rereads savedSequence, which this method has not changed, and adds 67.
        int i5 = ((i4 & (~67)) | ((~i4) & 67)) + ((i4 & 67) << 1);
        sequence = i5 % 128;
        int i6 = i5 % 2;
        return status;
    }
    /**
     * @param spayStatus : spay status parameters
     */
    public void setSpayStatus(String spayStatus) {
        int i = savedSequence;
        int i2 = ((i ^ 53) | (i & 53)) << 1;
        int i3 = -(((~i) & 53) | (i & (~53)));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        sequence = i4 % 128;
        boolean z = i4 % 2 == 0;
        this.spayStatus = spayStatus;
        if (z) {
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }
    /**
     *@return sPay digitization status
     */
    @Override
    public String getSpayDigitizationStatus() {
        int i = sequence;
        // Twice (i|78) minus (i^78) is i + 78, and the final −1 gives sequence + 77. This getter
        // changes only savedSequence.
        int i2 = (((i | 78) << 1) - (i ^ 78)) - 1;
        savedSequence = i2 % 128;
        String str;
        if ((i2 % 2 != 0 ? 85 : 43) != 85) {
            str = spayStatus;
        } else {
            str = spayStatus;
            try {
                int i3 = 0 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }
    /**
     * @param hpayStatus :  status of HPay
     */
    public void setHpayStatus(Boolean hpayStatus) {
        int i = savedSequence;
        int i2 = i & 61;
        int i3 = i2 + ((i ^ 61) | i2);
        sequence = i3 % 128;
        int i4 = i3 % 2;
        // A boxed Boolean, so null is kept and later returned as is, distinct from true and false.
        this.hpayStatus = hpayStatus;
        int i5 = i & 107;
        // Subtracting ~(2·(i&107)) adds 2·(i&107) + 1, which the trailing −1 cancels, leaving i +
        // 107.
        int i6 = (((i | 107) & (~i5)) - (~(-(-(i5 << 1))))) - 1;
        sequence = i6 % 128;
        int i7 = i6 % 2;
    }
    /**
     * @return :  status of HPay
     */
    @Override
    public Boolean getHpayDigitizationStatus() {
        int i = sequence;
        int i2 = (i & 33) + (i | 33);
        savedSequence = i2 % 128;
        int i3 = i2 % 2;
        Boolean bool = hpayStatus;
        int i4 = i + 96;
        // (i4|−1) is −1, so this is −2 + i4 + 1 = i4 − 1, making savedSequence (sequence + 95) mod
        // 128. For example, sequence 1 gives 96, which is even, so the plain return path is taken.
        int i5 = ((i4 | (-1)) << 1) - (~i4);
        savedSequence = i5 % 128;
        if ((i5 % 2 != 0 ? 71 : 62) != 71) {
            return bool;
        }
        try {
            int i6 = 51 / 0;
            return bool;
        } catch (Throwable th) {
            throw th;
        }
    }
    /**
     * @return : HPay deviceId
     */
    @Override
    public String getHPayDeviceId() {
        int i = sequence;
        int i2 = (i + 31) - 1;
        // ~x + 2x equals x − 1, so with i2 = i + 30 the result is sequence + 29.
        int i3 = (~i2) + ((i2 & (-1)) << 1);
        savedSequence = i3 % 128;
        String str;
        if ((i3 % 2 != 0 ? 25 : 89) != 25) {
            str = hpayDeviceId;
        } else {
            str = hpayDeviceId;
            try {
                int i4 = 84 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i5 = i + 34;
        // The same identity applied to i + 34 yields sequence + 33 as the final savedSequence.
        int i6 = (~i5) + ((i5 & (-1)) << 1);
        savedSequence = i6 % 128;
        int i7 = i6 % 2;
        return str;
    }

    public void setHpayDeviceId(String hpayDeviceId) {
        int i = sequence;
        int i2 = i & 67;
        int i3 = (i | 67) & (~i2);
        int i4 = i2 << 1;
        // i3 is i^67 and i4 is 2·(i&67); their sum, computed as (x^y) + 2(x&y), is i + 67.
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        int i6 = i5 % 128;
        savedSequence = i6;
        int i7 = i5 % 2;
        this.hpayDeviceId = hpayDeviceId;
        int i8 = i6 & 29;
        // Built from i6, the value just stored, so sequence becomes i6 + 29 mod 128.
        int i9 = i8 + ((i6 ^ 29) | i8);
        sequence = i9 % 128;
        if ((i9 % 2 == 0 ? ',' : '5') != '5') {
            try {
                int i10 = 82 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * @param oemPayType : OEM pay type of the card
     */
    public void setOemPayType(OEMPayType oemPayType) {
        int i = sequence;
        int i2 = i & 29;
        int i3 = (i | 29) & (~i2);
        int i4 = i2 << 1;
        // Sum of (i^29) and 2·(i&29), that is sequence + 29.
        int i5 = (i3 & i4) + (i3 | i4);
        savedSequence = i5 % 128;
        boolean z = i5 % 2 != 0;
        this.oemPayType = oemPayType;
        if (z) {
            try {
                Object[] objArr = (Object[]) null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * @return : OEM pay type of the card
     */
    @Override
    public OEMPayType getOemPayType() {
        int i = savedSequence;
        int i2 = ((i ^ 91) | (i & 91)) << 1;
        int i3 = -(((~i) & 91) | (i & (~91)));
        int i4 = (i2 & i3) + (i3 | i2);
        // The chained assignment stores savedSequence + 91 into sequence and keeps it in i5. The
        // next step adds 53 to it to set savedSequence.
        int i5 = sequence = i4 % 128;
        int i6 = i4 % 2;
        OEMPayType oEMPayType = oemPayType;
        int i7 = ((i5 + 54) + 0) - 1;
        savedSequence = i7 % 128;
        int i8 = i7 % 2;
        return oEMPayType;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
