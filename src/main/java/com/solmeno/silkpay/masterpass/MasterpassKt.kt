/*
 * Handles only "GetFingerprint", replying with AndroidFingerprint.GetFingerprint for this
 * activity; any other method returns false, so MainActivity replies notImplemented.
 */
package com.solmeno.silkpay.masterpass

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.UnsupportedEncodingException

import ru.masterpass.fingerprint.AndroidFingerprint

/**
 * Any exception thrown here, such as the declared UnsupportedEncodingException, reaches
 * MainActivity's catch and becomes error "-1".
 */
@Throws(UnsupportedEncodingException::class)
fun FlutterFragmentActivity.handleMasterpassCommands(call: MethodCall, result: MethodChannel.Result): Boolean {
    when (call.method) {
        "GetFingerprint" -> {
            result.success(AndroidFingerprint.GetFingerprint(this))
        }
        else -> return false
    }

    return true
}
