package com.solmeno.silkpay.verilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solmeno.silkpay.DartSide;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import javax.imageio.ImageIO;
import kz.galritro.verilive.sdk.ui.CameraCaptureComponent;
import loopback.verilive.LivenessServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The liveness jobs through MainActivity: the verilive view, veriliveChannel start/stop, sendVeriliveResult. */
@RunWith(RobolectricTestRunner.class)
public class VeriliveJobsTest {
    static final String VIEW = "<verilive-platform-view>";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    LivenessServer server;
    DartSide dart;

    @Before
    public void setUp() throws Exception {
        server = LivenessServer.start(0);
        System.setProperty(CameraCaptureComponent.SERVER_URL_SETTING, server.url());
        dart = DartSide.start();
    }

    @After
    public void tearDown() {
        dart.call("veriliveChannel", "stop", null);
        server.stop();
        System.clearProperty(CameraCaptureComponent.SERVER_URL_SETTING);
        System.clearProperty("verilive.frames");
    }

    /** Frames the camera stand-in feeds: one small image per grey level. */
    void frames(int... greys) throws Exception {
        StringBuilder paths = new StringBuilder();
        for (int grey : greys) {
            BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            // Only one pixel is set, in column grey%8 of row 0 with that grey level, so frames 10
            // and 200 differ in both place and value (columns 2 and 0).
            image.setRGB(grey % 8, 0, grey * 0x010101);
            File file = dir.newFile();
            ImageIO.write(image, "png", file);
            paths.append(file.getPath()).append(',');
        }
        System.setProperty("verilive.frames", paths.toString());
    }

    int view(String token, String config) {
        // Map.of rejects nulls, so the token must be non-null; the refusal test passes an empty
        // one. The returned id finds the view again.
        return dart.view(VIEW, Map.of("access-token", token, "person-id", "p-7", "config", config));
    }

    /**
     * Index just past the last push that result() returned.
     */
    int seen;

    /** Runs the main looper until the next sendVeriliveResult push; returns its arguments. */
    JSONObject result() throws Exception {
        // Pumps 20 at a time, up to 500 times, until a sendVeriliveResult push appears after seen,
        // then moves seen past the one it returns, so each call yields the next result.
        for (int i = 0; i < 500 && dart.pushes.stream().skip(seen).noneMatch(p -> p.contains("sendVeriliveResult")); i++) {
            dart.pump(20);
        }
        String push = dart.pushes.stream().skip(seen).filter(p -> p.contains("sendVeriliveResult")).findFirst().orElseThrow();
        seen = dart.pushes.indexOf(push) + 1;
        return new JSONObject(push.substring(push.indexOf('{')));
    }

    @Test
    public void sessionWithMovementPasses() throws Exception {
        frames(10, 200);
        view("tok-1", "{}");
        JSONObject result = result();
        assertEquals("PASSED", result.getString("callback"));
        assertEquals("COMPLETED", result.getString("status"));
        assertTrue(result.getString("session_id").length() > 0);
        assertTrue(result.getString("bestframe").startsWith("/9j/")); // a JPEG, as base64
    }

    @Test
    public void stillFramesFail() throws Exception {
        frames(10);
        view("tok-1", "{}");
        JSONObject result = result();
        assertEquals("FAILED", result.getString("callback"));
        assertEquals("no movement between frames", result.getString("reason"));
    }

    @Test
    public void configColoursReachTheOverlay() throws Exception {
        int id = view("tok-1", "{\"colors\":{\"overlay\":\"#102030\"},\"transparency\":{\"overlay\":0.75}}");
        CameraCaptureComponent view = (CameraCaptureComponent) dart.engine().getPlatformViewsController().getPlatformViewById(id);
        // The overlay keeps the configured RGB 102030, with alpha 0x40 expected for transparency
        // 0.75.
        assertEquals(Integer.valueOf(0x40102030), view.getOverlayView().getOverlayColor());
    }

    @Test
    public void malformedConfigIsAnError() throws Exception {
        // The config is missing its closing brace.
        view("tok-1", "{\"colors\":{\"overlay\":\"not a colour\"}");
        JSONObject result = result();
        assertEquals("ERROR", result.getString("callback"));
        assertTrue(result.getString("reason"), result.getString("reason").startsWith("verilive config"));
    }

    @Test
    public void stopEndsProcessingAndPreview() throws Exception {
        // Stop before any view exists answers an error starting with no-view.
        assertTrue(dart.call("veriliveChannel", "stop", null).startsWith("error no-view"));
        frames(10, 20, 30, 40, 50, 60, 70, 80);
        view("tok-1", "{}");
        // Waits until the server has taken at least one frame, so stop interrupts a session that
        // is running.
        while (server.framesReceived() == 0) {
            dart.pump(10);
        }
        assertEquals("success null", dart.call("veriliveChannel", "stop", null));
        int sent = server.framesReceived();
        dart.pump(400);
        assertTrue(server.framesReceived() <= sent + 1); // at most the one in flight
        assertEquals(0, dart.pushes.stream().filter(p -> p.contains("sendVeriliveResult")).count());
    }

    @Test
    public void startAfterAResultRunsANewSession() throws Exception {
        frames(10, 200);
        view("tok-1", "{}");
        String first = result().getString("session_id");
        // Start after a result runs a new session with a different session id.
        assertEquals("success null", dart.call("veriliveChannel", "start", null));
        JSONObject second = result();
        assertEquals("PASSED", second.getString("callback"));
        assertNotEquals(first, second.getString("session_id"));
    }

    @Test
    public void serverRefusalIsAnError() throws Exception {
        frames(10, 200);
        // An empty access token makes the server answer HTTP 401, which arrives as an ERROR
        // result.
        view("", "{}");
        JSONObject result = result();
        assertEquals("ERROR", result.getString("callback"));
        assertTrue(result.getString("reason"), result.getString("reason").contains("HTTP 401"));
    }
}
