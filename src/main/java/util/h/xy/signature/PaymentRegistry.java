package util.h.xy.signature;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import util.fingerprint.prompt.SignatureCallback;

/**
 * The signing keys of the payment channels: one per channel, made when first asked for. A key that can no longer
 * be made ready for signing is INVALIDATED (a new card-holder verification setup is needed).
 */
public final class PaymentRegistry {
    public static final PaymentRegistry instance = new PaymentRegistry();

    private final Map<PaymentType, SignatureHolder> holders = new HashMap<>();

    private PaymentRegistry() {
    }

    /** The key of the channel; create: make it when there is none yet. */
    public synchronized SignatureHolder getStatus(boolean create, PaymentType channel) {
        SignatureHolder holder = holders.get(channel);
        if (holder == null) {
            holder = new SignatureHolder();
            if (create) {
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(256);
                    KeyPair pair = generator.generateKeyPair();
                    Signature signature = Signature.getInstance("SHA256withECDSA");
                    signature.initSign(pair.getPrivate());
                    holder.setSignature(signature);
                    holder.setCallback(SignatureCallback.AVAILABLE);
                } catch (GeneralSecurityException e) {
                    holder.setCallback(SignatureCallback.INVALIDATED);
                }
                holders.put(channel, holder);
            }
        }
        return holder;
    }
}
