/*
 * Checks the device CVM chain. CvmSupportChecker reads keyguard and biometric state from
 * Robolectric's shadow managers. DeviceCVMManager.initialize fixes the method that CvmVerifier
 * then reports, and a factory picks the verifier object for a method. ByteChecker reads a
 * PIN-verify status word into a tries count. DeviceCVMManager and CHVerificationManager.INSTANCE
 * keep the method across calls, so the wallet-PIN test resets it in finally.
 */
package util.cvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;
import com.welrotec.mfs.mwsdk.dcm.cdcvm.DeviceCVMManager;
import com.welrotec.mfs.mwsdk.exception.DeviceCVMException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import util.core.sdk.cvm.CvmSupportChecker;
import util.cvm.verify.CvmVerifier;
import util.fingerprint.prompt.CvmController;
import util.h.xy.verify.ByteChecker;
import util.wallet.cvm.callback.ResponseCallback;
import util.wallet.cvm.pin.CodeVerifierImpl;

/** The device CVM the payments ask for: what the device offers, the method set once, the verifier made for it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCvmTest {
    @Test
    public void deviceSupportAndInitializedMethodDecideTheVerifier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Robolectric starts with no secure lock, which maps to SECURE_LOCK_NOT_PRESENTED. Setting
        // the shadow's secure flag then yields SUPPORTED.
        assertEquals(DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED, CvmSupportChecker.checkDeviceKeyguardSupport(app));
        shadowOf(keyguard).setIsDeviceSecure(true);
        assertEquals(DeviceKeyguardSupport.SUPPORTED, CvmSupportChecker.checkDeviceKeyguardSupport(app));
        BiometricManager biometrics = app.getSystemService(BiometricManager.class);
        ShadowBiometricManager shadowBiometrics = Shadow.extract(biometrics);
        // With authentication refused, any answer other than SUPPORTED passes.
        shadowBiometrics.setCanAuthenticate(false);
        assertFalse(CvmSupportChecker.checkBiometricsSupport(app) == BiometricsSupport.SUPPORTED);
        // SUPPORTED is shown here only with both canAuthenticate and a strong authenticator type
        // set.
        shadowBiometrics.setCanAuthenticate(true);
        shadowBiometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        assertEquals(BiometricsSupport.SUPPORTED, CvmSupportChecker.checkBiometricsSupport(app));

        // NONE makes initialize throw DeviceCVMException. The following assert shows the failed
        // call set nothing, so it must run before the DEVICE_KEYGUARD initialize.
        try {
            DeviceCVMManager.initialize(CHVerificationMethod.NONE);
            throw new AssertionError("NONE is not a device CVM");
        } catch (DeviceCVMException expected) {
            // the method stays unset
        }
        assertFalse(new CvmVerifier().verify().getResult() == CHVerificationMethod.DEVICE_KEYGUARD);
        DeviceCVMManager.initialize(CHVerificationMethod.DEVICE_KEYGUARD);
        assertEquals(CHVerificationMethod.DEVICE_KEYGUARD, new CvmVerifier().verify().getResult());
        // CvmVerifierFactory lives in this package, so it needs no import. It returns a
        // CvmController for the keyguard method.
        assertTrue(new CvmVerifierFactory().createVerifier(CHVerificationMethod.DEVICE_KEYGUARD) instanceof CvmController);
    }

    @Test
    public void walletPinVerifierWithoutAProviderIsTheSdksOwn() {
        // Sets the method on a shared singleton. The finally block puts null back so later tests
        // do not inherit WALLET_PIN.
        CHVerificationManager.INSTANCE.setCVMethod(CHVerificationMethod.WALLET_PIN);
        try {
            // Passing null as the second argument gives no provider, and the result falls back to
            // the SDK's own CodeVerifierImpl.
            Object verifier = new CvmVerifier().verifyWithListener(new ResponseCallback() {
                @Override
                public void onResponse(byte[] response) {
                }
            }, null).getResult();
            assertTrue(verifier instanceof CodeVerifierImpl);
        } finally {
            CHVerificationManager.INSTANCE.setCVMethod(null);
        }
    }

    @Test
    public void walletPinCheckReadsTheCardStatusWord() {
        // One-byte out-parameter that verify fills with the remaining tries.
        byte[] tries = new byte[1];
        assertTrue(ByteChecker.getInstance().verify(new byte[]{(byte) 0x90, 0x00}, tries));
        // The status word 63 C2 fails, and its low nibble, 2, becomes the tries left.
        assertFalse(ByteChecker.getInstance().verify(new byte[]{0x63, (byte) 0xC2}, tries));
        assertEquals(2, tries[0]);
        // 69 83 also fails and sets tries to 0.
        assertFalse(ByteChecker.getInstance().verify(new byte[]{0x69, (byte) 0x83}, tries));
        assertEquals(0, tries[0]);
    }
}
