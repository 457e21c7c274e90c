package util.common.network;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One TPC server (its base url) over the SDK's shared client: JSON posts answered to an okhttp Callback.
 */
public class ApiCall {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String baseUrl;
    private final OkHttpClient client;

    public ApiCall(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public void post(String path, JSONObject body, Callback callback) {
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder().addPathSegments(path).build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        client.newCall(request).enqueue(callback);
    }
}
