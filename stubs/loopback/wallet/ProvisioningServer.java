// Stand-in for the wallet's provisioning server (CPS: enrolls the wallet, takes the activation code, delivers card
// profiles, replenishes payment keys, queues the messages its pushes announce): a small loopback HTTP server, state in
// memory. Requests are form-encoded POSTs; answers are "key=value" lines (a list repeats its key), errors HTTP 4xx
// with the reason as body. The SDK reaches it through the setting wallet.cpsURL.
// Run: java -cp target/classes loopback.wallet.ProvisioningServer PORT
package loopback.wallet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProvisioningServer {
    public static final int PAYMENTS_PER_KEYS = 10;

    public static final class Card {
        public final String tokenId;
        public final String digitalCardId;
        public final String last4;
        public final String expiry; // YYYY-MM
        public String state = "ACTIVE";
        public int paymentsLeft = PAYMENTS_PER_KEYS;

        Card(String tokenId, String digitalCardId, String last4, String expiry) {
            this.tokenId = tokenId;
            this.digitalCardId = digitalCardId;
            this.last4 = last4;
            this.expiry = expiry;
        }
    }

    public static final class WalletState {
        public final String walletId;
        public String pushToken;
        public boolean cpsEnrolled;
        public final Map<String, Card> cards = new LinkedHashMap<>();
        public final List<String> outbox = new ArrayList<>();
        public int replenishRequests;

        WalletState(String walletId) {
            this.walletId = walletId;
        }
    }

    private final HttpServer server;
    private final Map<String, WalletState> byDevice = new LinkedHashMap<>();
    private final Map<String, WalletState> wallets = new LinkedHashMap<>();
    private final Map<String, String[]> activationCodes = new LinkedHashMap<>();
    private int serial;

    private ProvisioningServer(HttpServer server) {
        this.server = server;
    }

    public static ProvisioningServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ProvisioningServer s = new ProvisioningServer(http);
        http.createContext("/cps/", s::handle);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cps";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized WalletState wallet(String walletId) {
        return wallets.get(walletId);
    }

    public synchronized List<WalletState> wallets() {
        return new ArrayList<>(wallets.values());
    }

    /** The issuer side: puts a card into the wallet (expiry "YYYY-MM") and queues the message its push announces. */
    public synchronized Card provision(String walletId, String last4, String expiry) {
        WalletState w = wallets.get(walletId);
        if (w == null) throw new IllegalArgumentException("unknown wallet " + walletId);
        serial++;
        Card c = new Card("TOK" + serial + "-" + last4, "DC" + serial, last4, expiry);
        w.cards.put(c.tokenId, c);
        w.outbox.add("CBP.info.tokenProvisioned " + c.tokenId);
        return c;
    }

    /** The gateway side: an activation code for a card the wallet will receive once it sends the code. */
    public synchronized String activationCode(String walletId, String last4, String expiry) {
        String code = String.format("%06d", (walletId + last4 + expiry + activationCodes.size()).hashCode() & 0xFFFFF);
        activationCodes.put(code, new String[]{walletId, last4, expiry});
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String op = ex.getRequestURI().getPath().substring("/cps/".length());
        int status = 200;
        StringBuilder out = new StringBuilder();
        synchronized (this) {
            WalletState w = wallets.get(p.getOrDefault("walletId", ""));
            if (!op.equals("wse") && w == null) {
                status = 404;
                out.append("unknown wallet");
            } else {
                switch (op) {
                    case "wse": {
                        String device = p.getOrDefault("deviceId", "");
                        if (device.isEmpty()) {
                            status = 400;
                            out.append("deviceId missing");
                            break;
                        }
                        WalletState n = byDevice.get(device);
                        if (n == null) {
                            n = new WalletState("W" + (wallets.size() + 1) + "-" + Integer.toHexString(device.hashCode()));
                            byDevice.put(device, n);
                            wallets.put(n.walletId, n);
                        }
                        line(out, "walletId", n.walletId);
                        break;
                    }
                    case "token":
                        w.pushToken = p.get("token");
                        line(out, "ok", "true");
                        break;
                    case "enroll":
                        w.pushToken = p.get("token");
                        line(out, "status", "CODE_REQUIRED");
                        break;
                    case "activate": {
                        String[] pending = activationCodes.get(p.getOrDefault("code", ""));
                        if (pending == null || !pending[0].equals(w.walletId)) {
                            status = 400;
                            out.append("invalid activation code");
                            break;
                        }
                        activationCodes.remove(p.get("code"));
                        w.cpsEnrolled = true;
                        Card c = provision(w.walletId, pending[1], pending[2]);
                        w.outbox.add("CBP.info.tokenResumed " + c.tokenId);
                        line(out, "tokenId", c.tokenId);
                        break;
                    }
                    case "messages":
                        for (String m : w.outbox) line(out, "msg", m);
                        w.outbox.clear();
                        break;
                    case "cards":
                        for (Card c : w.cards.values()) line(out, "tokenId", c.tokenId);
                        break;
                    case "card": {
                        Card c = w.cards.get(p.getOrDefault("tokenId", ""));
                        if (c == null) {
                            status = 404;
                            out.append("unknown card");
                            break;
                        }
                        line(out, "tokenId", c.tokenId);
                        line(out, "digitalCardId", c.digitalCardId);
                        line(out, "last4", c.last4);
                        line(out, "expiry", c.expiry);
                        line(out, "state", c.state);
                        line(out, "paymentsLeft", String.valueOf(c.paymentsLeft));
                        break;
                    }
                    case "replenish": {
                        Card c = w.cards.get(p.getOrDefault("tokenId", ""));
                        if (c == null) {
                            status = 404;
                            out.append("unknown card");
                            break;
                        }
                        w.replenishRequests++;
                        c.paymentsLeft = PAYMENTS_PER_KEYS;
                        w.outbox.add("CBP.info.tokenReplenished " + c.tokenId);
                        line(out, "ok", "true");
                        break;
                    }
                    default:
                        status = 404;
                        out.append("unknown operation ").append(op);
                }
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void line(StringBuilder out, String key, String value) {
        out.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8)).append('\n');
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("wallet provisioning loopback server "
                + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }
}
