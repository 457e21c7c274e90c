package kz.galritro.verilive.sdk

import android.os.Build
import kz.galritro.verilive.sdk.domain.config.NetworkConfig

/**
 * Fills the device part of the process-wide NetworkConfig; the camera component adds the rest.
 */
object LivenessInitializer {
    fun init() {
        NetworkConfig.platform = "android"
        NetworkConfig.deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
