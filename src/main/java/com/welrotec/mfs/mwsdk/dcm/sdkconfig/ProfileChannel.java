package com.welrotec.mfs.mwsdk.dcm.sdkconfig;

/** The payment channels a card profile allows; the code is a bit set: 1 contactless, 2 QR, 4 DSRP. */
public enum ProfileChannel {
    CONTACTLESS(0x01),
    QR(0x02),
    DSRP(0x04),
    CONTACTLESS_AND_QR(0x01 | 0x02),
    CONTACTLESS_AND_DSRP(0x01 | 0x04),
    CONTACTLESS_AND_DSRP_AND_QR(0x01 | 0x02 | 0x04);

    private final byte code;

    ProfileChannel(int code) {
        this.code = (byte) code;
    }

    public byte[] getCode() {
        return new byte[]{code};
    }
}
