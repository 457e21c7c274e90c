package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

/** The names of the card profiles: one per payment type. */
public final class ProfileNames {
    private ProfileNames() {
    }

    public static String getName(PaymentType type) {
        return type.name();
    }
}
