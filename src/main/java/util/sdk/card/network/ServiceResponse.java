package util.sdk.card.network;

/** The gateway's answer: HTTP status and body (JSON with a result code). */
public final class ServiceResponse {
    /** Result code of a call the gateway carried out. */
    public static final String SUCCESS_CODE = "0";

    private final int httpStatusCode;
    private final byte[] body;

    public ServiceResponse(int httpStatusCode, byte[] body) {
        this.httpStatusCode = httpStatusCode;
        this.body = body;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public byte[] getBody() {
        return body.clone();
    }

    public static boolean isSuccess(String code) {
        return SUCCESS_CODE.equals(code);
    }
}
