/*
 * Builds the native liveness camera component backing a Flutter platform view from its creation
 * params. It registers the view's id with the channel and starts capture at once; dispose stops
 * capture in the reverse order.
 */
package com.solmeno.silkpay.verilive

import android.content.Context
import android.view.View
import io.flutter.plugin.platform.PlatformView
import kz.galritro.verilive.sdk.LivenessInitializer
import kz.galritro.verilive.sdk.ui.CameraCaptureComponent

class NativeVeriliveView(context: Context, id: Int, creationParams: Map<String, Any>?) : PlatformView{
    private val nativeView : CameraCaptureComponent

    init {
        LivenessInitializer.init()
        // creationParams must be non-null and hold String values under these three keys, otherwise
        // the !! or cast throws and view creation fails.
        val accessToken = creationParams!!["access-token"] as String
        val personId = creationParams["person-id"] as String
        val config = creationParams["config"] as String
        nativeView = CameraCaptureComponent(context, null)
        // Makes this the view that later channel start and stop calls act on.
        NativeVeriliveChannel.viewId = id
        nativeView.setServerURL("https://services.galritro.ai:8443/s/verilive/verilive")
        nativeView.setConfig(config)
        nativeView.setCameraCaptureListener(NativeVeriliveResultHandler)
        nativeView.getCameraCaptureListener()
        nativeView.startPreview()
        nativeView.startProcessing(accessToken, personId)

    }

    override fun getView(): View {
        return nativeView
    }

    override fun dispose() {
        nativeView.stopProcessing()
        nativeView.stopPreview()
    }

}
