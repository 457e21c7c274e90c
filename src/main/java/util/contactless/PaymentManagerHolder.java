package util.contactless;

/** Gives the payment sessions the manager of the POS transaction. */
public final class PaymentManagerHolder {
    public static final PaymentManagerHolder INSTANCE = new PaymentManagerHolder();
    public static final PaymentManagerHolder instance = INSTANCE;

    private PaymentManagerHolder() {
    }

    public PaymentManager getManager() {
        return PaymentManager.instance;
    }
}
