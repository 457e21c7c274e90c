package util.digitize;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

/**
 * Terms and conditions as the gateway sent them: the JSON of one item (id, type, text). Handed to the app as its
 * TermsAndConditions, so the accepted terms come back to the digitization with their id.
 */
public final class TncData extends TermsAndConditions {
    private byte[] payload;

    public void setPayload(byte[] payload) {
        this.payload = payload.clone();
    }

    public byte[] getPayload() {
        return payload == null ? null : payload.clone();
    }
}
