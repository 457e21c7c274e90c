/*
 * Hosts the Flutter UI and connects native code to it: configureFlutterEngine registers two method
 * channels, two platform view factories, the generated plugins and two native channels. Masterpass
 * channel calls go to handleMasterpassCommands. Thales channel calls try handleSamsungCommands
 * first, then handleWalletCommands, and get notImplemented if neither claims them. An exception in
 * either handler is logged under the channel name and returned to Dart as error code "-1" with its
 * message. An intent with the "nfc" extra opens the wallet, whether it starts the activity or
 * arrives later, and activity results go to the TPCManager push-provisioning handler.
 */
package com.solmeno.silkpay

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.solmeno.silkpay.masterpass.handleMasterpassCommands
import com.solmeno.silkpay.thales.handleWalletCommands
import com.solmeno.silkpay.thales.openWallet
import com.solmeno.silkpay.thales.registerWalletActivities
import com.solmeno.silkpay.thales.registerWalletCallbacks
import com.solmeno.silkpay.thales.handleSamsungCommands
import com.solmeno.silkpay.veridoc.NativeVeridocChannel
import com.solmeno.silkpay.veridoc.NativeVeridocViewFactory
import com.solmeno.silkpay.verilive.NativeVeriliveChannel
import com.solmeno.silkpay.verilive.NativeVeriliveViewFactory
import com.galtador.tpcsdk.manager.TPCManager

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainActivity: FlutterFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        registerWalletActivities(this)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Kept as a named value because inside the apply block below, this is the MethodChannel
        // and not the activity.
        val context: FlutterFragmentActivity = this

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MASTERPASS_CHANNEL).setMethodCallHandler { call, result ->
            try {
                if(!context.handleMasterpassCommands(call, result))
                    result.notImplemented()
            } catch (e: Throwable) {
                Log.e(MASTERPASS_CHANNEL, "", e)

                result.error("-1", e.message, null)
            }
        }


        flutterEngine
            .platformViewsController
            .registry
            .registerViewFactory("<veridoc-platform-view>",
                NativeVeridocViewFactory()
            )

        flutterEngine
                .platformViewsController
                .registry
                .registerViewFactory("<verilive-platform-view>",
                        NativeVeriliveViewFactory()
                )

        GeneratedPluginRegistrant.registerWith(flutterEngine)

        NativeVeridocChannel.configureChannel(flutterEngine)
        NativeVeriliveChannel.configureChannel(flutterEngine)

        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, THALES_CHANNEL).apply { setMethodCallHandler { call, result ->
            try {
                // The && short-circuits, so handleWalletCommands runs only when
                // handleSamsungCommands returns false.
                if (!handleSamsungCommands(context, call, result) &&
                    !handleWalletCommands(context, call, result))
                    result.notImplemented()
            } catch (e: Throwable) {
                Log.e(THALES_CHANNEL, "", e)

                result.error("-1", e.message, null)
            }
        } }


        registerWalletCallbacks(this, channel)

        if (intent.hasExtra("nfc")) {
            // Here openWallet is launched in a main-thread coroutine, while onNewIntent calls it
            // directly.
            MainScope().launch { openWallet() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.hasExtra("nfc")) {
            openWallet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            // Every activity result is forwarded with its request and result codes, not only
            // results from wallet requests.
            TPCManager.getInstance().pushProvisioning.handleWalletResult(requestCode, resultCode, data)
        } catch (t: Throwable) {
            // Failures while handling the wallet result are ignored
        }
    }
}
