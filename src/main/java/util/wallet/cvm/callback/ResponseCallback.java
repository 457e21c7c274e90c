package util.wallet.cvm.callback;

/** Takes the card's answer to a wallet PIN verification. */
public abstract class ResponseCallback {
    public abstract void onResponse(byte[] response);
}
