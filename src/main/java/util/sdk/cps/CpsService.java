/*
 * Every server call goes through post(), which sends a form-encoded POST to the base URL from
 * System.getProperty(URL_SETTING) plus "/" and the operation name, and reads back key=value lines.
 * The public operations queue that work on the single worker thread and post each listener or
 * callback call to the main looper, so all server calls run one at a time in submission order.
 * Persistent state lives in the "wallet_cps" preferences: walletId, pushToken, deviceId,
 * cpsEnrollment, enrollWalletId and "default.<type>". The card profiles live only in the in-memory
 * cards map. Enrollment runs in order: enroll() marks it IN_PROGRESS and hands out a code
 * verifier, and that verifier's finish() sends "activate" and marks it COMPLETE.
 */
package util.sdk.cps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.provisioning.exception.NoSessionException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import util.card.state.CardStateParser;
import util.secure.core.app.AppContext;

/**
 * The provisioning side of the SDK: the wallet's enrollment with the provisioning server (URL: setting
 * wallet.cpsURL), its push token, the activation code, the server's messages, the card profiles it delivers and
 * replenishment. Server calls run on one worker thread; listeners are told on the main thread.
 */
public final class CpsService implements EnrollingBusinessService, ProvisioningBusinessService {
    /**
     * A missing or empty system property makes every server call fail with an IOException before
     * any connection opens.
     */
    public static final String URL_SETTING = "wallet.cpsURL";
    /** AsyncResult error code of a failed server call. */
    public static final int ERROR_COMM = 1001;

    /**
     * init() replaces this instance when a different application context is passed; the
     * replacement starts with an empty card map and no failed message.
     */
    private static CpsService instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * One thread, so an "activate" queued by finish() always runs after the "enroll" call queued
     * before it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Maps a token id to the first value of each key in that card's "card" answer, in insertion
     * order. It is guarded by synchronized (cards) because the worker writes it while other
     * threads read it.
     */
    private final Map<String, Map<String, String>> cards = new LinkedHashMap<>();
    /**
     * The push whose processing last failed; retrySession replays it. It is read and written under
     * synchronized (this).
     */
    private Bundle lastFailedMessage;
    private PushServiceListener lastFailedListener;

    /**
     * The application context is kept, and init() compares its identity to decide whether to build
     * a new instance.
     */
    private CpsService(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("wallet_cps", Context.MODE_PRIVATE);
    }

    /**
     * AppContext is initialised on every call, even when the existing instance is returned.
     */
    public static synchronized CpsService init(Context context) {
        AppContext.getInstance().init(context);
        if (instance == null || instance.context != context.getApplicationContext()) instance = new CpsService(context);
        return instance;
    }

    /**
     * Throws until init() has run once in the process.
     */
    public static synchronized CpsService get() {
        if (instance == null) throw new IllegalStateException("wallet SDK not initialised");
        return instance;
    }

    /**
     * Stays null until a secureEnroll call has stored the id from the server's answer.
     */
    public String getWalletId() {
        return prefs.getString("walletId", null);
    }

    // ---- wallet secure enrollment and push token

    public interface Callback {
        /**
         * error is null on success and the IOException otherwise; it is always called on the main
         * thread.
         */
        void onDone(Throwable error);
    }

    /** Registers this device with the provisioning server; the server gives the wallet id. */
    public void secureEnroll(Callback callback) {
        // Sends the device id and the stored push token, or an empty value when none is stored. If
        // the answer has no walletId, first() throws, nothing is stored and the callback gets the
        // error.
        worker.execute(() -> {
            try {
                Map<String, List<String>> r = post("wse", "deviceId", deviceId(), "token", prefs.getString("pushToken", ""));
                prefs.edit().putString("walletId", first(r, "walletId")).apply();
                main.post(() -> callback.onDone(null));
            } catch (IOException e) {
                main.post(() -> callback.onDone(e));
            }
        });
    }

