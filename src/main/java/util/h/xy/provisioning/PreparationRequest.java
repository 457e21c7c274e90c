package util.h.xy.provisioning;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import util.sdk.core.async.CallResult;
import util.sdk.core.security.CipherException;

/**
 * The data-preparation request of a VAS provider (DataPreparationService): the wallet id, the request type and the
 * decrypted request data go in the body; the server's answer comes back as a TaggedValue named after the request
 * type, its payload the answer's fields as JSON.
 */
public class PreparationRequest extends RemoteRequest {
    /** Path of the data-preparation operation under the server's base URL. */
    static final String PATH = "/vas/dataPreparation";

    private final String walletId;
    private final String requestType;
    private final JSONObject data;

    public PreparationRequest(String walletId, String requestType, JSONObject data) {
        super(PATH);
        this.walletId = walletId;
        this.requestType = requestType;
        this.data = data;
    }

    @Override
    protected Map<String, String> buildHeaders() throws CipherException, InternalComponentException {
        Map<String, String> body = super.buildHeaders();
        body.put("walletId", walletId);
        body.put("requestType", requestType);
        body.put("data", data.toString());
        return body;
    }

    @Override
    protected AsyncResult<BaseRecord> toAsyncResult(BaseRecord response) {
        TaggedValue value = new TaggedValue(response.getCode());
        value.setName(requestType);
        value.setPayload(new JSONObject(response.getExtras()).toString().getBytes(StandardCharsets.UTF_8));
        return new CallResult<>(value, true, null);
    }
}
