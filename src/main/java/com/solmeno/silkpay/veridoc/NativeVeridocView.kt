/*
 * Wraps the document camera component as a Flutter platform view. Creation arguments from Dart are
 * mapped onto SDK settings, and the view records its id so NativeVeridocChannel drives it. Capture
 * then starts at once. Results travel through NativeVeridocResultHandler back over the channel,
 * and dispose destroys the component.
 */
package com.solmeno.silkpay.veridoc

import android.content.Context
import android.view.View
import io.flutter.plugin.platform.PlatformView
import kz.galritro.veridoc.sdk.VeridocInitializer
import kz.galritro.veridoc.sdk.model.DocumentType
import kz.galritro.veridoc.sdk.model.Language
import kz.galritro.veridoc.sdk.model.RecognitionMode
import kz.galritro.veridoc.sdk.ui.CameraCaptureComponent

class NativeVeridocView(context: Context, id: Int, args: Map<String, Any>?) :
    PlatformView {
    private val nativeView: CameraCaptureComponent
    override fun getView(): View? {
        return nativeView
    }

    override fun dispose() {
        nativeView.destroy()
    }

    init {
        VeridocInitializer.init()

        // Each argument is cast to a non-null String, so null args or a missing key throws while
        // the view is being built.
        val accessToken: String = args?.get("access-token") as String
        val personId: String = args?.get("person-id") as String
        val language: String = args?.get("language") as String
        val recognitionMode: String = args?.get("recognition-mode") as String
        val docType: String = args?.get("doc-type") as String

        // Unknown codes fall back to English; for example, "de" gives EN.
        val enumLanguage: Language = when (language) {
            "en" -> Language.EN
            "ru" -> Language.RU
            "kk" -> Language.KK
            else -> Language.EN
        }

        // Any value other than "two-sided" selects single-image mode.
        val enumRecognitionMode: RecognitionMode = when(recognitionMode)  {
            "two-sided" -> RecognitionMode.TWO_SIDED_DOCUMENT
            else -> RecognitionMode.SINGLE_IMAGE
        }

        // Anything but "passport" is treated as an identity document.
        val enumDocType: DocumentType = when(docType) {
            "passport" -> DocumentType.PASSPORT
            else -> DocumentType.IDENTITY_DOCUMENT
        }


        nativeView = CameraCaptureComponent(context, null)
        // Overwrites the shared id, so channel calls reach the most recently created view.
        NativeVeridocChannel.viewId = id
        nativeView.setAccessToken(accessToken)
        nativeView.setPersonId(personId)
        nativeView.setDocumentType(enumDocType)
        nativeView.setLanguage(enumLanguage)
        nativeView.setRecognitionMode(enumRecognitionMode)
        nativeView.setAutoDocTypeMode(false)
        nativeView.setIsTranslitCheckNeeded(false)
        nativeView.setIsGlareCheckNeeded(false)
        nativeView.setIsPhotocopyCheckNeeded(true)
        nativeView.setCameraCaptureListener(NativeVeridocResultHandler)

        // Capture begins as soon as the view is built, without waiting for a "start" call.
        nativeView.start()
    }
}
