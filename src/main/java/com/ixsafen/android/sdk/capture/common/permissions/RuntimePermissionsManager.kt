/*
 * Wraps runtime permission checks and requests around one Context.
 */
package com.ixsafen.android.sdk.capture.common.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class RuntimePermissionsManager(private val context: Context) {
    /**
     * Compares against PERMISSION_GRANTED, so any other state counts as not granted.
     */
    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The request is asynchronous: the answer comes back to the activity's permission-result
     * callback under the same requestCode.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    /** An empty result (the request was interrupted) counts as refused. */
    fun werePermissionsGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
