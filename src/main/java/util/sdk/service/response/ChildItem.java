package util.sdk.service.response;

/** A successful answer to an access-token request: the token the server issued for the card. */
public class ChildItem extends ServerResult {
    private final String accessToken;

    public ChildItem(int subcode, String accessToken) {
        super(0, subcode, null, null);
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