    /** Keeps the push token and, once the wallet is enrolled, sends it to the server. */
    public void updatePushToken(String token, Callback callback) {
        // The token is stored at once, before the server call, so a later secureEnroll sends it
        // even if this call fails. Without a wallet id, the token is only stored and the callback
        // gets null.
        prefs.edit().putString("pushToken", token).apply();
        worker.execute(() -> {
            try {
                if (getWalletId() != null) post("token", "walletId", getWalletId(), "token", token);
                main.post(() -> callback.onDone(null));
            } catch (IOException e) {
                main.post(() -> callback.onDone(e));
            }
        });
    }

    /**
     * Uses ANDROID_ID. When that is null or empty, it falls back to a random UUID saved under
     * "deviceId", so later calls return the same value.
     */
    private String deviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("deviceId", id).apply();
            }
        }
        return id;
    }

    // ---- EnrollingBusinessService

    @Override
    public EnrollmentStatus isEnrolled() {
        // An absent value or any string other than the two below counts as ENROLLMENT_NEEDED.
        switch (prefs.getString("cpsEnrollment", "")) {
            case "COMPLETE":
                return EnrollmentStatus.ENROLLMENT_COMPLETE;
            case "IN_PROGRESS":
                return EnrollmentStatus.ENROLLMENT_IN_PROGRESS;
            default:
                return EnrollmentStatus.ENROLLMENT_NEEDED;
        }
    }

    /**
     * onStarted is posted before the server call. On success the state becomes IN_PROGRESS and the
     * wallet id sent is kept as enrollWalletId for the later "activate" call. On failure the
     * stored state is left unchanged.
     */
    @Override
    public void enroll(String userId, String pushToken, String language, EnrollingServiceListener listener) {
        prefs.edit().putString("pushToken", pushToken).apply();
        main.post(listener::onStarted);
        worker.execute(() -> {
            try {
                post("enroll", "walletId", walletIdOr(userId), "token", pushToken, "lang", language);
                prefs.edit().putString("cpsEnrollment", "IN_PROGRESS").putString("enrollWalletId", walletIdOr(userId)).apply();
                main.post(() -> listener.onCodeRequired(codeVerifier(listener)));
            } catch (IOException e) {
                main.post(() -> listener.onError(error(e)));
            }
        });
    }

    /**
     * Makes no server call and changes no state; it only hands the listener a new code verifier.
     */
    @Override
    public void continueEnrollment(String language, EnrollingServiceListener listener) {
        main.post(() -> listener.onCodeRequired(codeVerifier(listener)));
    }

    /**
     * A wallet id from secureEnroll wins over the caller's userId.
     */
    private String walletIdOr(String userId) {
        return getWalletId() != null ? getWalletId() : userId;
    }

    /** Takes the activation code byte by byte; finish() sends it, and the server then delivers the card. */
    private CHCodeVerifier codeVerifier(EnrollingServiceListener listener) {
        // Each verifier has its own buffer, so codes typed into two verifiers never mix.
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        SecureCodeInputer inputer = new SecureCodeInputer() {
            @Override
            public void input(byte b) {
                code.write(b);
            }

            @Override
            public void finish() {
                // The bytes are decoded as UTF-8 on the calling thread, and only the resulting
                // text is passed to the worker.
                String text = new String(code.toByteArray(), StandardCharsets.UTF_8);
                worker.execute(() -> {
                    try {
                        // Falls back to the current wallet id when no enroll() call stored
                        // enrollWalletId, as when the verifier came from sendActivationCode.
                        post("activate", "walletId", prefs.getString("enrollWalletId", getWalletId()), "code", text);
                        prefs.edit().putString("cpsEnrollment", "COMPLETE").apply();
                        main.post(listener::onComplete);
                    } catch (IOException e) {
                        main.post(() -> listener.onError(error(e)));
                    }
                });
            }
        };
        // Every call of the verifier returns the same inputer, so all of its input goes into one
        // buffer.
        return () -> inputer;
    }

    // ---- ProvisioningBusinessService

    @Override
    public void sendActivationCode(EnrollingServiceListener listener) {
        main.post(() -> listener.onCodeRequired(codeVerifier(listener)));
    }

    /**
     * The saved message is taken under the lock, then replayed with the new listener; it is
     * cleared only if that replay succeeds.
     */
    @Override
    public void retrySession(PushServiceListener listener) throws NoSessionException {
        Bundle message;
        synchronized (this) {
            message = lastFailedMessage;
        }
        if (message == null) throw new NoSessionException("no provisioning session to retry");
        processIncomingMessage(message, listener);
    }

    /** A push from the server: fetches the messages it announces, updates the cards, tells the listener. */
    @Override
    public void processIncomingMessage(Bundle message, PushServiceListener listener) {
        // The Bundle's contents are not read: a push always fetches the wallet's messages. Success
        // clears the saved message, and failure saves this one for retrySession.
        worker.execute(() -> {
            try {
                List<String[]> msgs = fetchMessages();
                synchronized (this) {
                    lastFailedMessage = null;
                }
                main.post(() -> {
                    // Messages reach the listener in server order, with the token id first and the
                    // code as both arguments of the message. onComplete follows in the same
                    // main-thread task.
                    for (String[] m : msgs) listener.onServerMessage(m[1], new ProvisioningServiceMessage(m[0], m[0]));
                    listener.onComplete();
                });
            } catch (IOException e) {
                synchronized (this) {
                    lastFailedMessage = message;
                }
                main.post(() -> listener.onError(error(e)));
            }
        });
    }

    @Override
    public void sendRequestForReplenishment(String tokenizedCardId, PushServiceListener listener, boolean forced) {
        // The replenish request and the message fetch run in one worker task; a failure here is
        // not saved for retrySession.
        worker.execute(() -> {
            try {
                post("replenish", "walletId", getWalletId(), "tokenId", tokenizedCardId);
                List<String[]> msgs = fetchMessages();
                main.post(() -> {
                    for (String[] m : msgs) listener.onServerMessage(m[1], new ProvisioningServiceMessage(m[0], m[0]));
                    listener.onComplete();
                });
            } catch (IOException e) {
                main.post(() -> listener.onError(error(e)));
            }
        });
    }

    /** Server messages as {code, tokenizedCardId}; every card they name is fetched again. */
    private List<String[]> fetchMessages() throws IOException {
        // Each "msg" value is split at its first space, so "CODE t1" gives {"CODE", "t1"}. Values
        // without a space are dropped. The card each message names is re-synced before the message
        // is returned, and one failed sync aborts the whole fetch.
        List<String[]> out = new ArrayList<>();
        for (String m : post("messages", "walletId", getWalletId()).getOrDefault("msg", new ArrayList<>())) {
            String[] parts = m.split(" ", 2);
            if (parts.length == 2) {
                syncCard(parts[1]);
                out.add(parts);
            }
        }
        return out;
    }

    // ---- digitized cards

    /** The wallet's card ids, as the server has them now. */
    public List<String> syncCards() throws IOException {
        // The calls run on the calling thread, not on the worker, so callers can queue this
        // through run(). Cards missing from the answer stay in the map.
        List<String> ids = post("cards", "walletId", getWalletId()).getOrDefault("tokenId", new ArrayList<>());
        for (String id : ids) syncCard(id);
        return ids;
    }

    private void syncCard(String tokenId) throws IOException {
        // The whole entry is replaced. An answer with no keys still stores an empty map, so
        // card(tokenId) is then non-null.
        Map<String, String> card = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : post("card", "walletId", getWalletId(), "tokenId", tokenId).entrySet()) {
            card.put(e.getKey(), e.getValue().get(0));
        }
        synchronized (cards) {
            cards.put(tokenId, card);
        }
    }

    /**
     * Returns the stored map itself, not a copy, or null for a token id never synced.
     */
    public Map<String, String> card(String tokenId) {
        synchronized (cards) {
            return cards.get(tokenId);
        }
    }

    /**
     * A linear scan that returns the first card whose digitalCardId matches, or null. A null
     * argument throws NullPointerException as soon as any card is held.
     */
    public String tokenIdOfDigitalCard(String digitalCardId) {
        synchronized (cards) {
            for (Map.Entry<String, Map<String, String>> e : cards.entrySet()) {
                if (digitalCardId.equals(e.getValue().get("digitalCardId"))) return e.getKey();
            }
        }
        return null;
    }

    public DigitalizedCardDetails details(String tokenId) {
        Map<String, String> c = card(tokenId);
        // Null only for an unknown card; last4 or expiry are null when the server's answer lacked
        // them.
        return c == null ? null : new DigitalizedCardDetails(c.get("last4"), c.get("expiry"));
    }

    public DigitalizedCardStatus status(String tokenId) {
        Map<String, String> c = card(tokenId);
        if (c == null) return new DigitalizedCardStatus(DigitalizedCardState.UNKNOWN, 0);
        DigitalizedCardState state = CardStateParser.parseState(c.get("state"));
        // An unparsable state falls back to UNKNOWN, but a missing or non-numeric paymentsLeft
        // makes Integer.parseInt throw NumberFormatException.
        if (state == null) state = DigitalizedCardState.UNKNOWN;
        return new DigitalizedCardStatus(state, Integer.parseInt(c.get("paymentsLeft")));
    }

    /** Makes the card the default of the payment type (a null token id clears it). */
    public void setDefault(PaymentType type, String tokenId) {
        // The key is "default." plus the enum name. Putting null through the SharedPreferences
        // editor removes the key, which clears the default.
        prefs.edit().putString("default." + type.name(), tokenId).apply();
    }

    public String getDefault(PaymentType type) {
        return prefs.getString("default." + type.name(), null);
    }

    /**
     * Runs the work on the same single worker thread as the server calls, behind any already
     * queued.
     */
    public void run(Runnable work) {
        worker.execute(work);
    }

    public void onMain(Runnable work) {
        main.post(work);
    }

    // ---- server

    private static ProvisioningServiceError error(IOException e) {
        // An HttpError maps to COMMON_SERVER_ERROR carrying its status, so a 503 gives
        // COMMON_SERVER_ERROR with 503. Any other IOException, such as a timeout, maps to
        // COMMON_COMM_ERROR with 0.
        int http = e instanceof HttpError ? ((HttpError) e).status : 0;
        return new ProvisioningServiceError(
                http == 0 ? ProvisioningServiceErrorCodes.COMMON_COMM_ERROR : ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                0, http, null, e.getMessage(), e);
    }

    /**
     * Thrown by post() for any status of 400 or more; its message carries the status and the
     * response body.
     */
    static final class HttpError extends IOException {
        final int status;

        HttpError(int status, String message) {
            super("HTTP " + status + ": " + message);
            this.status = status;
        }
    }

    private static String first(Map<String, List<String>> r, String key) throws IOException {
        List<String> v = r.get(key);
        // A key that is absent or has no values counts as a failed server call.
        if (v == null || v.isEmpty()) throw new IOException("no " + key + " in the server's answer");
        return v.get(0);
    }

    /**
     * kv holds alternating keys and values; an odd trailing key is ignored. Values are URL-encoded
     * and null becomes empty, while keys are sent as given, so ("a", "x y", "b", null) gives
     * "a=x+y&b=".
     */
    private Map<String, List<String>> post(String op, String... kv) throws IOException {
        String base = System.getProperty(URL_SETTING);
        if (base == null || base.isEmpty()) throw new IOException("provisioning server not set (" + URL_SETTING + ")");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + op).openConnection();
        // A connect timeout of 5 s and a read timeout of 10 s surface as IOException, so listeners
        // see a communication error.
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode() sends the request and waits for the answer. For statuses of 400 or
        // more the error stream is read, and when it is null the body is treated as empty.
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        if (status >= 400) throw new HttpError(status, body);
        Map<String, List<String>> out = new LinkedHashMap<>();
        // The answer is one key=value per line, with the value URL-decoded. Lines with no '=' or
        // with '=' first are skipped, and repeated keys collect in order, so "id=a\nid=b" gives
        // {id=[a, b]}.
        for (String line : body.split("\n")) {
            int i = line.indexOf('=');
            if (i > 0) out.computeIfAbsent(line.substring(0, i), k -> new ArrayList<>())
                    .add(URLDecoder.decode(line.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // The stream is closed here, and reading stops at the first read that returns 0 or -1.
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
