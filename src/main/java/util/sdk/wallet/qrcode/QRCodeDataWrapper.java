package util.sdk.wallet.qrcode;

import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;

/** QR code data the session keeps; unwrap() hands out a copy that stays when the kept data is wiped. */
public class QRCodeDataWrapper extends QRCodeData {
    public QRCodeDataWrapper(byte[] data) {
        super(data);
    }

    public QRCodeData unwrap() {
        byte[] data = getData();
        return new QRCodeData(data == null ? null : data.clone());
    }
}
