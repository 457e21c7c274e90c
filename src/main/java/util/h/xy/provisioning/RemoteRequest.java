package util.h.xy.provisioning;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.secure.core.app.AppContext;
import util.sdk.core.async.CallResult;
import util.sdk.core.config.ServerConfig;
import util.h.transaction.ByteUtil;
import util.sdk.core.env.EnvironmentCheck;
import util.sdk.core.info.AppInfo;
import util.sdk.core.memory.ByteUtils;
import util.sdk.core.processing.ProcessingException;
import util.sdk.core.request.RecordFactory;
import util.sdk.core.security.CipherException;
import util.sdk.core.security.ConnectionProvider;
import util.sdk.core.security.ErrorCode;
import util.sdk.support.strings.DecodeState;
import util.sdk.support.strings.StringDecoder;

/**
 * Subclasses can change the body fields through buildHeaders, add HTTP headers through
 * getExtraHeaders and rewrap successful records through toAsyncResult.
 */
public class RemoteRequest {
    private static final String TAG = RemoteRequest.class.getName();
    /**
     * Static, so it is shared by every instance: at most one request is prepared, sent and read at
     * a time.
     */
    private static Object lock = new Object();
    /**
     * Appended directly to ServerConfig.getBaseUrl() to form the request URL.
     */
    private String path;
    /**
     * Milliseconds, passed unchanged to HttpURLConnection.
     */
    private int connectTimeout;
    private int readTimeout;

    /**
     * Leaves path null and both timeouts at zero; HttpURLConnection treats a zero timeout as no
     * timeout.
     */
    public RemoteRequest() {
    }

    public RemoteRequest(String path) {
        this.path = path;

        // Timeouts are read once here, so later configuration changes do not reach an existing
        // instance.
        connectTimeout = ServerConfig.getConnectTimeout();
        readTimeout = ServerConfig.getReadTimeout();
    }

    /**
     * Despite its name, the map returned here becomes the JSON request body in buildBody, not HTTP
     * headers. buildBody clears the map after serializing it, so an override should return a new
     * map on each call.
     */
    protected Map<String, String> buildHeaders() throws CipherException, InternalComponentException {
        Map<String, String> headers = new HashMap<>();
        headers.put(decrypt("", 0).intern(), deobfuscate("", 6803).intern());

        return headers;
    }

    /**
     * Entries are set before the fixed headers in doRequest, and setRequestProperty replaces
     * earlier values, so a fixed header with the same name wins.
     */
    protected Map<String, String> getExtraHeaders() throws InternalComponentException {
        return null;
    }

    public final AsyncResult<BaseRecord> execute() {
        boolean secure = false;
        AsyncResult<BaseRecord> result = doRequest(secure);
        boolean retry;
        // A retry happens only when all three hold: the call failed, it carried no record, and the
        // code is 401, which parseResponse produces for an HTTP 401.
        if (result.isSuccessful() || result.getResult() != null || result.getErrorCode() != 401) {
            retry = false;
        } else {
            retry = true;
        }

        // An unauthorized reply without a result is tried once more with reSign set.
        if (retry) {
            result = doRequest(true);
        }

        BaseRecord response = result.getResult();
        if (response != null) {
            // This also runs on the non-VALID record that doRequest returns without contacting the
            // server, because that result carries the record.
            response.onReceived();
            response.finish();
        }

        // Failures are returned unchanged; successes go through toAsyncResult, so a subclass can
        // reshape only the success path.
        return !result.isSuccessful() ? result : this.toAsyncResult(response);
    }

    protected AsyncResult<BaseRecord> toAsyncResult(BaseRecord response) {
        return new CallResult<>(response, true, null);
    }

