package com.ixsafen.android.sdk.capture.common.preferences

import android.content.Context

/** The SDK's own preference store. */
class SharedPreferencesDataSource(context: Context) {
    val preferences = context.getSharedPreferences("ixsafen", Context.MODE_PRIVATE)
}
