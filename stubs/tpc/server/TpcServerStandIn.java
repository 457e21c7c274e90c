// Stand-in for the TPC backend (the `url` Dart passes): a loopback HTTPS server with in-memory state, answering the
// requests util.payment.ProvisioningService sends. Tokens are made per card (issuerId + scheme + last4) by
// POST cards/provision, which answers the opaque payment card (base64 of the request's encrypted payload bound to
// the wallet and device; the token's device is the SHA-256 of the device id); POST tokens lists the card's tokens
// (404 when the card has none).
package tpc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TpcServerStandIn implements AutoCloseable {
    private final HttpsServer server;
    private final Map<String, List<JSONObject>> tokensByCard = new LinkedHashMap<>();
    public final HandshakeCertificates clientTrust;
    public int requests;

    public TpcServerStandIn() throws IOException {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        clientTrust = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCerts.sslContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Runs on its own: java -cp target/classes:<okhttp, okhttp-tls, org.json> tpc.server.TpcServerStandIn; prints its url. */
    public static void main(String[] args) throws Exception {
        TpcServerStandIn server = new TpcServerStandIn();
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/tpc/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        requests++;
        String path = ex.getRequestURI().getPath();
        try {
            JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!req.has("issuerId") || !req.has("scheme")) {
                reply(ex, 400, new JSONObject().put("error", "missing issuerId or scheme"));
                return;
            }
            String card = req.getString("issuerId") + "|" + req.getString("scheme") + "|" + req.optString("last4PanDigits");
            if (path.endsWith("/cards/provision")) {
                JSONObject token = new JSONObject().put("id", UUID.randomUUID().toString()).put("state", "ACTIVE")
                        .put("suffix", req.optString("last4PanDigits"))
                        .put("device", new JSONObject().put("id", sha256Hex(req.optString("deviceId"))))
                        .put("tokenRequestor", new JSONObject().put("id", req.optString("oemPayType")).put("name", req.optString("oemPayType")));
                tokensByCard.computeIfAbsent(card, k -> new ArrayList<>()).add(token);
                String opc = req.optString("encryptedPayload") + "|" + req.optString("walletId") + "|" + req.optString("deviceId");
                reply(ex, 200, new JSONObject().put("opaquePaymentCard",
                        Base64.getEncoder().encodeToString(opc.getBytes(StandardCharsets.UTF_8))));
            } else if (path.endsWith("/tokens")) {
                JSONArray list = new JSONArray();
                for (JSONObject t : tokensByCard.getOrDefault(card, new ArrayList<>())) {
                    if (!req.optBoolean("activeOnly") || "ACTIVE".equals(t.getString("state"))) list.put(t);
                }
                reply(ex, list.length() == 0 ? 404 : 200, new JSONObject().put("tokens", list));
            } else {
                reply(ex, 404, new JSONObject().put("error", "no such path " + path));
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
        }
    }

    /** Devices are named by the SHA-256 (hex) of the device id the wallet reported. */
    private static String sha256Hex(String deviceId) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
