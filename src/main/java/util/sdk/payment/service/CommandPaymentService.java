package util.sdk.payment.service;

import android.os.Bundle;

/** A payment service that answers the POS commands of a tap: prepare() readies it for the next command. */
public interface CommandPaymentService {
    void prepare(Bundle extras);
}
