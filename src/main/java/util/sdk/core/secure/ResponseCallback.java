package util.sdk.core.secure;

import util.sdk.service.crypto.BytesCallback;

/** A BytesCallback of the enrolling service: receives the activation code the card holder entered. */
public interface ResponseCallback extends BytesCallback {
}
