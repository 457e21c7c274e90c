/*
 * Creates a NativeVeriliveView for each Flutter platform view request, passing the creation
 * arguments decoded by StandardMessageCodec through as a map.
 */
package com.solmeno.silkpay.verilive

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeVeriliveViewFactory() : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        return NativeVeriliveView(context, id, args as Map<String, Any>?)
    }
}
