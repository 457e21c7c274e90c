package util.sdk.service.crypto;

/** Receives a secret the card holder entered, as bytes. */
public interface BytesCallback {
    void onResponse(byte[] response);
}
