package com.welrotec.mfs.mwsdk.payment.engine.qrcode;

import java.util.Arrays;

/** The data of a QR code payment; wipe() clears it once it has been handed over. */
public class QRCodeData {
    private final byte[] data;

    public QRCodeData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void wipe() {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
