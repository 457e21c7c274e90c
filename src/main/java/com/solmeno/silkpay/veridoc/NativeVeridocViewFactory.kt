/*
 * Builds a NativeVeridocView for each platform view Flutter requests, decoding creation arguments
 * with the standard message codec.
 */
package com.solmeno.silkpay.veridoc

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeVeridocViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // A non-map argument fails here; value types are checked only when the view casts them.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String, Any>?
        return NativeVeridocView(context, viewId, creationParams)
    }
}
