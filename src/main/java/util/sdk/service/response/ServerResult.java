package util.sdk.service.response;

/** The outcome the provisioning server reported for a request: code, sub-code (HTTP status), detail, cause. */
public class ServerResult {
    private final int code;
    private final int subcode;
    private final String detail;
    private final Throwable cause;

    public ServerResult(int code, int subcode, String detail, Throwable cause) {
        this.code = code;
        this.subcode = subcode;
        this.detail = detail;
        this.cause = cause;
    }

    public int getCode() { return code; }
    public int getSubcode() { return subcode; }
    public String getDetail() { return detail; }
    public Throwable getCause() { return cause; }
}
