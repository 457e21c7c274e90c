package com.ixsafen.android.sdk.capture

import java.io.Serializable

/** Settings a caller gives the capture SDK; travels in the flow's intent. */
data class IxsafenConfig(val sdkToken: String) : Serializable
