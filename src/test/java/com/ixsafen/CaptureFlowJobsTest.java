/*
 * Drives the document-capture flow end to end under Robolectric: each test starts
 * LivenessFlowStartActivity from the intent createDocumentIntent builds, then reads back its
 * result code, result intent and files. setUp points CameraSourcePreview at a FileCameraSource
 * over a cache directory, so a test stages camera input by writing JPEG frames there with
 * writeFrames before it calls start or run. start answers the camera permission request, lets an
 * optional callback act on the controller, then advances the main looper three seconds; run adds
 * the check that the activity is finishing. The rules test calls DocumentLivenessService, Exif and
 * ImageUtils directly for the token, steadiness and orientation decisions.
 */
package com.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame;
import com.ixsafen.android.sdk.capture.ui.camera.Exif;
import com.ixsafen.android.sdk.capture.ui.camera.Frame;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService;
import com.ixsafen.android.sdk.capture.upload.ErrorType;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle;
import com.ixsafen.android.sdk.capture.ui.CaptureType;
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CaptureStepFlow;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity;
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException;
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview;
import com.ixsafen.android.sdk.capture.ui.camera.view.FileCameraSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The capture flow's jobs, started as a caller starts it: createDocumentIntent -> LivenessFlowStartActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureFlowJobsTest {
    private Application app;
    /**
     * Directory the file-backed camera source reads; tests fill it with frames, add an empty
     * picture.jpg to it or delete it to steer the flow.
     */
    private File camera;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        camera = new File(app.getCacheDir(), "camera");
        camera.mkdirs();
        // Set before any activity is built, so every preview in the test uses the file camera
        // instead of a device camera; mkdirs leaves it an existing, empty directory until a test
        // writes frames.
        CameraSourcePreview.setCameraSourceFactory(context -> new FileCameraSource(camera));
    }

    /**
     * Builds an unsigned token shaped as a JWT: URL-safe Base64 without padding of a header and of
     * a payload holding only exp, then a literal sig segment. exp is in seconds, hence the
     * division of currentTimeMillis by 1000 in the callers; jwt(now + 3600) expires one hour from
     * now.
     */
    static String jwt(long expSeconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"exp\":" + expSeconds + "}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /**
     * Writes count identical 640x480 JPEGs named frame0.jpg, frame1.jpg and so on, each filled
     * with one grey level (the same value in red, green and blue) at quality 90; one bitmap is
     * reused for every file.
     */
    void writeFrames(int count, int grey) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(grey, grey, grey));
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, "frame" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Starts the flow for a passport, answers the camera permission dialog and lets the camera run. */
    Activity start(String token, boolean grant) {
        return start(token, grant, controller -> {});
    }

    /**
     * Robolectric shows no permission dialog, so the request is read back from the shadow and
     * answered by hand; granting on the application shadow first makes later permission checks
     * agree with the answer passed to onRequestPermissionsResult.
     */
    Activity start(String token, boolean grant, Consumer<ActivityController<LivenessFlowStartActivity>> afterGrant) {
        Intent intent = LivenessFlowStartActivity.Companion.createDocumentIntent(app, new IxsafenConfig(token),
                new CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.PASSPORT, null, null));
        // setup() runs the activity to its resumed state, by which time it must already have asked
        // for the camera permission checked below.
        ActivityController<LivenessFlowStartActivity> controller = Robolectric.buildActivity(LivenessFlowStartActivity.class, intent).setup();
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs after the permission answer but before the main looper is advanced, so a test can
        // pause and resume the activity while the flow is just starting.
        afterGrant.accept(controller);
        // Advances the main looper's clock by three seconds so posted and delayed work runs; tests
        // that expect the flow to end rely on it ending within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * For tests that expect the flow to end by itself: the activity must be finishing after start,
     * and its shadow then gives the result code and intent.
     */
    ShadowActivity run(String token, boolean grant) {
        Activity activity = start(token, grant);
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void documentCaptureEndsWithTheCroppedPictureInFilesDir() throws IOException {
        // Eight frames of grey 150, an even and lit picture, are what the flow needs here to reach
        // a capture.
        writeFrames(8, 150);
        // exp one hour ahead passes the token check, so the flow goes on to capture.
        ShadowActivity shadow = run(jwt(System.currentTimeMillis() / 1000 + 3600), true);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the path of the saved picture, which must sit directly in
        // filesDir.
        File file = new File(shadow.getResultIntent().getStringExtra(CaptureStepFlow.EXTRA_CAPTURED_FILE));
        assertEquals(app.getFilesDir(), file.getParentFile());
        // inJustDecodeBounds makes the decode fill only outWidth and outHeight, without building a
        // bitmap.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        byte[] jpeg = java.nio.file.Files.readAllBytes(file.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // the passport area of the overlay, mapped onto the 640x480 picture: smaller than the picture, wider than tall
        assertTrue(size.outWidth > 0 && size.outWidth < 640 && size.outHeight < size.outWidth);
    }

    @Test
    public void captureResumesAfterTheActivityWasPaused() throws IOException {
        writeFrames(8, 150);
        // pause().resume() runs right after the permission answer and the flow still ends with
        // RESULT_OK; an opaque token, not in JWT form, counts as usable, as rules shows.
        Activity activity = start("opaque-token", true, controller -> controller.pause().resume());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedPictureEndsWithMinusTwo() throws IOException {
        writeFrames(8, 150);
        // An empty picture.jpg beside the valid frames makes the flow end with result code -2.
        new File(camera, "picture.jpg").createNewFile();
        ShadowActivity shadow = run("opaque-token", true);
        assertEquals(-2, shadow.getResultCode());
    }

    @Test
    public void refusedPermissionCancels() throws IOException {
        writeFrames(8, 150);
        // Permission denied: the flow ends RESULT_CANCELED with no result intent at all.
        ShadowActivity shadow = run("opaque-token", false);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(shadow.getResultIntent());
    }

    @Test
    public void cameraErrorEndsWithMinusTwoAndTheException() throws IOException {
        // Two readable frames, then frame2.jpg holding plain text, which cannot be decoded as an
        // image.
        writeFrames(2, 150);
        try (FileOutputStream out = new FileOutputStream(new File(camera, "frame2.jpg"))) {
            out.write("not an image".getBytes(StandardCharsets.UTF_8));
        }
        ShadowActivity shadow = run("opaque-token", true);
        assertEquals(-2, shadow.getResultCode());
        // The camera failure travels in the result intent as a Serializable under the extra
        // ixsafen_exception_result.
        assertTrue(shadow.getResultIntent().getSerializableExtra("ixsafen_exception_result") instanceof UnknownCameraException);
    }

    @Test
    public void expiredTokenEndsWith446AndLeavesNoCapture() throws IOException {
        writeFrames(8, 150);
        // exp sixty seconds in the past makes the token expired: result code 446, and no file
        // whose name starts with ixsafen_ may remain in filesDir.
        ShadowActivity shadow = run(jwt(System.currentTimeMillis() / 1000 - 60), true);
        assertEquals(446, shadow.getResultCode());
        String[] left = app.getFilesDir().list((dir, name) -> name.startsWith("ixsafen_"));
        // list returns null when the directory cannot be read, which counts here as no files left.
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void missingCameraShowsItsMessageAndOkEndsTheFlowCancelled() {
        // No frames were written, so the directory is empty and delete removes it, leaving the
        // camera source nothing to open.
        camera.delete();
        // start rather than run, because the activity stays open behind the error dialog until the
        // user answers it.
        Activity activity = start("opaque-token", true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.ixsafen_generic_error_camera_unavailable), message.getText().toString());
        // Pressing OK and idling the looper lets the dialog's handler finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void rules() {
        // the token: expired -> TokenExpired, unexpired or opaque -> usable, unreadable JWT -> Generic
        DocumentLivenessService service = new DocumentLivenessService();
        long now = System.currentTimeMillis() / 1000;
        // checkToken returns null for a usable token and an ErrorType instance otherwise; exp one
        // second in the past is already expired, sixty seconds ahead is not.
        assertSame(ErrorType.TokenExpired.INSTANCE, service.checkToken(jwt(now - 1)));
        assertNull(service.checkToken(jwt(now + 60)));
        assertNull(service.checkToken("opaque-token"));
        // Three dot-separated parts whose middle part is not valid Base64, so it cannot be read as
        // a JWT.
        assertSame(ErrorType.Generic.INSTANCE, service.checkToken("a.%%%.c"));

        // a capture needs STEADY_FRAMES frames of even, lit luminance inside the overlay's inner area
        assertFalse(steady(service, 200, 150, 150));
        // The same service got 200, 150, 150 and was not steady; one more frame at 150 makes it
        // steady, so the service keeps state from frame to frame.
        assertTrue(steady(service, 150));
        // A fresh service given three frames at grey 20 stays unsteady.
        assertFalse(steady(new DocumentLivenessService(), 20, 20, 20));

        // JPEG Exif orientation 6 (big-endian TIFF) -> turn by 90 degrees; no Exif -> upright
        byte[] exif = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};
        assertEquals(6, Exif.INSTANCE.exifOrientationIdentifier(exif));
        assertEquals(90, new ImageUtils().getExifOrientationDegrees(6));
        // Only the JPEG start and end markers, with no Exif segment, so the identifier falls back
        // to 1.
        assertEquals(1, Exif.INSTANCE.exifOrientationIdentifier(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
    }

    /**
     * Feeds each grey level as one NV21 frame to the same service and returns only the answer for
     * the last frame, so earlier levels count only through the state they leave in the service.
     * 200 * 100 * 3 / 2 = 30000 bytes is the NV21 size of a 200x100 frame: a full luminance plane
     * plus half as much chroma; filling every byte sets the luminance to grey.
     */
    private static boolean steady(DocumentLivenessService service, int... greys) {
        boolean last = false;
        for (int grey : greys) {
            byte[] nv21 = new byte[200 * 100 * 3 / 2];
            java.util.Arrays.fill(nv21, (byte) grey);
            last = service.isFrameSteady(new DocumentDetectionFrame(nv21, 200, 100, 100, 200, new Frame(200, 100, 0, 0),
                new Frame(100, 50, 10, 10), 0));
        }
        return last;
    }
}
