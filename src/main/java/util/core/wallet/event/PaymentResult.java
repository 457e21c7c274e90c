package util.core.wallet.event;

/** The value an event carries. */
public class PaymentResult<T> {
    private final T value;

    public PaymentResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
