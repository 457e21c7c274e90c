/*
 * Checks MainActivity's two method channels, the masterpass one and the thales/android one, by
 * calling them through DartSide as Dart would and comparing the one-line replies. Each test starts
 * its own activity and changes device state through Robolectric, such as installed packages, the
 * Android ID or the launch intent, to show which answers depend on it.
 */
package com.solmeno.silkpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String MASTERPASS = "com.solmeno.silkpay/masterpass";
    private static final String THALES = "com.solmeno.silkpay/thales/android";

    @Test
    public void fingerprintComesFromTheDevice() {
        DartSide dart = DartSide.start();
        String first = dart.call(MASTERPASS, "GetFingerprint", null);
        // 64 lower-case hex digits, the length of a hex-encoded 32-byte value; changing ANDROID_ID
        // must change the answer, so the fingerprint depends on that ID.
        assertTrue(first, first.matches("success \"[0-9a-f]{64}\""));
        Settings.Secure.putString(dart.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertNotEquals(first, dart.call(MASTERPASS, "GetFingerprint", null));
    }

    @Test
    public void samsungPaySupportedOnlyWhenItsAppIsInstalled() {
        DartSide dart = DartSide.start();
        // The answer is read on every call, so installing the package between calls turns false
        // into true.
        assertEquals("success false", dart.call(THALES, "isSamsungPaySupported", null));
        PackageInfo spay = new PackageInfo();
        spay.packageName = "com.samsung.android.spay";
        shadowOf(dart.activity.getPackageManager()).installPackage(spay);
        assertEquals("success true", dart.call(THALES, "isSamsungPaySupported", null));
    }

    @Test
    public void walletInitNeedsMessages() {
        DartSide dart = DartSide.start();
        assertEquals("success null", dart.call(THALES, "walletInit",
                Collections.singletonMap("messages", Collections.singletonMap("authentication_prompt_info_title", "Pay"))));
        // Without a messages map walletInit fails with error code -1; the message after the code
        // is not checked.
        assertTrue(dart.call(THALES, "walletInit", Collections.emptyMap()).startsWith("error -1 "));
    }

    @Test
    public void nfcExtraOpensTheWalletOnColdStartAndNewIntent() {
        // The push expected for each intent carrying the nfc extra: state STATE_NONE with every
        // other field null.
        String none = "push " + THALES + " nfc {\"state\":\"STATE_NONE\",\"amount\":null,\"currency\":null,\"error\":null,\"auth_method\":null}";
        DartSide dart = DartSide.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("nfc", true));
        dart.pump(100);
        assertEquals(Collections.singletonList(none), dart.pushes);
        dart.controller.newIntent(new Intent().putExtra("nfc", true));
        // newIntent with the extra adds a second push at once, without a pump; an intent without
        // the extra adds nothing.
        assertEquals(Arrays.asList(none, none), dart.pushes);
        dart.controller.newIntent(new Intent());
        assertEquals(2, dart.pushes.size());
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        DartSide dart = DartSide.start();
        // Both channels answer an unknown method with notImplemented rather than an error.
        assertEquals("notImplemented", dart.call(MASTERPASS, "noSuchMethod", null));
        assertEquals("notImplemented", dart.call(THALES, "noSuchMethod", null));
    }
}
