package com.solmeno.silkpay.veridoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solmeno.silkpay.DartSide;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import kz.galritro.veridoc.sdk.VeridocInitializer;
import kz.galritro.veridoc.sdk.model.DocumentType;
import kz.galritro.veridoc.sdk.model.RecognitionMode;
import kz.galritro.veridoc.sdk.model.SavedState;
import kz.galritro.veridoc.sdk.ui.CameraCaptureComponent;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.veridoc.CameraDevice;
import standin.veridoc.RecognitionServer;

/** The document-capture jobs through MainActivity: the veridoc view, veridocChannel start/retry/stop, sendVeridocResult. */
@RunWith(RobolectricTestRunner.class)
public class VeridocJobsTest {
    /**
     * View type passed to dart.view; settingsSurviveSaveAndRestore looks up the single view it
     * opened by id 0.
     */
    static final String VIEW = "<veridoc-platform-view>";
    static final String CHANNEL = "veridocChannel";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    RecognitionServer server;
    DartSide dart;
    /**
     * Number of sendVeridocResult pushes that result() has already returned.
     */
    int seen;
    /**
     * Latches true once any push arrives off the main thread; tearDown asserts it stayed false.
     */
    boolean offMainThread;

    @Before
    public void setUp() throws Exception {
        // tok-1 is the token the tests expect the server to accept; tok-9 in the refusal test
        // answers 401.
        server = RecognitionServer.start(0, "tok-1");
        System.setProperty(VeridocInitializer.SERVER_URL_SETTING, server.url());
        dart = DartSide.start();
        // |= keeps the flag set once it has been set, whatever later pushes do.
        dart.onPush(line -> offMainThread |= Looper.getMainLooper().getThread() != Thread.currentThread());
    }

    @After
    public void tearDown() {
        // Stop runs even in tests that never opened a view, and its answer is ignored here.
        dart.call(CHANNEL, "stop", null);
        server.stop();
        System.clearProperty(VeridocInitializer.SERVER_URL_SETTING);
        System.clearProperty(CameraDevice.FRAMES_SETTING);
        assertFalse("results reach Dart on the main thread", offMainThread);
    }

