/*
 * Chooses the cardholder verification method for DeviceCVMManager from the device eligibility
 * check, calling initialize at most once per call.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util

import android.content.Context
import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMEligibilityChecker
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport
import com.welrotec.mfs.mwsdk.dcm.cdcvm.DeviceCVMManager
import com.welrotec.mfs.mwsdk.exception.DeviceCVMException
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod

/**
 * Initialize CDCVM by checking device eligibility and setting up DeviceCVMManager.
 * Throws if device is not eligible or initialization fails.
 */
@Throws(DeviceCVMException::class)
fun initCDCVM(context: Context) {
    val eligibilityResult = DeviceCVMEligibilityChecker.checkDeviceEligibility(context)

    // When both are supported, biometrics win. Keyguard is used only when biometrics report
    // anything other than SUPPORTED.
    when {
        eligibilityResult.biometricsSupport == BiometricsSupport.SUPPORTED -> {
            DeviceCVMManager.initialize(CHVerificationMethod.BIOMETRICS)
        }

        eligibilityResult.deviceKeyguardSupport == DeviceKeyguardSupport.SUPPORTED -> {
            DeviceCVMManager.initialize(CHVerificationMethod.DEVICE_KEYGUARD)
        }

        else -> {
            throw DeviceCVMException("CDCVM init error: no biometric/device-guard support")
        }
    }
}
