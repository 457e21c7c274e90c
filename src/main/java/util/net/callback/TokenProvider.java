/*
 * Turns the HTTP reply of a token-list call into the TPC SDK callbacks. Transport failures and
 * non-2xx replies become errors through ResponseHelper. A 2xx body is parsed into Token objects,
 * which are delivered in a TokenListResult.
 */
package util.net.callback;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Device;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.model.TokenRequestor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.net.http.ResponseHelper;

/**
 * The TPC server's token list of a card, {"tokens":[{id, state, suffix, expiryDate, device:{id},
 * tokenRequestor:{id, name}}]}, delivered as TokenListResult.
 */
public class TokenProvider implements Callback {
    private static final String TAG = TokenProvider.class.getName();

    private final TPCSDKListener<Token[]> listener;

    public TokenProvider(TPCSDKListener<Token[]> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(ResponseHelper.errorFromIOException(e, TAG));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // errorFromResponse closes the response itself, so no body is read on this path.
        if (!response.isSuccessful()) {
            listener.onError(ResponseHelper.errorFromResponse(response, TAG));
            return;
        }
        Token[] tokens;
        try {
            // readBody gives "" when there is no body, and org.json rejects that with a
            // JSONException, so an empty 2xx reply ends in the error path below.
            JSONArray array = new JSONObject(ResponseHelper.readBody(response)).getJSONArray("tokens");
            tokens = new Token[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Token token = new Token();
                // id and device.id use getString, so a token missing either one fails the whole
                // list. state, suffix and expiryDate use optString and become "" when they are
                // absent.
                token.setId(o.getString("id"));
                token.setState(o.optString("state"));
                token.setSuffix(o.optString("suffix"));
                token.setExpiryDate(o.optString("expiryDate"));
                Device device = new Device();
                device.setId(o.getJSONObject("device").getString("id"));
                token.setDevice(device);
                // tokenRequestor is optional; without it, no requestor is set on the token.
                JSONObject requestor = o.optJSONObject("tokenRequestor");
                if (requestor != null) {
                    TokenRequestor tokenRequestor = new TokenRequestor();
                    tokenRequestor.setId(requestor.optString("id"));
                    tokenRequestor.setName(requestor.optString("name"));
                    token.setTokenRequestor(tokenRequestor);
                }
                tokens[i] = token;
            }
        } catch (JSONException e) {
            // The partly built array is dropped. The status here is 2xx, which is neither 404 nor
            // 400, so the mapped error is the invalid-response type.
            listener.onError(ResponseHelper.errorFromResponse(response, TAG));
            return;
        }
        listener.onSuccess(new TokenListResult(this, tokens));
    }
}
