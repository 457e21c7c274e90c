/*
 * Bridges Dart and the native liveness camera view over one method channel named veriliveChannel.
 * configureChannel must run before anything else, because it creates the channel and captures the
 * engine's platform views controller. After that, Dart "start" and "stop" calls drive the
 * registered view, and sendResult pushes outcomes back to Dart.
 */
package com.solmeno.silkpay.verilive

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import kz.galritro.verilive.sdk.ui.CameraCaptureComponent

/**
 * The camera view is looked up on every call under the id of the last verilive view created; with
 * none, the call gets an error reply.
 */
object NativeVeriliveChannel {
    private lateinit var methodChannel: MethodChannel
    private lateinit var viewController: PlatformViewsController
    var viewId = -1

    fun configureChannel(flutterEngine : FlutterEngine) {
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "veriliveChannel")
        viewController = flutterEngine.platformViewsController

        // Unknown method names still need a live view, since the view lookup runs before the
        // method is checked.
        methodChannel.setMethodCallHandler { call, result ->
            val cameraView = viewController.getPlatformViewById(viewId) as? CameraCaptureComponent
                ?: return@setMethodCallHandler result.error("no-view", "no verilive view", null)
            when (call.method) {
                "start" -> {
                    // On start, preview begins before processing, and stop undoes the two steps in
                    // reverse order.
                    cameraView.startPreview()
                    cameraView.startProcessing()
                    result.success(null)
                }
                "stop" -> {
                    cameraView.stopProcessing()
                    cameraView.stopPreview()
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * Throws an uninitialized-property exception if configureChannel has not run yet, because
     * methodChannel is lateinit.
     */
    fun sendResult(result: HashMap<String, String>) {
        methodChannel.invokeMethod("sendVeriliveResult", result)
    }
}
