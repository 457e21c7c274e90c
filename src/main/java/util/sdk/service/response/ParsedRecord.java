/*
 * parse() reads walletId and tokenId from the stored JSON and posts them form-encoded to the base
 * URL plus "/accessToken". The base URL comes from the system property named by
 * CpsService.URL_SETTING. An HTTP status of 400 or above becomes a ServerResult with that status
 * as both code and sub-code and the body as detail. Any other status becomes a ChildItem carrying
 * the token. IOException and JSONException, including an unset base URL, become an ERROR_COMM
 * error result. The request blocks the calling thread.
 */
package util.sdk.service.response;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.cps.CpsService;

/**
 * The access-token request of one card: the card's profile (JSON with walletId and tokenId) is sent to the
 * provisioning server (setting wallet.cpsURL, operation "accessToken"); its answer is parsed into a ServerResult.
 */
public class ParsedRecord {
    /** AsyncResult error code: the request could not be made or its answer not read. */
    public static final int ERROR_COMM = 1001;

    private final String cardData;

    public ParsedRecord(String cardData) {
        this.cardData = cardData;
    }

    public AsyncResult<ServerResult> parse() {
        try {
            JSONObject profile = new JSONObject(cardData);
            // The property is read again on every call, so a change takes effect on the next
            // request.
            String base = System.getProperty(CpsService.URL_SETTING);
            if (base == null || base.isEmpty()) {
                throw new IOException("provisioning server not set (" + CpsService.URL_SETTING + ")");
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/accessToken").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // A key missing from the profile is sent as an empty value, not left out.
            String form = "walletId=" + URLEncoder.encode(profile.optString("walletId", ""), "UTF-8")
                    + "&tokenId=" + URLEncoder.encode(profile.optString("tokenId", ""), "UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // Statuses of 400 and above are read from the error stream. That stream can be null,
            // in which case the body is empty.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                return new AsyncResult<>(new ServerResult(status, status, body, null));
            }
            String token = null;
            // The body is read as lines, and the last line starting with "accessToken=" wins, for
            // example "accessToken=a%2Bb" gives "a+b". If no such line is found, the token is null
            // and a ChildItem is still returned.
            for (String line : body.split("\n")) {
                if (line.startsWith("accessToken=")) {
                    token = URLDecoder.decode(line.substring("accessToken=".length()), "UTF-8");
                }
            }
            return new AsyncResult<>(new ChildItem(status, token));
        } catch (IOException | JSONException e) {
            return new AsyncResult<>(ERROR_COMM, e.getMessage(), null, e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop stops when read returns 0 or -1.
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
