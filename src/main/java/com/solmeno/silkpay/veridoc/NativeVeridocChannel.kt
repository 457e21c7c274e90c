package com.solmeno.silkpay.veridoc

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import kz.galritro.veridoc.sdk.ui.CameraCaptureComponent

/**
 * Singleton for controlling the native (Android / Kotlin) part of the Veridoc
 * SDK from Dart (Flutter).
 * */

object NativeVeridocChannel {

    private lateinit var methodChannel: MethodChannel

    private lateinit var viewController: PlatformViewsController

    var viewId = -1

    /**
     * Must run before sendResult, because both lateinit fields are set here; calling it again
     * replaces the channel and its handler.
     */
    fun configureChannel(flutterEngine: FlutterEngine) {
        methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "veridocChannel"
        )

        viewController = flutterEngine.platformViewsController

        // The view is looked up on every call by the id of the last veridoc view created; with none,
        // the call gets an error reply.
        methodChannel.setMethodCallHandler { call, result ->
            val nativeView = viewController.getPlatformViewById(viewId) as? CameraCaptureComponent
                ?: return@setMethodCallHandler result.error("no-view", "no veridoc view", null)
            when (call.method) {
                "start" -> {
                    nativeView.start()
                    result.success(null)
                }
                "retry" -> {
                    nativeView.retry()
                    result.success(null)
                }
                "stop" -> {
                    nativeView.stop()
                    result.success(null)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Expected to be invoked by [NativeVeridocResultHandler].
     * */

    fun sendResult(result: HashMap<String, String>) {
        // Throws if configureChannel has not run yet.
        methodChannel.invokeMethod("sendVeridocResult", result)
    }
}
