package util.sdk.internal.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

/** Base of the SDK's HCE services: hands each APDU to the payment engine. */
public abstract class HceServiceBase extends HostApduService {
    public byte[] handleCommandApdu(byte[] apdu, Bundle extras) {
        throw new UnsupportedOperationException("[hce]");
    }

    public boolean onApduResponse(byte[] apdu, Bundle extras, byte[] responseApdu) {
        throw new UnsupportedOperationException("[hce]");
    }

    @Override
    public void onDeactivated(int reason) {
        throw new UnsupportedOperationException("[hce]");
    }
}
