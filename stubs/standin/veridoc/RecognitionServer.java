// Stand-in for the document recognition server the veridoc capture component sends its captures to: a small
// loopback HTTP server, state in memory. A POST (form: person_id, document_type, recognition_mode, language, the
// *_check flags, and one "image" (base64) per captured side; "Authorization: Bearer <access token>") is refused
// with 401 unless the token is one the server was started with, and with 400 unless it carries a person id and as
// many images as the recognition mode needs (2 for TWO_SIDED_DOCUMENT, else 1). Otherwise it answers the fields it
// read from the request: person id, document type, mode, language, the checks asked for, per page the size, format
// and SHA-256 of the image it got, and signature_picture (the last page, base64).
// Run: java -cp target/classes standin.veridoc.RecognitionServer PORT TOKEN...
package standin.veridoc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RecognitionServer {
    private static final String[] CHECKS = {"auto_doc_type", "translit_check", "glare_check", "photocopy_check",
            "face_check"};
    private final HttpServer server;
    private final Set<String> tokens;
    private int requests;

    private RecognitionServer(int port, Set<String> tokens) throws IOException {
        this.tokens = tokens;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RecognitionServer start(int port, String... tokens) throws IOException {
        return new RecognitionServer(port, new HashSet<>(Arrays.asList(tokens)));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/veridoc/recognize";
    }

    /** Requests received so far, refused ones included. */
    public synchronized int requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RecognitionServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        System.out.println("veridoc loopback server " + s.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests++;
        }
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        k -> new ArrayList<>()).add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String mode = first(form, "recognition_mode");
        List<String> images = form.getOrDefault("image", List.of());
        int needed = "TWO_SIDED_DOCUMENT".equals(mode) ? 2 : 1;
        Map<String, String> reply = new LinkedHashMap<>();
        int code = 200;
        if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            code = 401;
            reply.put("code", "INVALID_TOKEN");
            reply.put("message", "access token refused");
        } else if (first(form, "person_id").isEmpty() || images.size() != needed) {
            code = 400;
            reply.put("code", "BAD_REQUEST");
            reply.put("message", "a person id and " + needed + " image(s) are needed, got " + images.size());
        } else {
            reply.put("person_id", first(form, "person_id"));
            reply.put("document_type", first(form, "document_type"));
            reply.put("recognition_mode", mode);
            reply.put("language", first(form, "language"));
            List<String> checks = new ArrayList<>();
            for (String check : CHECKS) {
                if ("true".equals(first(form, check))) {
                    checks.add(check);
                }
            }
            reply.put("checks", String.join(",", checks));
            reply.put("pages", String.valueOf(images.size()));
            for (int i = 0; i < images.size(); i++) {
                byte[] image = Base64.getDecoder().decode(images.get(i));
                reply.put("page_" + (i + 1) + "_size", String.valueOf(image.length));
                reply.put("page_" + (i + 1) + "_format", format(image));
                reply.put("page_" + (i + 1) + "_sha256", sha256(image));
            }
            reply.put("signature_picture", images.get(images.size() - 1));
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : reply.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? "" : values.get(0);
    }

    private static String format(byte[] image) {
        if (image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) {
            return "jpeg";
        }
        return image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G' ? "png" : "unknown";
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