    private AsyncResult<BaseRecord> doRequest(boolean reSign) {
        OutputStream output = null;
        byte[] payload = null;
        AsyncResult<BaseRecord> response;

        try {
            if (EnvironmentCheck.findIssue() != null) {
                // Checked before taking the lock, so a detected environment issue fails fast with
                // -101 and no connection.
                return new CallResult<>(decrypt("", 0).intern(), -101);
            }

            synchronized (lock) {
                // reSign is passed through here; it is the only thing that differs between the
                // first attempt and the retry in execute.
                BaseRecord record = RecordFactory.create(reSign);
                boolean needSign;
                if (record.getState() == BaseRecord.RecordState.VALID) {
                    needSign = true;
                } else {
                    needSign = false;
                }

                if (!needSign) {
                    String message = decrypt("", 0).intern();
                    // No network call happens: the record itself comes back with the success flag
                    // false and its detail.
                    return new CallResult<>(record, needSign, message, record.getDetail());
                }

                URL url = new URL(ServerConfig.getBaseUrl() + this.path);
                HttpURLConnection connection = ConnectionProvider.instance.open(url);
                // A non-HTTPS connection raises InternalComponentException, which the catch below
                // maps to -1.
                if (!(connection instanceof HttpsURLConnection)) {
                    throw new InternalComponentException(deobfuscate("", 25391).intern());
                }

                Map<String, String> extraHeaders = getExtraHeaders();
                if (extraHeaders != null) {
                    for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // The three fixed headers are set after the extras so they override any extra
                // header of the same name.
                connection.setRequestProperty(deobfuscate("", 49117).intern(), decrypt("", 0).intern());
                connection.setRequestProperty(deobfuscate("", 21101).intern(), this.buildUserAgent());
                connection.setRequestProperty(decrypt("", 0).intern(), this.buildSignature());

                try {
                    // Each optional header is built inside its own catch-all, so a failure only
                    // leaves that header out instead of failing the request; an empty value is
                    // also left out.
                    byte[] reSignBytes = ByteUtil.describe(AppContext.getInstance().getContext()).getBytes();
                    if (reSignBytes != null && reSignBytes.length > 0) {
                        String reSignValue = new String(reSignBytes, StandardCharsets.UTF_8);
                        connection.setRequestProperty(deobfuscate("", 9811).intern(), reSignValue);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                try {
                    byte[] tokenBytes = ByteUtil.readToken();
                    if (tokenBytes != null && tokenBytes.length > 0) {
                        String tokenValue = new String(tokenBytes, StandardCharsets.UTF_8);
                        connection.setRequestProperty(decrypt("", 0).intern(), tokenValue);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                // Method and timeouts must be set before getOutputStream, which opens the
                // connection and rejects later changes.
                connection.setRequestMethod(deobfuscate("", 56611).intern());
                connection.setConnectTimeout(this.connectTimeout);
                connection.setReadTimeout(this.readTimeout);
                // Kept in a local so the finally block can wipe it even when writing fails.
                payload = this.buildBody();
                output = connection.getOutputStream();

                output.write(payload);
                // Example with a retry count of 2 and the server timing out each time: the first
                // read is followed by checks at 2 and 1, both of which pause and read again, and
                // the check at 0 stops. That gives three reads, and the last timeout result is
                // returned.
                int retryCount = ServerConfig.getRetryCount();
                int retryDelay = ServerConfig.getRetryDelay();

                // On a timeout the same connection is read again until the retries run out.
                while (true) {
                    response = this.parseResponse(connection);
                    if (response.getErrorCode() != 504 && response.getErrorCode() != 408) {
                        break;
                    }

                    // Post-decrement means the check uses the old count; pause runs only while
                    // retries remain.
                    if (retryCount-- <= 0 || !this.pause((long) retryDelay)) {
                        break;
                    }
                }
            }
        } catch (MalformedURLException e) {
            // Local failures map to fixed codes: a bad URL or internal error gives -1, I/O -101,
            // processing -102, and cipher errors are mapped by toErrorResult.
            response = new CallResult<>(e.getMessage(), -1);
        } catch (IOException e) {
            response = new CallResult<>(e.getMessage(), -101);
        } catch (CipherException e) {
            response = this.toErrorResult(e);
        } catch (InternalComponentException e) {
            response = new CallResult<>(e.getMessage(), -1);
        } catch (ProcessingException e) {
            response = new CallResult<>(e.getMessage(), -102);
        } finally {
            // Runs on every exit, including the early returns, where both locals are still null.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            if (payload != null) {
                ByteUtils.wipe(payload);
            }
        }

        return response;
    }

    /**
     * An interrupt only ends the sleep early; the method still reports true.
     */
    private boolean pause(long pauseMillis) {
        try {
            Thread.sleep(pauseMillis);
        } catch (InterruptedException e) {
            e.getMessage();
        }

        return true;
    }

    /**
     * A fixed prefix, followed by a separator and the app identifier only when one is available.
     */
    private String buildUserAgent() {
        String userAgent = deobfuscate("", 48371).intern();
        String appIdentifier = AppInfo.getIdentifier();
        if (appIdentifier != null) {
            userAgent = userAgent + deobfuscate("", 5741).intern() + appIdentifier;
        }

        return userAgent;
    }

    private String buildSignature() {
        String suffix = deobfuscate("", 23251).intern();
        String tail = decrypt("", 0).intern() + decrypt("", 0).intern().substring(1) + suffix;
        // System.getProperty returns null for an unset property, and string concatenation then
        // inserts the text "null".
        String signature = System.getProperty(decrypt("", 0).intern()) + deobfuscate("", 60811).intern() + tail;

        return signature;
    }

    private AsyncResult<BaseRecord> parseResponse(HttpURLConnection connection) {
        BufferedReader reader = null;
        InputStream input = null;
        AsyncResult<BaseRecord> response;

        try {
            // Reading the status code makes the connection send the request and wait for the
            // reply, bounded by the read timeout.
            int responseCode = connection.getResponseCode();
            switch (responseCode) {
                case 200:
                    input = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(input));
                    String responseLine = "";
                    StringBuffer buffer = new StringBuffer();

                    // The loop starts from an empty line, so the first append adds nothing; lines
                    // are joined with no separator, which does not matter for JSON.
                    while (responseLine != null) {
                        buffer.append(responseLine);
                        responseLine = reader.readLine();
                    }

                    // The record keeps the HTTP status, and parseBody fills in the rest.
                    BaseRecord record = new BaseRecord(responseCode);
                    this.parseBody(record, buffer.toString());
                    response = new CallResult<>(record, true, null);
                    break;
                case 401:
                    // Carrying code 401 is what lets execute recognise an unauthorized reply and
                    // retry.
                    response = new CallResult<>(deobfuscate("", 22751).intern(), responseCode);
                    break;
                case 408:
                // These two codes are the ones doRequest's loop reads again.
                case 504:
                    response = new CallResult<>(decrypt("", 0).intern(), responseCode);
                    break;
                default:
                    response = new CallResult<>(decrypt("", 0).intern(), responseCode);
                    break;
            }
        } catch (IOException e) {
            // Read and parse failures, including an empty 200 body, give a result with only a
            // message.
            response = new CallResult<>(e.getMessage());
        } catch (JSONException e) {
            response = new CallResult<>(e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    // Values shaped like JSON objects or arrays are embedded as such, all others as plain strings.
    private final byte[] buildBody() throws CipherException, InternalComponentException {
        // Each entry becomes a field of one flat JSON object.
        Map<String, String> payload = this.buildHeaders();
        if (payload != null) {
            try {
                JSONObject node = new JSONObject();
                Iterator<String> keys = payload.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = payload.get(key);
                    // A value wrapped in braces is embedded as a nested object when it parses.
                    // Example: {"a":1} becomes an object, while {a} fails to parse and is stored
                    // as the string "{a}".
                    if (value != null && !value.isEmpty() && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}') {
                        try {
                            node.put(key, new JSONObject(value));
                            continue;
                        } catch (JSONException e) {
                            node.put(key, payload.get(key));
                            continue;
                        }
                    }

                    // Bracketed values are handled the same way as JSON arrays; anything else,
                    // including null or empty, is put as given.
                    if (value != null && !value.isEmpty() && value.charAt(0) == '[' && value.charAt(value.length() - 1) == ']') {
                        try {
                            node.put(key, new JSONArray(value));
                        } catch (JSONException e) {
                            node.put(key, payload.get(key));
                        }
                    } else {
                        node.put(key, payload.get(key));
                    }
                }

                // String.getBytes without a charset uses the platform default.
                byte[] body = node.toString().getBytes();
                payload.clear();
                return body;
            } catch (JSONException e) {
                // A JSON failure yields a null body.
                return null;
            }
        }

        return null;
    }

    private void parseBody(BaseRecord record, String body) throws JSONException {
        // An empty or null body throws JSONException, so parseResponse turns a 200 with no content
        // into an error.
        if (body != null && body.length() != 0) {
            JSONObject node = new JSONObject(body);
            Iterator<String> names = node.keys();

            while (names.hasNext()) {
                String name = names.next();
                String value = node.getString(name);
                if (name.equals(deobfuscate("", 37039).intern())) {
                    // Case-insensitive; any other text marks the record INVALID.
                    if (value.equalsIgnoreCase(BaseRecord.RecordState.VALID.toString())) {
                        record.setState(BaseRecord.RecordState.VALID);
                    } else {
                        record.setState(BaseRecord.RecordState.INVALID);
                    }
                } else if (name.equals(deobfuscate("", 6299).intern())) {
                    // The value must be decimal integer text for parseInt.
                    record.setResultCode(Integer.parseInt(value));
                } else if (name.equals(deobfuscate("", 18839).intern())) {
                    record.setResultMessage(value);
                } else if (name.equals(decrypt("", 0).intern())) {
                    // A nested object is flattened into a string map by parseJsonMap.
                    record.setProperties(this.parseJsonMap(value));
                } else {
                    // Keys that match none of the known names are kept as strings in the record's
                    // extras.
                    record.getExtras().put(name, value);
                }
            }

        } else {
            throw new JSONException(deobfuscate("", 59509).intern());
        }
    }

    /**
     * Reads only one level; each value is fetched with getString.
     */
    private Map<String, String> parseJsonMap(String json) throws JSONException {
        HashMap<String, String> object = new HashMap<>();
        JSONObject node = new JSONObject(json);

        Iterator<String> names = node.keys();
        while (names.hasNext()) {
            String name = names.next();
            object.put(name, node.getString(name));
        }

        return object;
    }

    private CallResult<BaseRecord> toErrorResult(CipherException ce) {
        String message = ce.getMessage();
        CallResult<BaseRecord> result;
        // A missing error code is treated as GENERAL, so it maps to -102 like the default branch.
        switch (ce.getErrorCode() != null ? ce.getErrorCode() : ErrorCode.GENERAL) {
            case GENERAL:
                result = new CallResult<>(message, -102);
                break;
            case INTEGRITY_FAILED:
                result = new CallResult<>(message, -106);
                break;
            case KEY_NOT_FOUND:
                result = new CallResult<>(message, -104);
                break;
            case KEY_INVALID:
                result = new CallResult<>(message, -105);
                break;
            case STORAGE_FAILED:
                result = new CallResult<>(message, -103);
                break;
            case DECRYPTION_FAILED:
                result = new CallResult<>(message, -107);
                break;
            case ENCRYPTION_FAILED:
                result = new CallResult<>(message, -109);
                break;
            case SIGNATURE_FAILED:
                result = new CallResult<>(message, -108);
                break;
            default:
                result = new CallResult<>(message, -102);
        }

        return result;
    }

    /**
     * Both keys are set by initKeys from the static initializer, before any decode call can run.
     */
    private static long xorKey;
    private static long mixKey;

    // Each char is xored with its index times the given key and with mixKey.
    private static String deobfuscate(String input, int epoch) {
        char[] working1 = input != null ? input.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.key = epoch;
            char[] out = new char[working1.length];
            DecodeState.index = 0;

            while (DecodeState.index < working1.length) {
                out[DecodeState.index] = (char) (int) (working1[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ mixKey);
                DecodeState.index++;
            }

            String result = new String(out);

            return result;
        }
    }

    // The first four decoded chars are a header that keys the rest and is not part of the result.
    private static String decrypt(String input, int sequence16) {
        // The array from StringDecoder.expand is processed under StringDecoder.lock. Each char
        // from index 4 onward is xored with header char index % 4 and with (index − 4) times
        // xorKey. Example: index 5 uses header char 1 and one times xorKey, and the result is the
        // expanded length minus 4 chars.
        char[] encoded = input != null ? input.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] working1 = StringDecoder.expand(xorKey, encoded, sequence16);
            StringDecoder.index = 4;

            while (StringDecoder.index < working1.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                working1[StringDecoder.index] = (char) (int) (working1[StringDecoder.index] ^ working1[StringDecoder.index % 4] ^ StringDecoder.offset * xorKey);
                StringDecoder.index++;
            }

            String result = new String(working1, 4, working1.length - 4);

            return result;
        }
    }

    /**
     * Calling this again only reassigns the same two constants.
     */
    static void initKeys() {
        xorKey = -5706538556365308794L;
        mixKey = 4770430103491330701L;
    }

    static {
        initKeys();
    }
}