    /** Image files the camera stand-in feeds in turn: one small picture per grey level. */
    List<File> frames(int... greys) throws Exception {
        // Each frame is an 8x6 image of one uniform grey: grey*0x010101 puts the same byte in red,
        // green and blue, so 10 gives 0x0A0A0A.
        StringBuilder paths = new StringBuilder();
        List<File> files = new ArrayList<>();
        for (int grey : greys) {
            BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 6; y++) image.setRGB(x, y, grey * 0x010101);
            File file = dir.newFile();
            ImageIO.write(image, "png", file);
            paths.append(file.getPath()).append(',');
            files.add(file);
        }
        // Paths are joined with a trailing comma, and setting the property replaces any list
        // written earlier in the test.
        System.setProperty(CameraDevice.FRAMES_SETTING, paths.toString());
        return files;
    }

    void view(String token, String language, String mode, String docType) {
        // Map.of rejects null values, so the token is added afterwards and only when non-null; a
        // null token leaves access-token out of the parameters.
        Map<String, Object> params = new HashMap<>(Map.of("person-id", "p-42", "language", language,
                "recognition-mode", mode, "doc-type", docType));
        if (token != null) {
            params.put("access-token", token);
        }
        dart.view(VIEW, params);
    }

    /** Runs the main looper until the next sendVeridocResult push; returns its arguments. */
    JSONObject result() throws Exception {
        // Pumps 20 at a time, up to 500 times, until there are more sendVeridocResult pushes than
        // seen; skip(seen++) takes the next unseen one and counts it, and orElseThrow fails the
        // test when none came. The JSON arguments begin at the push's first brace.
        for (int i = 0; i < 500 && results() <= seen; i++) {
            dart.pump(20);
        }
        String push = dart.pushes.stream().filter(p -> p.contains("sendVeridocResult")).skip(seen++).findFirst().orElseThrow();
        return new JSONObject(push.substring(push.indexOf('{')));
    }

    static String sha256(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lowercase hex of the file's SHA-256, two digits per byte, as compared with
        // page_2_sha256.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    long results() {
        return dart.pushes.stream().filter(p -> p.contains("sendVeridocResult")).count();
    }

    @Test
    public void passportSingleImageSucceeds() throws Exception {
        frames(10);
        view("tok-1", "en", "single", "passport");
        // Start while the view is already capturing answers success and adds no capture; the
        // single result and the single server request below confirm this.
        assertEquals("success null", dart.call(CHANNEL, "start", null)); // already capturing: no second capture
        JSONObject result = result();
        assertEquals("SUCCESS", result.getString("callback"));
        assertEquals("p-42", result.getString("person_id"));
        assertEquals("PASSPORT", result.getString("document_type"));
        assertEquals("1", result.getString("pages"));
        assertEquals("png", result.getString("page_1_format"));
        assertEquals("photocopy_check", result.getString("checks"));
        assertFalse(result.has("signature_picture"));
        // Extra pumping shows that no second result arrives.
        dart.pump(300);
        assertEquals(1, results());
        assertEquals(1, server.requests());
    }

    @Test
    public void twoSidedIdentityDocumentTakesBothSides() throws Exception {
        // the second frame differs from the front by sensor noise only: the back is the third
        List<File> files = frames(10, 12, 200);
        view("tok-1", "en", "two-sided", "id-card");
        JSONObject result = result();
        assertEquals("SUCCESS", result.getString("callback"));
        assertEquals("IDENTITY_DOCUMENT", result.getString("document_type"));
        assertEquals("TWO_SIDED_DOCUMENT", result.getString("recognition_mode"));
        assertEquals("2", result.getString("pages"));
        // The second page is the third frame, the 200 grey one, not the near-identical second
        // frame.
        assertEquals(sha256(files.get(2)), result.getString("page_2_sha256"));
        dart.pump(300);
        assertEquals(1, results());
    }

    @Test
    public void refusedTokenIsAnErrorAndRetryCapturesAgain() throws Exception {
        frames(10);
        view("tok-9", "en", "single", "passport");
        JSONObject error = result();
        assertEquals("ERROR", error.getString("callback"));
        assertEquals("INVALID_TOKEN", error.getString("code"));
        assertEquals("401", error.getString("http_status"));
        // Retry after an error runs the capture again, so the server sees a second request.
        assertEquals("success null", dart.call(CHANNEL, "retry", null));
        assertEquals("ERROR", result().getString("callback"));
        assertEquals(2, server.requests());
    }

    @Test
    public void stopEndsTheCapture() throws Exception {
        frames(10, 200);
        view("tok-1", "en", "single", "passport");
        // Stopped right after the view opened: no result arrives even after 500 of pumping.
        assertEquals("success null", dart.call(CHANNEL, "stop", null));
        dart.pump(500);
        assertEquals(0, results());
    }

    @Test
    public void languagesAndModesMapAsTheViewSays() throws Exception {
        frames(10, 200);
        // Each pair is the view language and the language the result reports, with fr reported as
        // EN; mode "one" is reported as SINGLE_IMAGE.
        String[][] cases = {{"ru", "RU"}, {"kk", "KK"}, {"fr", "EN"}};
        for (String[] c : cases) {
            // A new view per case; result() moves past earlier results because seen counts them.
            view("tok-1", c[0], "one", "passport");
            JSONObject result = result();
            assertEquals(c[1], result.getString("language"));
            assertEquals("SINGLE_IMAGE", result.getString("recognition_mode"));
        }
    }

    @Test
    public void noViewNoTokenNoCameraNoServer() throws Exception {
        // Without a view, start and retry answer a no-view error instead of capturing.
        assertEquals("error no-view no veridoc view", dart.call(CHANNEL, "start", null));
        assertThrows(NullPointerException.class, () -> view(null, "en", "single", "passport"));
        assertEquals("error no-view no veridoc view", dart.call(CHANNEL, "retry", null));
        view("tok-1", "en", "single", "passport"); // no frames named: no camera
        JSONObject error = result();
        assertEquals("CAMERA", error.getString("code"));
        frames(10);
        // With frames present but the URL setting cleared, the capture ends in a CONFIG error.
        System.clearProperty(VeridocInitializer.SERVER_URL_SETTING);
        view("tok-1", "en", "single", "passport");
        assertEquals("CONFIG", result().getString("code"));
        // Neither failed capture reached the server.
        assertEquals(0, server.requests());
    }

    @Test
    public void settingsSurviveSaveAndRestore() throws Exception {
        view("tok-1", "en", "two-sided", "passport");
        CameraCaptureComponent view = (CameraCaptureComponent) dart.engine().getPlatformViewsController().getPlatformViewById(0);
        SparseArray<Parcelable> states = new SparseArray<>();
        view.setId(7);
        // The saved state is written to a Parcel and read back through SavedState.CREATOR before a
        // fresh component restores it.
        view.saveHierarchyState(states);
        Parcel parcel = Parcel.obtain();
        states.get(7).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        states.put(7, SavedState.CREATOR.createFromParcel(parcel));
        // A new component restored from these states and saved again must carry the settings the
        // view was created with.
        CameraCaptureComponent fresh = new CameraCaptureComponent(dart.activity, null);
        fresh.setId(7);
        fresh.restoreHierarchyState(states);
        fresh.saveHierarchyState(states);
        SavedState state = (SavedState) states.get(7);
        assertEquals(DocumentType.PASSPORT, state.getDocumentType());
        assertEquals(RecognitionMode.TWO_SIDED_DOCUMENT, state.getRecognitionMode());
        // For a passport, the photocopy check is on and the glare check is off, in line with
        // checks being photocopy_check in the single-image result.
        assertTrue(state.isPhotocopyCheckNeeded());
        assertFalse(state.isGlareCheckNeeded());
    }
}
