// Stand-in for the liveness server (the remote verification service the verilive SDK posts frames to): a small
// loopback HTTP server, state in memory. Each POST is one frame of a session (multipart: js_token, person_id,
// frame_number, width, height, images cur / prev / fraud_image; "Authorization: Bearer <access token>"). It answers
// a verification update computed from the frames it got: once REQUIRED_FRAMES frames are in, the session passes when
// at least one frame differed from the one before it (the face moved) and a fraud image came, and fails otherwise;
// the best frame is the largest image received. Run: java -cp target/classes loopback.verilive.LivenessServer PORT
package loopback.verilive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LivenessServer {
    public static final int REQUIRED_FRAMES = 4;

    private final HttpServer server;
    private final Map<String, Session> sessions = new HashMap<>();
    private int framesReceived;

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String token;
        final String personId;
        int frames;
        int moved;
        boolean fraudImage;
        byte[] best = new byte[0];

        Session(String token, String personId) {
            this.token = token;
            this.personId = personId;
        }
    }

    private LivenessServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LivenessServer start(int port) throws IOException {
        return new LivenessServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/s/verilive/verilive";
    }

    public synchronized int framesReceived() {
        return framesReceived;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("verilive loopback server " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = multipart(exchange.getRequestBody().readAllBytes(),
                    type.substring(type.indexOf("boundary=") + 9));
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : "";
            String personId = text(parts.get("person_id"));
            if (!"POST".equals(exchange.getRequestMethod()) || token.isEmpty() || personId.isEmpty()
                    || !parts.containsKey("cur") || !parts.containsKey("js_token")) {
                code = 401;
                reply = "{\"error\":\"access token, person id, js_token and frame cur are required\"}";
            } else {
                reply = frame(parts, token, personId);
                if (reply == null) {
                    code = 403;
                    reply = "{\"error\":\"session belongs to another token or person\"}";
                }
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = "{\"error\":\"bad request\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String frame(Map<String, byte[]> parts, String token, String personId) {
        Session s = sessions.computeIfAbsent(text(parts.get("js_token")), k -> new Session(token, personId));
        if (!s.token.equals(token) || !s.personId.equals(personId)) {
            return null;
        }
        framesReceived++;
        byte[] cur = parts.get("cur");
        if (s.frames < REQUIRED_FRAMES) {
            s.frames++;
            if (parts.containsKey("prev") && !Arrays.equals(parts.get("prev"), cur)) {
                s.moved++;
            }
            s.fraudImage |= parts.containsKey("fraud_image");
        }
        boolean best = cur.length > s.best.length;
        if (best) {
            s.best = cur;
        }
        boolean decided = s.frames >= REQUIRED_FRAMES;
        boolean passed = decided && s.moved > 0 && s.fraudImage;
        int width = Integer.parseInt(text(parts.get("width")));
        String result = !decided ? "null" : "{\"sessionID\":\"" + s.id + "\",\"status\":\"COMPLETED\",\"bestFrame\":\""
                + Base64.getEncoder().encodeToString(s.best) + "\",\"reason\":"
                + (passed ? "null" : s.fraudImage ? "\"no movement between frames\"" : "\"no fraud image\"") + "}";
        return "{\"fraudWidth\":" + width + ",\"sendPhotoForPassive\":" + !s.fraudImage
                + ",\"showOval\":true,\"ovalColor\":\"" + (s.moved > 0 ? "oval_ok" : "oval") + "\""
                + ",\"showArrow\":" + !decided + ",\"arrowType\":\"" + (s.frames % 2 == 0 ? "LEFT" : "RIGHT") + "\""
                + ",\"showGreenCheck\":" + passed + ",\"showRedCross\":" + (decided && !passed)
                + ",\"roiWidth\":" + width + ",\"roiLeft\":0.1,\"roiRight\":0.9,\"roiTop\":0.1,\"roiBottom\":0.9"
                + ",\"ovalLeft\":0.15,\"ovalRight\":0.85,\"ovalTop\":0.1,\"ovalBottom\":0.9,\"bestFrame\":" + best
                + ",\"centeredRoiLeft\":0.1,\"centeredRoiRight\":0.9,\"centeredRoiTop\":0.1,\"centeredRoiBottom\":0.9"
                + ",\"livenessFailed\":" + (decided && !passed) + ",\"livenessPassed\":" + passed
                + ",\"livenessError\":false,\"render\":{\"hint\":\"" + (decided ? "done" : s.moved > 0 ? "hold" : "move_head")
                + "\"},\"frames\":{\"received\":" + s.frames + ",\"required\":" + REQUIRED_FRAMES + "},\"api\":1"
                + ",\"result\":" + result + "}";
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** name -> content of each part of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            String part = new String(body, headersStart, next - headersStart, StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, headersEnd);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, Arrays.copyOfRange(body, headersStart + headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
