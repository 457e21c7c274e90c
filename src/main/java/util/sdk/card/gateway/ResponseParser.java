package util.sdk.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.digitize.CardProductInfo;
import util.sdk.card.network.ServiceResponse;

/**
 * Reads the gateway's JSON answers: {"code": "0" on success or the error code, "message": text, ...}, the
 * terms-and-conditions list ("tnc": [{id, type, content}]) and the product list ("products": [{id, tncId}]).
 */
public final class ResponseParser {
    private static final ResponseParser INSTANCE = new ResponseParser();

    private ResponseParser() {
    }

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    public JSONObject parse(byte[] body) throws JSONException {
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    public String parseCode(ServiceResponse response) throws JSONException {
        return parse(response.getBody()).getString("code");
    }

    public String parseMessage(ServiceResponse response) throws JSONException {
        return parse(response.getBody()).optString("message", null);
    }

    public List<TncItem> parseTncItems(byte[] body) throws JSONException {
        JSONArray array = parse(body).optJSONArray("tnc");
        List<TncItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new TncItem(item.getString("id"), item.optString("type", "text/plain"), item.optString("content", "")));
        }
        return items;
    }

    public List<CardProduct> parseProducts(ServiceResponse response) throws JSONException {
        JSONArray array = parse(response.getBody()).optJSONArray("products");
        List<CardProduct> products = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject product = array.getJSONObject(i);
            products.add(new CardProductInfo(product.getString("id"), product.optString("tncId", null)));
        }
        return products;
    }
}
